/*
 * Dialog built from the retry layout. It adds no click ids and no view setup of its own beyond
 * BaseDialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.cyvanix.forum.sudoku.R;

import f.p.c.h_2;

public final class RetryDialog extends BaseDialog {
    public RetryDialog(Context context) {
        super(context, R.layout.dialog_retry_layout);
        h_2.e(context, "context");
    }

    @Override
    public void onInitView(View baseView) {
        h_2.e(baseView, "baseView");
    }
}
