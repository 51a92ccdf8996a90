/*
 * Dialog that checks a grid in four timed steps before it can be shared at a chosen coin price.
 * showForData starts the chain, and each step marks its ProgressStateView with a check or a cross;
 * any cross ends the chain in the error state. Grid validity and the filled-cell count run on the
 * main thread, 580 ms apart. Solving and the uniqueness check run on an IO thread and post their
 * results back through baseHandler, padded so each of those steps lasts at least stepTime. Only
 * when all four pass does state become 1, which the continue button needs before it sends the
 * share request.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.request.SudokuShareRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.ProgressStateView
import com.cyvanix.forum.sudoku.utils.SudokuUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.utils.RxJavaUtil
import kotlin.math.max

/**
 * 分享数独对话框
 */
open class ShareSudokuDialog(context:Context, val groupId:Int, val level:Int): BaseSudokuDialog(context, R.layout.dialog_share_sudoku_layout) {
    private val sudokuUtil = SudokuUtil()
    /**
     * Set in showForData and read when the request is built; because it is lateinit, reading it
     * before showForData throws.
     */
    private lateinit var data:Array<IntArray>

    companion object {
        // Each validation step resolves one progress view and starts the next one
        fun ShareSudokuDialog.onFirstValidated(data: Array<IntArray>, stepTime: Int) {
            // Step 1 runs on the main thread. On success, step 2 is posted after a fixed 580 ms,
            // and stepTime is passed on for the later steps.
            if (sudokuUtil.isValidGrid(data)) {
                findViewById<ProgressStateView>(R.id.progressStateView1).showCheckMark()
                findViewById<ProgressStateView>(R.id.progressStateView2).startRotationAnimation()
                baseHandler.postDelayed({ onSecondValidated(data, stepTime) }, 580L)
            } else {
                findViewById<ProgressStateView>(R.id.progressStateView1).showCrossMark()
                showErrorState()
            }
        }

        fun ShareSudokuDialog.onSecondValidated(data: Array<IntArray>, stepTime: Int) {
            // Step 2 needs no IO. Step 3's solve runs off the main thread, and validateForShare
            // posts its result back through baseHandler.
            if (hasEnoughFilledCells(data)) {
                findViewById<ProgressStateView>(R.id.progressStateView2).showCheckMark()
                findViewById<ProgressStateView>(R.id.progressStateView3).startRotationAnimation()
                RxJavaUtil.runOnIOThread { validateForShare(data, stepTime) }
            } else {
                findViewById<ProgressStateView>(R.id.progressStateView2).showCrossMark()
                showErrorState()
            }
        }

        fun ShareSudokuDialog.checkCompletion(data: Array<IntArray>, stepTime: Int) {
            // Runs on an IO thread and pads the step to stepTime. With stepTime 580 and a check
            // taking 200 ms, the result posts after 380 ms; a check taking 700 ms gives -120,
            // which is clamped to 0.
            val start = System.currentTimeMillis()
            val result = sudokuUtil.hasUniqueSolution(data)
            val delay = stepTime - (System.currentTimeMillis() - start)
            baseHandler.postDelayed({ onCompletionChecked(result, this) }, max(delay, 0L))
        }

        // Final step: a true result moves to the complete state (state 1); false ends in the error
        // state.
        fun onCompletionChecked(result: Boolean, dialog: ShareSudokuDialog) {
            if (result) {
                dialog.findViewById<ProgressStateView>(R.id.progressStateView4).showCheckMark()
                dialog.showCompleteState()
            } else {
                dialog.findViewById<ProgressStateView>(R.id.progressStateView4).showCrossMark()
                dialog.showErrorState()
            }
        }

        // Step 3, on an IO thread: timing is padded as in checkCompletion, and the list of
        // solutions is handed to onShareValidated.
        fun ShareSudokuDialog.validateForShare(data: Array<IntArray>, stepTime: Int) {
            val start = System.currentTimeMillis()
            val result = sudokuUtil.solve(data)
            val delay = stepTime - (System.currentTimeMillis() - start)
            baseHandler.postDelayed({ onShareValidated(result, this, data, stepTime) }, max(delay, 0L))
        }



        fun onShareValidated(
            result: List<Array<IntArray>>,
            dialog: ShareSudokuDialog, data: Array<IntArray>,
            stepTime: Int
        ) {
            // Any solution at all passes this step; uniqueness is left to step 4, which hops to an
            // IO thread again with the same stepTime padding.
            if (result.size > 0) {
                dialog.findViewById<ProgressStateView>(R.id.progressStateView3).showCheckMark()
                dialog.findViewById<ProgressStateView>(R.id.progressStateView4).startRotationAnimation()
                RxJavaUtil.runOnIOThread {
                    dialog.checkCompletion(data, stepTime)
                }
            } else {
                dialog.findViewById<ProgressStateView>(R.id.progressStateView3).showCrossMark()
                dialog.showErrorState()
            }
        }

        // Each coin handler clears all three selections first, so at most one coin is selected at
        // a time; getPrice reads that selection.
        fun onCoin1Click(dialog: ShareSudokuDialog, view: View) {
            dialog.clearCoinSelection()
            dialog.findViewById<TextView>(R.id.tvCoin1).isSelected = true
        }

        fun onCoin2Click(dialog: ShareSudokuDialog, view: View) {
            dialog.clearCoinSelection()
            dialog.findViewById<TextView>(R.id.tvCoin2).isSelected = true
        }

        fun onCoin3Click(dialog: ShareSudokuDialog, view: View) {
            dialog.clearCoinSelection()
            dialog.findViewById<TextView>(R.id.tvCoin3).isSelected = true
        }
    }

