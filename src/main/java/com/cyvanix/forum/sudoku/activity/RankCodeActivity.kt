/*
 * Shows the ranking for one puzzle code: the screen opens with a code, title and color, loads rank
 * entries over HTTP, and maps each one to a RankInfo for the list. It also toggles an empty-state
 * view and a loading view. onInitView must set the content first, because loading and theming look
 * up its views. Tapping an entry's avatar, row or report button opens a user page, its comment, or
 * a prefilled report dialog.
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
import com.cyvanix.forum.sudoku.info.list.RankInfo
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.response.RankByCodeResponse
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools
import com.zyao89.view.zloading.ZLoadingView

import java.util.Locale

class RankCodeActivity : AppActivity() {
    companion object{
        fun go(activity: AppActivity,code:String,title:String,color:Int){
            // These extra keys must match those read in onInitValues; title fills the header
            // pattern and color tints the title areas under the base theme.
            activity.startActivity(RankCodeActivity::class.java,arrayOf("code","title","color"),code,title,color)
        }
    }
    private lateinit var code:String
    private lateinit var title:String
    private var color=0
    /**
     * infoList is never reassigned, so loads refill the same list the adapter was given and then
     * notify it.
     */
    private val infoList=ArrayList<RankInfo>()
    private val infoAdapter=RankByCodeAdapter(infoList)
    /**
     * Created on first use; onDestroy touches it, so it is created there if no report was ever
     * opened.
     */
    private val feedbackDialog by lazy {
        FeedbackDialog(this)
    }

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        // Both strings are required, and a missing extra makes !! throw during start-up; a missing
        // color falls back to the app_title resource color.
        code=intent.getStringExtra("code")!!
        title=intent.getStringExtra("title")!!
        color=intent.getIntExtra("color", Tools.getResColor(R.color.app_title))
        adEasy.closeAD()
    }

    override fun onInitView() {
        setContentView(R.layout.activity_rank_code)
        findViewById<BaseRecyclerView>(R.id.recyclerView).toListView()
        findViewById<BaseRecyclerView>(R.id.recyclerView).adapter=infoAdapter
        findViewById<TextView>(R.id.tvTitle).text=
            String.format(Locale.getDefault(),getString(R.string.rank_activity_title),title)
        infoAdapter.setOnTJHolderItemIdClickListener(RankItemClickListener(), R.id.tvReport, R.id.ll, R.id.ivHead)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }
    private fun initNothing(){
        // Shows the empty-state view only when no entries are held; INVISIBLE rather than GONE
        // keeps its space in the layout while hidden.
        if(infoList.size>0){
            findViewById<LinearLayoutCompat>(R.id.llNothing).visibility=View.INVISIBLE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llNothing).visibility=View.VISIBLE
        }
    }

    override fun onLoadData() {
        val request=CodeRequest(code,"sudoku","rank_code")
        // On success the list is cleared and rebuilt, so a reload never duplicates entries; on
        // error the previous entries stay and only the loader and empty state change.
        UIGoHttp.go(request, RankByCodeResponse::class.java,{
            infoList.clear()
            for (info in it.infoList){
                infoList.add(toRankInfo(info))
            }
            infoAdapter.notifyDataSetChanged()
            initNothing()
            findViewById<ZLoadingView>(R.id.loadingView).visibility=View.GONE
        },{
            //错误码处理
            findViewById<ZLoadingView>(R.id.loadingView).visibility=View.GONE
            initNothing()
        })
    }

    private fun toRankInfo(info:RankByCodeResponse.Info):RankInfo{
        val rankInfo=RankInfo()
        rankInfo.id=info.id
        rankInfo.userId=info.userId
        rankInfo.name=info.name
        rankInfo.head=info.head
        // Only the time is transformed, into display text via SudokuView.toTimeStr; the other
        // fields are copied as they are.
        rankInfo.result= SudokuView.toTimeStr(info.time)
        rankInfo.isMe=info.isMe
        rankInfo.commentId=info.commentId
        return rankInfo
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        // Under the base theme the color passed to go paints the status bar, title bar and header
        // row; other themes use their own title color.
        if(theme.isBaseTheme){
            setStatusBarColor(color)
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(color)
        }else{
            setStatusBarColor(theme.titleColor)
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(theme.titleColor)
        }
        findViewById<CoordinatorLayout>(R.id.conLayout).setBackgroundColor(theme.bgColor)
        findViewById<AppCompatImageView>(R.id.ivBack).setColorFilter(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitleSub).setTextColor(theme.textTitleColor)
        if(theme.isBaseTheme){
            findViewById<LinearLayoutCompat>(R.id.llRow).setBackgroundColor(color)
        }else{
            findViewById<LinearLayoutCompat>(R.id.llRow).setBackgroundColor(theme.titleColor)
        }
        // Only TextView children of the header row are recolored; any other child keeps its color.
        for (i in 0 until findViewById<LinearLayoutCompat>(R.id.llRow).childCount){
            val child=findViewById<LinearLayoutCompat>(R.id.llRow).getChildAt(i)
            if (child is TextView){
                child.setTextColor(theme.textTitleColor)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        feedbackDialog.destroy()
    }

    inner class RankItemClickListener: OnTJHolderItemClickListener<RankInfo> {
        override fun onClick(view: View, info:RankInfo, i: Int) {
            when(view.id){
                R.id.ivHead->{
                    UserInfoActivity.go(activity as AppActivity,info.userId)
                }
                R.id.ll->{
                    // A commentId of zero or less means no linked comment, so tapping the row then
                    // does nothing.
                    if(info.commentId>0){
                        CommentSuDefActivity.toActivity(activity,info.commentId)
                    }
                }
                R.id.tvReport->{
                    // The dialog is shown first and then filled with a fixed tip and title, plus
                    // read-only content that embeds the entry's id.
                    feedbackDialog.showDialog()
                    feedbackDialog.setTip("我们会通过用户的做题步骤来判断用户是否作弊，一旦判定该用户存在作弊行为，到达一定程度将可能永久禁止其排名的资格。所以请不要随意举报他人，否则您也可能会受到惩罚。","排行举报")
                    feedbackDialog.setTitle("排行举报")
                    feedbackDialog.setEditable(false)
                    feedbackDialog.setContent("code:"+info.id+"，我认为该成绩存在作弊的嫌疑，请核查。同时我承若该次举报不包含任何的个人情感因素，并且愿意为自己的该次举报负责。")
                }
            }
        }
    }
}
