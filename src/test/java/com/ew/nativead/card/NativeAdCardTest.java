/*
 * Drives the native card helper the way a screen would, on one activity: with no config it reports
 * no ad, and with a one-game config it shows a dialog. The test then reads the card's title and
 * the game's page title, and clicks that page's button to check the store link it opens.
 */
package com.ew.nativead.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The native card as IndexActivity runs it: the remote config, hasAd for its button, show, a click on a game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdCardTest {
    /**
     * One open card with an English title and button and a single game, so the pager's first page
     * belongs to that game and its pkg feeds the store link.
     */
    private static final String CONFIG = "{\"isOpen\":true,\"title\":{\"en\":\"More games\"},\"button\":{\"en\":\"Play\"},\"loopCount\":1,"
            + "\"adList\":[{\"pkg\":\"com.example.more.puzzles\",\"title\":{\"en\":\"More puzzles\"}}]}";

    @Test
    public void configuredCardShowsItsGameAndOpensItsStorePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper is static and reconfigured in place, so a null config must first leave hasAd
        // false before the real config turns it true.
        NativeAdCardHelper.initConfig(null);
        assertFalse(NativeAdCardHelper.hasAd(activity));

        NativeAdCardHelper.initConfig(CONFIG);
        assertTrue(NativeAdCardHelper.hasAd(activity));
        assertTrue(NativeAdCardHelper.show(activity, "A"));
        // Idling the main looper runs any work posted by show, so the dialog and its pager exist
        // before they are read.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("More games", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        ViewPager pager = dialog.findViewById(R.id.viewPager);
        View page = pager.getChildAt(0);
        assertEquals("More puzzles", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        page.findViewById(R.id.tvGo).performClick();
        // The click's intent is taken from the application's shadow and must be a market details
        // URI built from the game's pkg.
        Intent store = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.more.puzzles", store.getDataString());
    }
}
