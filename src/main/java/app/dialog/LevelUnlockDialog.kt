/*
 * Dialog built on the level-unlock layout; it shows a caller-supplied tip text.
 */
package app.dialog

import android.content.Context
import android.view.View
import com.cyvanix.forum.sudoku.R
import kotlinx.android.synthetic.main.dialog_level_unlock_layout.*

class LevelUnlockDialog(context: Context) : BaseSudokuDialog(context,R.layout.dialog_level_unlock_layout) {

    // Shows the dialog and then writes the given title into tvTip, so each call can carry a
    // different message.
    fun showTitle(title: String){
        super.show()
        tvTip.text = title
    }

    override fun onInitView(baseView: View) {
    }
}
