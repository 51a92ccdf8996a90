/*
 * Dialog on dialog_switch_layout with no extra setup or click ids of its own.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.cyvanix.forum.sudoku.R;

public class SwitchDialog extends BaseDialog {

    public SwitchDialog(Context context) {
        super(context, R.layout.dialog_switch_layout);
    }

    @Override
    public void onInitView(View baseView) {

    }
}
