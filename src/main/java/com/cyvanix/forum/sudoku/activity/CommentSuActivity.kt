/*
 * Shows the comments attached to one sudoku code. They are loaded from the server with a
 * CodeRequest, cached one by one through PaperUtil, and padded with native-ad block entries. The
 * code must be read from the intent in onInitValues before onLoadData sends it. New comments are
 * written in CommentSuAddActivity, and a RESULT_OK return reloads the whole list. The two inner
 * listeners share infos with the adapter: one opens the detail screen, the other toggles likes in
 * place or opens the author's profile.
 */
package com.cyvanix.forum.sudoku.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.CommentSuAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.CommentSuInfo
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.request.LikeRequest
import com.cyvanix.forum.sudoku.msg.request.SuCommentRequest
import com.cyvanix.forum.sudoku.msg.response.BooleanStateResponse
import com.cyvanix.forum.sudoku.msg.response.SuCommentResponse
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools
import app.dialog.CommentAddDialog
import kotlinx.android.synthetic.main.comment_su_activity_layout.*

class CommentSuActivity:AppActivity() {

        companion object{
                /**
                 * Request code for the add screen; onActivityResult reloads only when this code
                 * comes back with RESULT_OK.
                 */
                const val REQUEST_ADD = 1001
                fun toActivity(activity:BaseActivity,code:String){
                        // Passes the code under the extra key "code", which onInitValues reads
                        // back.
                        activity.startActivity(CommentSuActivity::class.java, arrayOf("code"), code)
                }
        }

        private lateinit var code:String
        // The adapter holds this same list object, so rows change only when infos is mutated and a
        // notify call follows; reassigning the field would detach it from the adapter.
        private val infos = ArrayList<CommentSuInfo>()
        private val adapter = CommentSuAdapter(this, infos)
        // Although lazy, the dialog is created during onInitView, because its listener is set
        // there, and it is destroyed in onDestroy.
        private val dialog by lazy {
                CommentAddDialog(this)
        }

        override fun onInitValues(savedInstanceState: Bundle?) {
                // A missing extra becomes an empty string, which is then sent unchanged in the
                // load and add requests.
                code = intent.getStringExtra("code")?:""
        }

        override fun onInitView() {
                setContentView(R.layout.comment_su_activity_layout)
                recyclerView.toListView()
                recyclerView.adapter = adapter
                // Only clicks on these three child views reach HolderClickListener; other clicks
                // on a row go to AdapterItemClickListener.
                adapter.setOnTJHolderItemIdClickListener(HolderClickListener(), R.id.tvGo,R.id.tvLike,R.id.ivHead)
                adapter.setOnItemClickListener(AdapterItemClickListener())
                ivBack.setOnClickListener {
                        // When Tools.cantOnclik returns true, the click is dropped without effect;
                        // every click handler here uses the same check.
                        if (Tools.cantOnclik()) {
                                return@setOnClickListener
                        }
                        finish()
                }
                ivAdd.setOnClickListener {
                        if (Tools.cantOnclik()) {
                                return@setOnClickListener
                        }
                        // The add button always starts a base-type comment, the same as the
                        // dialog's tvChat choice.
                        CommentSuAddActivity.toActivity(getActivity(), REQUEST_ADD, SuCommentRequest.TYPE_BASE, code)
                }
                dialog.setOnTJDialogListener(object : OnTJDialogListener {
                        override fun onTJClick(v: View): Int {
                                when (v.id) {
                                        // Both dialog choices use REQUEST_ADD, so either finished
                                        // comment triggers a reload; only the comment type
                                        // differs.
                                        R.id.tvChat -> {
                                                CommentSuAddActivity.toActivity(getActivity(), REQUEST_ADD, SuCommentRequest.TYPE_BASE, code)
                                        }
                                        R.id.tvAsk -> {
                                                CommentSuAddActivity.toActivity(getActivity(), REQUEST_ADD, SuCommentRequest.TYPE_HELP, code)
                                        }
                                }
                                // Returns 0 for every view, whichever one was clicked.
                                return 0
                        }
                })
        }

        override fun onInitTheme(theme: AppThemeEnum) {
                super.onInitTheme(theme)
                conLayout.setBackgroundColor(theme.bgColor)
                setStatusBarColor(theme.titleColor)
                appBarLayout.setBackgroundColor(theme.titleColor)
                tintDrawable(ivBack, theme.textTitleColor)
                tvTitle.setTextColor(theme.textTitleColor)
        }

