/*
 * Shows the user's collected comments in a list and lets them open a comment, like it or open its
 * author's profile. onLoadData sends the "collection"/"get_all_comment" request, turns each result
 * into a CommentSuInfo through toCommentInfo, decodes any sudoku grid, filters the entries and
 * caches each shown one in one of two PaperUtil stores chosen by commentType. commentList is the
 * list the adapter was built with, so every change to it is followed by an adapter notification.
 * Detail screens are opened with requestCodeEdit, and a RESULT_OK return reloads the whole list. A
 * like updates the item in place and rewrites the same cache entry.
 */
package com.cyvanix.forum.sudoku.activity.me

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.CommentInDefActivity
import com.cyvanix.forum.sudoku.activity.CommentSuDefActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.CommentSuAdapter
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo
import com.cyvanix.forum.sudoku.msg.request.LikeRequest
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.response.BooleanStateResponse
import com.cyvanix.forum.sudoku.msg.response.CollectionComGetAllResponse
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.collection_activity_layout.*

class CollectionActivity : AppActivity() {
    companion object{
        /**
         * Both detail screens are started with this code, and onActivityResult reloads only for
         * this code together with RESULT_OK.
         */
        private const val requestCodeEdit = 1001

        fun toActivity(baseActivity: BaseActivity){
            baseActivity.startActivity(CollectionActivity::class.java)
        }
    }

    private val commentList = ArrayList<CommentSuInfo>()
    // Built on commentList, which is only cleared and refilled, never reassigned.
    private val adapter = CommentSuAdapter(this, commentList)

    override fun onInitView() {
        setContentView(R.layout.collection_activity_layout)
        recyclerView.toListView()
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(ItemClickListener())
        // Taps on these child views go to ItemActionListener instead of the row click listener.
        adapter.setOnTJHolderItemIdClickListener(ItemActionListener(),R.id.tvLike,R.id.tvGo,R.id.ivHead)

        ivBack.setOnClickListener {
            // Every click handler here returns early when Tools.cantOnclik() reports true.
            if (Tools.cantOnclik()){
                return@setOnClickListener
            }
            finish()
        }
    }

    override fun onLoadData() {
        // Both stores are keyed by the comment id as a string: commentType 1 goes to "in_comment",
        // 2 to "su_comment".
        val suCommentPaper = PaperUtil("su_comment")
        val inCommentPaper = PaperUtil("in_comment")

        val request = NullRequest("collection","get_all_comment")
        UIGoHttp.go(request, CollectionComGetAllResponse::class.java,{
            // Cleared inside the success callback so that a reload replaces the entries instead of
            // appending to them.
            commentList.clear()
            for (responseInfo in it.infoList){
                val info = toCommentInfo(responseInfo)
                if (responseInfo.sudokuData!=null){
                    // The grid arrives as a JSON string and is parsed into one IntArray per row,
                    // so "[[1,2],[3,4]]" gives two rows of two values.
                    info.sudokuData = Gson().fromJson(responseInfo.sudokuData,Array<IntArray>::class.java)
                }
                // Entries of a non-zero type are only shown when they carry sudoku data
                if(info.type==CommentSuInfo.TYPE_BASE||info.sudokuData!=null){
                    commentList.add(info)
                }else{
                    // Skipping here also skips caching, so only entries that are shown are written
                    // to a store.
                    continue
                }
                val key = info.id.toString()
                // Entries with any other commentType are shown but not cached.
                when(info.commentType){
                    1->{
                        inCommentPaper.writeValue(key,info)
                    }
                    2->{
                        suCommentPaper.writeValue(key,info)
                    }
                }
            }
            updateNoDataView()
            adapter.notifyDataSetChanged()
        },{
            // On failure the list is emptied, so entries from an earlier load disappear and the
            // empty-state text is shown.
            commentList.clear()
            adapter.notifyDataSetChanged()
            updateNoDataView()
        })
    }

