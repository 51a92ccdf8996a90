/*
 * Shows a tip text from ConfigStore, with a built-in fallback, and holds back the cancel button
 * for three seconds. Back presses and outside taps do not close the dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.util2.doOnViewAnimationEnd
import com.app.config.ConfigStore
import com.cyvanix.forum.sudoku.R

class OtherGameTipDialog(context: Context): BaseSudokuDialog(context, R.layout.dialog_other_game_tip) {


    override fun onInitView(baseView: View) {
        // Zero alpha gives the fade in show its starting point.
        findViewById<TextView>(R.id.fw_dialog_win_bt_cancel).alpha=0F
        setCancelable(false)
        setCanOutsideClose(false)
    }

    override fun show() {
        super.show()
        findViewById<TextView>(R.id.tvTip).text=ConfigStore.getString("dialog_other_game_tip","寻找成对或相加等于10的数字，消除它获得最高分")
        findViewById<TextView>(R.id.fw_dialog_win_bt_cancel).visibility=View.INVISIBLE
        findViewById<TextView>(R.id.fw_dialog_win_bt_cancel).animate()
            .setStartDelay(3000)
            .alpha(1F)
            .doOnViewAnimationEnd({
                // The button stays INVISIBLE while the fade runs, so it only appears once the
                // animation ends.
                findViewById<TextView>(R.id.fw_dialog_win_bt_cancel).visibility=View.VISIBLE
            })
            .start()
    }
}
