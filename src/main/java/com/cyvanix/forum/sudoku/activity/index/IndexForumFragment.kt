/*
 * Shows forum entries in a list, loads them from the server, and lets the user add, open, like or
 * answer them. onLoadData requests every entry and converts each one into a CommentSuInfo. It
 * drops non-chat entries without puzzle data, refills the list the adapter reads, caches each kept
 * entry through PaperUtil, then updates the empty-state text and the adapter. The add dialog and
 * row clicks open other screens with request codes, and an OK result for either code reloads the
 * whole list. Like clicks change the entry in place and rewrite its cached copy.
 */
package com.cyvanix.forum.sudoku.activity.index

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.CommentAddDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.activity.CommentInAddActivity
import com.cyvanix.forum.sudoku.activity.CommentInDefActivity
import com.cyvanix.forum.sudoku.activity.game.GameAskActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.CommentSuAdapter
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo
import com.cyvanix.forum.sudoku.msg.request.LikeRequest
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.BooleanStateResponse
import com.cyvanix.forum.sudoku.msg.response.InCommentResponse
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools

class IndexForumFragment : AppFragment() {

    /**
     * This is the adapter's backing list. It is cleared and refilled in place so the adapter keeps
     * the same reference, and every refill must be followed by notifyDataSetChanged.
     */
    private val comments = ArrayList<CommentSuInfo>()

    /**
     * This is lazy so requireActivity runs only after the fragment is attached; it is first used
     * in onInitView.
     */
    private val adapter by lazy {
        CommentSuAdapter(requireActivity(), comments)
    }

