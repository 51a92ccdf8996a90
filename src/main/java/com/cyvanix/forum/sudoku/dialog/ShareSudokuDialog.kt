/*
 * Runs a user's sudoku board through four staged checks before letting it be shared for a coin
 * price. showBoard starts the chain: validity, at least 17 givens, at least one solution, then a
 * final verify. Each check is shown on its own ProgressStateView (1 to 4), and the steps are
 * scheduled through baseHandler about 580 ms apart, with solving and verifying handed to
 * RxJavaUtil.runOnIOThread. The shared state field gates the continue button: it is -1 while
 * checking, after a failure or while submitting, and 1 once the chain ends in showReadyState.
 * Subclasses can override onShareFinished to react to a successful upload.
 */
package com.cyvanix.forum.sudoku.dialog

import android.content.Context
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.request.SudokuShareRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.ProgressStateView
import com.cyvanix.forum.sudoku.utils.SudokuUtil
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.utils.RxJavaUtil

open class ShareSudokuDialog(context: Context) : VirtualDialog(context, 2131427426) {

    /**
     * Provides the isValid, solve and verify calls used by the check chain.
     */
    private val sudokuUtil = SudokuUtil()
    /**
     * Set in showBoard and read when the share request is built; onBtContinueClick sends only
     * while state is 1, which the chain reaches only after this is assigned.
     */
    private lateinit var boardData: Array<IntArray>

    open fun onShareFinished() {}

    fun showBoard(data: Array<IntArray>) {
        // The dialog is shown first, then state is forced to -1 so a click during the checks is
        // ignored, and the middle price chip (tvCoin2, 100) is preselected.
        super.show()
        state = -1
        boardData = data
        findViewById<TextView>(R.id.tvCoin2).isSelected = true
        findViewById<ProgressStateView>(R.id.progressStateView1).showLoading()
        // Waits 580 ms before the first check; the 580 passed along is the minimum time each later
        // threaded step should appear to take.
        baseHandler.postDelayed({ validateBoard(this, data, 580) }, 580L)
    }

    private fun validateBoard(
        dialog: ShareSudokuDialog,
        data: Array<IntArray>,
        delay: Int
    ) {
        // A failure at any stage marks that indicator failed and stops the chain; later indicators
        // keep whatever they showed before.
        if (dialog.sudokuUtil.isValid(data)) {
            dialog.findViewById<ProgressStateView>(R.id.progressStateView1).showSuccess()
            dialog.findViewById<ProgressStateView>(R.id.progressStateView2).showLoading()
            dialog.baseHandler.postDelayed({
                checkClueCount(dialog, data, delay)
            }, 580L)
        } else {
            dialog.findViewById<ProgressStateView>(R.id.progressStateView1).showFailure()
            dialog.showRetryState()
        }
    }

    private fun checkClueCount(
        dialog: ShareSudokuDialog,
        data: Array<IntArray>,
        delay: Int
    ) {
        if (dialog.hasEnoughClues(data)) {
            dialog.findViewById<ProgressStateView>(R.id.progressStateView2).showSuccess()
            dialog.findViewById<ProgressStateView>(R.id.progressStateView3).showLoading()
            // Solving is passed to runOnIOThread; solveBoard posts the result back through
            // baseHandler.
            RxJavaUtil.runOnIOThread { solveBoard(dialog, data, delay) }
        } else {
            dialog.findViewById<ProgressStateView>(R.id.progressStateView2).showFailure()
            dialog.showRetryState()
        }
    }

    private fun solveBoard(
        dialog: ShareSudokuDialog,
        data: Array<IntArray>,
        delay: Int
    ) {
        val startTime = System.currentTimeMillis()
        val solutions = dialog.sudokuUtil.solve(data)
        val elapsed = System.currentTimeMillis() - startTime
        // Pads the step out to the given delay. Example: delay 580 and a 200 ms solve post after
        // 380 ms; a 700 ms solve gives -120, clamped to 0, so the result is posted at once.
        val remaining = delay - elapsed
        val postDelay = if (remaining <= 0) 0 else remaining.toInt()
        dialog.baseHandler.postDelayed({
            checkSolutionResult(
                solutions,
                dialog,
                data,
                delay
            )
        }, postDelay.toLong())
    }

    private fun checkSolutionResult(
        solutions: MutableList<Array<IntArray>>,
        dialog: ShareSudokuDialog,
        data: Array<IntArray>,
        delay: Int
    ) {
        // Any solution count above zero passes; the number of solutions is not checked here.
        if (solutions.size > 0) {
            dialog.findViewById<ProgressStateView>(R.id.progressStateView3).showSuccess()
            dialog.findViewById<ProgressStateView>(R.id.progressStateView4).showLoading()
            RxJavaUtil.runOnIOThread { verifyBoard(dialog, data, delay) }
        } else {
            dialog.findViewById<ProgressStateView>(R.id.progressStateView3).showFailure()
            dialog.showRetryState()
        }
    }

