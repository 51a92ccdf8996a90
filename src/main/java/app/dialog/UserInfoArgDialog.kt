/*
 * Plain dialog that shows the user-info layout with only the base dialog's behaviour.
 */
package app.dialog

import android.content.Context
import android.view.View
import com.cyvanix.forum.sudoku.R

class UserInfoArgDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_user_info_arg_layout) {


    override fun onInitView(baseView: View) {
    }
}
