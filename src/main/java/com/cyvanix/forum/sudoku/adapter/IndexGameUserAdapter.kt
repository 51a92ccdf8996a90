/*
 * Binds each SudokuGroupInfo to a user row of a recycler list. The base adapter gets the list and
 * one row layout, and onGetHolder wraps each inflated row in a Holder that finds its child views
 * once. onBindViewHolder then fills those views from the item. init sizes the ImageDownloader
 * before the first bind loads an avatar.
 */
package com.cyvanix.forum.sudoku.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.list.SudokuGroupInfo
import com.cyvanix.forum.sudoku.ui.FlowLayout
import com.cyvanix.forum.sudoku.ui.SudokuPreView
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.Tools

class IndexGameUserAdapter(infoList: List<SudokuGroupInfo>) :
    BaseRecyclerAdapter<IndexGameUserAdapter.Holder, SudokuGroupInfo>(
        infoList,
        R.layout.index_game_user_item_layout
    ) {
    /**
     * Configured once in init, then used by every bind to load the user's head image into the
     * rounded view.
     */
    private val imageDownloader = ImageDownloader.getInstance()


    /**
     * All views are looked up eagerly in the constructor, so the row layout must contain every
     * listed id, or the non-null properties throw on a missing view.
     */
    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        override fun onInitView(itemView: View?) {}
        val headImage: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val nameText: TextView = itemView.findViewById(R.id.tvName)
        val levelText: TextView = itemView.findViewById(R.id.tvUserLevel)
        val tagLayout: FlowLayout = itemView.findViewById(R.id.llTag)
        val coinText: TextView = itemView.findViewById(R.id.tvCoin)
        val levelIcon: AppCompatImageView = itemView.findViewById(R.id.ivLevel)
        val rateText: TextView = itemView.findViewById(R.id.tvRate)
        val timeText: TextView = itemView.findViewById(R.id.tvTime)
        val preView: SudokuPreView = itemView.findViewById(R.id.sudokuPreView)
    }

    init {
        // Sets the downloader's default image size to 15dp by 15dp, converted to pixels, before
        // any row is bound.
        imageDownloader.setDefaultImgSize(Tools.dpToPx(15), Tools.dpToPx(15))
    }


    override fun onGetHolder(view: View, effectType: Int): Holder {
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, info: SudokuGroupInfo, position: Int) {
        imageDownloader.load(info.userHead, holder.headImage)
        holder.nameText.text = info.userName
        // Shows, for example, "lv 7" for a userLevel of 7; info.level, used below for the icon, is
        // a separate value.
        holder.levelText.text = "lv ${info.userLevel}"
        // Maps info.level 0 to 5 onto the six level icons, so level 2 shows ic_level_3_s.
        when (info.level) {
            0 -> holder.levelIcon.setImageResource(R.drawable.ic_level_1_s)
            1 -> holder.levelIcon.setImageResource(R.drawable.ic_level_2_s)
            2 -> holder.levelIcon.setImageResource(R.drawable.ic_level_3_s)
            3 -> holder.levelIcon.setImageResource(R.drawable.ic_level_4_s)
            4 -> holder.levelIcon.setImageResource(R.drawable.ic_level_5_s)
            5 -> holder.levelIcon.setImageResource(R.drawable.ic_level_6_s)
        }

        // Rows are recycled, so the previous item's tags are cleared first; without this each bind
        // would append to the old tags.
        holder.tagLayout.removeAllViews()
        info.tagList.forEach {
            // Each tag becomes a new white TextView on the tag background, sized in pixels from
            // the dimension resource, padded 8dp by 3dp and wrapped to its text inside the
            // FlowLayout.
            val view = TextView(holder.itemView.context)
            view.text = it
            view.setBackgroundResource(R.drawable.sudoku_user_tag_1)
            view.setTextColor(Tools.getResColor(R.color.fw_white))
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                holder.itemView.resources.getDimension(R.dimen.app_text_size_sss)
            )
            val param = FlowLayout.FlowLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.setPadding(Tools.dpToPx(8), Tools.dpToPx(3), Tools.dpToPx(8), Tools.dpToPx(3))
            holder.tagLayout.addView(view, param)
        }

        // A positive rate prints with a trailing apostrophe, e.g. 3.5 gives "3.5'"; a zero or
        // negative rate shows "--'".
        holder.rateText.text = if (info.rate > 0f) "${info.rate}'" else "--'"
    }
}
