/*
 * Shows one user's PK statistics and PK match history. onInitView sets up the list around an
 * adapter that shares historyList, then calls refreshIfReady, which starts two separate requests
 * keyed by userId: one fills the four statistic text views and the other replaces the history
 * rows. userId is read only when each request is built, so it must be set before the view is
 * initialized or before refreshIfReady is called again. Tapping a row's head image opens that
 * player's user page.
 */
package com.cyvanix.forum.sudoku.activity.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.adapter.PkHistoryAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.msg.request.UserInfoRequest
import com.cyvanix.forum.sudoku.msg.response.PkAnalysisResponse
import com.cyvanix.forum.sudoku.msg.response.PkHistoryResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import kotlinx.android.synthetic.main.user_pk_fragment_layout.*
import kotlinx.android.synthetic.main.user_pk_fragment_layout.view.*
import java.util.Locale

class UserPKFragment : AppFragment() {
    /**
     * Defaults to 0 and is read fresh by both loadAnalysis and loadHistory, so changing it has no
     * effect until the next load.
     */
    var userId:Int = 0
    private val historyList = mutableListOf<PkHistoryResponse.Info>()
    /**
     * The adapter holds this same list instance, so loadHistory edits the list in place rather
     * than replacing it.
     */
    private val adapter = PkHistoryAdapter(historyList)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view: View = inflater.inflate(R.layout.user_pk_fragment_layout, null)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        // The main value labels use theme.textColor and their caption labels use
        // theme.textSubColor.
        baseView.tvPkGlory.setTextColor(theme.textColor)
        baseView.tvPkAdvTime.setTextColor(theme.textColor)
        baseView.tvPkWinRate.setTextColor(theme.textColor)
        baseView.tvPkCount.setTextColor(theme.textColor)
        baseView.tvPkGlorySub.setTextColor(theme.textSubColor)
        baseView.tvPkAdvTimeSub.setTextColor(theme.textSubColor)
        baseView.tvPkWinRateSub.setTextColor(theme.textSubColor)
        baseView.tvPkCountSub.setTextColor(theme.textSubColor)
        baseView.llAnalysis.setBackgroundColor(theme.bgOrderColor)
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        baseView.recyclerView.toListView()
        baseView.recyclerView.setAdapter(adapter)
        baseView.recyclerView.addListViewItemDecoration()
        // The listener is registered for R.id.ivHead only, so taps elsewhere on a row do not reach
        // HeadClickListener.
        adapter.setOnTJHolderItemIdClickListener(HeadClickListener(),R.id.ivHead)
        refreshIfReady()
    }

    override fun onLoadData() {
        loadAnalysis()
        loadHistory()
    }

    private fun loadAnalysis(){
        val request = UserInfoRequest(userId,"get_user_analysis")
        UIGoHttp.go(request,PkAnalysisResponse::class.java,true){
            // The response can arrive after the activity has started finishing or the fragment's
            // view is gone. Returning early keeps the views from being touched then.
            if(activity?.isFinishing != false || view == null) return@go
            it.infoFirst?.apply {
                tvPkAdvTime.text = formatDuration(advTime)
                tvPkCount.text = count.toString()
                tvPkGlory.text =  glory.toString()
                // Drop a trailing ".00" from whole-number rates
                var winRateStr = winRate.toString()
                // A rate whose text is "75.00" becomes "75", while "75.50" is left unchanged.
                if(winRateStr.endsWith("00")){
                    winRateStr = winRateStr.replace(".00", "")
                }
                tvPkWinRate.text = winRateStr
            }
        }
    }
    private fun loadHistory(){
        val request = UserInfoRequest(userId,"user_pk_history")
        UIGoHttp.go(request,PkHistoryResponse::class.java,true){
            // historyList is the adapter's backing list, so the notify call below picks up the
            // appended rows. The page loads once from onInitView and once more as the base
            // fragment's onLoadData, so the answer replaces the rows instead of doubling them.
            historyList.clear()
            historyList.addAll(it.infoList)
            adapter.notifyDataSetChanged()
        }
    }
    fun refreshIfReady() {
        // baseView is null until the view exists, so an early call does nothing. onInitView calls
        // this again once the view is ready.
        if (baseView != null) onLoadData()
    }

    // Above 24 hours the duration is shown in months/days or days/hours, otherwise as a clock time
    private fun formatDuration(duration: Long): String {
        // duration is in milliseconds. For example, 90061000 gives 90061 s, which is 25 h 1 min 1
        // s. Since 25 > 24, this yields days 1 and hoursLeft 1, and the result is "01天01时".
        // Exactly 24 h is not above 24, so it prints "24:00:00".
        val totalSeconds = duration / 1000
        val seconds = (totalSeconds % 60).toInt()
        val totalMinutes = totalSeconds / 60
        val minutes = (totalMinutes % 60).toInt()
        val hours = (totalMinutes / 60).toInt()
        if(hours > 24){
            val days = hours/24
            val hoursLeft = hours%24
            // Months are counted as 30 days, so 31 days becomes "1月01天".
            if(days > 30){
                val months = days/30
                val daysLeft = days%30
                return  String.format(Locale.getDefault(), "%d月%02d天",months, daysLeft)
            }
            return  String.format(Locale.getDefault(), "%02d天%02d时", days, hoursLeft)
        }
        return if(hours > 0){
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        }else{
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }
    inner class HeadClickListener : OnTJHolderItemClickListener<PkHistoryResponse.Info> {
        override fun onClick(view: View, info: PkHistoryResponse.Info, position: Int) {
            // Rows whose playerId is 0 or negative do not open a page.
            if(view.id == R.id.ivHead && info.playerId > 0){
                // The host activity must be an AppActivity, or the cast throws.
                UserInfoActivity.go(activity as AppActivity,info.playerId)
            }
        }
    }
}
