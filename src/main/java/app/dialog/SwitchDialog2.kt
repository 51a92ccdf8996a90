/*
 * Confirmation dialog whose title and button labels come from string resources the caller passes
 * in. Each setter shows the dialog itself before writing the labels.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.cyvanix.forum.sudoku.R

open class SwitchDialog2(context: Context):BaseSudokuDialog(context,R.layout.dialog_switch_layout) {

    override fun onInitView(baseView: View) {
    }

    /**
     * Shows the dialog, then sets the title and the continue label; the cancel label stays as in
     * the layout.
     */
    fun setTitleAndContinue(@StringRes title: Int,@StringRes continueStr: Int) {
        super.show()
        findViewById<TextView>(R.id.fw_dialog_win_title).setText(title)
        findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setText(continueStr)
    }
    /**
     * Same as setTitleAndContinue, but it also relabels the cancel button.
     */
    fun setTitleContinueCancel(@StringRes title: Int,@StringRes continueStr: Int,@StringRes cancel :Int) {
        super.show()
        findViewById<TextView>(R.id.fw_dialog_win_title).setText(title)
        findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setText(continueStr)
        findViewById<TextView>(R.id.fw_dialog_win_bt_cancel).setText(cancel)
    }
}
