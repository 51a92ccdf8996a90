package com.cyvanix.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyvanix.framework.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers on the application context (BaseApplication.getContext()).
 */
public final class Tools {
    /** Clicks closer together than this are ignored by cantOnclik. */
    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime = 0;

    private Tools() {
    }

    private static Context context() {
        return BaseApplication.getContext();
    }

    /**
     * true when the last click was less than CLICK_INTERVAL ago, so the caller drops this one.
     */
    public static synchronized boolean cantOnclik() {
        return cantOnclik(CLICK_INTERVAL);
    }

    /**
     * The same with the given interval in milliseconds.
     */
    public static synchronized boolean cantOnclik(long interval) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < interval) return true;
        lastClickTime = now;
        return false;
    }

    public static int dpToPx(int dp) {
        return Math.round(dpToPx((float) dp));
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context().getResources().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        return spToPx((float) sp);
    }

    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context().getResources().getDisplayMetrics()));
    }

    public static int getResColor(int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static String getResString(int id) {
        return context().getString(id);
    }

    /**
     * Press feedback: the view is dimmed while a finger is on it. Its clicks are left alone.
     * (Every caller passes false for the second argument.)
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setOnclickBackground(View view, boolean isSelected) {
        if (view == null) return;
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(String msg, int duration) {
        Toast.makeText(context(), msg, duration).show();
    }

    public static void printLog(String msg) {
        LogUtil.i(msg);
    }

    /**
     * A tablet: the screen size class is large or bigger.
     */
    public static boolean isPad() {
        return (context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Opens the mail app with a message to email.
     */
    public static void feedback(Context context, String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            LogUtil.exception(e);
        }
    }

    /**
     * The asset file's stream, or null when it cannot be opened.
     */
    public static InputStream getAssetsInputSteam(String fileName) {
        try {
            return context().getAssets().open(fileName);
        } catch (IOException e) {
            LogUtil.exception(e);
            return null;
        }
    }
}
