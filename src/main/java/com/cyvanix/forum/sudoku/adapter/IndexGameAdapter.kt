/*
 * Binds a mixed list of home-screen rows to views, choosing one layout per IndexGameInfo.type and
 * filling it from that row's payload. onGetLayout picks the layout, onGetHolder builds a Holder
 * that looks up every known view id at once, and onBindViewHolder branches on the same type to set
 * text, visibility, icons and colors. The current AppThemeEnum is state shared by every bind
 * branch, so changing it through setTheme redraws all rows. Rows of the list and level types carry
 * a nested BaseRecyclerView that the Holder configures when it is built and wires to an adapter
 * through onInitAdapter.
 */
package com.cyvanix.forum.sudoku.adapter

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.info.enums.RankThemeEnum
import com.cyvanix.forum.sudoku.info.list.IndexGameInfo
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.ui.SudokuPreView
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.TimeFormatter
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.DateTimeUtil
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.Tools
import java.util.Locale

/**
 * infoList may be null and is handed unchanged to the BaseRecyclerAdapter constructor.
 */
class IndexGameAdapter(val activity: Activity, infoList: MutableList<IndexGameInfo>?) : BaseRecyclerAdapter<IndexGameAdapter.Holder, IndexGameInfo>(infoList) {
    /**
     * One downloader, fetched once when the adapter is built, loads every avatar image for
     * TYPE_ITEM_V2 rows.
     */
    private val imageDownloader = ImageDownloader.getInstance()

    init {
        // Sets the signin_no bitmap as the downloader's default image, the same placeholder the V2
        // bind writes into each avatar slot before loading.
        imageDownloader.setDefaultBitmap(BitmapFactory.decodeResource(BaseApplication.context.resources, R.drawable.signin_no))
    }

    /**
     * Maps a level number to its color through RankThemeEnum; item rows use it for the bottom bar,
     * and V2 rows use it there only once the game is finished.
     */
    fun getLevelColor(level: Int): Int {
        return RankThemeEnum.getRankColor(level)
    }

    /**
     * Starts at AppThemeEnum.defTheme and is only reassigned in setTheme; every bind branch reads
     * it.
     */
    private var theme: AppThemeEnum = AppThemeEnum.defTheme

    /**
     * notifyDataSetChanged makes every row rebind, which is needed because colors are applied
     * during binding and not kept in the holders.
     */
    fun setTheme(theme: AppThemeEnum) {
        this.theme = theme
        notifyDataSetChanged()
    }

    /**
     * Zero until the first bind of a row with type 8 or 9; it is only tested and written in that
     * bind branch.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Each listed type gets its own layout; any type without a branch here inflates
     * index_game_item_item_layout.
     */
    override fun onGetLayout(viewType: Int): Int {
        return when (viewType) {
            IndexGameInfo.TYPE_TITLE -> R.layout.index_game_item_title_layout
            IndexGameInfo.TYPE_LEVEL -> R.layout.index_game_item_level_layout
            IndexGameInfo.TYPE_LIST_H -> R.layout.index_game_item_list_layout
            IndexGameInfo.TYPE_SUDOKU_USER -> R.layout.index_game_item_user_layout
            IndexGameInfo.TYPE_MORE -> R.layout.index_game_item_more_layout
            IndexGameInfo.TYPE_SUDOKU_PK -> R.layout.index_game_item_pk_layout
            IndexGameInfo.TYPE_ITEM_V2 -> R.layout.index_game_day_item_layout
            IndexGameInfo.TYPE_Native_Ad -> R.layout.native_ad_layout
            IndexGameInfo.TYPE_Native_Ad_2 -> R.layout.native_ad_2_layout
            else -> R.layout.index_game_item_item_layout
        }
    }

