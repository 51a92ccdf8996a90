/*
 * Dialog built on the like-tip layout; its only setup calls the base isCantClose().
 */
package app.dialog

import android.content.Context
import android.view.View
import com.cyvanix.forum.sudoku.R

class LikeTipDialog(context: Context) : BaseSudokuDialog(context,R.layout.dialog_like_tip_layout) {
    override fun onInitView(baseView: View) {
        isCantClose()
    }
}
