/*
 * Completion dialog for the tutorial, which hides the time row and relabels the continue button as
 * a new-game button.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyvanix.forum.sudoku.R

class GameCompleteTutorialDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_game_complete_tutorial_layout) {

    fun showTutorialComplete() {
        super.show()
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift.
        findViewById<LinearLayoutCompat>(R.id.llTime).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setText(R.string.dialog_complete_bt_new)
    }

    override fun onInitView(baseView: View) {
    }
}
