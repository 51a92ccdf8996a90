/*
 * Shows the server's list of sudoku groups and lets the user open a group or an author's profile.
 * onLoadData sends a "get_group_all" GetSudokuListRequest through UIGoHttp and copies each
 * returned entry into a SudokuGroupInfo in userList, which the adapter displays. A row tap opens
 * GroupActivity, while taps on the avatar or name open UserInfoActivity for that row's user. The
 * list is fetched again whenever the window regains focus, except on the first focus change.
 */
package com.cyvanix.forum.sudoku.activity.group

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.user.UserInfoActivity
import com.cyvanix.forum.sudoku.adapter.SudokuUserAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.SudokuGroupInfo
import com.cyvanix.forum.sudoku.msg.request.GetSudokuListRequest
import com.cyvanix.forum.sudoku.msg.response.GetSudokuGroupListResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.sudoku_group_activity_layout.*

class SudokuGroupActivity : AppActivity() {
    val userList = mutableListOf<SudokuGroupInfo>()
    val adapter = SudokuUserAdapter(userList)
    // Lets onWindowFocusChanged skip the reload on the first focus event after the screen opens.
    var firstResume = true
    override fun onInitTheme(theme: AppThemeEnum) {
        super.onInitTheme(theme)
        // The status bar, title bar, backgrounds and title text all take their colours from the
        // theme passed in.
        setStatusBarColor(theme.titleColor)
        rlTitle.setBackgroundColor(theme.titleColor)
        coordLayout.setBackgroundColor(theme.bgColor)
        recyclerView.setBackgroundColor(theme.bgColor)
        ivUserHome.setTextColor(theme.textTitleColor)
        ivBack.tintDrawable(theme.textTitleColor)
        tvTitle.setTextColor(theme.textTitleColor)

    }

    override fun onInitView() {
        setContentView(R.layout.sudoku_group_activity_layout)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        recyclerView.toListView()
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(UserClickListener())
        // Only clicks on the views with ids ivUserHead and tvUserName reach this listener.
        adapter.setOnTJHolderItemIdClickListener(object: OnTJHolderItemClickListener<SudokuGroupInfo> {
            override fun onClick(view: View, info: SudokuGroupInfo, position: Int) {
                startActivity(UserInfoActivity::class.java,arrayOf("userId"),info.userId)
            }
        }, R.id.ivUserHead, R.id.tvUserName)
        ivUserHome.setOnClickListener {
            this.onUserHomeClick(it)
        }
        val userId = AppConfigUtil.USER_ID.get<Int>()
        // With a stored USER_ID of 0 the home button is hidden, and onUserHomeClick also ignores
        // that value.
        if(userId == 0){
            ivUserHome.visibility = View.GONE
        }

        ivBack.setOnClickListener {
            onBackClick(it)
        }
    }
    private fun onUserHomeClick(view: View){
        if (Tools.cantOnclik()) {
            return
        }
        val userId = AppConfigUtil.USER_ID.get<Int>()
        // Checked again because the id is re-read on each click and may differ from the value seen
        // in onInitView.
        if(userId != 0) {
            startActivity(UserInfoActivity::class.java, arrayOf("userId"), userId)
        }
    }
    private fun onBackClick(view: View){
        if (Tools.cantOnclik()) {
            return
        }
        finish()
    }

    override fun onLoadData() {
        val request = GetSudokuListRequest("get_group_all")
        request.setInfoFirst(request.Info())
        UIGoHttp.go(request,GetSudokuGroupListResponse::class.java) {
            res ->
            userList.clear()
            res.infoList.forEach {
                val groupInfo = SudokuGroupInfo()
                groupInfo.id = it.id
                groupInfo.code = it.code
                groupInfo.userId = it.userId
                groupInfo.userRank = it.userRank
                groupInfo.userName = it.userName
                groupInfo.userHead = it.userHead
                groupInfo.userLevel = it.userLevel
                groupInfo.title = it.title
                groupInfo.details = it.details
                groupInfo.level = it.level
                groupInfo.seeNum = it.seeNum
                groupInfo.playNum = it.playNum
                groupInfo.rate = it.rate
                groupInfo.isComplete = it.isComplete
                // Tags are copied into the new object's tagList rather than sharing the response's
                // list.
                groupInfo.tagList.addAll(it.tagList)
                userList.add(groupInfo)
            }
            adapter.notifyDataSetChanged()
        }
    }
    inner class UserClickListener : BaseRecyclerAdapter.OnItemClickListener<SudokuUserAdapter.Holder,SudokuGroupInfo>{
        override fun onItemClick(holder: SudokuUserAdapter.Holder, info: SudokuGroupInfo, position: Int) {
            // Passes the row's title, id, level, author head, author id and details to
            // GroupActivity.
            GroupActivity.go(
                this@SudokuGroupActivity,
                info.title,
                info.id,
                info.level,
                info.userHead,
                info.userId,
                info.details
            )
        }
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each later gain of focus reloads the list.
        if (hasFocus && !firstResume) {
            onLoadData()
        }
        // Cleared after the first call whether or not focus was gained, so only that first event
        // is skipped.
        firstResume = false
    }
}
