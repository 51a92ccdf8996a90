/*
 * Import dialog whose getInputText reads the etData field and returns its text as a String after
 * passing it through StringsKt.trim; unlike EditNameDialog this class is not final.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cyvanix.forum.sudoku.R;

import f.v.StringsKt;

public class ImportGroupDialog extends BaseDialog {

    public ImportGroupDialog(Context context) {
        super(context, R.layout.dialog_suodku_group_import_layout);
    }

    final public String getInputText(){
        return StringsKt.trim(((EditText) findViewById(R.id.etData)).getText()).toString();
    }

    @Override
    public void onInitView(View baseView) {
    }
}