    /**
     * viewType is passed on so the Holder can set up the nested list for TYPE_LIST_H and
     * TYPE_LEVEL rows.
     */
    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view, viewType)
    }

    /**
     * info.info is cast per type: an Int string id for titles and an IndexGameItemInfo for both
     * item types, so a payload that does not match its type throws ClassCastException. Types
     * matched by no branch are left as inflated.
     */
    override fun onBindViewHolder(holder: Holder, info: IndexGameInfo, position: Int) {
        when (info.type) {
            IndexGameInfo.TYPE_TITLE -> {
                // The title is the resource string followed by the current date in parentheses,
                // rebuilt on every bind so a recycled row shows the date at bind time.
                holder.titleText.text = Tools.getResString(info.info as Int) + "(" + DateTimeUtil.getNowDate() + ")"
                // A subTitleId of -1 means no resource id was given, so the plain subTitle string
                // is shown instead.
                if (info.subTitleId != -1) {
                    holder.subTitleText.setText(info.subTitleId)
                } else {
                    holder.subTitleText.text = info.subTitle
                }
                holder.titleText.setTextColor(theme.textColor)
                holder.subTitleText.setTextColor(theme.textColor)
                // The safe call covers layouts that have no ivRefresh, where the lookup returned
                // null.
                holder.refreshIcon?.let { tintDrawable(it, theme.textColor) }
            }
            IndexGameInfo.TYPE_ITEM -> {
                val itemInfo = info.info as IndexGameItemInfo
                // The red dot shows only for an unstarted game whose showAt is at or after the
                // time DateTimeUtil derives from the current date string; a started game or an
                // earlier showAt hides it. INVISIBLE keeps the dot's space so the row does not
                // shift.
                if (itemInfo.showAt >= DateTimeUtil.toTime(DateTimeUtil.getNowDate())) {
                    if (!itemInfo.isBegin) {
                        holder.redDotText.visibility = View.VISIBLE
                    } else {
                        holder.redDotText.visibility = View.INVISIBLE
                    }
                } else {
                    holder.redDotText.visibility = View.INVISIBLE
                }
                // The preview grid is redrawn from data and itemArray on every bind, since a
                // recycled holder may still show another row's grid.
                holder.preView.setGridData(itemInfo.data, itemInfo.itemArray)
                // The price is shown only before a game is started.
                if (itemInfo.isBegin) {
                    holder.priceLayout.visibility = View.INVISIBLE
                } else {
                    holder.priceLayout.visibility = View.VISIBLE
                    holder.priceText.text = itemInfo.price.toString()
                }
                // Three cases: begun and unfinished shows the in-progress label with the pause
                // icon; begun and finished overwrites that label with completeTime and hides the
                // pause icon; not begun hides both. The label is set before the finished check, so
                // the completeTime assignment must stay after it.
                if (itemInfo.isBegin) {
                    holder.stateText.visibility = View.VISIBLE
                    holder.stateText.setText(R.string.index_item_title_state_beging)
                    if (!itemInfo.isFinish) {
                        holder.pauseIcon.visibility = View.VISIBLE
                    } else {
                        holder.stateText.text = itemInfo.completeTime
                        holder.pauseIcon.visibility = View.INVISIBLE
                    }
                } else {
                    holder.pauseIcon.visibility = View.INVISIBLE
                    holder.stateText.visibility = View.INVISIBLE
                }
                // Six known levels map to icons 1 to 6; any other level value falls back to the
                // level 1 icon.
                val levelIconId = when (itemInfo.level) {
                    IndexGameLevelEnum.NEW.level -> R.drawable.ic_level_1_s
                    IndexGameLevelEnum.NOVICE.level -> R.drawable.ic_level_2_s
                    IndexGameLevelEnum.INTERMEDIATE.level -> R.drawable.ic_level_3_s
                    IndexGameLevelEnum.ADVANCED.level -> R.drawable.ic_level_4_s
                    IndexGameLevelEnum.MASTER.level -> R.drawable.ic_level_5_s
                    IndexGameLevelEnum.EXPERT.level -> R.drawable.ic_level_6_s
                    else -> R.drawable.ic_level_1_s
                }
                // mutate() gives this view its own drawable state, so setColor does not recolor
                // other rows inflated from the same background resource. The cast requires
                // llBottom's background to be a GradientDrawable.
                val drawable = holder.bottomLayout.background.mutate() as GradientDrawable
                drawable.setColor(getLevelColor(itemInfo.level))
                holder.levelIcon.setImageResource(levelIconId)
                // The ripple background follows the theme and is set on every bind so recycled
                // rows match the current theme.
                if (theme.isBlack) {
                    holder.contentLayout.setBackgroundResource(R.drawable.app_ripple_black)
                } else {
                    holder.contentLayout.setBackgroundResource(R.drawable.app_ripple_gray)
                }
                holder.preView.applyTheme(theme)
                holder.priceText.setTextColor(theme.textColor)
                tintDrawable(holder.priceIcon, theme.textColor)
            }
            IndexGameInfo.TYPE_ITEM_V2 -> {
                val itemInfo = info.info as IndexGameItemInfo
                // Same level-to-icon mapping as the TYPE_ITEM branch, including the fallback to
                // the level 1 icon.
                val levelIconId = when (itemInfo.level) {
                    IndexGameLevelEnum.NEW.level -> R.drawable.ic_level_1_s
                    IndexGameLevelEnum.NOVICE.level -> R.drawable.ic_level_2_s
                    IndexGameLevelEnum.INTERMEDIATE.level -> R.drawable.ic_level_3_s
                    IndexGameLevelEnum.ADVANCED.level -> R.drawable.ic_level_4_s
                    IndexGameLevelEnum.MASTER.level -> R.drawable.ic_level_5_s
                    IndexGameLevelEnum.EXPERT.level -> R.drawable.ic_level_6_s
                    else -> R.drawable.ic_level_1_s
                }
                holder.levelIcon.setImageResource(levelIconId)
                val drawable = holder.bottomLayout.background.mutate() as GradientDrawable
                // The bottom bar takes the level color only when the game is finished;
                // started-but-unfinished and unstarted games both use theme.bgDeepColor and differ
                // only in the play label, continue versus play.
                if (itemInfo.isBegin) {
                    if (itemInfo.isFinish) {
                        drawable.setColor(getLevelColor(itemInfo.level))
                        holder.playText?.setText(R.string.index_challenge_finish)
                    } else {
                        drawable.setColor(theme.bgDeepColor)
                        holder.playText?.setText(R.string.index_challenge_continue)
                    }
                } else {
                    drawable.setColor(theme.bgDeepColor)
                    holder.playText?.setText(R.string.index_challenge_play)
                }
                // The play count is formatted into the index_challenge_play_num resource with the
                // default locale.
                holder.playNumText?.text = String.format(Locale.getDefault(), Tools.getResString(R.string.index_challenge_play_num), itemInfo.number)
                // All three avatars and names are reset to placeholders first, because a recycled
                // holder may still show an earlier row's players and the lists below can hold
                // fewer than three entries.
                holder.head1Image?.setImageResource(R.drawable.signin_no)
                holder.head2Image?.setImageResource(R.drawable.signin_no)
                holder.head3Image?.setImageResource(R.drawable.signin_no)
                holder.name1Text?.text = "- -"
                holder.name2Text?.text = "- -"
                holder.name3Text?.text = "- -"
                // Level and time labels are shown by headList size, not by the sizes of levelList
                // or timeList: 0 hides all six, 1 shows the first pair, 2 the first two, and 3 or
                // more show all three. Their text is not reset, so hidden labels can keep earlier
                // values.
                when (itemInfo.headList.size) {
                    0 -> {
                        holder.level1Text?.visibility = View.INVISIBLE
                        holder.level2Text?.visibility = View.INVISIBLE
                        holder.level3Text?.visibility = View.INVISIBLE
                        holder.time1Text?.visibility = View.INVISIBLE
                        holder.time2Text?.visibility = View.INVISIBLE
                        holder.time3Text?.visibility = View.INVISIBLE
                    }
                    1 -> {
                        holder.level1Text?.visibility = View.VISIBLE
                        holder.level2Text?.visibility = View.INVISIBLE
                        holder.level3Text?.visibility = View.INVISIBLE
                        holder.time1Text?.visibility = View.VISIBLE
                        holder.time2Text?.visibility = View.INVISIBLE
                        holder.time3Text?.visibility = View.INVISIBLE
                    }
                    2 -> {
                        holder.level1Text?.visibility = View.VISIBLE
                        holder.level2Text?.visibility = View.VISIBLE
                        holder.level3Text?.visibility = View.INVISIBLE
                        holder.time1Text?.visibility = View.VISIBLE
                        holder.time2Text?.visibility = View.VISIBLE
                        holder.time3Text?.visibility = View.INVISIBLE
                    }
                    else -> {
                        holder.level1Text?.visibility = View.VISIBLE
                        holder.level2Text?.visibility = View.VISIBLE
                        holder.level3Text?.visibility = View.VISIBLE
                        holder.time1Text?.visibility = View.VISIBLE
                        holder.time2Text?.visibility = View.VISIBLE
                        holder.time3Text?.visibility = View.VISIBLE
                    }
                }
                // Entries go to slots by index, 0 to the first and 1 to the second; index 2 and
                // every later entry go to head3Image, so with four heads the fourth load is the
                // last one issued into the third slot.
                var headIndex = 0
                itemInfo.headList.forEach {
                    val image = when (headIndex) {
                        0 -> holder.head1Image
                        1 -> holder.head2Image
                        else -> holder.head3Image
                    }
                    imageDownloader.load(it, image)
                    headIndex++
                }
                var nameIndex = 0
                // Names follow the same slot rule as heads; each entry past index 2 overwrites
                // name3Text, so the last name in the list wins.
                itemInfo.nameList.forEach {
                    val text = when (nameIndex) {
                        0 -> holder.name1Text
                        1 -> holder.name2Text
                        else -> holder.name3Text
                    }
                    text?.text = it
                    nameIndex++
                }
                var levelIndex = 0
                // Each level is formatted into the app_level_ resource before it goes into its
                // slot, with extra entries again overwriting the third slot.
                itemInfo.levelList.forEach {
                    val text = when (levelIndex) {
                        0 -> holder.level1Text
                        1 -> holder.level2Text
                        else -> holder.level3Text
                    }
                    text?.text = String.format(Locale.getDefault(), Tools.getResString(R.string.app_level_), it)
                    levelIndex++
                }
                var timeIndex = 0
                // Times go through TimeFormatter.formatDuration and use the same slot rule as
                // heads, names and levels.
                itemInfo.timeList.forEach {
                    val text = when (timeIndex) {
                        0 -> holder.time1Text
                        1 -> holder.time2Text
                        else -> holder.time3Text
                    }
                    text?.text = TimeFormatter.formatDuration(it)
                    timeIndex++
                }
                // A meRank of 0 shows "- -", 1 to 99 show the number, and 100 or above shows the
                // number with a plus, so 150 becomes "150+".
                val rankStr = when {
                    itemInfo.meRank == 0 -> "- -"
                    itemInfo.meRank <= 99 -> itemInfo.meRank.toString()
                    else -> itemInfo.meRank.toString() + "+"
                }
                holder.myRankText?.text = String.format(Locale.getDefault(), Tools.getResString(R.string.index_challenge_my_rank), rankStr)
                // completeTime is inserted into the format string as stored, with no formatting
                // here.
                holder.myTimeText?.text = String.format(Locale.getDefault(), Tools.getResString(R.string.index_challenge_my_time), itemInfo.completeTime)

                // Theme colors are reapplied on each bind because the same holders are reused
                // across theme changes.
                holder.userLayout?.setBackgroundColor(theme.bgOrderColor)
                holder.bannerLayout?.setBackgroundColor(theme.bgSubColor)
                holder.name1Text?.setTextColor(theme.textColor)
                holder.name2Text?.setTextColor(theme.textColor)
                holder.name3Text?.setTextColor(theme.textColor)
                holder.level1Text?.setTextColor(theme.textColor)
                holder.level2Text?.setTextColor(theme.textColor)
                holder.level3Text?.setTextColor(theme.textColor)
                holder.myRankText?.setTextColor(theme.textColor)
                holder.myTimeText?.setTextColor(theme.textColor)
                // Finished rows draw the play count and rank icon in white, matching the branch
                // above that fills the bottom bar with the level color; other rows use
                // theme.textTitleColor.
                if (itemInfo.isFinish) {
                    holder.playNumText?.setTextColor(Color.WHITE)
                    holder.rankIcon?.let { tintDrawable(it, Color.WHITE) }
                } else {
                    holder.playNumText?.setTextColor(theme.textTitleColor)
                    holder.rankIcon?.let { tintDrawable(it, theme.textTitleColor) }
                }
                // Dark themes remove the divider with GONE, so it takes no space, and use the
                // black shadow background; light themes show the divider in theme.menuLineBg.
                if (theme.isBlack) {
                    holder.lineText?.visibility = View.GONE
                    holder.indexLayout?.setBackgroundResource(R.drawable.shadow_bg_black)
                } else {
                    holder.lineText?.visibility = View.VISIBLE
                    holder.lineText?.setBackgroundColor(theme.menuLineBg)
                    holder.indexLayout?.setBackgroundResource(R.drawable.shadow_bg)
                }
                holder.cardView?.setCardBackgroundColor(theme.bgColor)
            }
            IndexGameInfo.TYPE_SUDOKU_PK -> {
                // The ticket count is read from AppConfigUtil on each bind, so a rebind shows the
                // stored value. The coin layout is hidden while the count is above 0 and shown at
                // 0 or below.
                val ticketNum = AppConfigUtil.USER_PK_TICKET.get<Int>()
                holder.ticketText.text = String.format(Locale.getDefault(), Tools.getResString(R.string.index_pk_num), ticketNum)
                if (ticketNum > 0) {
                    holder.coinLayout.visibility = View.GONE

                } else {
                    holder.coinLayout.visibility = View.VISIBLE
                }
                // The PK background follows the theme; the text below uses three different theme
                // colors for title, subtitle and tip.
                if (theme.isBlack) {
                    holder.indexLayout?.setBackgroundResource(R.drawable.index_pk_bg_black)
                } else {
                    holder.indexLayout?.setBackgroundResource(R.drawable.index_pk_bg)
                }
                holder.rankIcon?.let { tintDrawable(it, theme.textColor) }
                holder.titleText?.setTextColor(theme.gameTextRightColor)
                holder.subTitleText?.setTextColor(theme.textColor)
                holder.pkNumTipText?.setTextColor(theme.textSubColor)
            }
            IndexGameInfo.TYPE_SUDOKU_USER -> {
                // This row carries no data: binding only swaps backgrounds and icons between the
                // black and light variants, while both branches set the same text colors.
                if (theme.isBlack) {
                    holder.groupBgLayout?.setBackgroundResource(R.drawable.game_share_title_bg_black)
                    holder.groupIcon?.setImageResource(R.drawable.ic_game_icon_share_black)
                    holder.groupDot1Icon?.setImageResource(R.drawable.ic_game_dot_share_black)
                    holder.groupDot2Icon?.setImageResource(R.drawable.ic_game_dot_share_black)
                    holder.groupText?.setTextColor(theme.textColor)
                    holder.groupNameText?.setTextColor(theme.textColor)
                    holder.groupHeadIcon?.setImageResource(R.drawable.ic_game_head_share_black)
                } else {
                    holder.groupBgLayout?.setBackgroundResource(R.drawable.game_share_title_bg)
                    holder.groupIcon?.setImageResource(R.drawable.ic_game_icon_share)
                    holder.groupDot1Icon?.setImageResource(R.drawable.ic_game_dot_share)
                    holder.groupDot2Icon?.setImageResource(R.drawable.ic_game_dot_share)
                    holder.groupText?.setTextColor(theme.textColor)
                    holder.groupNameText?.setTextColor(theme.textColor)
                    holder.groupHeadIcon?.setImageResource(R.drawable.ic_game_head_share)
                }
            }
            // Both conditions are tested only while lastRefreshTime is 0, so the time is stored on
            // the first bind of a type 8 or 9 row, provided the millisecond clock exceeds 8000,
            // and later binds leave it unchanged.
            8, 9 -> {
                if (lastRefreshTime == 0L && System.currentTimeMillis() - lastRefreshTime > 8 * 1000) {
                    lastRefreshTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Every view id is looked up for every row type, so fields whose id is absent from the
     * inflated layout hold null. Fields declared with ? are used through safe calls; the others
     * are platform types and must only be read in branches whose layout contains them.
     */
    inner class Holder(itemView: View, viewType: Int) : BaseRecyclerView.BaseViewHolder(itemView) {
        val recyclerView: BaseRecyclerView? = itemView.findViewById(R.id.recyclerView)
        val titleText = itemView.findViewById<TextView>(R.id.tvTitle)
        val subTitleText = itemView.findViewById<TextView>(R.id.tvSubTitle)
        val refreshIcon = itemView.findViewById<AppCompatImageView>(R.id.ivRefresh)
        val preView = itemView.findViewById<SudokuPreView>(R.id.preView)
        val stateText = itemView.findViewById<TextView>(R.id.tvState)
        val levelIcon = itemView.findViewById<AppCompatImageView>(R.id.ivLevel)
        val bottomLayout = itemView.findViewById<LinearLayoutCompat>(R.id.llBottom)
        val priceText = itemView.findViewById<TextView>(R.id.tvPrice)
        val priceIcon = itemView.findViewById<AppCompatImageView>(R.id.ivPrice)
        val redDotText = itemView.findViewById<TextView>(R.id.tvRedDot)
        val pauseIcon = itemView.findViewById<AppCompatImageView>(R.id.ivPause)
        val contentLayout = itemView.findViewById<ConstraintLayout>(R.id.conLayout)
        val priceLayout = itemView.findViewById<LinearLayoutCompat>(R.id.llPrice)
        val ticketText = itemView.findViewById<TextView>(R.id.tvTicket)
        val coinLayout = itemView.findViewById<View>(R.id.llCoin)
        val pkNumTipText: TextView? = itemView.findViewById(R.id.pkNumTip)
        val indexLayout: View? = itemView.findViewById(R.id.llIndex)
        val rankIcon: ImageView? = itemView.findViewById(R.id.ivRank)
        val playNumText: TextView? = itemView.findViewById(R.id.tvPlayNum)
        val head1Image: RoundedImageView? = itemView.findViewById(R.id.ivHead1)
        val head2Image: RoundedImageView? = itemView.findViewById(R.id.ivHead2)
        val head3Image: RoundedImageView? = itemView.findViewById(R.id.ivHead3)
        val name1Text: TextView? = itemView.findViewById(R.id.tvName1)
        val name2Text: TextView? = itemView.findViewById(R.id.tvName2)
        val name3Text: TextView? = itemView.findViewById(R.id.tvName3)
        val level1Text: TextView? = itemView.findViewById(R.id.tvLevel1)
        val level2Text: TextView? = itemView.findViewById(R.id.tvLevel2)
        val level3Text: TextView? = itemView.findViewById(R.id.tvLevel3)
        val myRankText: TextView? = itemView.findViewById(R.id.tvMyRank)
        val myTimeText: TextView? = itemView.findViewById(R.id.tvMyTime)
        val time1Text: TextView? = itemView.findViewById(R.id.tvTime1)
        val time2Text: TextView? = itemView.findViewById(R.id.tvTime2)
        val time3Text: TextView? = itemView.findViewById(R.id.tvTime3)
        val cardView: CardView? = itemView.findViewById(R.id.cardView)
        val playLayout: LinearLayoutCompat? = itemView.findViewById(R.id.llPlay)
        val playText: TextView? = itemView.findViewById(R.id.tvPlay)
        val userLayout: LinearLayoutCompat? = itemView.findViewById(R.id.llUser)
        val bannerLayout: LinearLayoutCompat? = itemView.findViewById(R.id.llBanner)
        val lineText: TextView? = itemView.findViewById(R.id.tvLine)
        val groupBgLayout: View? = itemView.findViewById(R.id.llGroupBg)
        val groupIcon: ImageView? = itemView.findViewById(R.id.ivGroupIcon)
        val groupDot1Icon: ImageView? = itemView.findViewById(R.id.ivGroupDot1)
        val groupDot2Icon: ImageView? = itemView.findViewById(R.id.ivGroupDot2)
        val groupText: TextView? = itemView.findViewById(R.id.tvGroupText)
        val groupNameText: TextView? = itemView.findViewById(R.id.tvGroupName)
        val groupHeadIcon: ImageView? = itemView.findViewById(R.id.ivGroupHead)
        val nativeLayout = itemView.findViewById<FrameLayout>(R.id.nativeLayout)
        val gdtNativeView = itemView.findViewById<View>(R.id.gdtNativeView)

        /**
         * All view lookups happen in the property initializers, so nothing is left to do here.
         */
        override fun onInitView(itemView: View) {
        }

        /**
         * Calls the base version first, then attaches the same adapter to the nested list when
         * this row's layout has one; rows without recyclerView skip the attach.
         */
        override fun onInitAdapter(adapter: RecyclerView.Adapter<*>) {
            super.onInitAdapter(adapter)
            recyclerView?.adapter = adapter
        }

        /**
         * Kotlin runs property initializers and init blocks in declaration order, so this block
         * runs after recyclerView has been found. TYPE_LIST_H gets toListView(0, false) and
         * TYPE_LEVEL gets toGridView(3); other types get no nested list setup.
         */
        init {
            when (viewType) {
                IndexGameInfo.TYPE_LIST_H -> {
                    recyclerView?.toListView(0, false)
                }
                IndexGameInfo.TYPE_LEVEL -> {
                    recyclerView?.toGridView(3)
                }
            }

        }
    }
}
