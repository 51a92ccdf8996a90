/*
 * Dialog built on the app loading layout, with no view setup or click ids of its own.
 */
package app.dialog

import android.content.Context
import android.view.View
import com.cyvanix.forum.sudoku.R

class LoadingDialog(context: Context) : BaseSudokuDialog(context,R.layout.dialog_app_loading_layout) {

    override fun onInitView(baseView: View) {
    }
}
