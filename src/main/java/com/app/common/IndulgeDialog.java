/*
 * Shows a full-screen dialog that back presses and outside taps cannot close. Tapping the continue
 * view dismisses it and then runs the caller's Callback. Companion.show builds and shows an
 * instance in one call. The constructor inflates the layout, widens the window and wires the click
 * before the dialog is shown.
 */
package com.app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Keep;

public final class IndulgeDialog extends Dialog {

    public static final Companion Companion = new Companion();

    /**
     * Set once in the constructor and called by onContinueClick without a null check, so callers
     * must pass a non-null callback.
     */
    public final Callback exitCallback;

    @Keep
    public interface Callback {
        void onExit();
    }

    public static final class Companion {
        private Companion() {
        }
        public final void show(Context context, Callback callback) {
            // Each call builds a new dialog, so calling this twice stacks two dialogs, each with
            // its own callback run.
            new IndulgeDialog(context, callback).show();
        }
    }

    public IndulgeDialog(Context context, Callback callback) {
        super(context, R.style.CommonDialog);
        exitCallback = callback;
        // With both flags off, neither an outside tap nor the back key closes the dialog, so only
        // the continue view leads on to exit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.app_common_indulge_dialog, null));
        WindowManager.LayoutParams params = null;
        if (getWindow() != null) {
            params = getWindow().getAttributes();
        }

        // Stretch the dialog over the whole screen
        if (params != null) {
            // -1 is WindowManager.LayoutParams.MATCH_PARENT for both width and height.
            params.width = -1;
            params.height = -1;
        }
        Window window = getWindow();
        window.setAttributes(params);

        // Captured so the lambda can hand this dialog to the static handler.
        IndulgeDialog dialog = this;

        ((TextView) findViewById(R.id.appCommonContinue)).setOnClickListener(v -> onContinueClick(dialog, v));
    }

    public static final void onContinueClick(IndulgeDialog dialog, View view) {
        // Dismissing first means the dialog is already closing when onExit runs, even if onExit
        // finishes the host activity.
        dialog.dismiss();
        dialog.exitCallback.onExit();
    }
}
