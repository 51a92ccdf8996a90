/*
 * Base for these dialogs: each subclass's layout goes to TJDialog with the shared APP_Dialog
 * style, and onInitClick returns null unless a subclass overrides it.
 */
package app.dialog;

import android.content.Context;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.framework.dialog.TJDialog;

abstract public class BaseDialog extends TJDialog{

    public BaseDialog(Context context,int resLayout) {
        super(context, resLayout, R.style.APP_Dialog);
    }

    @Override
    public int[] onInitClick() {
        return null;
    }
}