        override fun onLoadData() {
                UIGoHttp.go(CodeRequest(code,"su_comment","get_all"), SuCommentResponse::class.java){
                        // Clearing first makes a reload after adding replace the list instead of
                        // appending duplicates.
                        infos.clear()
                        val util = PaperUtil("su_comment")
                        it.infoList.forEach { server ->
                                val info = toCommentSuInfo(server)
                                if(server.sudokuData!=null){
                                        // The server sends sudokuData as a JSON string, parsed
                                        // here into rows of ints; it stays null when absent.
                                        info.sudokuData = Gson().fromJson(server.sudokuData,Array<IntArray>::class.java)
                                }
                                // Base and result entries are always kept; other types are kept
                                // only if they carry sudoku data, and dropped entries are neither
                                // shown nor cached.
                                if(info.type == CommentSuInfo.TYPE_BASE||info.type == CommentSuInfo.TYPE_RESULT||info.sudokuData !=null){
                                        infos.add(info)
                                        // Cached under the id as a string in the "su_comment"
                                        // store; the like handler overwrites the same key.
                                        util.writeValue(info.id.toString(),info)
                                }
                                // Insert a block item after every five entries
                                if(infos.isNotEmpty()&&infos.size%5==0){
                                        // infos.size counts earlier blocks too. If every entry is
                                        // kept, the sizes run 1..5, then a block makes 6, entries
                                        // bring it to 10, a block makes 11, and so on. The first
                                        // block therefore follows five entries and each later
                                        // block follows four.
                                        val block = CommentSuInfo()
                                        block.type = CommentSuInfo.TYPE_Native_Ad
                                        infos.add(block)
                                }
                        }
                        // The whole list was rebuilt, so a full refresh is needed rather than
                        // item-level notifications.
                        adapter.notifyDataSetChanged()
                }
        }

        override fun onDestroy() {
                super.onDestroy()
                dialog.destroy()
        }

        // Copies the server fields one by one. sudokuData is left out because the caller parses it
        // from JSON separately.
        private fun CommentSuActivity.toCommentSuInfo(server:SuCommentResponse.Info):CommentSuInfo{
                val info = CommentSuInfo()
                info.type = server.type
                info.data = server.data
                info.id = server.id
                info.sudokuCode = server.sudokuCode
                info.createTime = server.createTime
                info.userHead = server.userHead
                info.userLevel = server.userLevel
                info.userName = server.userName
                info.userRank = server.userRank
                info.likeNum = server.likeNum
                info.seeNum = server.seeNum
                info.coin = server.coin
                info.isLike = server.isLike
                info.userId = server.userId
                return info
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                super.onActivityResult(requestCode, resultCode, data)
                // Cancelled or failed results leave the list as it is.
                if (resultCode == RESULT_OK) {
                        when (requestCode) {
                                REQUEST_ADD -> {
                                        onLoadData()
                                }
                        }
                }
        }

        inner class AdapterItemClickListener:BaseRecyclerAdapter.OnItemClickListener<CommentSuAdapter.Holder,CommentSuInfo>{

                override fun onItemClick(
                        holder: CommentSuAdapter.Holder,
                        info: CommentSuInfo,
                        i: Int
                ) {
                        if (Tools.cantOnclik()) {
                                return
                        }
                        // Opens the detail screen for the tapped entry, identified only by its id.
                        CommentSuDefActivity.toActivity(this@CommentSuActivity,info.id)
                }

        }
        inner class HolderClickListener:OnTJHolderItemClickListener<CommentSuInfo>{
                override fun onClick(view: View, info: CommentSuInfo, position: Int) {
                        if (Tools.cantOnclik()) {
                                return
                        }
                        when(view.id){
                                R.id.tvLike ->{
                                        val tv = view as TextView
                                        val request = LikeRequest()
                                        val requestInfo = request.Info()
                                        request.setInfoFirst(requestInfo)
                                        requestInfo.type = LikeRequest.TYPE_COMMENT_SU
                                        requestInfo.dataId = info.id
                                        UIGoHttp.go(request,BooleanStateResponse::class.java){
                                                it.getInfoFirst()?.apply {
                                                        // The server reports the new state. true means the
                                                        // comment is now liked and the count goes up by one,
                                                        // so 3 becomes 4; false takes one off.
                                                        if(state){
                                                                info.likeNum+=1
                                                                info.isLike = true
                                                        }else{
                                                                info.likeNum-=1
                                                                info.isLike = false
                                                        }
                                                        // Only the tapped row is rebound, using the position
                                                        // captured when it was clicked.
                                                        adapter.notifyItemChanged(position)
                                                        // Rewrites the cached copy so it matches the updated
                                                        // like count and flag.
                                                        PaperUtil("su_comment")
                                                                .writeValue(info.id.toString(),info)
                                                }
                                        }
                                }
                                R.id.ivHead ->{
                                        // getActivity is cast to AppActivity, the superclass of
                                        // this screen, before opening the author's profile by user
                                        // id.
                                        UserInfoActivity.go(getActivity() as AppActivity,info.userId)
                                }
                        }

                }
        }
}
