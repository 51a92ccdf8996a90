/*
 * Dialog that shows the edit-name layout and hands what the user typed back to the caller.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import com.cyvanix.forum.sudoku.R

class EditNameDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_edit_name_layout)  {


    override fun onInitView(baseView: View) {
    }
    /**
     * Reads etData fresh on each call, so it returns whatever is in the field at that moment.
     */
    fun getInputText(): String {
        return findViewById<EditText>(R.id.etData).text.toString()
    }
}
