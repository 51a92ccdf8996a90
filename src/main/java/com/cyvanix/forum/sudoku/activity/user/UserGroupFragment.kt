/*
 * Shows one user's groups in a list. onInitView attaches an adapter that holds groupList, and
 * onLoadData sends a request keyed by userId and refills that same list from the response. userId
 * must be set before data loads, because both the request and the owner check read it. Tapping a
 * row opens GroupActivity with that row's fields. Views looked up by id stay in a map until the
 * view is destroyed.
 */
package com.cyvanix.forum.sudoku.activity.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.activity.group.GroupActivity
import com.cyvanix.forum.sudoku.adapter.SudokuUserAdapter
import com.cyvanix.forum.sudoku.info.list.SudokuGroupInfo
import com.cyvanix.forum.sudoku.msg.request.GetSudokuListRequest
import com.cyvanix.forum.sudoku.msg.response.GetSudokuGroupListResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools

class UserGroupFragment: AppFragment(){
    /**
     * Stays 0 unless set. It is compared with the logged-in id and sent in the request.
     */
    var userId:Int = 0

    // 视图缓存
    private val cachedViews = mutableMapOf<Int, View?>()

    // 缓存清除方法
    override fun clearViewCache() {
        cachedViews.clear()
    }

    // 先查找缓存，缓存获取不到再通过 getView() 查找并放入缓存
    override fun getCachedView(viewId: Int): View? {
        // Only non-null lookups are stored, so an id that is not found is looked up again on every
        // call rather than cached as missing.
        var view = cachedViews[viewId]

        if (view == null) {
            view = getView()?.findViewById(viewId)
            if(view != null) {
                cachedViews[viewId] = view
            }
        }

        return view
    }

    private val groupList = mutableListOf<SudokuGroupInfo>()
    /**
     * The adapter keeps groupList itself, so edits to the list appear after notifyDataSetChanged.
     */
    private val adapter:SudokuUserAdapter by lazy {
        SudokuUserAdapter(groupList)
    }

    private val isOwnUser:Boolean
        get() {
            // A stored id that is not an Int, such as an absent one, makes the page count as
            // another user's.
            val loginUserId = AppConfigUtil.USER_ID.get<Any?>()
            return if(loginUserId is Int){
                userId == loginUserId
            }else{
                false
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.user_group_fragment_layout,null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 生命周期结束时清理缓存
        clearViewCache()
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)

        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).toListView()
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).setAdapter(adapter)
        adapter.setOnItemClickListener(GroupItemClickListener())

        // The tip appears only for the owner below the threshold. For example, with the default of
        // 10 and a user level of 7, the tip names level 10. Otherwise the layout's text is left as
        // is.
        if(isOwnUser){
            val canAddSudokuLevel = ParameterManager.getInt("can_add_sudoku_group_level",10)
            if(AppConfigUtil.USER_LEVEL.get<Int>() < canAddSudokuLevel){
                baseView.findViewById<TextView>(R.id.tvTip).text = "${canAddSudokuLevel}级后开放创建题集入口"
            }
        }


    }

    override fun onLoadData() {
        val request = GetSudokuListRequest("get_group_valid")
        val info = request.Info()
        info.userId = this@UserGroupFragment.userId
        request.setInfoFirst(info)
        UIGoHttp.go(request, GetSudokuGroupListResponse::class.java){it ->
            groupList.clear()
            it.infoList.forEach {
                // Each response item is copied field by field into a new SudokuGroupInfo, and its
                // tags are appended to the new object's own list.
                groupList.add(SudokuGroupInfo().apply {
                    this.id = it.id
                    this.code = it.code
                    this.userId = it.userId
                    this.userRank = it.userRank
                    this.userName = it.userName
                    this.userHead = it.userHead
                    this.userLevel = it.userLevel
                    this.title = it.title
                    this.details = it.details
                    this.level = it.level
                    this.seeNum = it.seeNum
                    this.playNum = it.playNum
                    this.rate = it.rate
                    this.tagList.addAll(it.tagList)
                })
            }
            adapter.notifyDataSetChanged()

            // The empty placeholder is only hidden here, never shown again, so a later reload that
            // returns nothing leaves it hidden.
            if(groupList.isNotEmpty()){
                baseView.findViewById<LinearLayoutCompat>(R.id.llNothing).visibility = View.GONE
            }
        }
    }

    inner class GroupItemClickListener:BaseRecyclerAdapter.OnItemClickListener<SudokuUserAdapter.Holder,SudokuGroupInfo>{
        override fun onItemClick(holder: SudokuUserAdapter.Holder, info: SudokuGroupInfo, position: Int) {
            // When Tools.cantOnclik() returns true, the tap is dropped and no activity opens.
            if(Tools.cantOnclik()){
                return
            }
            GroupActivity.go(activity,info.title,info.id,info.level,info.userHead,info.userId,info.details)
        }
    }

}
