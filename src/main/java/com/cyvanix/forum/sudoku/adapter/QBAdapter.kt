/*
 * Binds question-bank rows: a level icon looked up from IndexGameLevelEnum by levelType, plus a
 * problem count, both themed by appTheme. Each Holder saves its layout's starting background so
 * that a non-black theme can restore it after a black-theme bind replaced it with a flat color.
 */
package com.cyvanix.forum.sudoku.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.info.list.QBInfo
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView

class QBAdapter(infoList: MutableList<QBInfo>?) :
    BaseRecyclerAdapter<QBAdapter.Holder,QBInfo>(infoList, R.layout.qb_item_layout) {

    private var appTheme = AppThemeEnum.defTheme
    /**
     * Rebinds all rows so the new theme reaches every visible holder.
     */
    public fun setAppTheme(theme: AppThemeEnum) {
        this.appTheme = theme
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, info: QBInfo, position: Int) {
        holder.levelIcon.setImageResource(IndexGameLevelEnum.getIconId(info.levelType))
        holder.countView.text = info.problemCount.toString()

        // Only the black theme sets the row background. Other themes restore the layout's own background.
        if(appTheme.isBlack){
            holder.layout.setBackgroundColor(appTheme.bgDeepColor)
        } else {
            // newDrawable builds a fresh drawable from the saved state, so rows don't share one
            // drawable instance. If the layout had no background, this sets it to null.
            holder.layout.background = holder.defBackground?.newDrawable()
        }
        holder.countView.setTextColor(appTheme.textColor)
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView){
        val levelIcon: ImageView = itemView.findViewById(R.id.ivLevel)
        val countView: TextView = itemView.findViewById(R.id.tvCount)
        val layout: View = itemView.findViewById(R.id.llLayout)
        /**
         * This is captured at construction, before any bind, so it holds the layout's own
         * background rather than a themed color.
         */
        val defBackground = layout.background?.constantState


        override fun onInitView(itemView: View?) {

        }

    }
}
