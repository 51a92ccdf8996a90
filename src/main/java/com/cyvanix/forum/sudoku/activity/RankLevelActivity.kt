/*
 * Shows the ranking list for one game level, which arrives as the "level" intent extra.
 * onInitValues reads the level, onInitView builds the title and list, and onInitTheme colours the
 * header from that level's rank theme or from the app theme. onLoadData fetches the rankings into
 * infoList, a list the adapter holds by reference. Tapping a row's report icon opens a read-only
 * feedback dialog that names the entry's id, and tapping its avatar opens that user's profile.
 */
package com.cyvanix.forum.sudoku.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cyvanix.forum.sudoku.R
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
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.ui.BaseRecyclerView
import com.zyao89.view.zloading.ZLoadingView
import common.kit.ui.view.ext.ImageTintUtil
import java.util.ArrayList
import java.util.Locale

class RankLevelActivity :AppActivity(){

    /**
     * Defaults to 0 when the "level" extra is missing. The title, the rank theme and the request
     * all depend on it, so onInitValues must set it before those hooks read it.
     */
    private var level = 0
    /**
     * infoAdapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private val infoList = ArrayList<RankInfo>()
    private val infoAdapter = RankByCodeAdapter(infoList)
    /**
     * Built on first access, which is either the first report tap or the call in onDestroy.
     */
    private val feedbackDialog: FeedbackDialog by lazy {
        FeedbackDialog(this)
    }

    companion object{
        /**
         * Stores the level under the "level" key, which onInitValues reads back with getIntExtra.
         */
        fun go(activity: AppActivity, level:Int){
            activity.startActivity(
                RankLevelActivity::class.java, arrayOf("level"), level
            )
        }
    }

    override fun onInitView() {
        setContentView(R.layout.activity_rank_level)
        rId<BaseRecyclerView>(R.id.recyclerView).toListView()
        rId<BaseRecyclerView>(R.id.recyclerView).setAdapter(infoAdapter)
        val gameTitle = getString(IndexGameLevelEnum.getTitleId(level))
        // Puts the level's localized title into the title format string using the device locale.
        rId<TextView>(R.id.tvTitle).text = String.format(Locale.getDefault(),getString(R.string.rank_level_activity_title),gameTitle)
        // Only clicks on a row's report view and avatar view reach RankItemClickListener.
        infoAdapter.setOnTJHolderItemIdClickListener(RankItemClickListener(),R.id.ivWrite,R.id.ivHead)
        rId<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    inner class RankItemClickListener: OnTJHolderItemClickListener<RankInfo> {
        override fun onClick(view: View, item: RankInfo, position: Int) {
            when(view.id){
                R.id.ivWrite->{
                    // The dialog is shown before it is filled in. setEditable(false) locks the
                    // prefilled report text, which includes the entry's id.
                    feedbackDialog.also {
                        it.show()
                        it.setTip("我们会通过用户的做题步骤来判断用户是否作弊，一旦判定该用户存在作弊行为，到达一定程度将可能永久禁止其排名的资格。所以请不要随意举报他人，否则您也可能会受到惩罚。","题库先锋榜举报")
                        it.setTitle("题库先锋榜举报")
                        it.setEditable(false)
                        it.setContent("code:${item.id}，我认为该成绩存在作弊的嫌疑，请核查。同时我承若该次举报不包含任何的个人情感因素，并且愿意为自己的该次举报负责。")
                    }

                }
                R.id.ivHead->{
                    // Opens the profile of the ranked entry's user, not the viewer's own.
                    UserInfoActivity.go(getActivity() as AppActivity,item.userId)
                }
            }
        }
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        // The base theme uses the level's rank colour for the header and the column row. Any other
        // theme uses its own title colour.
        val rankTheme = RankThemeEnum.getRankTheme(level)
        if(theme.isBaseTheme){
            rId<RelativeLayout>(R.id.reTitle).setBackgroundColor(rankTheme.colorBg)
            setStatusBarColor(rankTheme.colorBg)
        }else{
            rId<RelativeLayout>(R.id.reTitle).setBackgroundColor(theme.titleColor)
            setStatusBarColor(theme.titleColor)
        }
        rId<CoordinatorLayout>(R.id.coordLayout).setBackgroundColor(theme.bgColor)
        infoAdapter.initTheme(theme)
        ImageTintUtil.tintImage(rId<AppCompatImageView>(R.id.ivBack),theme.textTitleColor)
        rId<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        rId<TextView>(R.id.tvTitleSub).setTextColor(theme.textTitleColor)
        if(theme.isBaseTheme){
            rId<LinearLayoutCompat>(R.id.llRow).setBackgroundColor(rankTheme.colorBg)
        }else{
            rId<LinearLayoutCompat>(R.id.llRow).setBackgroundColor(theme.titleColor)
        }
        // Recolours only the TextViews that are direct children of the column header row and
        // leaves other children unchanged.
        val childCount = rId<LinearLayoutCompat>(R.id.llRow).childCount
        if(childCount > 0){
            for(i in 0 until childCount){
                val child = rId<LinearLayoutCompat>(R.id.llRow).getChildAt(i)
                if(child is TextView){
                    child.setTextColor(theme.textTitleColor)
                }
            }
        }
    }

    /**
     * Shows the empty placeholder only when infoList has no items. When hidden, INVISIBLE still
     * keeps its layout space.
     */
    private fun initNothing(){
        if(infoList.size > 0){
            rId<LinearLayoutCompat>(R.id.llNothing).visibility = View.INVISIBLE
        }else{
            rId<LinearLayoutCompat>(R.id.llNothing).visibility = View.VISIBLE
        }
    }
    override fun onLoadData() {
        val request = RankingRequest(level)
        UIGoHttp.go(
            request,RankingResponse::class.java,{
                infoList.clear()
                for(info in it.infoList){
                    infoList.add(info.toRankInfo())
                }
                infoAdapter.notifyDataSetChanged()
                initNothing()
                rId<ZLoadingView>(R.id.loadingView).visibility = View.GONE
            },{
                rId<ZLoadingView>(R.id.loadingView).visibility = View.GONE
                initNothing()
            }
        )
    }

    /**
     * Copies the response fields one to one, except that problemCount becomes the result text
     * shown in the row.
     */
    private fun RankingResponse.Info.toRankInfo():RankInfo{
        return RankInfo().also {
            it.id = id
            it.userId = userId
            it.name = name
            it.head = head
            it.result = problemCount.toString()
            it.isMe = isMe
        }
    }

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
        // Falls back to level 0 if the extra is absent.
        level = getIntent().getIntExtra("level",0)
        // 此页面关闭广告
        getAdEasy().closeAD()
    }

    override fun onDestroy() {
        super.onDestroy()
        feedbackDialog.destroy()
    }
}
