/*
 * Shows a ranking list loaded over HTTP and handles taps on its rows. loadRanking sends the
 * request. On success the shared rankList is refilled from the response, the adapter is notified
 * and the empty view is updated; on failure the old rows stay and only the loading view is hidden.
 * A tap on a row's feedback icon opens a report dialog prefilled with that entry's id, and a tap
 * on its head image opens the user's profile.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.RankByCodeAdapter
import com.cyvanix.forum.sudoku.dialog.FeedbackDialog
import com.cyvanix.forum.sudoku.info.list.RankInfo
import com.cyvanix.forum.sudoku.msg.request.RankingPkRequest
import com.cyvanix.forum.sudoku.msg.response.RankingResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import kotlinx.android.synthetic.main.rank_pk_activity_item_layout.view.*

class RankPkLayout @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyle:Int = 0):
    CoordinatorLayout(context,attrs,defStyle){
    // The adapter holds this same list, so it must be changed in place and followed by
    // notifyDataSetChanged.
    private val rankList = ArrayList<RankInfo>()
    private val adapter = RankByCodeAdapter(rankList)
    // Built on the first report tap and reused afterwards.
    private val feedbackDialog by lazy {
        FeedbackDialog(context)
    }
    inner class ItemClickListener:OnTJHolderItemClickListener<RankInfo>{
        override fun onClick(view: View, item: RankInfo, position: Int) {
            if(view.id == R.id.ivFeedback){
                feedbackDialog.lockInput()
                feedbackDialog.showFeedback("我们会通过用户的做题步骤来判断用户是否作弊，一旦判定该用户存在作弊行为，到达一定程度将可能永久禁止其排名的资格。所以请不要随意举报他人，否则您也可能会受到惩罚。","榮耀榜举报")
                feedbackDialog.setTitle("榮耀榜举报")
                feedbackDialog.phoneRequired = false
                feedbackDialog.setContent("code:${item.id}，我认为该成绩存在作弊的嫌疑，请核查。同时我承若该次举报不包含任何的个人情感因素，并且愿意为自己的该次举报负责。")
            }else if(view.id == R.id.ivHead){
                // The cast requires the layout to sit in an AppActivity; any other context throws
                // ClassCastException.
                UserInfoActivity.go(context as AppActivity,item.userId)
            }
        }
    }

    init{
        inflate(context, R.layout.rank_pk_activity_item_layout,this)
        recyclerView.toListView()
        recyclerView.adapter = adapter
        // Only clicks on these two view ids reach ItemClickListener.
        adapter.setOnTJHolderItemIdClickListener(ItemClickListener(),R.id.ivFeedback,R.id.ivHead)
    }

    private fun refreshRankView(){
        if(rankList.size>0){
            // INVISIBLE hides the empty view but keeps its layout space.
            llNothing.visibility = View.INVISIBLE
        }else{
            llNothing.visibility = View.VISIBLE
        }
    }

    fun loadRanking(initType:Int){
        val request = RankingPkRequest(initType)
        UIGoHttp.go(request, RankingResponse::class.java,{
            // Clearing first makes each load replace the rows rather than append to them.
            rankList.clear()
            for (responseInfo in it.infoList) {
                rankList.add(convertResponseInfo(responseInfo))
            }
            adapter.notifyDataSetChanged()
            refreshRankView()
            loadingView.visibility = View.GONE
        },{
            loadingView.visibility = View.GONE
            refreshRankView()
        })

    }

    private fun convertResponseInfo(responseInfo:RankingResponse.Info):RankInfo{
        val info = RankInfo()
        info.id = responseInfo.id
        info.userId = responseInfo.userId
        info.name = responseInfo.name
        // The problem count becomes the displayed result text.
        info.result = responseInfo.problemCount.toString()
        info.head = responseInfo.head
        info.isMe = responseInfo.isMe
        return info
    }

}