    /**
     * Hook for subclasses, run from the first callback of the share request; it does nothing here.
     */
    open fun onShareSuccess() {

    }

    override fun onInitView(baseView: View) {
        isCantClose()
        findViewById<TextView>(R.id.tvCoin1).setOnClickListener { onCoin1Click(this,it) }
        findViewById<TextView>(R.id.tvCoin2).setOnClickListener { onCoin2Click(this,it) }
        findViewById<TextView>(R.id.tvCoin3).setOnClickListener { onCoin3Click(this,it) }
    }

    /**
     * State 1 lets onBtContinueClick send. This state is also restored by the request's second
     * callback.
     */
    fun showCompleteState(){
        findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.app_bt_bg)
        findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setText(R.string.dialog_share_sudoku_complete)
        setState(1)
    }

    /**
     * Used while the request is in flight; state -1 makes further continue clicks do nothing.
     */
    fun showShareState(){
        findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.app_bt_bg)
        findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setText(R.string.dialog_share_sudoku_share)
        setState(-1)
    }

    /**
     * Ends the flow: state stays -1, so continue never sends.
     */
    fun showErrorState(){
        findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.app_bt_bg_error)
        findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setText(R.string.dialog_share_sudoku_error)
        setState(-1)
    }

    /**
     * Counts cells above zero and stops early, returning true as soon as the 17th is found; a grid
     * with 16 or fewer positive cells fails step 2. Zero and negative values count as empty.
     */
    fun hasEnoughFilledCells(grid3: Array<IntArray>): Boolean {
        var count = 0
        for (row in grid3) {
            for (cell in row) {
                if (cell > 0) {
                    count++
                    if (count >= 17) return true
                }
            }
        }
        return false
    }

    /**
     * Call this instead of show so that data is set. It resets state to -1, preselects tvCoin2
     * (100 in getPrice) and starts the first spinner. Step 1 is scheduled after 580 ms, and 580 ms
     * is passed as stepTime for the IO steps.
     */
    fun showForData(data:Array<IntArray>){
        super.show()
        setState(-1)
        this.data = data
        baseHandler.postDelayed({ onFirstValidated(data, 580) }, 580L)
        findViewById<TextView>(R.id.tvCoin2).isSelected  = true
        findViewById<ProgressStateView>(R.id.progressStateView1).startRotationAnimation()
    }

    override fun onBtContinueClick(view: View) {
        // Only state 1, reached after all four checks pass, sends the request; any other state
        // ignores the click.
        if (getState() == 1){
            showShareState()
            val request = SudokuShareRequest()
            request.setInfoFirst(request.Info().apply {
                this.data = this@ShareSudokuDialog.data
                this.groupId = this@ShareSudokuDialog.groupId
                price = getPrice()
                level = this@ShareSudokuDialog.level
            })
            // The first callback calls onShareSuccess. The second calls showCompleteState, which
            // puts state back to 1 so the button can be pressed again.
            UIGoHttp.go(request, NullResponse::class.java, {
                onShareSuccess()
            },{
                showCompleteState()
            })
        }
    }

    /**
     * The checks run in order: tvCoin1 gives 50, tvCoin2 gives 100, nothing selected gives 100,
     * and only tvCoin3 gives 200. With tvCoin1 and tvCoin3 both selected, tvCoin1 would win with
     * 50.
     */
    fun getPrice():Int{
        val price = if (findViewById<TextView>(R.id.tvCoin1).isSelected){
            50
        }else if (findViewById<TextView>(R.id.tvCoin2).isSelected){
            100
        }else if (!findViewById<TextView>(R.id.tvCoin3).isSelected){
            100
        }else{
            200
        }
        return price
    }

    fun clearCoinSelection(){
        findViewById<TextView>(R.id.tvCoin1).isSelected = false
        findViewById<TextView>(R.id.tvCoin2).isSelected = false
        findViewById<TextView>(R.id.tvCoin3).isSelected = false
    }
}
