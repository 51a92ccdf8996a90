/*
 * Shows a 0–1 fraction as a whole percentage in a text label and in a ProgressBar. setProgress2
 * posts each update through baseHandler instead of applying it on the caller's thread.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;

import f.p.c.h_2;
import f.p.c.m;

import java.util.Arrays;
import java.util.Locale;

public final class ProgressDialog extends BaseDialog {
    public ProgressDialog(Context context) {
        super(context, R.layout.dialog_progress_layout);
        h_2.e(context, "context");
    }

    @Override
    public void onInitView(View baseView) {
        h_2.e(baseView, "baseView");
        isCantClose();
    }

    public final void setProgress2(final float progress) {
        baseHandler.post(new Runnable() {
            @Override
            public final void run() {
                ProgressDialog.updateProgress(progress, ProgressDialog.this);
            }
        });
    }

    public static final void updateProgress(float progress, ProgressDialog progressDialog) {
        h_2.e(progressDialog, "this$0");
        // The float is truncated toward zero, so 0.456 gives 45 and 1.0 gives 100.
        int i = (int) (progress * 100);
        TextView textView = (TextView) progressDialog.findViewById(R.id.tvProgress);
        m stringCompanion = m.a;
        // %02d pads to at least two digits, so 5 shows as "05/100" and 100 shows as "100/100".
        String format = String.format(Locale.getDefault(), "%02d/100", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
        h_2.d(format, "java.lang.String.format(locale, format, *args)");
        textView.setText(format);
        ((ProgressBar) progressDialog.findViewById(R.id.progressBar)).setMax(100);
        ((ProgressBar) progressDialog.findViewById(R.id.progressBar)).setProgress(i);
    }
}
