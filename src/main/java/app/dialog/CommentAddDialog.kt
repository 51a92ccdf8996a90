/*
 * Shows the comment-adding dialog layout and registers its tvChat and tvAsk views for clicks; no
 * other view setup is done.
 */
package app.dialog

import android.content.Context
import android.view.View
import com.cyvanix.forum.sudoku.R

class CommentAddDialog(context: Context) : BaseSudokuDialog(context, R.layout.dialog_comment_su_add_layout) {
    override fun onInitClick(): IntArray {
        return intArrayOf(R.id.tvChat,R.id.tvAsk)
    }

    override fun onInitView(baseView: View) {

    }

}
