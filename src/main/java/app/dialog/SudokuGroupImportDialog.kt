/*
 * Dialog with one input field; callers read its text through getImportText, trimmed at both ends.
 * It sets nothing up itself.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import com.cyvanix.forum.sudoku.R

open class SudokuGroupImportDialog(context: Context) : BaseSudokuDialog(context, R.layout.dialog_suodku_group_import_layout) {

    fun getImportText():String{
        return findViewById<EditText>(R.id.etData).text.trim().toString()
    }

    override fun onInitView(baseView: View) {

    }


}
