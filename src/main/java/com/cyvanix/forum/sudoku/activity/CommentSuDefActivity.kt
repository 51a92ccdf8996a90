/*
 * Shows one sudoku comment with its replies, keeping the comment itself cached in
 * PaperUtil("su_comment") under the comment id as a string. onInitValues reads the id, onInitView
 * wires the list, reply dialog and toolbar buttons, and onLoadData first rebuilds the list from
 * the cache, then fetches all replies. The fetch result overwrites the cached comment, rebuilds
 * the two fixed rows and appends the replies. Collection and like actions send a request, apply
 * the returned state to the cached comment or the reply row, and redraw the icon or row.
 */
package com.cyvanix.forum.sudoku.activity

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.ReplyInAdapter
import com.cyvanix.forum.sudoku.dialog.ReplyAddDialog
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo
import com.cyvanix.forum.sudoku.info.list.ReplyInInfo
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.request.CollectionRequest
import com.cyvanix.forum.sudoku.msg.request.LikeRequest
import com.cyvanix.forum.sudoku.msg.request.SuReplyAddRequest
import com.cyvanix.forum.sudoku.msg.response.BooleanStateResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.msg.response.SuCommentResponse
import com.cyvanix.forum.sudoku.msg.response.SuReplyGetAllResponse
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools

import app.ui.AppUiUtil

import android.os.Bundle

class CommentSuDefActivity : AppActivity() {

    /**
     * Stays -1 when the "id" extra is missing, and the cache key is then "-1".
     */
    private var commentId = -1
    /**
     * Layout: index 0 is the comment header, index 1 the title row, then one row per reply; the
     * positions passed to notifyItemChanged rely on this order.
     */
    private val replyList = mutableListOf<ReplyInInfo>()
    private val replyAdapter = ReplyInAdapter(replyList)
    private val replyDialog by lazy { ReplyAddDialog(getActivity()) }
    /**
     * Other methods open their own PaperUtil("su_comment") on the same key, so all of them read
     * and write the same cached comment.
     */
    private val paperUtil = PaperUtil("su_comment")

    companion object {
        // Puts the comment id under the "id" extra that onInitValues reads.
        fun toActivity(activity: BaseActivity, id: Int) {
            activity.startActivity(CommentSuDefActivity::class.java, arrayOf("id"), id)
        }

        // Same as the other overload, but a collection toggle sets RESULT_OK for the caller's
        // requestCode.
        fun toActivity(activity: BaseActivity, requestCode: Int, id: Int) {
            activity.startActivityForResult(CommentSuDefActivity::class.java, requestCode, arrayOf("id"), id)
        }
    }

    /**
     * Copies the response fields one by one into the CommentSuInfo form that is cached and shown
     * as the header row.
     */
    fun toCommentInfo(info: SuCommentResponse.Info): CommentSuInfo {
        val commentInfo = CommentSuInfo()
        commentInfo.type = info.type
        commentInfo.data = info.data
        commentInfo.sudokuCode = info.sudokuCode
        commentInfo.id = info.id
        commentInfo.userId = info.userId
        commentInfo.createTime = info.createTime
        commentInfo.userHead = info.userHead
        commentInfo.userLevel = info.userLevel
        commentInfo.userName = info.userName
        commentInfo.userRank = info.userRank
        commentInfo.likeNum = info.likeNum
        commentInfo.seeNum = info.seeNum
        commentInfo.coin = info.coin
        commentInfo.isLike = info.isLike
        commentInfo.isCollection = info.isCollection
        return commentInfo
    }

