package com.cyvanix.framework.listener;

import android.content.DialogInterface;
import android.view.View;

/**
 * Callbacks of a TJDialog. Every method has an empty default, so a listener overrides only the
 * events it needs. dialogTag is the tag the dialog was given (0 when none).
 */
public interface OnTJDialogListener {
    default void onBtContinueClick(View view) {
    }

    default void onBtCancelClick(View view) {
    }

    default void onBtCloseClick(View view) {
    }

    /**
     * Called for every click on an id the dialog registers in onInitClick.
     */
    default int onTJClick(View view) {
        return 0;
    }

    default void onShow(DialogInterface dialog, int dialogTag) {
    }

    default void onDismiss(DialogInterface dialog, int dialogTag) {
    }
}
