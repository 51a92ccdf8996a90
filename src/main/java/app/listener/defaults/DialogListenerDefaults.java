/*
 * Supplies do-nothing default behaviour for each OnTJDialogListener callback. Each method takes
 * the listener as its first argument, so an implementation can delegate the callbacks it does not
 * handle. onTJClick returns 0 as its default result, and the other methods ignore all their
 * arguments.
 */
package app.listener.defaults;

import android.content.DialogInterface;
import android.view.View;

import com.cyvanix.framework.listener.OnTJDialogListener;

public final class DialogListenerDefaults {
    public static void onBtCancelClick(OnTJDialogListener onTJDialogListener, View view) {
    }

    public static void onBtCloseClick(OnTJDialogListener onTJDialogListener, View view) {
    }

    public static void onBtContinueClick(OnTJDialogListener onTJDialogListener, View view) {
    }

    public static void onDismiss(OnTJDialogListener onTJDialogListener, DialogInterface dialogInterface, int dialogTag) {
    }

    public static void onShow(OnTJDialogListener onTJDialogListener, DialogInterface dialogInterface, int dialogTag) {
    }

    public static int onTJClick(OnTJDialogListener onTJDialogListener, View view) {
        return 0;
    }
}
