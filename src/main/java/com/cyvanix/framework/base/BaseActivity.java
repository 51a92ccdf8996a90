/*
 * Hands each ActivityToolsImp helper to the matching static ActivityTools method with this
 * activity as the first argument, so screens that extend it can start, finish and restyle
 * themselves without passing a context. The keys and values arrays of the extra-carrying overloads
 * are passed through as given.
 */
package com.cyvanix.framework.base;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvanix.framework.imp.ActivityToolsImp;
import com.cyvanix.framework.utils.ActivityTools;

/**
 * The framework's AppCompat activity: the ActivityToolsImp helpers on this activity.
 */
public class BaseActivity extends AppCompatActivity implements ActivityToolsImp {

    /**
     * This is an overload, not Activity's startActivity(Intent): a Class argument picks this
     * method, while calls with an Intent still reach AppCompatActivity.
     */
    @Override
    public void startActivity(Class<? extends Activity> tClass) {
        ActivityTools.startActivity(this, tClass);
    }

    @Override
    public void startActivity(Class<? extends Activity> tClass, String[] keys, Object... values) {
        ActivityTools.startActivity(this, tClass, keys, values);
    }

    @Override
    public void startActivityAndFinish(Class<? extends Activity> tClass) {
        ActivityTools.startActivityAndFinish(this, tClass);
    }

    @Override
    public void startActivityAndFinish(Class<? extends Activity> tClass, String[] keys, Object... values) {
        ActivityTools.startActivityAndFinish(this, tClass, keys, values);
    }

    @Override
    public void startActivityAndFinish(Intent intent) {
        ActivityTools.startActivityAndFinish(this, intent);
    }

    @Override
    public void startActivityForResult(Class<? extends Activity> tClass, int requestCode) {
        ActivityTools.startActivityForResult(this, tClass, requestCode);
    }

    @Override
    public void startActivityForResult(Class<? extends Activity> tClass, int requestCode, String[] keys, Object... values) {
        ActivityTools.startActivityForResult(this, tClass, requestCode, keys, values);
    }

    /**
     * This overload sits beside Activity.finish(); the int argument picks it, and ActivityTools
     * handles the result code.
     */
    @Override
    public void finish(int resultCode) {
        ActivityTools.finish(this, resultCode);
    }

    /**
     * The three window-style calls (immersiveStatusBar, fullScreen and hideVirtualKey) act on this
     * activity's window through ActivityTools, so they need an attached activity.
     */
    @Override
    public void immersiveStatusBar() {
        ActivityTools.immersiveStatusBar(this);
    }

    @Override
    public void fullScreen() {
        ActivityTools.fullScreen(this);
    }

    @Override
    public void hideVirtualKey() {
        ActivityTools.hideVirtualKey(this);
    }

    /**
     * The value is whatever ActivityTools measures for this activity; nothing is cached here.
     */
    @Override
    public int getBarHeight() {
        return ActivityTools.getBarHeight(this);
    }

    @Override
    public int getColorById(int id) {
        return ActivityTools.getColorById(this, id);
    }

    @Override
    public String getStringById(int id) {
        return ActivityTools.getStringById(this, id);
    }
}
