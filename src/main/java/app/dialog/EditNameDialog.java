/*
 * Single-field name dialog: getInputText reads the etData EditText on each call and returns its
 * text unchanged as a String, so surrounding spaces are kept.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cyvanix.forum.sudoku.R;

final public class EditNameDialog extends BaseDialog {

    public EditNameDialog(Context context) {
        super(context, R.layout.dialog_edit_name_layout);
    }

    @Override
    public void onInitView(View baseView) {

    }

    public final String getInputText(){
        return ((EditText) findViewById(R.id.etData)).getText().toString();
    }

}
