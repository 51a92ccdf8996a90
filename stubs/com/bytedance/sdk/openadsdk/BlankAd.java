/*
 * Part of the Pangle ad SDK stand-in (see TTAdSdk): the plain blank view that stands for a
 * full-screen ad, laid over the activity while the ad "plays".
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

final class BlankAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BlankAd() {
    }

    /** Shows the blank view, then on the next turn of the main looper plays, takes it away and closes. */
    static void showFullScreen(Activity activity, Runnable onPlayed, Runnable onClosed) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View blank = new View(activity);
        blank.setBackgroundColor(Color.BLACK);
        blank.setClickable(true);
        root.addView(blank, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MAIN.post(() -> {
            onPlayed.run();
            root.removeView(blank);
            onClosed.run();
        });
    }

    static boolean isEmpty(AdSlot slot) {
        return slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }
}
