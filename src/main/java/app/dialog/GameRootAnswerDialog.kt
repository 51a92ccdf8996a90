/*
 * Dialog that shows the coin amount stored under the RootAnswer parameter.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.ParameterKey
import com.cyvanix.forum.sudoku.utils.ParameterManager

class GameRootAnswerDialog(context: Context) : BaseSudokuDialog(context, R.layout.dialog_game_root_answer_layout) {

    /**
     * Read once at construction and read again on every show, falling back to 200 when nothing is
     * stored.
     */
    var rootAnswer = ParameterManager.getInt(ParameterKey.RootAnswer, 200)

    override fun show() {
        // Re-reading here means a value changed after construction is shown.
        rootAnswer = ParameterManager.getInt(ParameterKey.RootAnswer, 200)
        findViewById<TextView>(R.id.tvCoinNum).text = rootAnswer.toString()
        super.show()
    }

    override fun onInitView(baseView: View) {
    }
}
