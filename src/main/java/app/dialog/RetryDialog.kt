/*
 * Plain dialog that shows the retry layout with only the base dialog's behaviour.
 */
package app.dialog

import android.content.Context
import android.view.View
import com.cyvanix.forum.sudoku.R

class RetryDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_retry_layout) {


    override fun onInitView(baseView: View) {
    }
}
