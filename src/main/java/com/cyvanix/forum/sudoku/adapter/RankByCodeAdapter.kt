/*
 * Fills each row of a ranked list from RankInfo items: the row's position gives the rank, the
 * first three positions get images instead of numbers, and the current user's own row is
 * highlighted. Holder applies the theme colors once when a row view is created. onBindViewHolder
 * then sets the per-row content and colors on every bind. setTheme swaps the color set and rebinds
 * every row, so theme changes always go through it.
 */
package com.cyvanix.forum.sudoku.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.RankInfo
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.Tools

class RankByCodeAdapter(infoList: List<RankInfo>?) : BaseRecyclerAdapter<RankByCodeAdapter.Holder, RankInfo>(infoList,
    R.layout.rank_by_code_item_layout
) {

    private val imageDownloader = ImageDownloader.getInstance()

    /**
     * Colors for rows that are not the user's own; starts at the default theme and is read both
     * when holders are created and on every bind.
     */
    private var theme: AppThemeEnum = AppThemeEnum.defTheme

    /**
     * Stores the new theme, then notifyDataSetChanged makes existing rows bind again so they pick
     * up the new colors.
     */
    fun setTheme(theme: AppThemeEnum) {
        this.theme = theme
        notifyDataSetChanged()
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, info: RankInfo, position: Int) {
        // Rank is the zero-based position plus one, so position 0 reads 1 even though that text is
        // hidden behind the first image below.
        holder.rankText.text = "${position + 1}"
        holder.nameText.text = "${info.name}"
        holder.timeText.text = "${info.result}"

        // Both branches set background, name and time colors and feedback visibility, so a
        // recycled holder never keeps the previous row's highlight. The user's own row gets a
        // fixed highlight color, white text and no feedback icon.
        if (info.isMe) {
            holder.menuBg.setBackgroundColor(Color.parseColor("#55009cff"))
            holder.nameText.setTextColor(Tools.getResColor(R.color.fw_white))
            holder.timeText.setTextColor(Tools.getResColor(R.color.fw_white))
            holder.feedbackImage.visibility = View.INVISIBLE
        } else {
            holder.menuBg.setBackgroundColor(theme.bgSubColor)
            holder.nameText.setTextColor(theme.textColor)
            holder.timeText.setTextColor(theme.textColor)
            holder.feedbackImage.visibility = View.VISIBLE
        }
        holder.rankText.setTextColor(theme.textColor)
        // Positions 0, 1 and 2 swap the number for the first, second and third images. INVISIBLE
        // rather than GONE keeps the hidden view's space. Position 3 shows the text 4 with the
        // image hidden.
        when (position) {
            0 -> {
                holder.rankImage.visibility = View.VISIBLE
                holder.rankText.visibility = View.INVISIBLE
                holder.rankImage.setImageResource(R.drawable.img_lpk_first_s)
            }
            1 -> {
                holder.rankImage.visibility = View.VISIBLE
                holder.rankText.visibility = View.INVISIBLE
                holder.rankImage.setImageResource(R.drawable.img_lpk_second_s)
            }
            2 -> {
                holder.rankImage.visibility = View.VISIBLE
                holder.rankText.visibility = View.INVISIBLE
                holder.rankImage.setImageResource(R.drawable.img_lpk_third_s)
            }
            else -> {
                holder.rankImage.visibility = View.INVISIBLE
                holder.rankText.visibility = View.VISIBLE
            }
        }
        // Only a positive commentId shows the video icon; zero or negative uses GONE, which also
        // frees its space in the row.
        if (info.commentId > 0) {
            holder.videoImage.visibility = View.VISIBLE
        } else {
            holder.videoImage.visibility = View.GONE
        }
        // A null or empty head falls back to a bundled placeholder image instead of calling the
        // downloader.
        if (info.head.isNullOrEmpty()) {
            holder.headImage.setImageResource(R.drawable.signin_no)
        } else {
            imageDownloader.load(info.head, holder.headImage)
        }
    }


    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        val rankText = itemView.findViewById<TextView>(R.id.tvRank)
        val nameText = itemView.findViewById<TextView>(R.id.tvName)
        val timeText = itemView.findViewById<TextView>(R.id.tvTime)
        val rankImage = itemView.findViewById<AppCompatImageView>(R.id.ivRank)
        val feedbackImage = itemView.findViewById<AppCompatImageView>(R.id.ivFeedback)
        val menuBg = itemView.findViewById<LinearLayoutCompat>(R.id.llMenuBg)
        val lineView = itemView.findViewById<View>(R.id.viewLine)
        val videoImage = itemView.findViewById<AppCompatImageView>(R.id.ivVideo)
        val headImage = itemView.findViewById<RoundedImageView>(R.id.ivHead)

        /**
         * Runs once per holder with the theme current at creation; the divider line is colored
         * only here, while the other colors are set again on each bind.
         */
        init {
            menuBg.setBackgroundColor(theme.bgSubColor)
            nameText.setTextColor(theme.textColor)
            rankText.setTextColor(theme.textColor)
            timeText.setTextColor(theme.textColor)
            lineView.setBackgroundColor(theme.bgColor)
        }

        override fun onInitView(view: View?) {

        }
    }
}
