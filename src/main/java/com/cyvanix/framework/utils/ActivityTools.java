/*
 * Static helpers that start activities with typed extras, finish with a result, set window and
 * system bar flags and read resources, each on the Activity it is given. Every start method taking
 * keys and values builds its intent through createIntent, which pairs the arrays and lets putExtra
 * pick the Intent overload by each value's runtime type.
 */
package com.cyvanix.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.io.Serializable;

/**
 * Activity helpers shared by TJActivity and the fragments: starting activities with extras,
 * finishing with a result, status bar and full screen modes.
 */
public final class ActivityTools {
    /**
     * Only static methods, so no instance is made.
     */
    private ActivityTools() {
    }

    /**
     * An intent for tClass carrying values[i] under keys[i], each put by its runtime type.
     */
    public static Intent createIntent(Activity activity, Class<? extends Activity> tClass, String[] keys, Object... values) {
        Intent intent = new Intent(activity, tClass);
        // Either array null gives an intent with no extras.
        if (keys == null || values == null) return intent;
        // Pairs stop at the shorter array: three keys and two values put two extras and ignore the
        // third key.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            putExtra(intent, keys[i], values[i]);
        }
        return intent;
    }

    /**
     * The order of tests picks the overload: Bundle before Parcelable, and Parcelable before
     * Serializable, so an object that is both goes as a Parcelable; any other type throws
     * IllegalArgumentException naming the key and class.
     */
    private static void putExtra(Intent intent, String key, Object value) {
        // A null value is put as a String, so the key is still present with null as its value.
        if (value == null || value instanceof String) intent.putExtra(key, (String) value);
        else if (value instanceof Integer) intent.putExtra(key, (int) (Integer) value);
        else if (value instanceof Long) intent.putExtra(key, (long) (Long) value);
        else if (value instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) value);
        else if (value instanceof Float) intent.putExtra(key, (float) (Float) value);
        else if (value instanceof Double) intent.putExtra(key, (double) (Double) value);
        else if (value instanceof Short) intent.putExtra(key, (short) (Short) value);
        else if (value instanceof Byte) intent.putExtra(key, (byte) (Byte) value);
        else if (value instanceof Character) intent.putExtra(key, (char) (Character) value);
        else if (value instanceof CharSequence) intent.putExtra(key, (CharSequence) value);
        else if (value instanceof Bundle) intent.putExtra(key, (Bundle) value);
        else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
        else if (value instanceof Serializable) intent.putExtra(key, (Serializable) value);
        else throw new IllegalArgumentException("extra '" + key + "' has an unsupported type: " + value.getClass());
    }

    public static void startActivity(Activity activity, Class<? extends Activity> tClass) {
        activity.startActivity(new Intent(activity, tClass));
    }

    public static void startActivity(Activity activity, Class<? extends Activity> tClass, String[] keys, Object... values) {
        activity.startActivity(createIntent(activity, tClass, keys, values));
    }

    public static void startActivityAndFinish(Activity activity, Class<? extends Activity> tClass) {
        startActivityAndFinish(activity, new Intent(activity, tClass));
    }

    public static void startActivityAndFinish(Activity activity, Class<? extends Activity> tClass, String[] keys, Object... values) {
        startActivityAndFinish(activity, createIntent(activity, tClass, keys, values));
    }

    public static void startActivityAndFinish(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Finishing after startActivity closes this screen as the new one opens, so back does not
        // return to it.
        activity.finish();
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> tClass, int requestCode) {
        activity.startActivityForResult(new Intent(activity, tClass), requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> tClass, int requestCode, String[] keys, Object... values) {
        activity.startActivityForResult(createIntent(activity, tClass, keys, values), requestCode);
    }

    /**
     * Sets the result code (for example Activity.RESULT_OK) and closes the activity.
     */
    public static void finish(Activity activity, int resultCode) {
        // The code must be set before finish for the caller's onActivityResult to receive it.
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void immersiveStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void fullScreen(Activity activity) {
        // The mask equals the flag, so only FLAG_FULLSCREEN changes and other window flags stay.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideVirtualKey(Activity activity) {
        // IMMERSIVE_STICKY lets an edge swipe show the bars for a moment, after which they hide
        // again without resetting these flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not give one.
     */
    public static int getBarHeight(Activity activity) {
        // getIdentifier answers 0 when the system has no such dimen, which becomes a height of 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getColorById(Activity activity, int id) {
        // An unknown id throws Resources.NotFoundException.
        return ContextCompat.getColor(activity, id);
    }

    public static String getStringById(Activity activity, int id) {
        return activity.getString(id);
    }
}
