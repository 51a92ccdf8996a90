/*
 * Base for the app's dialogs: passes each layout with the APP_Dialog style to TJDialog and, by
 * default, returns no click ids from onInitClick.
 */
package app.dialog

import android.content.Context
import androidx.annotation.LayoutRes
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.dialog.TJDialog

abstract class BaseSudokuDialog (context: Context, @LayoutRes layoutId: Int)
    : TJDialog(context, layoutId, R.style.APP_Dialog){
    override fun onInitClick(): IntArray? {
        return null
    }

}
