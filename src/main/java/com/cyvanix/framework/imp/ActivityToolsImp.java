/*
 * Declares the activity helpers that the framework's screens offer as instance methods; each has a
 * static ActivityTools counterpart of the same name that takes the Activity as an extra first
 * argument.
 */
package com.cyvanix.framework.imp;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity helpers of the framework's activities and fragments; ActivityTools does the work.
 */
public interface ActivityToolsImp {
    void startActivity(Class<? extends Activity> tClass);

    /**
     * keys[i] names the extra that carries values[i].
     */
    void startActivity(Class<? extends Activity> tClass, String[] keys, Object... values);

    void startActivityAndFinish(Class<? extends Activity> tClass);

    void startActivityAndFinish(Class<? extends Activity> tClass, String[] keys, Object... values);

    void startActivityAndFinish(Intent intent);

    void startActivityForResult(Class<? extends Activity> tClass, int requestCode);

    void startActivityForResult(Class<? extends Activity> tClass, int requestCode, String[] keys, Object... values);

    void finish(int resultCode);

    void immersiveStatusBar();

    void fullScreen();

    void hideVirtualKey();

    int getBarHeight();

    int getColorById(int id);

    String getStringById(int id);
}
