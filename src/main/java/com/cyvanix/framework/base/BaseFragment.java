/*
 * Base fragment that takes its host activity in onCreate and passes it to ActivityTools for
 * navigation, screen and resource helpers. Messages from its BaseHandler reach HandlerCallback,
 * which forwards them to onHandleMessage for subclasses to override. The helpers depend on
 * activity, and activity is assigned only in onCreate.
 */
package com.cyvanix.framework.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvanix.framework.imp.ActivityToolsImp;
import com.cyvanix.framework.imp.HandlerToolsImp;
import com.cyvanix.framework.utils.ActivityTools;
import com.cyvanix.framework.utils.BaseHandler;

public class BaseFragment extends Fragment implements View.OnClickListener , ActivityToolsImp, HandlerToolsImp {
    protected Context context;
    protected Activity activity;
    /**
     * Created at field initialisation with an inner HandlerCallback, so every message handled here
     * goes to this fragment's onHandleMessage.
     */
    protected BaseHandler handler =new BaseHandler(new HandlerCallback());
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields hold the host activity and are set before super.onCreate, so code that runs
        // later in creation can already use them.
        context = getActivity();
        activity = getActivity();
        super.onCreate(savedInstanceState);
    }

    /**
     * No-op default; a subclass overrides it to handle clicks on views registered with this
     * fragment as listener.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * No-op default that subclasses override; HandlerCallback passes msg.what and msg.obj as
     * separate arguments.
     */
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
    public void sendMessage(int what, Object msgObj, int time) {
        handler.sendMessage(what, msgObj, time);
    }

    @Override
    public void startActivity(Class<? extends Activity> tClass, String[] params, Object... values) {
        // Every helper below passes the stored activity, so the action applies to the host
        // activity instead of the fragment.
        ActivityTools.startActivity(activity, tClass, params, values);
    }

    @Override
    public void startActivityAndFinish(Class<? extends Activity> tClass, String[] params, Object... values) {
        ActivityTools.startActivityAndFinish(activity,tClass,params,values);
    }

    @Override
    public void startActivityForResult(Class<? extends Activity> tClass, int requestCode, String[] params, Object... values) {
        ActivityTools.startActivityForResult(activity, tClass, requestCode, params, values);
    }

    @Override
    public void startActivity(Class<? extends Activity> tClass) {
        ActivityTools.startActivity(activity,tClass);
    }

    @Override
    public void startActivityAndFinish(Class<? extends Activity> tClass) {
        ActivityTools.startActivityAndFinish(activity,tClass);
    }

    @Override
    public void startActivityForResult(Class<? extends Activity> tClass, int requestCode) {
        ActivityTools.startActivityForResult(activity,tClass,requestCode);
    }

    @Override
    public void startActivityAndFinish(Intent intent) {
        ActivityTools.startActivityAndFinish(activity, intent);
    }

    @Override
    public void finish(int activityCount) {
        ActivityTools.finish(activity,activityCount);
    }

    @Override
    public void immersiveStatusBar() {
        ActivityTools.immersiveStatusBar(activity);
    }

    @Override
    public void fullScreen() {
        ActivityTools.fullScreen(activity);
    }

    @Override
    public void hideVirtualKey() {
        ActivityTools.hideVirtualKey(activity);
    }

    @Override
    public int getBarHeight() {
        return ActivityTools.getBarHeight(activity);
    }



    @Override
    public int getColorById(int id) {
        return ActivityTools.getColorById(activity, id);
    }

    @Override
    public String getStringById(int id) {
        return ActivityTools.getStringById(activity, id);
    }

    public class HandlerCallback implements Handler.Callback {

        /**
         * The constructor is private, so only BaseFragment can create the callback.
         */
        private HandlerCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            onHandleMessage(msg, msg.what, msg.obj);
            // Under the Handler.Callback contract, returning false lets the handler's own
            // handleMessage run after this one.
            return false;
        }
    }
}
