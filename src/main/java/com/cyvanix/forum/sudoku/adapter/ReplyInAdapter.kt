/*
 * Binds a mixed list of ReplyInInfo entries whose type picks both the row layout, in onGetLayout,
 * and the binding branch, in onBindViewHolder. There are title rows, reply rows backed by one of
 * two response Info classes, and comment rows backed by CommentSuInfo with a sudoku preview and an
 * optional player. formatTime turns creation timestamps into relative time labels for reply and
 * comment rows. The theme is a read-only default. Holder looks up every view id at once, so a view
 * absent from the chosen layout is null, which is why many accesses use ?.
 */
package com.cyvanix.forum.sudoku.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo
import com.cyvanix.forum.sudoku.info.list.ReplyInInfo
import com.cyvanix.forum.sudoku.msg.response.InReplyGetAllResponse
import com.cyvanix.forum.sudoku.msg.response.SuReplyGetAllResponse
import com.cyvanix.forum.sudoku.ui.SudokuPlayerLayout
import com.cyvanix.forum.sudoku.ui.SudokuPreView
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.DateTimeUtil
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.Tools
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class ReplyInAdapter(infoList: MutableList<ReplyInInfo>): BaseRecyclerAdapter<ReplyInAdapter.Holder,ReplyInInfo>(infoList) {

    val imageDownloader = ImageDownloader.getInstance()
    val theme = AppThemeEnum.defTheme

    /**
     * Runs once per adapter: passes a 15dp by 15dp default size to the image downloader before any
     * row is bound.
     */
    init {
        imageDownloader.setDefaultImgSize(Tools.dpToPx(15),Tools.dpToPx(15))
    }
    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }

    /**
     * 格式化时间显示
     * @param time Long 毫秒
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    fun formatTime(time: Long): String {
        // Any exception from the date helpers is caught, and the label becomes an empty string
        // rather than breaking the bind.
        try {
            val now = System.currentTimeMillis()

            val diff = now - time
            val date = Date(time)
            // abs makes a future timestamp read like a past one at the same distance. Integer
            // division truncates: a gap of 119,999 ms gives sec 119 and min 1.
            val sec = abs(diff) / 1000
            val min = sec / 60
            val hour = min / 60
            // Both years are formatted up front but compared only when the gap is seven days or
            // more.
            val nowY = DateTimeUtil.getNowDateStrByPattern("yyyy")
            val thenY = DateTimeUtil.getDateStrByPattern(date, "yyyy")

            val day = hour / 24
            // Order matters. Under 60 s shows seconds. Under 60 min shows minutes, except exactly
            // 30, which gets the half-hour label. From 60 minutes up to 23 hours the gap falls
            // through to the hours label. Example: a 90-minute gap gives sec 5400, min 90 and hour
            // 1, so the hours label shows 1.
            return when {
                sec < 60 -> "${sec}秒前"
                min < 60 && min != 30L -> "${min}分钟前"
                min == 30L -> "半小时前"
                // day counts whole 24-hour spans of elapsed time, not calendar days. A gap of 30
                // hours gives day 1 and the yesterday pattern. A gap of 3 days gives the weekday
                // name with the time. A gap of 10 days within the same year gives month-day. Any
                // gap that crosses into a different year gives the full date.
                hour >= 24 -> {
                    when {
                        day == 1L -> DateTimeUtil.getDateStrByPattern(date, "昨天 HH:mm")
                        day < 7 -> DateTimeUtil.getDateStrByPattern(date, "EEEE HH:mm")
                        nowY == thenY -> DateTimeUtil.getDateStrByPattern(date, "MM-dd HH:mm")
                        else -> DateTimeUtil.getDateStrByPattern(date, "yyyy-MM-dd HH:mm")
                    }

                }
                else -> "${hour}小时前"
            }
        } catch (e: Exception) {
            return ""
        }

    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: Holder, infoBase: ReplyInInfo, position: Int) {
        // infoBase.type selects the branch, and each branch reads the views it expects from the
        // holder, so the type must match the layout onGetLayout chose for that row.
        when(infoBase.type){
            ReplyInInfo.TYPE_TITLE->{
                //标题
                holder.titleText?.setTextColor(theme.textColor)
            }
            ReplyInInfo.TYPE_ITEM->{
                //消息
                if (infoBase.info is InReplyGetAllResponse.Info){
                    val info = infoBase.info as InReplyGetAllResponse.Info
                    imageDownloader.load(info.userHead,holder.headImage)
                    holder.nameText.text = info.userName
                    holder.dataText.text = info.data
                    holder.likeText.text = "${info.likeNum}"
                    holder.timeText.text = formatTime(info.createTime)
                    val drawable1 = if (info.isLike){
                        ContextCompat.getDrawable(holder.itemView.context,R.drawable.ic_like_on)
                    }else{
                        ContextCompat.getDrawable(holder.itemView.context,R.drawable.ic_like)
                    }
                    // setCompoundDrawables draws the drawable at its current bounds, so the bounds
                    // are set to its minimum size first. A null drawable leaves the like text
                    // without an icon.
                    if (drawable1!=null){
                        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                    }
                    holder.likeText.setCompoundDrawables(null,null,drawable1,null)

                }else{
                    val info = infoBase.info as SuReplyGetAllResponse.Info
                    imageDownloader.load(info.userHead,holder.headImage)
                    holder.nameText.text = info.userName
                    holder.dataText.text = info.data
                    holder.likeText.text = "${info.likeNum}"
                    holder.timeText.text = formatTime(info.createTime)
                    val drawable1 = if (info.isLike){
                        ContextCompat.getDrawable(holder.itemView.context,R.drawable.ic_like_on)
                    }else{
                        ContextCompat.getDrawable(holder.itemView.context,R.drawable.ic_like)
                    }
                    if (drawable1!=null){
                        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                    }
                    holder.likeText.setCompoundDrawables(null,null,drawable1,null)
                }

                // Colors are applied on every bind after the content, whichever response type
                // filled the row.
                holder.dataText?.setTextColor(theme.textColor)
                holder.nameText?.setTextColor(theme.textSubColor)
                holder.levelText?.setTextColor(theme.textSubColor)
                holder.timeText?.setTextColor(theme.textSubColor)
                holder.timeText?.setTextColor(theme.textSubColor)
                // The ripple background is chosen by theme.isBlack.
                if (theme.isBlack){
                    holder.layoutView?.setBackgroundResource(R.drawable.user_activity_ripple_black)
                }else{
                    holder.layoutView?.setBackgroundResource(R.drawable.user_activity_ripple_while)
                }
            }
            // The three comment types share one binding. They differ only by the layout from
            // onGetLayout and by the help tag below.
            ReplyInInfo.TYPE_COMMENT_BASE,ReplyInInfo.TYPE_COMMENT_HELP,ReplyInInfo.TYPE_COMMENT_RESULT->{
                val info = infoBase.info as CommentSuInfo
                imageDownloader.load(info.userHead,holder.headImage)
                holder.nameText.text = info.userName
                holder.dataText.text = info.data
                holder.timeText.text = formatTime(info.createTime)
                // Level text fills a format resource with userLevel, using the device locale.
                holder.levelText.text = String.format(
                    Locale.getDefault(),
                    Tools.getResString(R.string.app_level_),
                    info.userLevel
                )
                holder.likeText.text = "${info.likeNum}"
                // Rect drawing is switched on before the grid data is set, so the preview draws
                // from sudokuData with that option in place.
                holder.previewView?.isDrawRect = true
                holder.previewView?.setGridData(info.sudokuData,null)
                val drawable1 = if (info.isLike){
                    ContextCompat.getDrawable(holder.itemView.context,R.drawable.ic_like_on)
                }else{
                    ContextCompat.getDrawable(holder.itemView.context,R.drawable.ic_like)
                }
                if (drawable1!=null){
                    drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                }
                holder.likeText.setCompoundDrawables(null,null,drawable1,null)

                // Only help comments fill the tag text, formatting the coin count into a resource
                // string.
                if (info.type == CommentSuInfo.TYPE_HELP){
                    holder.tagText.text = String.format(Locale.getDefault(),
                        Tools.getResString(R.string.comment_su_help_tag),
                        info.coin
                    )
                }

                // Removes any line limit so the full comment text shows.
                holder.dataText.maxLines = Int.MAX_VALUE
                holder.dataText?.setTextColor(theme.textColor)
                holder.nameText?.setTextColor(theme.textSubColor)
                holder.levelText?.setTextColor(theme.textSubColor)
                holder.timeText?.setTextColor(theme.textSubColor)
                holder.timeText?.setTextColor(theme.textSubColor)
                holder.layoutView?.setBackgroundColor(theme.bgColor)


                // The player is shown only when the comment has a sudoku code. The theme is
                // applied before loading, and the view is made visible afterwards. Without a code
                // the player is GONE and takes no space.
                if (info.sudokuCode!=null){
                    holder.playerLayout?.applyTheme(theme)
                    holder.playerLayout?.loadSudoku(info.sudokuCode,info.id)
                    holder.playerLayout?.visibility = View.VISIBLE
                }else{
                    holder.playerLayout?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Maps each ReplyInInfo type constant to its layout; any unknown view type falls back to the
     * title layout.
     */
    override fun onGetLayout(viewType: Int): Int {
        return when(viewType){
            ReplyInInfo.TYPE_TITLE-> R.layout.reply_in_item_title_layout
            ReplyInInfo.TYPE_ITEM-> R.layout.reply_in_item_item_layout
            ReplyInInfo.TYPE_COMMENT_BASE-> R.layout.comment_su_item_base_layout
            ReplyInInfo.TYPE_COMMENT_HELP-> R.layout.comment_su_item_help_layout
            ReplyInInfo.TYPE_COMMENT_RESULT-> R.layout.comment_su_item_result_layout
            else -> R.layout.reply_in_item_title_layout
        }
    }

    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        // Views may be missing depending on the item layout, so they are nullable
        val headImage = itemView.findViewById<ImageView>(R.id.ivHead)
        val nameText = itemView.findViewById<TextView>(R.id.tvName)
        val dataText = itemView.findViewById<TextView>(R.id.tvData)
        val timeText = itemView.findViewById<TextView>(R.id.tvTime)
        val levelText = itemView.findViewById<TextView>(R.id.tvLevel)
        val likeText = itemView.findViewById<TextView>(R.id.tvLike)
        val tagText = itemView.findViewById<TextView>(R.id.tvTag)
        val previewView = itemView.findViewById<SudokuPreView>(R.id.sudokuPreView)
        val layoutView = itemView.findViewById<View>(R.id.llLayout)
        val titleText = itemView.findViewById<TextView>(R.id.tvTitle)
        val playerLayout = itemView.findViewById<SudokuPlayerLayout>(R.id.sudokuPlayerLayout)

        init {
            // Sets the tag view to selected once at creation; the ?. skips layouts that have no
            // tag view.
            tagText?.isSelected = true
        }

        override fun onInitView(itemVIew: View) {

        }
    }
}
