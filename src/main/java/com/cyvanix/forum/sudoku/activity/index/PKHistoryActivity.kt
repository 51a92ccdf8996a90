/*
 * Shows a player's PK statistics summary, handed over as JSON by go(), above a list of PK history
 * entries fetched from the server. onInitValues parses the summary into analysisInfo, and
 * onInitView reads that field to fill the summary views, so the summary appears only if parsing
 * has already run. onLoadData appends the fetched entries to the list the adapter was built on and
 * then refreshes it. Tapping an entry's head image opens that player's profile.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.rank.RankPkActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.PkHistoryAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.PkAnalysisResponse
import com.cyvanix.forum.sudoku.msg.response.PkHistoryResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.pk_history_activity_layout.*
import java.util.Locale

class PKHistoryActivity: AppActivity() {
    companion object {
        fun go(activity: AppActivity, info: PkAnalysisResponse.Info?) {
            // The summary travels as a JSON string under the "data" extra, the same key
            // onInitValues reads back.
            activity.startActivity(PKHistoryActivity::class.java, arrayOf("data"), Gson().toJson(info))
        }
    }

    private var analysisInfo: PkAnalysisResponse.Info? = null
    private val historyList: MutableList<PkHistoryResponse.Info> = mutableListOf()
    /**
     * The adapter wraps this same list instance, so entries added to historyList show up once the
     * adapter is notified.
     */
    private val adapter = PkHistoryAdapter(historyList)

    override fun onInitTheme(theme: AppThemeEnum) {
        setStatusBarColor(theme.titleColor)
        rlTitle.setBackgroundColor(theme.titleColor)
        ivBack.tintDrawable(theme.textTitleColor)
        ivRank.tintDrawable(theme.textTitleColor)
        tvTitle.setTextColor(theme.textTitleColor)
        recyclerView.setBackgroundColor(theme.bgColor)
        tvPkGlory.setTextColor(theme.textColor)
        tvPkAdvTime.setTextColor(theme.textColor)
        tvPkWinRate.setTextColor(theme.textColor)
        tvPkCount.setTextColor(theme.textColor)
        tvPkGlorySub.setTextColor(theme.textSubColor)
        tvPkAdvTimeSub.setTextColor(theme.textSubColor)
        tvPkWinRateSub.setTextColor(theme.textSubColor)
        tvPkCountSub.setTextColor(theme.textSubColor)
        llAnalysis.setBackgroundColor(theme.bgOrderColor)
    }

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        // With no "data" extra, analysisInfo stays null and onInitView leaves the summary views
        // unset.
        intent.getStringExtra("data")?.let {
            analysisInfo = Gson().fromJson(it,object : TypeToken<PkAnalysisResponse.Info>() {}.type)
        }
    }

    override fun onInitView() {
        setContentView(R.layout.pk_history_activity_layout)
        recyclerView.toListView()
        recyclerView.adapter = adapter
        recyclerView.addListViewItemDecoration()
        // Only clicks on the ivHead view inside a row are routed to HeadClickListener.
        adapter.setOnTJHolderItemIdClickListener(HeadClickListener(),R.id.ivHead)

        ivBack.setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            finish()
        }
        ivRank.setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            startActivity(RankPkActivity::class.java)
        }
        analysisInfo?.let { info ->
            tvPkAdvTime.text = "${formatTime(info.advTime)}"
            tvPkCount.text = "${info.count}"
            tvPkGlory.text = "${info.glory}"

            // Drop a trailing ".00" from whole-number rates
            var winRate = "${info.winRate}"
            // For example "50.00" becomes "50", while "50.50" is kept as is.
            if (winRate.endsWith("00")) {
                winRate = winRate.replace(".00","")
            }
            tvPkWinRate.text = winRate
        }
    }

    override fun onLoadData() {
        UIGoHttp.go(NullRequest("user", "pk_history"), PkHistoryResponse::class.java) { res->
            historyList.addAll(res.infoList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Formats a duration in milliseconds as months/days, days/hours, or a clock time.
     */
    fun formatTime(time: Long): String {
        // Integer division drops leftover milliseconds. For example 90061000 ms gives 90061 s, so
        // hour 25, minute 1 and second 1.
        val sumSecond = time / 1000
        val second = (sumSecond % 60).toInt()
        val minute = (sumSecond / 60 % 60).toInt()
        val hour = (sumSecond / 60 / 60).toInt()
        // Exactly 24 hours is not over 24, so 86400000 ms still prints as the clock time
        // "24:00:00".
        if (hour > 24) {
            val day = (hour / 24)
            val hoursLeft = hour % 24
            // A month is counted as 30 days, so 45 days prints "1月15天", and 30 days or fewer print
            // days plus leftover hours, such as "01天01时" for 25 hours.
            return if (day > 30) {
                String.format(Locale.getDefault(),"%d月%02d天",day / 30,day % 30)
            } else {
                String.format(Locale.getDefault(),"%02d天%02d时",day,hoursLeft)
            }
        }else{
            return if(hour > 0) {
                String.format(Locale.getDefault(),"%02d:%02d:%02d",hour,minute,second)
            } else {
                // Under one hour only minutes and seconds are shown, so 125000 ms prints "02:05".
                String.format(Locale.getDefault(),"%02d:%02d",minute,second)
            }
        }
    }

    /**
     * Declared inner so it can reach the enclosing activity when it starts the profile screen.
     */
    inner class HeadClickListener: OnTJHolderItemClickListener<PkHistoryResponse.Info>{
        override fun onClick(view: View, info: PkHistoryResponse.Info, position: Int) {
            // Only rows with a positive playerId open a profile. Other taps do nothing.
            if (view.id == R.id.ivHead && info.playerId > 0) {
                UserInfoActivity.go(activity as AppActivity,info.playerId)
            }
        }
    }
}