    /**
     * This is created in onInitView when its listener is set, and released in onDestroy.
     */
    private val dialog by lazy {
        CommentAddDialog(requireContext())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.index_forum_fragment_layout, null)
    }

    override fun onInitView(baseView: View) {
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).toListView()
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.onItemClickListener = ItemClickListener()
        // Clicks on the like, go and head views go to ActionClickListener, while clicks elsewhere
        // on a row go to ItemClickListener.
        adapter.setOnTJHolderItemIdClickListener(
            ActionClickListener(), R.id.tvLike, R.id.tvGo, R.id.ivHead
        )
        dialog.setOnTJDialogListener(object : OnTJDialogListener {
            override fun onTJClick(view: View): Int {
                when (view.id) {
                    R.id.tvChat -> {
                        // The last argument picks the kind of entry to add: 0 for the chat button,
                        // 1 for the ask button. Both use REQUEST_CODE_ADD, so a successful add
                        // reloads the list.
                        CommentInAddActivity.toActivity(activity as BaseActivity, REQUEST_CODE_ADD, 0)
                    }
                    R.id.tvAsk -> {
                        CommentInAddActivity.toActivity(activity as BaseActivity, REQUEST_CODE_ADD, 1)
                    }
                }
                return 0
            }
        })
        baseView.findViewById<FloatingActionButton>(R.id.ivAdd).setOnClickListener {
            // Ignores the tap when Tools.cantOnclik says clicks should be dropped, so the dialog
            // is not opened twice.
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            dialog.show()
        }
    }

    override fun onLoadData() {
        val request = NullRequest("in_comment", "get_all")
        UIGoHttp.go(request, InCommentResponse::class.java) {
            // The list is cleared only when a response arrives, so the old entries stay visible
            // while the request is pending.
            comments.clear()
            val paperUtil = PaperUtil("in_comment")
            it.infoList.forEach { info ->
                val commentInfo = toCommentInfo(info)
                if (info.sudokuData != null) {
                    // The puzzle arrives as a JSON string and is parsed into rows of ints; for
                    // example "[[1,2],[3,4]]" becomes a 2x2 grid. A null string leaves the field
                    // unset.
                    commentInfo.sudokuData = Gson().fromJson(info.sudokuData, Array<IntArray>::class.java)
                }
                // Non-chat entries are only shown when their puzzle data could be read
                if (commentInfo.type != CommentSuInfo.TYPE_BASE && commentInfo.sudokuData == null) {
                    return@forEach
                }
                comments.add(commentInfo)
                // Each entry is cached under its id as a string, so id 42 is stored under key
                // "42". Entries skipped above are not cached, and a later load overwrites the
                // entry stored under the same key.
                paperUtil.writeValue(commentInfo.id.toString() + "", commentInfo)
            }
            // The empty-state text is set from the refilled list, so it shows only when no entry
            // passed the filter.
            updateEmptyView()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * This copies the response fields one by one. sudokuData is left out because it needs JSON
     * parsing, which onLoadData does.
     */
    private fun toCommentInfo(responseInfo: InCommentResponse.Info): CommentSuInfo {
        val info = CommentSuInfo()
        info.type = responseInfo.type
        info.data = responseInfo.data
        info.id = responseInfo.id
        info.userId = responseInfo.userId
        info.createTime = responseInfo.createTime
        info.userHead = responseInfo.userHead
        info.userLevel = responseInfo.userLevel
        info.userName = responseInfo.userName
        info.userRank = responseInfo.userRank
        info.likeNum = responseInfo.likeNum
        info.seeNum = responseInfo.seeNum
        info.coin = responseInfo.coin
        info.isLike = responseInfo.isLike
        info.isCollection = responseInfo.isCollection
        info.sudokuCode = responseInfo.sudokuCode
        info.lockType = responseInfo.lockType
        return info
    }

    private fun updateEmptyView() {
        // baseView can be null once the view is gone, and in that case nothing is changed.
        baseView?.let {
            if (comments.size > 0) {
                it.findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
            } else {
                it.findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }


    override fun onDestroy() {
        super.onDestroy()
        dialog.destroy()
    }

    fun reload() {
        // A reload is started only while the fragment's view exists.
        if (baseView != null) {
            onLoadData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes trigger a full reload instead of patching one entry, and a cancelled
        // result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_ADD -> {
                    onLoadData()
                }
                REQUEST_CODE_LIKE -> {
                    onLoadData()
                }
            }
        }
    }


    companion object {
        private const val REQUEST_CODE_ADD = 1001
        private const val REQUEST_CODE_LIKE = 1002
    }

    inner class ItemClickListener : BaseRecyclerAdapter.OnItemClickListener<CommentSuAdapter.Holder, CommentSuInfo> {
        override fun onItemClick(holder: CommentSuAdapter.Holder, info: CommentSuInfo, i: Int) {
            if (Tools.cantOnclik()) {
                return
            }
            // The detail screen is opened with REQUEST_CODE_LIKE, so an OK result from it reloads
            // the list.
            CommentInDefActivity.toActivity(activity as BaseActivity, REQUEST_CODE_LIKE, info.id)
        }

    }

    inner class ActionClickListener : OnTJHolderItemClickListener<CommentSuInfo> {
        override fun onClick(view: View, info: CommentSuInfo, i: Int) {
            if (Tools.cantOnclik()) {
                return
            }
            when (view.id) {
                R.id.tvLike -> {
                    likeComment(view as TextView, info, i)
                }
                R.id.tvGo -> {
                    // This passes the puzzle code, the grid turned back into JSON, -1, a fixed
                    // title string and the lock type to the answer screen.
                    GameAskActivity.toActivity(
                        activity as AppActivity, info.sudokuCode,
                        Gson().toJson(info.sudokuData), -1, "赏金答案", info.lockType
                    )
                }
                R.id.ivHead -> {
                    UserInfoActivity.go(activity as AppActivity, info.userId)
                }
            }
        }

        /**
         * Sends a like request for this entry, and the response state tells whether it is now
         * liked. If true, likeNum goes up and isLike is set; if false, likeNum goes down and
         * isLike is cleared, so 5 likes become 6 or 4. Nothing changes if the response has no
         * first info.
         */
        private fun likeComment(view: TextView, info: CommentSuInfo, i: Int) {
            val request = LikeRequest()
            val sub = request.Info()
            request.infoFirst = sub
            sub.type = LikeRequest.TYPE_COMMENT_IN
            sub.dataId = info.id
            UIGoHttp.go(request, BooleanStateResponse::class.java) {
                it.infoFirst?.let { sub ->
                    if (sub.state) {
                        info.likeNum++
                        info.isLike = true
                    } else {
                        info.likeNum--
                        info.isLike = false
                    }
                    // Only the clicked row at position i is redrawn, and the cached copy is
                    // rewritten so it matches the changed counts.
                    adapter.notifyItemChanged(i)
                    val paperUtil = PaperUtil("in_comment")
                    paperUtil.writeValue(info.id.toString() + "", info)
                }
            }
        }


    }
}
