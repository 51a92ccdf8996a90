/*
 * Shows a full-screen modal dialog that the user can leave only through its continue button.
 * Companion.show builds and shows a new instance. The constructor inflates the layout, stretches
 * the window to the whole screen and wires the button. Pressing the button first dismisses the
 * dialog and then calls the Callback's onExit, so the host reacts after the dialog is gone.
 */
package com.selvinor.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 防沉迷弹出框
 */
public final class IndulgeDialog extends Dialog {

    public static final Companion Companion = new Companion(null);
    private final Callback callback;


    public IndulgeDialog(Context context, Callback callback) {
        super(context, R.style.CommonDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        setCanceledOnTouchOutside(false);
        // Both flags are off, so touching outside the dialog or pressing back leaves it open, and
        // the button is the only way out.
        setCancelable(false);
        View root = LayoutInflater.from(context)
                .inflate(R.layout.tj_common_indulge_dialog, null);
        setContentView(root);
        WindowManager.LayoutParams params = null;
        Window window = getWindow();
        if (window != null) {
            params = window.getAttributes();
        }
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        Window win = getWindow();
        // If there is no window, the size cannot be applied, so construction throws here instead
        // of showing a dialog of the wrong size.
        if (win == null) throw new NullPointerException();
        win.setAttributes(params);
        ((TextView)findViewById(R.id.tjCommonContinue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IndulgeDialog.this.dismiss();
                IndulgeDialog.this.callback.onExit();

            }
        });

    }

    @Keep
    public static interface Callback {

        void onExit();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 弹出框
         */
        public final void show(Context context, Callback callback){
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(callback, "callback");
            IndulgeDialog dialog = new IndulgeDialog(context, callback);
            dialog.show();
        }

    }

}
