/*
 * Shows the ranking list for one game level, passed as the "level" extra by go. onInitValues reads
 * that level, and onInitView and onInitTheme then use it for the title text and header colours, so
 * they see level 0 if they run before it. onLoadData fetches rankings through UIGoHttp and turns
 * each entry into a RankInfo in rankList. The adapter shares that list, and the method then
 * updates the empty and loading views. Tapping a row's report icon opens a prefilled feedback
 * dialog, and tapping its avatar opens that user's profile.
 */
package com.cyvanix.forum.sudoku.activity.rank

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.RankByCodeAdapter
import com.cyvanix.forum.sudoku.dialog.FeedbackDialog
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.info.enums.RankThemeEnum
import com.cyvanix.forum.sudoku.info.list.RankInfo
import com.cyvanix.forum.sudoku.msg.request.RankingRequest
import com.cyvanix.forum.sudoku.msg.response.RankingResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import kotlinx.android.synthetic.main.rank_level_activity_layout.*
import java.util.Locale

class RankLevelActivity : AppActivity() {
    companion object {
        fun go(activity: AppActivity, level: Int) {
            // The "level" key must match the one read by getIntExtra in onInitValues, or the
            // screen falls back to level 0.
            activity.startActivity(RankLevelActivity::class.java, arrayOf("level"), level)
        }
    }
    /**
     * The adapter holds this same list instance, so the list is changed in place and then the
     * adapter is notified, rather than being replaced.
     */
    private val rankList: MutableList<RankInfo> = ArrayList()
    private val adapter = RankByCodeAdapter(rankList)
    private var level = 0
    /**
     * Built on first use, so the dialog is only created when it is actually needed.
     */
    private val feedbackDialog: FeedbackDialog by lazy {
        FeedbackDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        feedbackDialog.destroy()
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        // The level's rank colour is used only under the base theme; other themes use their own
        // title colour.
        val rankTheme = RankThemeEnum.getRankTheme(level)
        var statusColor = 0
        if (theme.isBaseTheme) {
            reTitle.setBackgroundColor(rankTheme.colorBg)
            statusColor = rankTheme.colorBg
        } else {
            reTitle.setBackgroundColor(theme.titleColor)
            statusColor = theme.titleColor
        }
        // The status bar takes the same colour chosen for the title bar, so the two always match.
        setStatusBarColor(statusColor)
        coordLayout.setBackgroundColor(theme.bgColor)
        adapter.setTheme(theme)
        ivBack.tintDrawable(theme.textTitleColor)
        tvTitle.setTextColor(theme.textTitleColor)
        tvTitleSub.setTextColor(theme.textTitleColor)
        // The column header row follows the same base-theme choice as the title bar.
        if (theme.isBaseTheme) {
            llRow.setBackgroundColor(rankTheme.colorBg)
        }else {
            llRow.setBackgroundColor(theme.titleColor)
        }
        // Only direct TextView children of llRow are recoloured; views nested deeper keep their
        // colours.
        for (i in 0 until llRow.childCount) {
            val view = llRow.getChildAt(i)
            if(view is TextView) {
                view.setTextColor(theme.textTitleColor)
            }
        }
    }

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
        // A missing extra gives 0, which is then used as the level for the request, title and
        // theme.
        level = intent.getIntExtra("level", 0)
    }

    override fun onInitView() {
        setContentView(R.layout.rank_level_activity_layout)
        recyclerView.toListView()
        recyclerView.adapter = adapter
        // The level is turned into a string resource id and then into its name, which fills the
        // format placeholder of the title.
        val levelName = IndexGameLevelEnum.getTitleId(level).let {
            getString(it)
        }
        tvTitle.text = String.format(Locale.getDefault(), getString(R.string.rank_level_activity_title), levelName)
        // Clicks are forwarded only for the ivFeedback and ivHead views inside each row.
        adapter.setOnTJHolderItemIdClickListener(ItemClickListener(),R.id.ivFeedback,R.id.ivHead)
        ivBack.setOnClickListener {
            finish()
        }

    }

    override fun onLoadData() {
        val request = RankingRequest(level)
        // On success the list is cleared before refilling, so a reload replaces entries instead of
        // appending duplicates.
        UIGoHttp.go(request, RankingResponse::class.java,{ response : RankingResponse ->
            rankList.clear()
            response.infoList.forEach { responseInfo->
                val rankInfo = responseInfo.toRankInfo()
                rankList.add(rankInfo)
            }
            // Notify after the list is fully rebuilt, then decide the empty view from the new
            // size.
            adapter.notifyDataSetChanged()
            updateEmptyView()
            loadingView.visibility = View.GONE
        }, { response : RankingResponse?->
            loadingView.visibility = View.GONE
            updateEmptyView()
        })
    }

    private fun updateEmptyView(){
        if(rankList.size >0) {
            // INVISIBLE rather than GONE keeps the placeholder's layout space.
            llNothing.visibility = View.INVISIBLE
        }else{
            llNothing.visibility = View.VISIBLE
        }
    }

    private fun RankingResponse.Info.toRankInfo(): RankInfo {
        val rankInfo = RankInfo()
        rankInfo.id = id
        rankInfo.userId = userId
        rankInfo.name = name
        rankInfo.head = head
        // The numeric problem count is stored as text because RankInfo.result is shown as a
        // string.
        rankInfo.result = problemCount.toString()
        rankInfo.isMe = isMe
        return rankInfo
    }
    inner class ItemClickListener : OnTJHolderItemClickListener<RankInfo> {
        override fun onClick(view: View, item: RankInfo, position: Int) {
            when(view.id) {
                R.id.ivFeedback -> {
                    // Sets up the dialog in order: input locked, notice shown, title set, phone
                    // made optional, and the report body prefilled with the entry's id.
                    feedbackDialog.lockInput()
                    feedbackDialog.showFeedback("我们会通过用户的做题步骤来判断用户是否作弊，一旦判定该用户存在作弊行为，到达一定程度将可能永久禁止其排名的资格。所以请不要随意举报他人，否则您也可能会受到惩罚。",
                        "题库先锋榜举报")
                    feedbackDialog.setTitle("题库先锋榜举报")
                    feedbackDialog.phoneRequired = false
                    feedbackDialog.setContent("code:${item.id}，我认为该成绩存在作弊的嫌疑，请核查。同时我承诺该次举报不包含任何的个人情感因素，并且愿意为自己的该次举报负责。")
                }
                R.id.ivHead -> {
                    // Opens the profile of the tapped row's userId.
                    UserInfoActivity.go(getActivity() as AppActivity, item.userId)
                }
            }
        }
    }
}
