/*
 * Full-screen modal that asks the user to continue or exit and reports the choice through a
 * callback supplied when it is shown.
 */
package app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common.R;

/**
 * Non-cancelable dialog offering to continue or to exit.
 */
public final class PrivacyExitDialog extends Dialog {

    public ExitCallback callback;

    /**
     * Both cancel paths are turned off, so the dialog closes only through the continue button or
     * an explicit dismiss call.
     */
    public PrivacyExitDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        View root = LayoutInflater.from(context).inflate(R.layout.app_common_exit_dialog_layout, null);
        setContentView(root);

        PrivacyExitDialog dialog = this;

        ((TextView) root.findViewById(R.id.appCommonPrivacyContinue)).setOnClickListener((v)->{
            // The null check covers clicks that arrive while no callback has been assigned.
            if(callback != null){
                callback.onContinue();
            }
            dialog.dismiss();
        });

        ((TextView) root.findViewById(R.id.appCommonPrivacyExit)).setOnClickListener((v)->{
            // Unlike continue, exit leaves the dialog showing after notifying the callback.
            if(callback != null){
                callback.onExit();
            }
        });

        // Make the dialog fill the whole screen.
        Window window = getWindow();
        // Width and height are stretched to MATCH_PARENT on the window's own attributes, which are
        // then written back below.
        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if(layoutParams != null){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        //noinspection ConstantConditions
        getWindow().setAttributes(layoutParams);
    }

    public void showWithCallback(@NonNull ExitCallback callback){
        super.show();
        this.callback = callback;
    }

    public interface ExitCallback {
        void onContinue();

        void onExit();
    }
}
