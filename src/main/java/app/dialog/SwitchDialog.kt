/*
 * Dialog that only shows dialog_switch_layout and adds no views, clicks or state.
 */
package app.dialog

import android.content.Context
import android.view.View
import com.cyvanix.forum.sudoku.R

open class SwitchDialog(context:Context): BaseSudokuDialog(context, R.layout.dialog_switch_layout) {
    override fun onInitView(baseView: View) {

    }
}