    private fun verifyBoard(
        dialog: ShareSudokuDialog,
        data: Array<IntArray>,
        delay: Int
    ) {
        val startTime = System.currentTimeMillis()
        val isValid = dialog.sudokuUtil.verify(data)
        val elapsed = System.currentTimeMillis() - startTime
        val remaining = delay - elapsed
        val postDelay = if (remaining <= 0) 0 else remaining.toInt()
        dialog.baseHandler.postDelayed({ showVerifyResult(isValid, dialog) }, postDelay.toLong())
    }

    /**
     * Either outcome ends in showReadyState, so the verify result only changes indicator 4.
     */
    private fun showVerifyResult(isValid: Boolean, dialog: ShareSudokuDialog) {
        if (!isValid) {
            dialog.findViewById<ProgressStateView>(R.id.progressStateView4).showFailure()
            dialog.showReadyState()
        } else {
            dialog.findViewById<ProgressStateView>(R.id.progressStateView4).showSuccess()
            dialog.showReadyState()
        }
    }

    // A sudoku with fewer than 17 givens cannot have a unique solution
    private fun hasEnoughClues(board: Array<IntArray>): Boolean {
        // Returns as soon as the 17th positive cell is counted, so a full 9x9 board stops early;
        // zero and negative cells count as empty.
        var clueCount = 0
        for (row in board) {
            for (value in row) {
                if (value > 0 && ++clueCount >= 17) {
                    return true
                }
            }
        }
        return false
    }

    private fun showReadyState() {
        val button = findViewById<TextView>(R.id.fw_dialog_win_bt_continue)
        button.setBackgroundResource(R.drawable.main_button_bg)
        button.setText(R.string.share_sudoku_dialog_bt_confirm)
        state = 1
    }

    private fun showRetryState() {
        val button = findViewById<TextView>(R.id.fw_dialog_win_bt_continue)
        button.setBackgroundResource(R.drawable.main_button_bg_no_full_screen)
        button.setText(R.string.share_sudoku_dialog_bt_retry_verification)
        state = -1
    }

    /**
     * Maps the selected coin chip to a price; with none selected it falls back to 100, the same as
     * the preselected tvCoin2.
     */
    private fun getPrice(): Int {
        if (findViewById<TextView>(R.id.tvCoin1).isSelected) {
            return 50
        } else if (findViewById<TextView>(R.id.tvCoin2).isSelected) {
            return 100
        } else if (findViewById<TextView>(R.id.tvCoin3).isSelected) {
            return 200
        }
        return 100
    }

    /**
     * Clears all three chips; getPrice reads whichever one is selected afterwards.
     */
    private fun clearCoinSelection() {
        findViewById<TextView>(R.id.tvCoin1).isSelected = false
        findViewById<TextView>(R.id.tvCoin2).isSelected = false
        findViewById<TextView>(R.id.tvCoin3).isSelected = false
    }

    private fun showSubmittingState() {
        val button = findViewById<TextView>(R.id.fw_dialog_win_bt_continue)
        button.setBackgroundResource(R.drawable.main_button_bg)
        button.setText(R.string.share_sudoku_dialog_bt_submitted)
        state = -1
    }

    override fun onInitView(baseView: View) {
        isCantClose()
        // Each chip listener clears all three chips and then selects its own, so exactly one chip
        // is selected after any chip click.
        findViewById<TextView>(R.id.tvCoin1).setOnClickListener { onCoin1Click(this, it) }
        findViewById<TextView>(R.id.tvCoin2).setOnClickListener { onCoin2Click(this, it) }
        findViewById<TextView>(R.id.tvCoin3).setOnClickListener { onCoin3Click(this, it) }
    }

    private fun onCoin1Click(dialog: ShareSudokuDialog, view: View) {
        dialog.clearCoinSelection()
        dialog.findViewById<TextView>(R.id.tvCoin1).isSelected = true
    }

    private fun onCoin2Click(dialog: ShareSudokuDialog, view: View) {
        dialog.clearCoinSelection()
        dialog.findViewById<TextView>(R.id.tvCoin2).isSelected = true
    }

    private fun onCoin3Click(dialog: ShareSudokuDialog, view: View) {
        dialog.clearCoinSelection()
        dialog.findViewById<TextView>(R.id.tvCoin3).isSelected = true
    }

    /**
     * Ignores clicks until the checks have put the dialog in state 1; showSubmittingState sets it
     * to -1, so further clicks are ignored until a failed response restores the ready state.
     */
    override fun onBtContinueClick(view: View) {
        if (state == 1) {
            showSubmittingState()
            val request = SudokuShareRequest()
            request.setInfoFirst(request.Info().apply {
                data = boardData
                price = getPrice()
                // RatingBar progress is shifted down by one, e.g. three stars give level 2.
                level = findViewById<RatingBar>(R.id.ratingBar).progress - 1
            })
            // The first lambda hands off to onShareFinished; the second restores the ready state
            // so the user can resubmit after a failed request.
            UIGoHttp.go(
                request,
                NullResponse::class.java,
                { onShareFinished() },
                { showReadyState() })
        }
    }

}
