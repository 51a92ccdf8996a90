/*
 * Shows one comment, read from a local PaperUtil store named "in_comment", followed by its replies
 * fetched from the server. From this screen the user can post a reply, like the comment or a
 * reply, and collect the comment. onLoadData builds the list: the comment row, then a title row,
 * then the replies from an "in_reply"/"get_all" request. It runs again after a reply is posted.
 * Like and collect responses carry the new state, which is applied to the in-memory objects. For
 * the comment, that state is also written back to the store and reported with
 * setResult(RESULT_OK).
 */
package com.cyvanix.forum.sudoku.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.adapter.ReplyInAdapter
import com.cyvanix.forum.sudoku.dialog.ReplyAddDialog
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo
import com.cyvanix.forum.sudoku.info.list.ReplyInInfo
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.request.CollectionRequest
import com.cyvanix.forum.sudoku.msg.request.InReplyAddRequest
import com.cyvanix.forum.sudoku.msg.request.LikeRequest
import com.cyvanix.forum.sudoku.msg.response.BooleanStateResponse
import com.cyvanix.forum.sudoku.msg.response.InReplyGetAllResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools
import toast.showToast

class CommentInDefActivity:AppActivity() {
    companion object{
        fun toActivity(activity: BaseActivity,requestCode:Int,commentId:Int){
            // The comment id travels as the "id" extra, and onInitValues reads it back.
            activity.startActivityForResult(CommentInDefActivity::class.java,requestCode,arrayOf("id"),commentId)
        }
    }
    /**
     * Stays -1 when no "id" extra was passed, and is then used as-is for the store key "-1" and
     * for every request.
     */
    private var commentId = -1
    private val replyList = ArrayList<ReplyInInfo>()
    /**
     * The adapter shares this list instance, so changes to replyList show only after one of the
     * adapter's notify calls.
     */
    private val adapter = ReplyInAdapter(replyList)
    /**
     * Built on first access, which is the listener setup in onInitView.
     */
    private val replyDialog by lazy {
        ReplyAddDialog(getActivity())
    }

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        commentId = intent.getIntExtra("id",-1)
    }

    override fun onInitView() {
        setContentView(R.layout.comment_in_def_activity_layout)
        findViewById<BaseRecyclerView>(R.id.recyclerView).toListView()
        findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = adapter
        // Only taps on a row's tvLike view reach LikeClickListener.
        adapter.setOnTJHolderItemIdClickListener(LikeClickListener(),R.id.tvLike)
        replyDialog.setOnTJDialogListener(object :OnTJDialogListener{
            override fun onBtContinueClick(view: View) {
                val inputText = replyDialog.getInputText()
                // Input shorter than five characters, for example four, shows a toast and sends no
                // request.
                if(inputText.length<5){
                    showToast("内容不能少于5个字哦")
                    return
                }
                val request = InReplyAddRequest()
                val info = request.Info().apply {
                    this.commentId = this@CommentInDefActivity.commentId
                    this.data = inputText
                }
                request.setInfoFirst(info)
                // On success the input is cleared and the whole list is rebuilt from the server,
                // rather than the new reply being inserted locally.
                UIGoHttp.go(request,NullResponse::class.java){
                    showToast("发表成功！")
                    replyDialog.clearInput()
                    onLoadData()
                }
            }
        })
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackClick(it)
        }
        findViewById<AppCompatImageView>(R.id.ivComment).setOnClickListener {
            onReplyClick(it)
        }
        findViewById<AppCompatImageView>(R.id.ivCollection).setOnClickListener {
            onCollectClick(it)
        }
    }

    override fun onLoadData() {
        // Clearing first keeps a reload from duplicating rows.
        replyList.clear()
        // First item shows the cached comment itself
        val info = ReplyInInfo()
        val paperUtil = PaperUtil("in_comment")
        // If the key is missing or its value is null, a bare ReplyInInfo with no type or info is
        // still added, and the collection icon keeps its current image.
        if(paperUtil.hasKey(commentId.toString())){
            val commentSuInfo = paperUtil.readValue(commentId.toString()) as CommentSuInfo?
            if(commentSuInfo!=null){
                // A comment whose getType() is 0 becomes row type 2, and any other becomes type 3.
                // LikeClickListener treats both as the comment row.
                info.setType(if(commentSuInfo.getType()==0) 2 else 3)
                info.setInfo(commentSuInfo)
                if(commentSuInfo.isCollection){
                    findViewById<AppCompatImageView>(R.id.ivCollection).setImageResource(R.drawable.ic_comment_collection_on)
                }else{
                    findViewById<AppCompatImageView>(R.id.ivCollection).setImageResource(R.drawable.ic_comment_collection)
                }
            }
        }
        // Position 0 is always the comment and position 1 the title row, so replies start at
        // position 2.
        replyList.add(info)
        replyList.add(ReplyInInfo().apply { this.setType(ReplyInInfo.TYPE_TITLE) })
        adapter.notifyDataSetChanged()
        val request = CodeRequest(commentId,"in_reply","get_all")
        UIGoHttp.go(request,InReplyGetAllResponse::class.java){
            // Replies are appended in the order the response lists them.
            for(reply in it.getInfoList()){
                val infoIn = ReplyInInfo()
                infoIn.setType(ReplyInInfo.TYPE_ITEM)
                infoIn.setInfo(reply)
                replyList.add(infoIn)
            }
            // The list is refreshed again once the replies arrive, after the two entries
            // added above.
            adapter.notifyDataSetChanged()
        }
    }

    private fun onBackClick(view: View){
        // Returns early whenever Tools.cantOnclik() reports true. All four click paths here begin
        // with this check.
        if(Tools.cantOnclik()){
            return
        }
        finish()
    }

    private fun onReplyClick(view: View){
        if(Tools.cantOnclik()){
            return
        }
        replyDialog.show()
    }

    private fun onCollectClick(view: View){
        if(Tools.cantOnclik()){
            return
        }
        val request = CollectionRequest()
        val info = request.Info().apply {
            this.type = CollectionRequest.TYPE_COMMENT_IN
            this.dataId = commentId
        }
        request.setInfoFirst(info)
        // The icon and the cached flag follow the state the server returns, not a local toggle. If
        // the store has no entry for this id, nothing changes and no result is set.
        UIGoHttp.go(request,BooleanStateResponse::class.java) {
            val infoFirst = it.getInfoFirst()
            if (infoFirst != null) {
                val paperUtil = PaperUtil("in_comment")
                val commentInfoSu = paperUtil.readValue(commentId.toString()) as CommentSuInfo?
                if (commentInfoSu != null) {
                    if (infoFirst.state) {
                        commentInfoSu.isCollection = true
                        findViewById<AppCompatImageView>(R.id.ivCollection).setImageResource(R.drawable.ic_comment_collection_on)
                    } else {
                        commentInfoSu.isCollection = false
                        findViewById<AppCompatImageView>(R.id.ivCollection).setImageResource(R.drawable.ic_comment_collection)
                    }
                    // Writing back keeps the next onLoadData read in step with the icon.
                    paperUtil.writeValue(commentId.toString(), commentInfoSu)
                    // Tells the caller that started this screen through toActivity that the cached
                    // comment changed.
                    setResult(RESULT_OK)
                }
            }
        }
    }

    /**
     * An inner class, so it can reach adapter, commentId and setResult on the activity.
     */
    inner class LikeClickListener:OnTJHolderItemClickListener<ReplyInInfo>{
        override fun onClick(view: View, info: ReplyInInfo, p: Int) {
            if(Tools.cantOnclik()){
                return
            }
            when(view.id){
                R.id.tvLike -> {
                    // Row types 2 and 3 are the comment row. Type 1 goes to likeReply, and any
                    // other type is ignored.
                    if(info.getType() == 2 || info.getType() == 3){
                        likeComment(view as TextView,info,p)
                    }else if(info.getType() == 1){
                        likeReply(view as TextView,info,p)
                    }
                }
            }
        }

        private fun likeComment(view: TextView,info:ReplyInInfo,p: Int){
            val likeRequest = LikeRequest()
            val likeInfo = likeRequest.Info()
            likeRequest.setInfoFirst(likeInfo)
            likeInfo.type = LikeRequest.TYPE_COMMENT_IN
            val infoSrc = info.getInfo() as CommentSuInfo
            likeInfo.dataId = (info.getInfo() as CommentSuInfo).id
            UIGoHttp.go(likeRequest,BooleanStateResponse::class.java){
                val infoFirst = it.getInfoFirst()
                if(infoFirst!=null){
                    // A true state means the item is now liked, so likeNum rises by one (for
                    // example 7 to 8). A false state lowers it by one (8 to 7).
                    if(infoFirst.state){
                        ++infoSrc.likeNum
                        infoSrc.isLike = true
                    }else{
                        --infoSrc.likeNum
                        infoSrc.isLike = false
                    }
                    // p is the position passed with the click, so only that row is rebound.
                    adapter.notifyItemChanged(p)
                    val paperUtil = PaperUtil("in_comment")
                    // Saves the changed CommentSuInfo under the same key, so the like count
                    // survives the next onLoadData.
                    paperUtil.writeValue(commentId.toString(),infoSrc)
                    setResult(RESULT_OK)
                }
            }
        }

        private fun likeReply(view: TextView,info:ReplyInInfo,p: Int){
            val likeRequest = LikeRequest()
            val likeInfo = likeRequest.Info()
            likeInfo.type = LikeRequest.TYPE_REPLY_IN
            likeRequest.setInfoFirst(likeInfo)
            val infoSrc = info.getInfo() as InReplyGetAllResponse.Info
            likeInfo.dataId = infoSrc.id
            // A reply like changes only the in-memory object and its row. It is neither stored nor
            // reported through setResult, so a reload takes reply counts from the server again.
            UIGoHttp.go(likeRequest,BooleanStateResponse::class.java){
                val infoFirst = it.getInfoFirst()
                if(infoFirst!=null){
                    if(infoFirst.state){
                        infoSrc.likeNum += 1
                        infoSrc.isLike = true
                    }else{
                        infoSrc.likeNum -= 1
                        infoSrc.isLike = false
                    }
                    adapter.notifyItemChanged(p)
                }
            }
        }
    }
}
