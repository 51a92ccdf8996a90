/*
 * Keeps a live ranking of the local user and opponents, each row drawing the shared board with
 * that player's own entries. populateRanks fills rankList, which the adapter reads as the same
 * list object. applyStepToPlayer then edits one player's grid, redraws that row if it is on screen
 * and calls rerankPlayer. rerankPlayer renumbers ranks by filled cell count, sorts the list and
 * queues a move animation on a single background thread, which posts each view change back to the
 * UI thread.
 */
package com.cyvanix.forum.sudoku.ui.pk

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.adapter.PkRankAdapter
import com.cyvanix.forum.sudoku.info.PkPlayerInfo
import com.cyvanix.forum.sudoku.info.list.PkRankInfo
import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.pk_rank_layout.view.*
import java.util.concurrent.Executors

class PkRankLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Kept sorted by rank after each rerank, so a list index equals both the rank and the adapter
     * position.
     */
    private val rankList = mutableListOf<PkRankInfo>()
    private val adapter = PkRankAdapter(rankList)
    /**
     * One worker thread, so each MoveAnimRunnable finishes its sleeps before the next one starts
     * and moves never overlap.
     */
    private val executor = Executors.newFixedThreadPool(1)

    init {
        View.inflate(context, R.layout.pk_rank_layout, this)
        recyclerView.run {
            toListView(0, false)
            adapter = this@PkRankLayout.adapter
            addItemDecoration(MarginDecoration())
            (itemAnimator as SimpleItemAnimator).run {
                supportsChangeAnimations = false
                // Equals the 280 ms that MoveAnimRunnable waits before its full refresh, so the
                // rebind comes after the move ends.
                moveDuration = 280
            }
        }
    }

    /**
     * An id that matches no player is ignored. A step type other than 0 or 1 leaves the board
     * unchanged but still reranks.
     */
    fun applyStepToPlayer(id: Int, stepDefInfo: GameStepDefInfo){
        LogUtil.i("id=$id")
        val index = indexOfPlayer(id)
        if (index>=0){
            val playInfo = rankList[index]
            when (stepDefInfo.type){
                // a single number was entered
                0->{
                    playInfo.userData[stepDefInfo.row][stepDefInfo.col] = stepDefInfo.num
                }
                // the whole board was cleared
                1-> for (i in 0..8){
                    for (k in 0..8) {
                        playInfo.userData[i][k] = 0
                    }
                }
            }
            // Only an on-screen row has a holder; other rows draw the new board when they are next
            // bound.
            val holder = recyclerView.findViewHolderForAdapterPosition(index)
            if (holder != null) {
                (holder as PkRankAdapter.Holder).dataLayout.setBoards(playInfo.data,playInfo.userData)
            }
            rerankPlayer(playInfo)
        }
    }
    /**
     * Linear scan that returns the first entry with this id, or -1 when none matches.
     */
    fun indexOfPlayer(id: Int):Int{
        for ((index,playerInfo) in rankList.withIndex()){
            if (playerInfo.id==id){
                return index
            }
        }
        return -1
    }

    /**
     * Counts entries above zero in a 9x9 grid, so an empty cell must hold 0 or less.
     */
    private fun countFilledCells(grid: Array<IntArray>): Int {
        var count = 0
        for (row in 0..8) {
            for (col in 0..8) {
                if (grid[row][col] > 0) {
                    count++
                }
            }
        }
        return count
    }
    fun populateRanks(playInfoList: List<PkPlayerInfo>,data: Array<IntArray>){
        // The local user always gets id 0 and rank 0, and opponents get ids and ranks 1, 2, 3 in
        // list order. Every entry shares the same data array.
        rankList.clear()
        val userRank = PkRankInfo().apply {
            id = 0
            name = AppConfigUtil.USER_NAME.get()
            head = AppConfigUtil.USER_HEAD_URL.get()
            rank = 0
            this.data = data
        }
        rankList.add(userRank)
        var index = 1
        for (playInfo in playInfoList){
            val playerRank = PkRankInfo().apply {
                id = index
                name = playInfo.userName
                rank = index
                head = playInfo.userHead
                this.data = data
            }
            Tools.printLog(" playInfo.configId=${playInfo.configId}")
            rankList.add(playerRank)
            index++
        }
        adapter.notifyDataSetChanged()

    }
    /**
     * Example: A has 30 cells, B 25 and C 20, and C now has 26. A is not below 26 and keeps rank
     * 0. B has 25 < 26, so C takes rank 1 and B becomes 2. The sort gives A, C, B, and the
     * animation moves row 2 to row 1.
     */
    fun rerankPlayer(playerInfo: PkRankInfo) {
        // The old rank, read before the loop overwrites it; the animation starts from this row.
        val toRank = playerInfo.rank
        val targetFilledCount = countFilledCells(playerInfo.userData)
        var found = false
        var currentRank = 0

        // the player takes the place of the first other player with fewer filled cells
        for (rank in rankList) {
            if (rank.id != playerInfo.id) {
                val filledCount = countFilledCells(rank.userData)
                // Only a strictly smaller count is passed, so ties keep their order. If no one has
                // fewer, the player goes last.
                if (filledCount < targetFilledCount && !found) {
                    playerInfo.rank = currentRank
                    rank.rank = currentRank+1
                    found = true
                } else {
                    rank.rank = if (found) currentRank + 1 else currentRank
                }
                currentRank++
            }
        }
        if (!found) playerInfo.rank = currentRank

        if (rankList.size > 1) {
            rankList.sortWith(RankComparator())
        }
        executor.submit(MoveAnimRunnable(toRank,playerInfo.rank))

    }
    inner class MarginDecoration: RecyclerView.ItemDecoration(){
        private val marginLeft = resources.getDimension(R.dimen.app_margin).toInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view)==0){
                outRect.left = marginLeft
            }
        }
    }
    /**
     * Posts the move, waits out its animation, posts a full rebind so every row shows its new
     * rank, then pauses before the next queued move.
     */
    inner class MoveAnimRunnable(private val fromRank: Int,private val toRank: Int): Runnable{
        override fun run() {
            handler.post {
                // Scrolling to the top both before and after the move keeps the list pinned at its
                // first row while rows swap.
                recyclerView.scrollToPosition(0)
                adapter.notifyItemMoved(fromRank,toRank)
                recyclerView.scrollToPosition(0)
            }
            Thread.sleep(280)
            handler.post {
                adapter.notifyDataSetChanged()
            }
            Thread.sleep(100)
            return
        }

    }

    class RankComparator : Comparator<PkRankInfo> {
        override fun compare(o1: PkRankInfo, o2: PkRankInfo): Int = compareValues(o1.rank, o2.rank)
    }

}
