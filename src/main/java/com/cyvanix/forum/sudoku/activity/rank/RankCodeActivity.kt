/*
 * Shows a ranking list for one code. The launching screen passes the code, a title and a color as
 * intent extras; onInitValues reads them before onInitView builds the list and the header.
 * onLoadData sends a CodeRequest and turns each response entry into a RankInfo in the shared
 * infoList that the adapter draws, then hides the loading view and updates the empty placeholder.
 * onInitTheme paints the header and the column row with the passed color under the base theme, and
 * with the theme's title color otherwise. RankItemClickListener handles taps on an item's report,
 * video and avatar views.
 */
package com.cyvanix.forum.sudoku.activity.rank

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.CommentSuDefActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.RankByCodeAdapter
import com.cyvanix.forum.sudoku.dialog.FeedbackDialog
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.RankInfo
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.response.RankByCodeResponse
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools
import com.zyao89.view.zloading.ZLoadingView
import java.util.Locale

/**
 * 根据Code进行查询排名
 */
class RankCodeActivity : AppActivity() {
    companion object{

        /**
         * The extra keys "code", "title" and "color" must match those read in onInitValues, and
         * color is passed as an Int color value.
         */
        fun go(activity: AppActivity,code: String,title:String,color:Int){
            activity.startActivity(RankCodeActivity::class.java, arrayOf("code","title","color"),code,title,color)
        }
    }

    /**
     * Set in onInitValues. A missing extra becomes an empty string, so the request and the
     * formatted title still run.
     */
    private lateinit var code:String
    private lateinit var title:String
    /**
     * Falls back to app_color when no extra was passed. It is only used when the theme is the base
     * theme.
     */
    private var color = 0
    private val infoList = ArrayList<RankInfo>()
    /**
     * The adapter holds this same list instance, so onLoadData has to change infoList in place and
     * notify the adapter rather than assign a new list.
     */
    private val adapter = RankByCodeAdapter(infoList)
    /**
     * Lazy, so the dialog is built on its first use. The destroy call in onDestroy also touches
     * it, which creates it there if no report was ever opened.
     */
    private val feedbackDialog by lazy {
        FeedbackDialog(this)
    }

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        code = intent.getStringExtra("code")?:""
        title = intent.getStringExtra("title")?:""
        color = intent.getIntExtra("color",Tools.getResColor(R.color.app_color))
    }

    override fun onInitView() {
        setContentView(R.layout.rank_code_activity_layout)

        findViewById<BaseRecyclerView>(R.id.recyclerView).toListView()
        findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.tvTitle).text = String.format(Locale.getDefault(),getString(R.string.rank_activity_title),title)

        // Only taps on these three child views reach the listener. The view id decides the branch
        // in onClick.
        adapter.setOnTJHolderItemIdClickListener(RankItemClickListener(),R.id.ivFeedback,R.id.ivVideo,R.id.ivHead)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackClick(it)
        }
    }

    override fun onLoadData() {
        val request = CodeRequest(code, "sudoku", "rank_code")
        UIGoHttp.go(request, RankByCodeResponse::class.java,{
            // Clearing first keeps a repeated load from duplicating entries.
            infoList.clear()

            it.infoList.forEach {
                infoList.add(toRankInfo(it))
            }
            // The whole list was replaced, so the adapter is notified of a full data change.
            adapter.notifyDataSetChanged()
            refreshEmptyView()
            findViewById<ZLoadingView>(R.id.loadingView).visibility = View.GONE
        },{
            findViewById<ZLoadingView>(R.id.loadingView).visibility = View.GONE
            refreshEmptyView()
        })
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        if(theme.isBaseTheme){
            setStatusBarColor(color)
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(color)
        }else{
            setStatusBarColor(theme.titleColor)
            findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(theme.titleColor)
        }
        findViewById<CoordinatorLayout>(R.id.conLayout).setBackgroundColor(theme.bgColor)
        tintDrawable(findViewById(R.id.ivBack),theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitleSub).setTextColor(theme.textTitleColor)
        // The column row takes the same color as the header so the two read as one bar.
        if(theme.isBaseTheme){
            findViewById<LinearLayoutCompat>(R.id.llRow).setBackgroundColor(this.color)
        }else{
            findViewById<LinearLayoutCompat>(R.id.llRow).setBackgroundColor(theme.titleColor)
        }
        // Only direct TextView children are recolored. Views nested in other containers keep their
        // color.
        for(index in 0 until findViewById<LinearLayoutCompat>(R.id.llRow).childCount){
            val view = findViewById<LinearLayoutCompat>(R.id.llRow).getChildAt(index)
            if(view is TextView){
                view.setTextColor(theme.textTitleColor)
            }
        }

    }

    private fun refreshEmptyView(){
        findViewById<LinearLayoutCompat>(R.id.llNothing)
            .visibility = if(infoList.size > 0) View.INVISIBLE else View.VISIBLE
    }

    private fun toRankInfo(info:RankByCodeResponse.Info): RankInfo {
        return RankInfo().apply {
            this.id = info.id
            this.userId = info.userId
            this.name = info.name
            this.head = info.head
            // Stores the time as display text from SudokuView.toTimeStr rather than as the raw
            // value.
            this.result = SudokuView.toTimeStr(info.time)
            this.isMe = info.isMe
            this.commentId = info.commentId
        }
    }

    private fun onBackClick(view: View){
        finish()
    }

    inner class RankItemClickListener:OnTJHolderItemClickListener<RankInfo>{
        override fun onClick(view: View, data: RankInfo, index: Int) {
            when(view.id){
                R.id.ivFeedback->{
                    // The dialog is shown first, and then its title, phone requirement and
                    // prefilled content are set. The content names this entry's id.
                    feedbackDialog.lockInput()
                    feedbackDialog.showFeedback("我们会通过用户的做题步骤来判断用户是否作弊，一旦判定该用户存在作弊行为，到达一定程度将可能永久禁止其排名的资格。所以请不要随意举报他人，否则您也可能会受到惩罚。","排行举报")
                    feedbackDialog.setTitle("排行举报")
                    feedbackDialog.phoneRequired = false
                    feedbackDialog.setContent("code:${data.id}，我认为该成绩存在作弊的嫌疑，请核查。同时我承若该次举报不包含任何的个人情感因素，并且愿意为自己的该次举报负责。")
                }
                R.id.ivVideo->{
                    // A commentId of zero or less means the entry has nothing linked, so the tap
                    // does nothing.
                    if(data.commentId > 0){
                        CommentSuDefActivity.toActivity(activity,data.commentId)
                    }
                }
                R.id.ivHead->{
                    UserInfoActivity.go(activity as AppActivity,data.userId)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        feedbackDialog.destroy()
    }

}
