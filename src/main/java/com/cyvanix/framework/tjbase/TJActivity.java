package com.cyvanix.framework.tjbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

import com.cyvanix.framework.base.BaseActivity;
import com.cyvanix.framework.database.TJDataBaseHelper;
import com.cyvanix.framework.imp.HandlerToolsImp;
import com.cyvanix.framework.ui.BaseTitleBar;
import com.cyvanix.framework.utils.BaseHandler;
import com.cyvanix.framework.utils.Tools;

/**
 * The screens' base: onCreate runs onInitValues, onInitView (which sets the content view) and
 * onLoadData in that order. Messages sent through handler / sendMessage arrive in
 * onHandleMessage on the main thread.
 */
public abstract class TJActivity extends BaseActivity implements HandlerToolsImp {
    /** Time within which a second back press closes the screen (see isOnclickTwoExit). */
    private static final long TWO_EXIT_TIME = 2000;

    /** When true, the shared database is closed as this screen is destroyed. */
    public boolean isAutoDestroyDB = true;
    public final BaseHandler handler = new BaseHandler(msg -> {
        onHandleMessage(msg, msg.what, msg.obj);
        return true;
    });
    private boolean clickTwoExit = false;
    private String clickTwoExitTip;
    private long lastBackTime = 0;

    public abstract void onInitValues(Bundle savedInstanceState);

    public abstract void onInitView();

    public abstract void onLoadData();

    public abstract void onInitTitleBar(BaseTitleBar titleBar);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitValues(savedInstanceState);
        onInitView();
        onLoadData();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (isAutoDestroyDB) {
            TJDataBaseHelper.create(this).close();
        }
        super.onDestroy();
    }

    public BaseActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * From now on the back key closes the screen only when pressed twice within two seconds; the
     * first press shows the tip set by setOnclickTwoExitTip.
     */
    public void isOnclickTwoExit() {
        clickTwoExit = true;
    }

    public void setOnclickTwoExitTip(String tip) {
        clickTwoExitTip = tip;
    }

    @Override
    public void onBackPressed() {
        if (clickTwoExit) {
            long now = SystemClock.uptimeMillis();
            if (lastBackTime == 0 || now - lastBackTime > TWO_EXIT_TIME) {
                lastBackTime = now;
                if (clickTwoExitTip != null) Tools.showToast(clickTwoExitTip);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onHandleMessage(Message msg, int what, Object msgObj) {
    }

    @Override
    public void sendMessage(int what) {
        handler.sendMessage(what);
    }

    @Override
    public void sendMessage(int what, Object msgObj) {
        handler.sendMessage(what, msgObj);
    }

    @Override
    public void sendMessage(int what, Object msgObj, int delayMillis) {
        handler.sendMessage(what, msgObj, delayMillis);
    }
}
