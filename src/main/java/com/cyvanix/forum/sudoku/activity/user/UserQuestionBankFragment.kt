/*
 * Shows the user's problem count for each sudoku level as a grid, one cell per level type from 0
 * to 5. The fragment owns qbInfos and hands that same list to QBAdapter and to the recycler's span
 * configuration, so a load refills the list in place and then notifies the adapter. setLevel
 * stores the value sent in the ranking request, so it must be called before a load for that load
 * to use it.
 */
package com.cyvanix.forum.sudoku.activity.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.adapter.QBAdapter
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.QBInfo
import com.cyvanix.forum.sudoku.msg.request.UserInfoRequest
import com.cyvanix.forum.sudoku.msg.response.UserRankingResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools

class UserQuestionBankFragment : AppFragment() {

    private var level = 0

    private val qbInfos = mutableListOf<QBInfo>()
    /**
     * Built over qbInfos itself, so clearing and adding to that list changes what the adapter
     * shows once it is notified.
     */
    private val adapter = QBAdapter(qbInfos)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.user_qb_fragment_layout, null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        adapter.setAppTheme(theme)
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)

        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).toGridView(2)
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = adapter
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).setSpanSizeConfig(qbInfos)
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).addGridAverageCenterDecoration(0, Tools.dpToPx(8))

        reloadIfReady()
    }


    /**
     * Calls made before the view exists do nothing; in that case the first load comes from
     * onInitView, after the recycler has its adapter.
     */
    fun reloadIfReady(){
        if(baseView!=null){
            onLoadData()
        }
    }


    override fun onLoadData() {
        val request = UserInfoRequest(level, "get_user_ranking")

        UIGoHttp.go(request, UserRankingResponse::class.java,true) lit@ {
            // The callback can arrive after the user has left the screen, so it returns early
            // while the host activity is finishing and leaves the list untouched.
            if (activity.isFinishing) {
                return@lit
            }

            // One entry per level type (0..5); levels missing from the response show zero problems
            qbInfos.clear()
            for(i in 0 until 6){
                // Items come out in level order whatever order the response uses; for example, an
                // infoList holding levels 3 and 0 still yields six items ordered 0, 1, 2, 3, 4, 5.
                val info = findRankingInfo(i, it.infoList)

                if (info != null) {

                    val qbInfo =  QBInfo()

                    qbInfo.levelType = info.levelType
                    qbInfo.problemCount = info.problemCount
                    qbInfo.spanSize = 1
                    qbInfo.type = 0

                    qbInfos.add(qbInfo)
                }else {

                    val qbInfo =  QBInfo()

                    qbInfo.levelType = i
                    qbInfo.problemCount = 0
                    qbInfo.spanSize = 1
                    qbInfo.type = 0

                    qbInfos.add(qbInfo)
                }

            }

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A linear scan that returns the first entry whose levelType matches, so a duplicated level
     * keeps its first occurrence; an empty list gives null.
     */
    private fun findRankingInfo(level:Int, infoList: List<UserRankingResponse.Info>): UserRankingResponse.Info? {
        for (info in infoList) {
            if (level == info.levelType) {
                return info
            }
        }
        return null
    }

    fun setLevel(level: Int) {
        this.level = level
    }
}
