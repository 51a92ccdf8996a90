/*
 * Lists the available AppThemeEnum values, each as a preview image with a title. The entry whose
 * name matches the selected theme gets a border in that theme's text colour, and every other entry
 * gets a transparent border. setTheme replaces the selected theme and rebinds all rows, so both
 * the highlight and the title colours follow the selection.
 */
package com.cyvanix.forum.sudoku.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools

class ThemeAdapter(infoList: MutableList<AppThemeEnum>) : BaseRecyclerAdapter<ThemeAdapter.Holder, AppThemeEnum>(infoList, R.layout.theme_activity_item_layout) {
    /**
     * Starts as the default theme and is changed only through setTheme.
     */
    private var theme = AppThemeEnum.defTheme


    override fun onBindViewHolder(holder: Holder, info: AppThemeEnum, i: Int) {
        holder.image.setImageResource(info.preImgRes)
        holder.title.setText(info.titleRes)
        // Entries are matched by name, so the highlighted row is the one whose enum name equals
        // the selected theme's name.
        if(info.name == theme.name){
            holder.image.setBorderColor(theme.textColor)
        }else{
            holder.image.setBorderColor(Color.TRANSPARENT)
        }

        holder.title.setTextColor(theme.textColor)
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }

    fun setTheme(theme:AppThemeEnum){
        this.theme = theme
        notifyDataSetChanged()
    }

    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        override fun onInitView(view: View?) {
        }
        val image = itemView.findViewById<RoundedImageView>(R.id.ivImage)
        val title = itemView.findViewById<TextView>(R.id.tvTitle)
        init {
            // The border width is set once per holder, at 3dp. Binding changes only the border
            // colour.
            image.borderWidth= Tools.dpToPx(3f).toFloat()
        }
    }

}
