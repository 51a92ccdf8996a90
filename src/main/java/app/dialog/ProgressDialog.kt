/*
 * Progress dialog that cannot be closed. postProgress takes a fraction from any thread and posts
 * the bar and text update onto the base dialog's handler.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import java.util.Locale

class ProgressDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_progress_layout) {

    override fun onInitView(baseView: View) {
        isCantClose()
    }

    private fun updateProgressView(value: Float,dialogProgress: ProgressDialog){
        // Turns the fraction into a whole percent, cutting off the rest: 0.075 becomes 7 and shows
        // "07/100"; 1.0 shows "100/100".
        val number = (value*100).toInt()
        dialogProgress.findViewById<TextView>(R.id.tvProgress).text = String.format(Locale.getDefault(),"%02d/100", number)
        dialogProgress.findViewById<ProgressBar>(R.id.progressBar).max = 100
        dialogProgress.findViewById<ProgressBar>(R.id.progressBar).progress = number
    }

    fun postProgress(value: Float) {
        val dialogProgress = this@ProgressDialog
        // The view update runs through baseHandler rather than on the calling thread.
        baseHandler.post {
            updateProgressView(value,dialogProgress)
        }
    }
}
