/*
 * Binds the game level list: each IndexGameLevelEnum entry shows its title, a level icon, a lock
 * icon and a ripple background that matches the theme. The theme is read on every bind, so
 * setTheme stores it and then rebinds all rows to apply it.
 */
package com.cyvanix.forum.sudoku.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView

class IndexGameLevelAdapter(infoList: MutableList<IndexGameLevelEnum>) :
    BaseRecyclerAdapter<IndexGameLevelAdapter.Holder, IndexGameLevelEnum>(infoList, R.layout.index_game_item_level_item_layout) {

    private var theme: AppThemeEnum = AppThemeEnum.defTheme

    fun setTheme(theme: AppThemeEnum) {
        this.theme = theme
        // Needed because colors are applied only in onBindViewHolder; without this call, rows
        // already on screen keep the old theme.
        notifyDataSetChanged()
    }

    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        val levelText = itemView.findViewById<TextView>(R.id.tvItemLevel)
        val levelIcon = itemView.findViewById<AppCompatImageView>(R.id.ivLevel)
        val lockIcon = itemView.findViewById<AppCompatImageView>(R.id.ivLock)
        val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.rlHome)

        override fun onInitView(itemView: View) {

        }
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, info: IndexGameLevelEnum, position: Int) {
        holder.levelText.setText(info.titleId)

        // As an expression over an enum, this when must be exhaustive, so adding a level constant
        // fails to compile until it is given an icon here.
        val resId = when(info){
            IndexGameLevelEnum.NEW->R.drawable.ic_level_1
            IndexGameLevelEnum.NOVICE->R.drawable.ic_level_2
            IndexGameLevelEnum.INTERMEDIATE->R.drawable.ic_level_3
            IndexGameLevelEnum.ADVANCED-> R.drawable.ic_level_4
            IndexGameLevelEnum.MASTER-> R.drawable.ic_level_5
            IndexGameLevelEnum.EXPERT-> R.drawable.ic_level_6
        }
        holder.levelIcon.setImageResource(resId)
        val bgResId = if (theme.isBlack) {
            R.drawable.app_ripple_black
        } else {
            R.drawable.app_ripple_gray
        }
        holder.rootLayout.setBackgroundResource(bgResId)
        holder.levelText.setTextColor(theme.textColor)
        // Only the tint changes here; this adapter never sets the lock icon's visibility, so it
        // stays as the layout declares it.
        holder.lockIcon.tintDrawable(theme.textColor)
    }
}
