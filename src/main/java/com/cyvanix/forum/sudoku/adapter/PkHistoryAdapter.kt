/*
 * Binds PK match-history rows, one per PkHistoryResponse.Info. Each row shows the user's own
 * completion time and the opponent's avatar, name, time and a win/loss icon. A row with no matched
 * opponent shows placeholder text and hides the icon. Colors come from the adapter's appTheme on
 * every bind, and setAppTheme redraws all rows. formatDuration turns millisecond durations into
 * the short text used for both times.
 */
package com.cyvanix.forum.sudoku.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.msg.response.PkHistoryResponse
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.ImageDownloader
import java.util.Locale

class PkHistoryAdapter(infoList: List<PkHistoryResponse.Info>?) :
    BaseRecyclerAdapter<PkHistoryAdapter.Holder, PkHistoryResponse.Info>(
        infoList,
        R.layout.pk_history_activity_item_layout
    ) {
    /**
     * A single downloader instance serves every row's avatar load.
     */
    private val imageLoader = ImageDownloader.getInstance()
    private var appTheme = AppThemeEnum.defTheme
    public fun setAppTheme(theme: AppThemeEnum) {
        this.appTheme = theme
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: Holder, info: PkHistoryResponse.Info, i: Int) {
        //渲染ui 数据
        viewHolder.completeTime1.text =
            formatDuration(info.completeTime)
        // A null or empty avatar URL falls back to a local drawable instead of starting a load.
        if (info.playerHead.isNullOrEmpty()) {
            viewHolder.head.setImageResource(R.drawable.signin_no)
        } else {
            imageLoader.load(info.playerHead, viewHolder.head)
        }
        // The icon is tinted gold for a win and gray otherwise. This tint is applied even when the
        // icon is hidden just below.
        viewHolder.stateIcon.tintDrawable(Color.parseColor(if (info.isWin) "#fcb825" else "#6c6c6c"))
        //判断玩家是否匹配
        if (info.isNoPlayer){
            viewHolder.name.text = "- -"
            viewHolder.completeTime2.text = "--:--"
            viewHolder.stateIcon.visibility = View.INVISIBLE
        }else{
            viewHolder.name.text = info.playerName
            viewHolder.completeTime2.text =
                formatDuration(info.playerCompleteTime)
            viewHolder.stateIcon.visibility = View.VISIBLE
        }
        // Theme colors are reapplied on every bind, so a theme change reaches recycled rows.
        viewHolder.completeTime1.setTextColor(appTheme.textColor)
        viewHolder.completeTime2.setTextColor(appTheme.textColor)
        viewHolder.completeTime1Sub.setTextColor(appTheme.textSubColor)
        viewHolder.completeTime2Sub.setTextColor(appTheme.textSubColor)
        viewHolder.indexLayout.setBackgroundColor(appTheme.bgSubColor)
        viewHolder.name.setTextColor(appTheme.textColor)
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        val completeTime1: TextView = itemView.findViewById(R.id.tvCompleteTime1)
        val completeTime1Sub: TextView = itemView.findViewById(R.id.tvCompleteTime1Sub)
        val completeTime2: TextView = itemView.findViewById(R.id.tvCompleteTime2)
        val completeTime2Sub: TextView = itemView.findViewById(R.id.tvCompleteTime2Sub)
        val head: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val name: TextView = itemView.findViewById(R.id.tvName)
        val stateIcon: AppCompatImageView = itemView.findViewById(R.id.ivState)
        val indexLayout: ConstraintLayout = itemView.findViewById(R.id.llIndex)

        override fun onInitView(itemView: View?) {

        }
    }

    /**
     * Converts milliseconds to text using truncating integer division. For example, 125000 gives
     * value 125, second 5, minute 2 and hour 0, which becomes "02:05". The input 3723000 gives
     * hour 1 and minute 2, which becomes the hour-minute form "01时02分" with the seconds dropped.
     */
    fun formatDuration(time: Long): String {
        val value = time / 1000
        val second = (value % 60).toInt()
        val minuteValue = value / 60
        val minute = (minuteValue % 60).toInt()
        val hour = (minuteValue / 60).toInt()
        // The over-a-day text is returned only above 24 whole hours; exactly 24 hours still prints
        // as "24时00分".
        if (hour > 24) {
            return ">一天"
        } else if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d时%02d分", hour, minute)
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second)
    }
}
