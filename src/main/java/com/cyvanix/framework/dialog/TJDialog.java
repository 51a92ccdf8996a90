package com.cyvanix.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cyvanix.framework.R;
import com.cyvanix.framework.listener.OnTJDialogListener;
import com.cyvanix.framework.utils.BaseHandler;

/**
 * A dialog built from one layout. The layout is inflated and set at construction; on the first
 * show the framework buttons (fw_dialog_win_bt_continue / _cancel / _close) and the ids given by
 * onInitClick are routed to onClick, and onInitView runs.
 * A button click goes to the matching onBt*Click hook, which tells the listener (continue also
 * through its onTJClick) and then closes the dialog unless setBtClickClose(false) was called. Any
 * other registered id goes to the listener's onTJClick, and the dialog closes when that answers 0.
 */
public abstract class TJDialog extends Dialog implements View.OnClickListener {
    protected final View baseView;
    protected OnTJDialogListener onTJDialogListener;
    protected final BaseHandler baseHandler = new BaseHandler();
    private boolean btClickClose = true;
    private int state;

    public TJDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutId); // inflated into the window's content, so the layout keeps its own size
        baseView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The listener receives no tag of its own: every dialog reports 0.
        setOnShowListener(dialog -> {
            if (onTJDialogListener != null) onTJDialogListener.onShow(dialog, 0);
        });
        setOnDismissListener(dialog -> {
            if (onTJDialogListener != null) onTJDialogListener.onDismiss(dialog, 0);
        });
    }

    /**
     * Extra view ids whose clicks go to onClick (and from there to the listener's onTJClick), or
     * null for none.
     */
    public abstract int[] onInitClick();

    public abstract void onInitView(View baseView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindClick(R.id.fw_dialog_win_bt_continue);
        bindClick(R.id.fw_dialog_win_bt_cancel);
        bindClick(R.id.fw_dialog_win_bt_close);
        int[] ids = onInitClick();
        if (ids != null) {
            for (int id : ids) bindClick(id);
        }
        onInitView(baseView);
    }

    private void bindClick(int id) {
        View view = baseView.findViewById(id);
        if (view != null) view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fw_dialog_win_bt_continue) {
            onBtContinueClick(v);
        } else if (id == R.id.fw_dialog_win_bt_cancel) {
            onBtCancelClick(v);
        } else if (id == R.id.fw_dialog_win_bt_close) {
            onBtCloseClick(v);
        } else if (onTJDialogListener != null && onTJDialogListener.onTJClick(v) == 0) {
            dismiss(); // 0: the click is done with the dialog (a login button, a menu row); else it stays open
        }
    }

    public void onBtContinueClick(View view) {
        if (onTJDialogListener != null) {
            onTJDialogListener.onBtContinueClick(view);
            onTJDialogListener.onTJClick(view); // a listener may take the button by its id there
        }
        if (btClickClose) dismiss();
    }

    public void onBtCancelClick(View view) {
        if (onTJDialogListener != null) onTJDialogListener.onBtCancelClick(view);
        if (btClickClose) dismiss();
    }

    public void onBtCloseClick(View view) {
        if (onTJDialogListener != null) onTJDialogListener.onBtCloseClick(view);
        if (btClickClose) dismiss();
    }

    /**
     * false: the continue / cancel / close buttons no longer close the dialog by themselves.
     */
    public void setBtClickClose(boolean btClickClose) {
        this.btClickClose = btClickClose;
    }

    /** A subclass's own state value (e.g. which step a dialog is at); 0 until set. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Whether a touch outside the dialog closes it. */
    public void setCanOutsideClose(boolean canOutsideClose) {
        setCanceledOnTouchOutside(canOutsideClose);
    }

    /**
     * Neither the back key nor a touch outside closes the dialog.
     */
    public void isCantClose() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnTJDialogListener(OnTJDialogListener listener) {
        this.onTJDialogListener = listener;
    }

    /**
     * Closes the dialog and lets go of its listener.
     */
    public void destroy() {
        if (isShowing()) dismiss();
        onTJDialogListener = null;
    }
}
