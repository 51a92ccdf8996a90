/*
 * Lists the comments a user has written and keeps a local copy of each shown comment. onInitView
 * wires the adapter with a like listener and a row listener, then refreshIfReady calls onLoadData.
 * onLoadData requests the comments for userId, converts each row into a CommentSuInfo, filters the
 * rows, stores each kept item under the "su_comment" PaperUtil name keyed by its id, and refreshes
 * the list and the empty-state view. A like tap sends a request and, based on the returned state,
 * updates the item's count and flag, its list row and its cached copy. A tap elsewhere on a row
 * opens the comment detail page by id.
 */
package com.cyvanix.forum.sudoku.activity.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.CommentSuDefActivity
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.adapter.CommentSuAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo
import com.cyvanix.forum.sudoku.msg.request.LikeRequest
import com.cyvanix.forum.sudoku.msg.request.UserCommentRequest
import com.cyvanix.forum.sudoku.msg.response.BooleanStateResponse
import com.cyvanix.forum.sudoku.msg.response.SuCommentResponse
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.user_post_fragment_layout.*
import kotlinx.android.synthetic.main.user_post_fragment_layout.view.*

class UserPostFragment : AppFragment() {
    var userId: Int = 0
    private val commentList = mutableListOf<CommentSuInfo>()
    // Created lazily so that activity is read on first use in onInitView rather than at
    // construction, before the fragment is attached.
    private val adapter: CommentSuAdapter by lazy {
        CommentSuAdapter(activity, commentList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view: View = inflater.inflate(R.layout.user_post_fragment_layout, null)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onInitTheme(theme: AppThemeEnum) {
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        baseView.recyclerView.toListView()
        baseView.recyclerView.adapter = adapter
        // Taps on both tvGo and tvLike reach LikeClickListener, but only tvLike passes its id
        // check.
        adapter.setOnTJHolderItemIdClickListener(LikeClickListener(),R.id.tvGo,R.id.tvLike)
        adapter.setOnItemClickListener(CommentClickListener())
        refreshIfReady()
    }

    override fun onLoadData() {
        val request = UserCommentRequest(userId,"get_user_comment")
        UIGoHttp.go(request,SuCommentResponse::class.java,true){
            // Skips the update if the activity is already finishing or the page's view is gone when
            // the response arrives.
            if(activity.isFinishing || view == null) return@go
            // Clearing first makes a repeated load replace the rows instead of appending
            // duplicates.
            commentList.clear()
            // Uses the same name that sendLike writes to, so both paths update one shared set of
            // cached comments.
            val util = PaperUtil("su_comment")
            for (info in it.infoList) {
                val commentInfo = toCommentInfo(info)
                if(info.sudokuData != null){
                    // The JSON text is parsed as rows of ints. For example, "[[1,2],[3,4]]"
                    // becomes two IntArrays of two values each.
                    commentInfo.sudokuData = Gson().fromJson(info.sudokuData,Array<IntArray>::class.java)
                }
                // Other comment types are only shown when they carry sudoku data
                if(commentInfo.type == CommentSuInfo.TYPE_BASE || commentInfo.type == CommentSuInfo.TYPE_RESULT || commentInfo.sudokuData != null){
                    commentList.add(commentInfo)
                    // Each entry is keyed by the id as text, so loading the same comment again
                    // overwrites its earlier entry.
                    util.writeValue(commentInfo.id.toString(),commentInfo)
                }
            }
            adapter.notifyDataSetChanged()
            // The empty view also appears when rows arrived but none passed the type filter.
            llNothing.visibility = if(commentList.isEmpty()) View.VISIBLE else View.GONE
        }
    }


    private fun toCommentInfo(responseInfo: SuCommentResponse.Info): CommentSuInfo {
        val info = CommentSuInfo()
        info.setType(responseInfo.type)
        info.data = responseInfo.data
        info.id = responseInfo.id
        info.sudokuCode = responseInfo.sudokuCode
        info.createTime = responseInfo.createTime
        info.userHead = responseInfo.userHead
        info.userLevel = responseInfo.userLevel
        info.userName = responseInfo.userName
        info.userRank = responseInfo.userRank
        info.likeNum = responseInfo.likeNum
        info.seeNum = responseInfo.seeNum
        info.coin = responseInfo.coin
        info.isLike = responseInfo.isLike
        return info
    }
    fun refreshIfReady() {
        // Does nothing while baseView is null. onInitView calls it once the view exists.
        if (baseView != null) onLoadData()
    }



    inner class LikeClickListener : OnTJHolderItemClickListener<CommentSuInfo> {
        override fun onClick(view: View, info: CommentSuInfo, position: Int) {
            if(Tools.cantOnclik()) return
            if(view.id == R.id.tvLike){
                sendLike(view as TextView,info,position)
            }
        }

        /**
         * The view and position come from the tap, and position is used later to refresh that row.
         */
        private fun sendLike(view:TextView,info:CommentSuInfo,position:Int){
            val request = LikeRequest()
            // The request's Info object is attached first and then filled through the same
            // reference, so the fields set below end up in the sent request.
            val infoFirst = request.Info()
            request.setInfoFirst(infoFirst)
            with(infoFirst){
                type = LikeRequest.TYPE_COMMENT_SU
                dataId = info.id
            }
            UIGoHttp.go(request,BooleanStateResponse::class.java){
                it.infoFirst?.apply {
                    // The direction follows the server's returned state, not the local isLike
                    // flag. A true state with likeNum 4 gives 5, and a false state gives 3.
                    if(state){
                        info.likeNum++
                        info.isLike = true
                    }else{
                        info.likeNum--
                        info.isLike = false
                    }
                    adapter.notifyItemChanged(position)
                    // Rewrites the cached copy so it matches the updated count and flag.
                    PaperUtil("su_comment").writeValue(info.id.toString(),info)
                }
            }
        }
    }

    inner class CommentClickListener : BaseRecyclerAdapter.OnItemClickListener<CommentSuAdapter.Holder,CommentSuInfo>{
        override fun onItemClick(holder: CommentSuAdapter.Holder, info: CommentSuInfo, position: Int) {
            if(Tools.cantOnclik()) return
            // Only the comment id is passed, and the detail page is opened from the hosting
            // BaseActivity.
            CommentSuDefActivity.toActivity(getActivity() as BaseActivity,info.id)
        }

    }
}
