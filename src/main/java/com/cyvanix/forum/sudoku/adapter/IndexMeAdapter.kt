/*
 * Drives a mixed list of several row kinds. Each IndexMeInfo's type picks both its layout in
 * onGetLayout and its branch in onBindViewHolder, and that branch casts info.info to the payload
 * the type carries. A single Holder class serves all kinds by resolving its views lazily, so a
 * branch may touch only views present in its own layout. The current AppThemeEnum is kept in theme
 * and applied to colors and ripples on every bind; setTheme replaces it and rebinds all rows.
 * formatTime turns PK durations into short text for the PK summary row.
 */
package com.cyvanix.forum.sudoku.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import android.graphics.drawable.GradientDrawable

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.info.enums.RankThemeEnum
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.info.list.IndexMeInfo
import com.cyvanix.forum.sudoku.msg.response.PkAnalysisResponse
import com.cyvanix.forum.sudoku.ui.SudokuPreView
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.DateTimeUtil
import com.cyvanix.framework.utils.Tools

import java.util.Locale

class IndexMeAdapter(infoList: List<IndexMeInfo>) :
    BaseRecyclerAdapter<IndexMeAdapter.Holder, IndexMeInfo>(infoList) {

    /**
     * Read by every themed branch of onBindViewHolder; it holds the default theme until setTheme
     * is called.
     */
    private var theme = AppThemeEnum.defTheme

    /**
     * Each field is looked up on first use, so a row's layout needs only the views its type binds.
     */
    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        override fun onInitView(itemVIew: View) {

        }
        val preView by lazy { itemView.findViewById<View>(R.id.preView) as SudokuPreView }
        val stateText by lazy { itemView.findViewById<View>(R.id.tvState) as TextView }
        val levelIcon by lazy { itemView.findViewById<View>(R.id.ivLevel) as AppCompatImageView }
        val bottomLayout by lazy { itemView.findViewById<View>(R.id.llBottom) as LinearLayoutCompat }
        val priceText by lazy { itemView.findViewById<View>(R.id.tvPrice) as TextView }
        val redDotText by lazy { itemView.findViewById<View>(R.id.tvRedDot) as TextView }
        val pauseIcon by lazy { itemView.findViewById<View>(R.id.ivPause) as AppCompatImageView }
        val dateText by lazy { itemView.findViewById<View>(R.id.tvDate) as TextView }
        val conLayout by lazy { itemView.findViewById<View>(R.id.conLayout) as ConstraintLayout }
        val priceLayout by lazy { itemView.findViewById<View>(R.id.llPrice) as LinearLayoutCompat }
        val titleText by lazy { itemView.findViewById<View>(R.id.tvTitle) as TextView }
        val box2Layout by lazy { itemView.findViewById<View>(R.id.llBox2) as LinearLayoutCompat }
        val box3Layout by lazy { itemView.findViewById<View>(R.id.llBox3) as LinearLayoutCompat }
        val layout by lazy { itemView.findViewById<View>(R.id.llLayout) as LinearLayout }
        val lineText by lazy { itemView.findViewById<View>(R.id.tvLine) as TextView }

        val pkCountText: TextView by lazy { itemView.findViewById<TextView>(R.id.tvPkCount) }
        val pkAdvTimeText: TextView by lazy { itemView.findViewById(R.id.tvPkAdvTime) }
        val pkWinRateText: TextView by lazy { itemView.findViewById(R.id.tvPkWinRate) }
        val pkGloryText: TextView by lazy { itemView.findViewById(R.id.tvPkGlory) }

        val pkCountSubText: TextView by lazy { itemView.findViewById(R.id.tvPkCountSub) }
        val pkAdvTimeSubText: TextView by lazy { itemView.findViewById(R.id.tvPkAdvTimeSub) }
        val pkWinRateSubText: TextView by lazy { itemView.findViewById(R.id.tvPkWinRateSub) }
        val pkGlorySubText: TextView by lazy { itemView.findViewById(R.id.tvPkGlorySub) }
        val moreText: TextView by lazy { itemView.findViewById(R.id.tvMore) }
        val indexLayout: LinearLayout by lazy { itemView.findViewById(R.id.llIndex) }

    }

    /**
     * Delegates to RankThemeEnum, the same lookup that tints the bottom bar of game rows.
     */
    fun getRankColor(level: Int): Int {
        return RankThemeEnum.getRankColor(level)
    }

    fun setTheme(theme: AppThemeEnum) {
        this.theme = theme
        // Rows already on screen keep the old colors until they are rebound, so the whole data set
        // is marked changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, info: IndexMeInfo, position: Int) {
        // Every branch except TYPE_PK_DATA casts info.info with a hard cast, so a payload of the
        // wrong class throws ClassCastException. TYPE_NO_DAY only shows its static layout.
        when (info.type) {
            IndexMeInfo.TYPE_NO_DAY -> {}
            IndexMeInfo.TYPE_TITLE_HISTORY -> {
                holder.stateText.text = info.info as String
                holder.stateText.setTextColor(theme.textSubColor)
                holder.titleText.setTextColor(theme.textColor)
                holder.lineText.setBackgroundColor(theme.bgColor)
            }
            IndexMeInfo.TYPE_ITEM -> {
                val gameInfo = info.info as IndexGameItemInfo
                val timer = DateTimeUtil.toTime(DateTimeUtil.getNowDate())
                // The dot marks a game shown today that has not been started: showAt must equal
                // the current date as formatted by DateTimeUtil.toTime.
                if (gameInfo.showAt == timer && !gameInfo.isBegin) {
                    holder.redDotText.visibility = View.VISIBLE
                } else {
                    holder.redDotText.visibility = View.INVISIBLE
                }
                // INVISIBLE keeps the space of the price area, so the row's layout does not shift
                // between started and unstarted games.
                if (!gameInfo.isBegin) {
                    holder.priceLayout.visibility = View.VISIBLE
                    holder.priceText.text = gameInfo.price.toString()
                } else {
                    holder.priceLayout.visibility = View.INVISIBLE
                }
                holder.preView.setGridData(gameInfo.data, gameInfo.itemArray)
                if (gameInfo.isBegin) {
                    // A started game first shows the in-progress string. A finished one overwrites
                    // it with completeTime and hides the pause icon, while an unfinished one shows
                    // the pause icon.
                    holder.stateText.visibility = View.VISIBLE
                    holder.stateText.setText(R.string.index_item_title_state_beging)
                    if (gameInfo.isFinish) {
                        holder.stateText.text = gameInfo.completeTime
                        holder.pauseIcon.visibility = View.INVISIBLE
                    } else {
                        holder.pauseIcon.visibility = View.VISIBLE
                    }
                } else {
                    holder.pauseIcon.visibility = View.INVISIBLE
                    holder.stateText.visibility = View.INVISIBLE
                }

                // Compares against each IndexGameLevelEnum's level value. A level that matches
                // none of them falls back to the first icon, so NEW and an unmatched level look
                // the same.
                val levelResId = if (gameInfo.level == IndexGameLevelEnum.NEW.level) {
                    R.drawable.ic_level_1_s
                } else if (gameInfo.level == IndexGameLevelEnum.NOVICE.level) {
                    R.drawable.ic_level_2_s
                } else if (gameInfo.level == IndexGameLevelEnum.INTERMEDIATE.level) {
                    R.drawable.ic_level_3_s
                } else if (gameInfo.level == IndexGameLevelEnum.ADVANCED.level) {
                    R.drawable.ic_level_4_s
                } else if (gameInfo.level == IndexGameLevelEnum.MASTER.level) {
                    R.drawable.ic_level_5_s
                } else if (gameInfo.level == IndexGameLevelEnum.EXPERT.level) {
                    R.drawable.ic_level_6_s
                } else {
                    R.drawable.ic_level_1_s
                }
                // mutate gives this row's background its own state, so setting the rank color does
                // not recolor other views that share the drawable. The cast requires the bottom
                // bar's background to be a GradientDrawable.
                val bg = holder.bottomLayout.background.mutate()
                (bg as GradientDrawable).setColor(RankThemeEnum.getRankColor(gameInfo.level))
                holder.levelIcon.setImageResource(levelResId)
                // Black themes use the dark ripple and others the gray one. The ripple is set on
                // every bind, so a recycled row follows the current theme.
                if (theme.isBlack) {
                    holder.conLayout.setBackgroundResource(R.drawable.app_ripple_black)
                } else {
                    holder.conLayout.setBackgroundResource(R.drawable.app_ripple_gray)
                }
                holder.preView.applyTheme(theme)
            }
            IndexMeInfo.TYPE_MORE -> {
                val title = Tools.getResString(R.string.index_more_config_title)
                holder.titleText.text = title
            }
            IndexMeInfo.TYPE_PK_DATA -> {
                // A safe cast, so a missing or different payload skips the four value texts and
                // leaves them as they were. The theme colors below are still applied.
                val pkInfo = info.info as? PkAnalysisResponse.Info
                if (pkInfo!=null) {
                    var winRateText = pkInfo.winRate.toString()
                    // Drops a zero fraction only when the text ends in "00", e.g. "75.00" becomes
                    // "75". "100" also ends in "00" but has no ".00", so it stays as is.
                    if (winRateText.endsWith("00")) {
                        winRateText = winRateText.replace(".00","")
                    }
                    holder.pkCountText.text = pkInfo.count.toString()
                    holder.pkWinRateText.text = winRateText
                    // Duration text from formatTime below, e.g. an advTime of 125000 shows
                    // "02:05".
                    holder.pkAdvTimeText.text = formatTime(pkInfo.advTime)
                    holder.pkGloryText.text = pkInfo.glory.toString()

                }
                holder.titleText.setTextColor(theme.textColor)
                holder.pkGloryText.setTextColor(theme.textColor)
                holder.pkAdvTimeText.setTextColor(theme.textColor)
                holder.pkWinRateText.setTextColor(theme.textColor)
                holder.pkCountText.setTextColor(theme.textColor)
                holder.pkGlorySubText.setTextColor(theme.textSubColor)
                holder.pkAdvTimeSubText.setTextColor(theme.textSubColor)
                holder.pkWinRateSubText.setTextColor(theme.textSubColor)
                holder.pkCountSubText.setTextColor(theme.textSubColor)
                holder.moreText.setTextColor(theme.textSubColor)
                // Unlike the other rows, the PK block uses the theme's bgOrderColor rather than
                // bgColor, matching the menu row.
                holder.indexLayout.setBackgroundColor(theme.bgOrderColor)
            }
            IndexMeInfo.TYPE_DATE -> {
                holder.dateText.text = info.info as String
            }
            IndexMeInfo.TYPE_MENU -> {
                holder.layout.setBackgroundColor(theme.bgOrderColor)
                // Every child of both boxes gets the theme's ripple, however many children the
                // menu layout declares.
                for (i in 0 until holder.box2Layout.childCount) {
                    if (theme.isBlack) {
                        holder.box2Layout.getChildAt(i).setBackgroundResource(R.drawable.app_ripple_black_deep)
                    } else {
                        holder.box2Layout.getChildAt(i).setBackgroundResource(R.drawable.app_ripple_gray)
                    }
                }
                for (i in 0 until holder.box3Layout.childCount) {

                    if (theme.isBlack) {
                        holder.box3Layout.getChildAt(i).setBackgroundResource(R.drawable.app_ripple_black_deep)
                    } else {
                        holder.box3Layout.getChildAt(i).setBackgroundResource(R.drawable.app_ripple_gray)
                    }
                }
            }
        }

    }

    override fun onGetHolder(view: View, effectType: Int): Holder {
        return Holder(view)
    }


    override fun onGetLayout(type: Int): Int {
        // Any type not listed, TYPE_MENU included, falls to the menu layout, so a new row type
        // needs a case here as well as in onBindViewHolder.
        return when (type) {
            IndexMeInfo.TYPE_TITLE_HISTORY -> R.layout.index_me_list_title_histoy_layout
            IndexMeInfo.TYPE_ITEM -> R.layout.index_game_item_item_layout
            IndexMeInfo.TYPE_NO_DAY -> R.layout.index_me_list_no_data_layout
            IndexMeInfo.TYPE_DATE -> R.layout.index_me_list_date_layout
            IndexMeInfo.TYPE_MORE -> R.layout.index_game_item_more_layout
            IndexMeInfo.TYPE_PK_DATA -> R.layout.index_me_list_pk_data_layout
            else -> R.layout.index_me_list_menu_layout
        }
    }

    // Formats a duration in milliseconds as months/days, days/hours or a clock time
    fun formatTime(timeMillis:Long):String {
        // Integer division truncates, so any part under a full second is dropped; 1999 ms counts
        // as 1 second.
        var s = timeMillis/1000
        val second = (s%60).toInt()
        s/=60
        val minute = (s%60).toInt()
        var hour = (s/60).toInt()
        // Only more than 24 hours switches to day text, so exactly 24 hours prints as "24:00:00".
        // Example: 90061000 ms gives s = 90061, second 1, minute 1 and hour 25, hence day 1, hour
        // 1 and the result "01天01时".
        if (hour > 24) {
            val day = hour/24
            hour=hour%24
            // A month is taken as 30 days and the leftover hours are dropped: 45 days give
            // "1月15天", while exactly 30 days stay in the day form.
            return if (day>30) {
                String.format(Locale.getDefault(),"%d月%02d天",day/30,day%30)
            } else {
                String.format(Locale.getDefault(),"%02d天%02d时",day,hour)
            }
        } else if (hour>0){
            return String.format(Locale.getDefault(),"%02d:%02d:%02d",hour,minute,second)
        } else {
            // Under an hour the hours are omitted, e.g. 125000 ms gives minute 2, second 5 and
            // "02:05".
            return String.format(Locale.getDefault(),"%02d:%02d",minute,second)
        }

    }
}
