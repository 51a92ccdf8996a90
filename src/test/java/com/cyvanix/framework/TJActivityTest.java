/*
 * Covers TJActivity's lifecycle hooks and navigation helpers. During creation it calls
 * onInitValues, onInitView and onLoadData in that order, which StepsActivity records in steps.
 * startActivity takes a target class, an array of keys and matching values, and puts each value
 * into the Intent according to its runtime type. finish(int) sets the result code,
 * startActivityAndFinish launches and finishes in one call, and in two-exit mode it takes two back
 * presses to leave. setUp passes the application to BaseApplication.init before any activity is
 * built.
 */
package com.cyvanix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.cyvanix.framework.base.BaseApplication;
import com.cyvanix.framework.tjbase.TJActivity;
import com.cyvanix.framework.ui.BaseTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TJActivityTest {

    public static class StepsActivity extends TJActivity {
        final List<String> steps = new ArrayList<>();

        @Override
        public void onInitValues(Bundle savedInstanceState) {
            steps.add("values");
        }

        @Override
        public void onInitView() {
            steps.add("view");
            // The view step supplies the content view, here an empty FrameLayout.
            setContentView(new FrameLayout(this));
        }

        @Override
        public void onLoadData() {
            steps.add("data");
        }

        @Override
        public void onInitTitleBar(BaseTitleBar titleBar) {
        }
    }

    @Before
    public void setUp() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void createRunsValuesViewDataInOrder() {
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class).setup().get();
        assertEquals(Arrays.asList("values", "view", "data"), activity.steps);
    }

    @Test
    public void startActivityPutsEachValueUnderItsKeyByType() {
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class).setup().get();
        // Keys and values pair up by position: userId gets 7 (Integer), title gets "Level 1",
        // isNoAds gets true, time gets 12L (Long) and grid gets an int[][].
        activity.startActivity(StepsActivity.class, new String[]{"userId", "title", "isNoAds", "time", "grid"},
                7, "Level 1", true, 12L, new int[][]{{1, 2}, {3, 4}});
        // Robolectric records the started Intent instead of launching it, so its extras can be
        // read back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StepsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("userId", 0));
        assertEquals("Level 1", intent.getStringExtra("title"));
        assertTrue(intent.getBooleanExtra("isNoAds", false));
        assertEquals(12L, intent.getLongExtra("time", 0));
        // An int[][] arrives as a Serializable extra; element [1][1] of {{1,2},{3,4}} is 4.
        assertEquals(4, ((int[][]) intent.getSerializableExtra("grid"))[1][1]);
    }

    @Test
    public void finishWithResultCodeAndStartAndFinish() {
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class).setup().get();
        activity.finish(Activity.RESULT_OK);
        // finish(int) stores the code as the activity's result before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        StepsActivity other = Robolectric.buildActivity(StepsActivity.class).setup().get();
        other.startActivityAndFinish(StepsActivity.class);
        assertEquals(StepsActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void twoExitNeedsASecondBackPress() {
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class).setup().get();
        // After this call and a tip text, the first back press leaves the activity running and
        // only the second one finishes it.
        activity.isOnclickTwoExit();
        activity.setOnclickTwoExitTip("press again");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
