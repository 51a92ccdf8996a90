/*
 * Shows a month calendar of daily sudoku challenges and lists the challenges for the chosen day.
 * When CalendarView reports a month change, loadMonthState clears the list, fetches each day's
 * state and then reloads the chosen day. A day click runs loadDayChallenges, whose response goes
 * to LoadGamesTask. On the IO thread that task stores puzzles not yet in SudokuDao and merges
 * saved progress from PaperUtil, then replaces gameList on the UI thread. The shared dayRequestSeq
 * counter lets late responses for an earlier day be dropped, and a "cyvanix_update_item" broadcast
 * triggers the same reload as the refresh button.
 */
package com.cyvanix.forum.sudoku.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.activity.rank.RankCodeActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.IndexGameAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.RankThemeEnum
import com.cyvanix.forum.sudoku.info.list.IndexGameInfo
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.request.DateChallengeMonthStateRequest
import com.cyvanix.forum.sudoku.msg.request.DateChallengeRequest
import com.cyvanix.forum.sudoku.msg.response.DateChallengeMonthStateResponse
import com.cyvanix.forum.sudoku.msg.response.DateChallengeResponse
import com.cyvanix.forum.sudoku.ui.CalendarView
import com.cyvanix.forum.sudoku.utils.CalendarInfo
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import app.sudoku.db.SudokuDao
import kotlinx.android.synthetic.main.calendar_activity_layout.*
import app.sudoku.model.SudokuObj
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CalendarActivity:AppActivity() {

    /**
     * Backing list handed to the adapter, so every change here must be followed by a
     * notifyDataSetChanged call.
     */
    private val gameList = mutableListOf<IndexGameInfo>()
    private val adapter = IndexGameAdapter(this, gameList)

    /**
     * Raised on each day load. Only results that carry the latest value are shown.
     */
    private var dayRequestSeq = 0


    /**
     * Requests challenges for one day, sending the date formatted as yyyyMMdd (day 9 of month 3
     * gives a string ending in 0309).
     */
    private fun loadDayChallenges(day: CalendarInfo.DayInfo) {
        val request = DateChallengeRequest(formatDate(day.date, "yyyyMMdd"))
        // Each call takes a new number. If day A gets 1 and day B gets 2, a late reply for A sees
        // 1 != 2 and is ignored.
        val seq = ++dayRequestSeq
        UIGoHttp.go(request, DateChallengeResponse::class.java, {
            if (isFinishing || seq != dayRequestSeq)return@go
            // The number travels with the task because its IO work can finish after a newer click,
            // so onUIThread checks it again.
            RxJavaUtil.runOnIOToUI(LoadGamesTask(it,this).apply { requestSeq = seq })
        },{
            // On failure the list is emptied, but only if this is still the latest day request.
            if (isFinishing || seq != dayRequestSeq)return@go
            gameList.clear()
            adapter.notifyDataSetChanged()
        })
    }

    /**
     * Clears the list first so the previous month's challenges are not shown while the new month
     * loads; only a success handler is passed here.
     */
    private fun loadMonthState(year: Int, month: Int) {
        gameList.clear()
        adapter.notifyDataSetChanged()
        val request = DateChallengeMonthStateRequest().apply {
            val info = Info()
            info.month = month
            info.year = year
            infoFirst = info
        }
        UIGoHttp.go(request, DateChallengeMonthStateResponse::class.java, {
            if (isFinishing)return@go
            calendarView.updateDayStates(it.infoList)
            // Once the day states are applied, the challenges for whichever day the calendar has
            // chosen are reloaded.
            calendarView.getChooseDay()?.let{day->
                loadDayChallenges(day)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered, so the error is logged
        // instead of crashing teardown.
        try {
            activity.unregisterReceiver(refreshReceiver)
        }catch (e:Exception){
            LogUtil.exception(e)
        }
    }

    override fun onInitTheme(appTheme: AppThemeEnum) {
        rlTitle.setBackgroundColor(appTheme.titleColor)
        setStatusBarColor(appTheme.titleColor)
        ivBack.tintDrawable(appTheme.textTitleColor)
        tvTitle.setTextColor(appTheme.textTitleColor)
        ivRefresh.tintDrawable( appTheme.textTitleColor)

        llLayout.setBackgroundColor(appTheme.bgColor)
        llIndex.setBackgroundColor(appTheme.bgOrderColor)

        appBgColor.setBackgroundColor(appTheme.bgColor)
        viewBgColor1.setBackgroundColor(appTheme.bgColor)
        viewBgColor2.setBackgroundColor(appTheme.bgColor)
        viewBgColor3.setBackgroundColor(appTheme.imgBg)

        ivNextMonth.setBackgroundResource(R.drawable.fw_ripple)
        ivLastMonth.setBackgroundResource(R.drawable.fw_ripple)
        tvDate.setTextColor(appTheme.textColor)

        // Tints every TextView in the week header; the count > 0 guard is needed because the loop
        // reads getChildAt(index) before testing the bound.
        llWeek.apply {
            val count = childCount
            if (count > 0) {
                var index = 0
                while (true) {
                    val childView = getChildAt(index)
                    if(childView is TextView){
                        childView.setTextColor(appTheme.textSubColor)
                    }
                    index++
                    if(index>=count)break
                }
            }
        }

    }

    override fun onInitView() {
        // Must run first, because the synthetic view properties used below resolve against this
        // layout.
        setContentView(R.layout.calendar_activity_layout)
        ivLastMonth.setOnClickListener {
            if(Tools.cantOnclik())return@setOnClickListener
            calendarView.resetMonth()
        }
        ivNextMonth.setOnClickListener {
            if(Tools.cantOnclik())return@setOnClickListener
            calendarView.resetCalendarState()

        }

        // Month changes update the header and arrows and trigger the month reload; day clicks load
        // that day's challenges.
        calendarView.calendarListener = object :CalendarView.CalendarListener{
            override fun onMonthChanged(
                year: Int,
                month: Int,
                nextMonth: Boolean,
                lastMonth: Boolean
            ) {
                // The month is zero-padded to two digits, so month 7 shows as "-07" after the
                // year.
                val date = String.format(Locale.getDefault(),"%d-%02d",year,month)
                tvDate.text = date
                // Arrow buttons the calendar reports as unavailable stop taking clicks and are
                // dimmed to half opacity.
                ivNextMonth.isClickable = nextMonth
                ivLastMonth.isClickable = lastMonth
                if(nextMonth){
                    ivNextMonth.alpha = 1f
                }else{
                    ivNextMonth.alpha = 0.5f
                }
                if(lastMonth){
                    ivLastMonth.alpha = 1f
                }else{
                    ivLastMonth.alpha = 0.5f
                }
                loadMonthState(year,month)
            }

            override fun onClick(value: CalendarView.DayItem) {
                val date = value.day
                loadDayChallenges(date)
            }

        }

        // Reloads the calendar's current month, which in turn reloads the chosen day.
        ivRefresh.setOnClickListener {
            if(Tools.cantOnclik())return@setOnClickListener
            val calendarInfo = calendarView.calendarInfo
            loadMonthState(calendarInfo.getYear(),calendarInfo.getMonth())
        }


        // 配置列表
        recyclerView.toListView()
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(SpacingDecoration())
        // Clicks on these child view ids inside a list item are routed to ItemClickListener.
        adapter.setOnTJHolderItemIdClickListener(
            ItemClickListener(),
            R.id.ivRank,
            R.id.llPlay,
            R.id.ivHead1,R.id.ivHead2, R.id.ivHead3)

        val filter = IntentFilter("cyvanix_update_item")
        activity.registerReceiver(refreshReceiver,filter)

        ivBack.setOnClickListener {
            if(Tools.cantOnclik())return@setOnClickListener
            finish()
        }

    }

    override fun onLoadData() {
    }

    /**
     * The English locale keeps the digits in ASCII whatever the device locale is; the given
     * pattern replaces the MEDIUM style.
     */
    fun formatDate(date:Date, pattern:String):String{
        val df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH) as SimpleDateFormat
        df.applyPattern(pattern)
        return df.format(date)
    }
    class LoadGamesTask(
        private val response: DateChallengeResponse,
        private val activity: CalendarActivity
    ): RxJavaUtil.RxTask<List<IndexGameInfo>>(){

        /**
         * Set by loadDayChallenges before scheduling; compared with dayRequestSeq on the UI
         * thread.
         */
        var requestSeq = 0

        override fun onIOThreadBack(): List<IndexGameInfo> {
            // Codes already stored under type "cha"; they decide which puzzles still need
            // inserting.
            val existingCodes = SudokuDao.findCodesByType("cha")
            val newObjs = mutableListOf<SudokuObj>()
            // 转化数据
            val gameInfoList = mutableListOf<IndexGameInfo>()
            val paperUtil = PaperUtil(PaperUtil.getBookGameConfigName())
            // Converting the keys to a HashSet gives fast lookups; only codes with a saved config
            // are read from storage.
            val savedCodes = paperUtil.listKeys().toHashSet()
            response.infoList.forEach {
                val sudokuInfo = it.sudokuInfo
                val sudokuObj = SudokuObj().apply {
                    code = sudokuInfo.code
                    data = sudokuInfo.data
                    level = sudokuInfo.level
                    lockType = sudokuInfo.lockType
                    isFinish = false
                    showAt = sudokuInfo.showAt
                    price = sudokuInfo.price
                    type = sudokuInfo.type
                    // Every puzzle gets the current time here, including ones that are not
                    // inserted.
                    createAt = System.currentTimeMillis()
                }

                // Only unseen codes are collected, so a repeated load does not insert duplicates.
                // A null or empty result marks every puzzle as new.
                if (existingCodes.isNullOrEmpty() || !existingCodes.contains(sudokuInfo.code)){
                    newObjs.add(sudokuObj)
                }

                val itemInfo = IndexGameItemInfo(sudokuObj)
                itemInfo.nameList.addAll(it.nameList)
                itemInfo.headList.addAll(it.headList)
                itemInfo.levelList.addAll(it.levelList)
                itemInfo.timeList.addAll(it.timeList)
                itemInfo.idList.addAll(it.idList)
                itemInfo.number = it.number
                itemInfo.meRank = it.meRank
                itemInfo.meTime = it.meTime

                // Saved progress overrides the item state; an unfinished game shows "- -" as its
                // completion time.
                if(savedCodes.contains(sudokuInfo.code)){
                    paperUtil.readValue<SudokuConfigInfo>(sudokuInfo.code)?.let {configInfo->
                        itemInfo.itemArray = configInfo.itemValues()
                        itemInfo.isBegin = configInfo.isBegin
                        itemInfo.isFinish = configInfo.isComplete
                        itemInfo.completeTime = if(itemInfo.isFinish) configInfo.timeStr else "- -"
                    }
                }
                gameInfoList.add(IndexGameInfo().toItemInfoV2(itemInfo,1))
            }
            // All new puzzles are written in one batch, and only when there is at least one.
            if (newObjs.isNotEmpty()) {
                SudokuDao.insertAll(newObjs)
            }
            return gameInfoList
        }

        override fun onUIThread(t: List<IndexGameInfo>) {
            // Drops the result if another day was requested while this task ran.
            if (requestSeq != activity.dayRequestSeq) return
            activity.gameList.clear()
            activity.gameList.addAll(t)
            // A native-ad entry is always appended after the day's challenges.
            activity.gameList.add(IndexGameInfo().toNativeAd(1))
            activity.adapter.notifyDataSetChanged()
            activity.recyclerView.startLayoutAnimation()
        }
    }

    /**
     * Dispatches clicks by view id. Rank and play read item.info as SudokuObj, while the avatar
     * ids read it as IndexGameItemInfo.
     */
    private inner class ItemClickListener: OnTJHolderItemClickListener<IndexGameInfo> {
        override fun onClick(
            view: View,
            item: IndexGameInfo,
            pos: Int
        ) {
            when(view.id){
                R.id.ivRank->{
                    val info = item.info as SudokuObj
                    RankCodeActivity.go(
                            activity as AppActivity,
                            info.code, info.title,
                            RankThemeEnum.getRankColor(info.level)
                    )
                }
                R.id.llPlay->{
                    val info = item.info as SudokuObj
                    GameActivity.toActivity(
                            activity as AppActivity,
                            info.code,
                            Gson().toJson(info.data),
                            info.level,
                            info.title,
                            info.lockType,
                            info.price,
                            info.type,
                            adapter.getLevelColor(info.level)
                    )
                }
                R.id.ivHead1->{
                    val info = item.info as IndexGameItemInfo
                    // Each avatar needs an id at its position: ivHead1 needs one id, ivHead2 two
                    // and ivHead3 three, otherwise the click is ignored.
                    if(info.idList.size <= 0)return
                    info.userId = info.idList[0]
                    UserInfoActivity.go(activity as AppActivity,info.userId)
                }
                R.id.ivHead2->{
                    val info = item.info as IndexGameItemInfo
                    if(info.idList.size <= 1)return
                    info.userId = info.idList[1]
                    UserInfoActivity.go(activity as AppActivity,info.userId)
                }
                R.id.ivHead3->{
                    val info = item.info as IndexGameItemInfo
                    if(info.idList.size <= 2)return
                    info.userId = info.idList[2]
                    UserInfoActivity.go(activity as AppActivity,info.userId)
                }
            }
        }
    }
    /**
     * Reuses the refresh button's handler, including its Tools.cantOnclik check, instead of
     * calling loadMonthState directly.
     */
    private inner class RefreshReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if(intent != null){
                ivRefresh.callOnClick()
            }
        }
    }

    private inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Converted from 12dp once, when the decoration is created.
         */
        private val spacingPx = Tools.dpToPx(12)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Adds spacing below each item only; top and sides stay at zero.
            outRect.bottom = spacingPx
        }
    }

    /**
     * Although declared last, this property initializer runs when the activity object is
     * constructed, before onInitView registers it.
     */
    private val refreshReceiver = RefreshReceiver()
}
