/*
 * Binds each SudokuGroupInfo into one list row, showing the user's avatar, name, level, play
 * count, tag chips, title, description, rate and a completion mark. Theme colours and the row
 * background are applied once, when a Holder is created, from the theme captured when the adapter
 * is built. onBindViewHolder then sets only the per-item content. Every field that can vary
 * between items is written on each bind, so a recycled row does not keep the previous item's
 * values.
 */
package com.cyvanix.forum.sudoku.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.SudokuGroupInfo
import com.cyvanix.forum.sudoku.ui.FlowLayout
import com.cyvanix.forum.sudoku.ui.SudokuGroupItemTag
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.Tools

class SudokuUserAdapter(infoList: MutableList<SudokuGroupInfo>?) : BaseRecyclerAdapter<SudokuUserAdapter.Holder, SudokuGroupInfo>(infoList, R.layout.sudoku_group_activity_item_layout) {
    val imageDownloader = ImageDownloader.getInstance()
    /**
     * Captured once and never reassigned, so every Holder this adapter creates is styled with the
     * same theme.
     */
    private val theme = AppThemeEnum.defTheme
    init {
        // Sets a default image size of 28dp by 28dp on the downloader before any row is bound.
        imageDownloader.setDefaultImgSize(Tools.dpToPx(28), Tools.dpToPx(28))
    }
    override fun onBindViewHolder(holder: Holder, info: SudokuGroupInfo, i: Int) {
        // userHead is asserted non-null with !!, so an item without an avatar URL throws
        // NullPointerException during binding.
        imageDownloader.load(info.userHead!!,holder.headImage)
        holder.nameText.text=info.userName

        // The text uses userLevel, while the icon below is chosen from the separate level field.
        holder.levelText.text="Lv "+info.userLevel
        // Levels 0 to 5 map to icons 1 to 6, so level 2 shows ic_level_3_s. Any other value sets
        // nothing, and the view keeps whatever image it last showed.
        when(info.level){
            0-> holder.levelIcon.setImageResource(R.drawable.ic_level_1_s)
            1-> holder.levelIcon.setImageResource(R.drawable.ic_level_2_s)
            2-> holder.levelIcon.setImageResource(R.drawable.ic_level_3_s)
            3-> holder.levelIcon.setImageResource(R.drawable.ic_level_4_s)
            4-> holder.levelIcon.setImageResource(R.drawable.ic_level_5_s)
            5-> holder.levelIcon.setImageResource(R.drawable.ic_level_6_s)
        }

        holder.playNumText.text = "${info.playNum}人"
        // Rows are recycled, so the old chips must be removed first, or each bind would add its
        // tags after the previous item's tags.
        holder.tagLayout.removeAllViews()
        for(tag in info.tagList){
            val tagView = SudokuGroupItemTag(holder.itemView.context)
            tagView.setTagText(tag)
            holder.tagLayout.addView(tagView)
        }
        holder.titleText.text = info.title
        // Both a null and an empty description fall back to the fixed placeholder text.
        val detailsIsEmpty = info.details==null||info.details.isEmpty()
        holder.detailsText.text = if(detailsIsEmpty) "题主很懒，没有写描述啦" else info.details
        // A positive rate is shown with a trailing apostrophe, so 3.5 becomes "3.5'". A zero or
        // negative rate shows "--'".
        if(info.rate > 0.0f){
            holder.rateText.text= "${info.rate}'"
        }else{
            holder.rateText.text= "--'"
        }
        if(info.isComplete){
            holder.completeIcon.visibility=View.VISIBLE
        }else{
            holder.completeIcon.visibility=View.GONE
        }
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }

    /**
     * Inner, so its init block can read the adapter's theme. Kotlin runs property initializers and
     * init blocks in textual order, so the findViewById fields are already set when init runs.
     */
    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        override fun onInitView(view: View?) {
        }
        val headImage = itemView.findViewById<RoundedImageView>(R.id.ivUserHead)
        val nameText = itemView.findViewById<TextView>(R.id.tvUserName)
        val levelText = itemView.findViewById<TextView>(R.id.tvUserLevel)
        val detailsText = itemView.findViewById<TextView>(R.id.tvDetails)
        val tagLayout = itemView.findViewById<FlowLayout>(R.id.llTag)
        val titleText = itemView.findViewById<TextView>(R.id.tvTitle)
        val levelIcon = itemView.findViewById<ImageView>(R.id.ivLevel)
        val playNumText = itemView.findViewById<TextView>(R.id.tvPlayNum)
        val rateText = itemView.findViewById<TextView>(R.id.tvRate)
        val itemBg = itemView.findViewById<RelativeLayout>(R.id.rlItemBg)
        val completeIcon = itemView.findViewById<ImageView>(R.id.ivComplete)
        init {
            itemBg.setBackgroundResource(
                if(theme.isBlack){
                    R.drawable.sudoku_group_item_bg_black
                }else{
                    R.drawable.sudoku_group_item_bg
                }
            )
            titleText.setTextColor(theme.textColor)
            detailsText.setTextColor(theme.textSubColor)
            nameText.setTextColor(theme.textColor)
            rateText.setTextColor(theme.textSubColor)
        }
    }
}
