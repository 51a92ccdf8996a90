/*
 * Binds comment rows for a sudoku post: avatar, name, text, relative post time, user level, like
 * count with an on/off icon, and a grid preview of the attached sudoku. onGetLayout picks a layout
 * for each view type, and the holder applies the theme's colors and ripple background once, when
 * it is created. Native ad rows get a layout but no binding here. The public expanded flag is read
 * at bind time, so changing it affects rows only as they are rebound.
 */
package com.cyvanix.forum.sudoku.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo
import com.cyvanix.forum.sudoku.ui.SudokuPreView
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.DateTimeUtil
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.Tools
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class CommentSuAdapter(private val activity: Activity, infoList: MutableList<CommentSuInfo>?) : BaseRecyclerAdapter<CommentSuAdapter.Holder,CommentSuInfo>(infoList){

    /**
     * Read only when a Holder is constructed, not on each bind, so a holder keeps the colors it
     * was built with.
     */
    private var theme= AppThemeEnum.defTheme
    private val imageDownloader: ImageDownloader = ImageDownloader.getInstance()
    var expanded = true

    init {
        imageDownloader.setDefaultImgSize(Tools.dpToPx(15), Tools.dpToPx(15))
    }

    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        // Views may be absent depending on the item layout (e.g. native ad items)
        val headView = itemView.findViewById<ImageView>(R.id.ivHead)
        val nameView = itemView.findViewById<TextView>(R.id.tvName)
        val dataView = itemView.findViewById<TextView>(R.id.tvData)
        val timeView = itemView.findViewById<TextView>(R.id.tvTime)
        val levelView = itemView.findViewById<TextView>(R.id.tvLevel)
        val likeView = itemView.findViewById<TextView>(R.id.tvLike)
        val previewView = itemView.findViewById<SudokuPreView>(R.id.sudokuPreView)
        val tagView: TextView? = itemView.findViewById(R.id.tvTag)
        val layoutView = itemView.findViewById<View>(R.id.llLayout)
        val nativeLayout: FrameLayout? = itemView.findViewById(R.id.nativeLayout)

        override fun onInitView(itemView: View?) {

        }

        /**
         * Theming runs once for each created view rather than on every rebind. The null-safe calls
         * let layouts that lack some of these views pass through.
         */
        init {
            tagView?.isSelected = true

            nameView?.setTextColor(theme.textColor)
            dataView?.setTextColor(theme.textColor)
            timeView?.setTextColor(theme.textSubColor)
            levelView?.setTextColor(theme.textSubColor)

            likeView?.setTextColor(theme.textColor)
            previewView?.applyTheme(theme)

            val resId = if (theme.isBlack) {
                R.drawable.user_activity_ripple_black
            } else {
                R.drawable.user_activity_ripple_while
            }
            layoutView?.setBackgroundResource(resId)
        }

    }

    /**
     * Builds a relative label from the absolute gap to now, so future times are measured the same
     * way as past ones. For example, 45 s gives "45秒前". A 90 min gap gives second 5400, minute 90
     * and hour 1, so the label is "1小时前". Exactly 30 min gets the half-hour label. One day uses
     * the yesterday pattern, and 2 to 6 days use a weekday pattern. Seven days or more use month
     * and day, and the year is added only when it differs from the current year. Any exception
     * yields an empty string.
     */
    private fun formatTime(time:Long): String {
        try {
            val deltaTime =  System.currentTimeMillis() - time
            val timeDate =  Date(time)
            val second = (abs(deltaTime)/1000)
            val minute = second/60
            val hour = minute/60
            val day = hour/24
            val nowStr = DateTimeUtil.getNowDateStrByPattern("yyyy")
            val timeStr = DateTimeUtil.getDateStrByPattern(timeDate,"yyyy")

            return if(second<60){
                second.toString() + "秒前"
            }else if (minute<60 || minute == 30L){
                if(minute == 30L){
                    "半小时前"
                }else{
                    minute.toString() + "分钟前"
                }
            }else if(hour<24){
                hour.toString() + "小时前"
            }else{
                if(day == 1L){
                    DateTimeUtil.getDateStrByPattern(timeDate,"昨天 HH:mm")
                }else if (day<7){
                    DateTimeUtil.getDateStrByPattern(timeDate,"EEEE HH:mm")
                } else{
                    val outPattern = if(nowStr == timeStr)
                        "MM-dd HH:mm"
                    else
                        "yyyy-MM-dd HH:mm"
                    DateTimeUtil.getDateStrByPattern(timeDate,outPattern)
                }
            }
        }catch (e: Exception){

        }

        return ""
    }

    override fun onBindViewHolder(holder: Holder, info: CommentSuInfo, position: Int) {
        // Non-ad rows use nameView, dataView, timeView, levelView and likeView without null
        // checks, so their layouts must contain those views.
        if(info.type != CommentSuInfo.TYPE_Native_Ad) {
            imageDownloader.load(
                info.userHead,
                holder.headView
            )
            holder.nameView.text = info.userName
            holder.dataView.text = info.data

            holder.timeView.text = formatTime(info.createTime)
            // Fills the user level into a string resource format, using the default locale.
            holder.levelView.text = String.format(Locale.getDefault(),Tools.getResString(R.string.app_level_),info.userLevel)
            holder.likeView.text = info.likeNum.toString()
            holder.previewView?.isDrawRect = true
            holder.previewView?.setGridData(info.sudokuData,null)

            val resourceId = if(info.isLike) R.drawable.ic_like_on else R.drawable.ic_like
            // setCompoundDrawables draws with the drawable's own bounds, which a freshly loaded
            // drawable does not have, so the bounds are first set to its minimum size. The icon is
            // placed after the like count.
            val drawable = ContextCompat.getDrawable(holder.itemView.context, resourceId)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
            }
            holder.likeView.setCompoundDrawables(
                null,
                null,
                drawable,
                null
            )

            // When expanded is true, the text is capped at 3 lines. Otherwise no line cap applies.
            holder.dataView.maxLines = if(expanded)
                3
            else
                Int.MAX_VALUE

            // Only help rows set tag text, which shows the coin amount; help rows alone use the
            // help layout.
            if(info.type == CommentSuInfo.TYPE_HELP){
                holder.tagView?.text =  String.format(
                    Locale.getDefault(),
                    Tools.getResString(R.string.comment_su_help_tag),
                    info.coin
                )
            }

        }
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }

    override fun onGetLayout(viewType: Int): Int {
        // Base, result and any unknown type share one layout, so they differ only in the data
        // bound to them.
        return when(viewType){
            CommentSuInfo.TYPE_BASE->R.layout.comment_su_item_base_layout
            CommentSuInfo.TYPE_RESULT->R.layout.comment_su_item_base_layout
            CommentSuInfo.TYPE_HELP->R.layout.comment_su_item_help_layout
            CommentSuInfo.TYPE_Native_Ad->R.layout.native_ad_comment_layout
            else->R.layout.comment_su_item_base_layout
        }
    }
}
