/*
 * Adds an optional press-back-twice-to-exit behaviour. Once armed through isOnclickTwoExit or
 * setOnclickTwoExit, a back press shows exitTip and records its time. A further press within
 * exitDelayMs falls through to the default back handling.
 */
package com.app.brain.num.match;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.config2.AppCore;

public class BaseActivity extends AppCompatActivity {

    public boolean exitArmed = false;
    public int exitDelayMs = 2000;

    /**
     * Read while the activity is being constructed, so AppCore.getContext() must already return a
     * context by then.
     */
    public String exitTip = AppCore.getContext().getString(R.string.nm_app_click_two_exit_tip);

    public final void isOnclickTwoExit() {
        setOnclickTwoExit(exitDelayMs);
    }

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first armed press is always far beyond the delay
        // and shows the tip.
        if ((System.currentTimeMillis() - lastBackPressTime) >= exitDelayMs && exitArmed) {
            lastBackPressTime = System.currentTimeMillis();
            onClickTwoExit();
        } else {
            super.onBackPressed();
        }
    }

    public final boolean onClickTwoExit() {
        Toast.makeText(this, exitTip, Toast.LENGTH_SHORT).show();
        return true;
    }

    public final void setOnclickTwoExit(int delayMs) {
        exitArmed = true;
        exitDelayMs = delayMs;
    }

    public long lastBackPressTime;


}