    /**
     * Always leaves exactly two rows, and as a side effect sets the collection icon from the
     * cached state.
     */
    private fun rebuildList() {
        replyList.clear()

        val topInfo = ReplyInInfo()
        val key = "$commentId"
        // Without a cached entry the header row is still added, with its default type and no info.
        if (paperUtil.hasKey(key)) {
            val commentSuInfo = paperUtil.readValue(key) as CommentSuInfo?
            if(commentSuInfo != null) {
                // TYPE_BASE maps to COMMENT_BASE, TYPE_RESULT to COMMENT_RESULT, and any other
                // type to COMMENT_HELP.
                if(commentSuInfo.type == CommentSuInfo.TYPE_BASE) {
                    topInfo.type = ReplyInInfo.TYPE_COMMENT_BASE
                }else{
                    topInfo.type = if(commentSuInfo.type == CommentSuInfo.TYPE_RESULT) ReplyInInfo.TYPE_COMMENT_RESULT else ReplyInInfo.TYPE_COMMENT_HELP
                }
                topInfo.info = commentSuInfo
                if (commentSuInfo.isCollection) {
                    findViewById<AppCompatImageView>(R.id.ivCollection).setImageResource(R.drawable.ic_comment_collection_on)
                } else {
                    findViewById<AppCompatImageView>(R.id.ivCollection).setImageResource(R.drawable.ic_comment_collection)
                }
            }
        }
        // The header goes in before the title so it sits at position 0.
        replyList.add(topInfo)

        val endInfo = ReplyInInfo()
        endInfo.type = ReplyInInfo.TYPE_TITLE
        replyList.add(endInfo)
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        super.onInitTheme(theme)
        setStatusBarColor(theme.titleColor)
        findViewById<CoordinatorLayout>(R.id.conLayout).setBackgroundColor(theme.bgColor)
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundColor(theme.titleColor)

        findViewById<AppCompatImageView>(R.id.ivBack).tintDrawable(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivComment).tintDrawable(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivCollection).tintDrawable(theme.textTitleColor)
    }

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
        // -1 as the default matches the field's initial value.
        commentId = intent.getIntExtra("id", -1)
    }

    /**
     * 初始化View
     */
    override fun onInitView() {
        setContentView(R.layout.comment_su_def_activity_layout)
        findViewById<BaseRecyclerView>(R.id.recyclerView).toListView()
        findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = replyAdapter
        // Only taps on the like text and the avatar reach ReplyItemClickListener.
        replyAdapter.setOnTJHolderItemIdClickListener(ReplyItemClickListener(), R.id.tvLike, R.id.ivHead)

        replyDialog.setOnTJDialogListener(object : OnTJDialogListener {
            override fun onBtContinueClick(view: View) {
                val text = replyDialog.getInputText()
                // A four-character input is rejected with a toast and the dialog keeps its text;
                // five or more characters are sent.
                if(text.length < 5) {
                    AppUiUtil.showToast("内容不能少于5个字哦")
                    return
                }
                val request = SuReplyAddRequest()
                val info = request.Info()
                info.commentId = commentId
                info.data = text
                request.infoFirst = info
                UIGoHttp.go(request, NullResponse::class.java) {
                    AppUiUtil.showToast("发表成功！")
                    // The input is cleared only on success, then the whole list reloads so the new
                    // reply appears.
                    replyDialog.clearInput()
                    onLoadData()
                }
            }
        })

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this::onBackClick)
        findViewById<AppCompatImageView>(R.id.ivComment).setOnClickListener(this::onReplyClick)
        findViewById<AppCompatImageView>(R.id.ivCollection).setOnClickListener(this::onCollectionClick)
    }

    /**
     * 加载数据
     */
    override fun onLoadData() {
        // Rebuilding from the cache first lets the header show before the network answer arrives.
        rebuildList()
        val request = CodeRequest(
            commentId,
            "su_reply", "get_all"
        )
        UIGoHttp.go(request, SuReplyGetAllResponse::class.java) {

            // The server copy replaces the cache before rebuildList, so the rebuilt header shows
            // fresh counts and flags.
            paperUtil.writeValue("$commentId",toCommentInfo( it.commentInfo))
            rebuildList()

            // Replies follow the two fixed rows, so the first reply sits at position 2 and reply n
            // at position n+1.
            it.infoList.forEach { info ->
                val replyInInfo = ReplyInInfo()
                replyInInfo.type = ReplyInInfo.TYPE_ITEM
                replyInInfo.info = info
                replyList.add(replyInInfo)
            }
            replyAdapter.notifyDataSetChanged()
        }

        // Runs right after the request starts, so the adapter shows the cached rows while the
        // reply list loads.
        replyAdapter.notifyDataSetChanged()
    }

    private fun onBackClick(v: View?) {
        // The same Tools.cantOnclik guard starts every click handler here.
        if (Tools.cantOnclik()) return
        finish()
    }

    private fun onReplyClick(v: View?) {
        if (Tools.cantOnclik()) return
        replyDialog.show()
    }

    private fun onCollectionClick(v: View?) {
        if (Tools.cantOnclik()) return
        val request = CollectionRequest()
        val info = request.Info()
        info.type = CollectionRequest.TYPE_COMMENT_SU
        info.dataId = commentId
        request.infoFirst = info
        UIGoHttp.go(request, BooleanStateResponse::class.java) {

            // With no infoFirst in the response, neither the icon nor the cache changes.
            it.infoFirst?.let { infoFirst ->
                val paperUtil = PaperUtil("su_comment")
                // The comment is re-read from the cache; if nothing was cached, the icon, result
                // and cache stay as they were.
                val commentInfo = paperUtil.readValue("$commentId") as CommentSuInfo?
                if (commentInfo != null) {

                    if (infoFirst.state) {
                        commentInfo.isCollection = true
                        findViewById<AppCompatImageView>(R.id.ivCollection).setImageResource(R.drawable.ic_comment_collection_on)
                    } else {
                        commentInfo.isCollection = false
                        findViewById<AppCompatImageView>(R.id.ivCollection).setImageResource(
                            R.drawable.ic_comment_collection
                        )
                    }
                    // RESULT_OK is set only after the server's state has been applied.
                    setResult(Activity.RESULT_OK)
                    paperUtil.writeValue("$commentId", commentInfo)
                }
            }
        }
    }

    inner class ReplyItemClickListener : OnTJHolderItemClickListener<ReplyInInfo> {
        override fun onClick(v: View, row: ReplyInInfo, position: Int) {
            if (Tools.cantOnclik()) return
            if (v.id == R.id.tvLike) {
                // The three header types go to the comment like; the title row is ignored.
                if (row.type == ReplyInInfo.TYPE_COMMENT_BASE || row.type == ReplyInInfo.TYPE_COMMENT_HELP || row.type == ReplyInInfo.TYPE_COMMENT_RESULT) {
                    onLikeCommentClick(v as TextView, row, position)
                } else if (row.type == ReplyInInfo.TYPE_ITEM) {
                    onLikeReplyClick(v as TextView, row, position)
                }
            } else if (v.id == R.id.ivHead) {
                // Reply rows carry response infos, not CommentSuInfo, so only the header's avatar
                // opens a user page.
                val commentInfo = row.info as? CommentSuInfo ?: return
                UserInfoActivity.go(getActivity() as AppActivity, commentInfo.userId)
            }
        }

        private fun onLikeCommentClick(tv: TextView, row: ReplyInInfo, position: Int) {
            val request = LikeRequest()
            val info = request.Info()
            request.infoFirst = info
            info.type = LikeRequest.TYPE_COMMENT_SU
            // Only header rows reach here, and rebuildList fills them with CommentSuInfo.
            val commentInfo = row.info as CommentSuInfo
            info.dataId = commentInfo.id
            UIGoHttp.go(request, BooleanStateResponse::class.java) {
                val infoFirst = it.infoFirst
                if (infoFirst != null) {
                    if (infoFirst.state) {
                        // true means now liked, e.g. 7 likes becomes 8; false undoes it, e.g. 7
                        // becomes 6.
                        commentInfo.likeNum++
                        commentInfo.isLike = true
                    } else {
                        commentInfo.likeNum--
                        commentInfo.isLike = false
                    }

                    replyAdapter.notifyItemChanged(position)
                    // Saving the changed header object under commentId keeps the like state when
                    // rebuildList reads the cache again.
                    PaperUtil("su_comment").writeValue("$commentId", commentInfo)
                }
            }

        }

        private fun onLikeReplyClick(tv: TextView, row: ReplyInInfo, position: Int) {
            val request = LikeRequest()
            val info = request.Info()
            request.infoFirst = info
            info.type = LikeRequest.TYPE_REPLY_SU
            // Holds because TYPE_ITEM rows are built in onLoadData from SuReplyGetAllResponse's
            // infoList.
            val replyInfo = row.info as SuReplyGetAllResponse.Info
            info.dataId = replyInfo.id
            UIGoHttp.go(request, BooleanStateResponse::class.java) {
                val infoFirst = it.infoFirst
                if (infoFirst != null) {
                    if (infoFirst.state) {
                        replyInfo.likeNum++
                        replyInfo.isLike = true
                    } else {
                        replyInfo.likeNum--
                        replyInfo.isLike = false
                    }

                    // Reply like counts are not cached; the next load takes them from the server.
                    replyAdapter.notifyItemChanged(position)
                }
            }
        }
    }
}