    private fun updateNoDataView(){
        // An empty list, for example after a failed request, makes tvNoData VISIBLE; one or more
        // entries hide it.
        tvNoData.visibility = if (commentList.size>0){
            View.GONE
        }else{
            View.VISIBLE
        }
    }

    // Copies the fields one by one; sudokuData is left to the caller because the response holds it
    // as a JSON string.
    private fun toCommentInfo(responseInfo: CollectionComGetAllResponse.Info):CommentSuInfo{
        val commentSuInfo = CommentSuInfo()
        commentSuInfo.type = responseInfo.type
        commentSuInfo.data = responseInfo.data
        commentSuInfo.id = responseInfo.id
        commentSuInfo.userId = responseInfo.userId
        commentSuInfo.createTime = responseInfo.createTime
        commentSuInfo.userHead = responseInfo.userHead
        commentSuInfo.userLevel = responseInfo.userLevel
        commentSuInfo.userName = responseInfo.userName
        commentSuInfo.userRank = responseInfo.userRank
        commentSuInfo.likeNum = responseInfo.likeNum
        commentSuInfo.seeNum = responseInfo.seeNum
        commentSuInfo.coin = responseInfo.coin
        commentSuInfo.isLike = responseInfo.isLike
        commentSuInfo.isCollection = responseInfo.isCollection
        commentSuInfo.commentType = responseInfo.commentType
        return commentSuInfo
    }

    private inner class ItemClickListener: BaseRecyclerAdapter.OnItemClickListener<CommentSuAdapter.Holder, CommentSuInfo> {
        override fun onItemClick(holder: CommentSuAdapter.Holder, info: CommentSuInfo, position: Int) {
            if (Tools.cantOnclik())return

            // commentType selects the detail screen, and both are opened with the comment id; any
            // other type does nothing.
            when(info.commentType){
                1->{
                    CommentInDefActivity.toActivity(activity as BaseActivity,requestCodeEdit,info.id)
                }
                2->{
                    CommentSuDefActivity.toActivity(activity as BaseActivity,requestCodeEdit,info.id)
                }
            }
        }
    }

    private inner class ItemActionListener: OnTJHolderItemClickListener<CommentSuInfo> {
        override fun onClick(view: View, info: CommentSuInfo, position: Int) {
            if (Tools.cantOnclik())return
            when(view.id){
                R.id.tvLike->{
                    doLike(view as TextView, info, position)
                }
                R.id.ivHead->{
                    UserInfoActivity.go(activity as AppActivity,info.userId)
                }
            }
        }

        /**
         * Sends a single Info whose type follows commentType; for types other than 1 and 2 the
         * type is left unset.
         */
        private fun doLike(view: TextView, info: CommentSuInfo, position: Int){
            val request = LikeRequest()
            val infoData = request.Info()
            request.infoFirst = infoData
            when(info.commentType){
                1 -> {
                    infoData.type = LikeRequest.TYPE_COMMENT_IN
                }
                2 -> {
                    infoData.type = LikeRequest.TYPE_COMMENT_SU
                }
            }
            infoData.dataId = info.id
            UIGoHttp.go(request, BooleanStateResponse::class.java){
                val responseInfo = it.infoFirst
                if(responseInfo!=null){
                    // The returned state is the like state after the call: true adds one to the
                    // count, false removes one, so 5 likes with state false become 4.
                    if(responseInfo.state){
                        info.likeNum++
                        info.isLike = true
                    }else{
                        info.likeNum--
                        info.isLike = false
                    }
                    // Refreshes only this row, using the position captured when it was tapped.
                    adapter.notifyItemChanged(position)
                    // Rewrites the cached copy so it keeps the new count and like flag.
                    when(info.commentType){
                        1->{
                            PaperUtil("in_comment").writeValue(info.id.toString(),info)
                        }
                        2->{
                            PaperUtil("su_comment").writeValue(info.id.toString(),info)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A detail screen that returns RESULT_OK triggers a full reload through the same request.
        if (requestCode== requestCodeEdit&&resultCode== RESULT_OK){
            onLoadData()
        }
    }
}
