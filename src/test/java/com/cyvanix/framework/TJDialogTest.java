/*
 * Tests TJDialog through SwitchDialog2 and through an anonymous subclass. Clicks on the continue
 * and cancel buttons reach OnTJDialogListener, continue is also passed on to onTJClick, and by
 * default a button click dismisses the dialog. Recorder logs every callback in order, naming
 * onTJClick views by resource entry name, and tjAnswer sets what onTJClick returns. Show and
 * dismiss callbacks are posted to the main looper, so each show or close whose callback is checked
 * is followed by idle().
 */
package com.cyvanix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.framework.dialog.TJDialog;
import com.cyvanix.framework.listener.OnTJDialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.dialog.SwitchDialog2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TJDialogTest {

    static class Recorder implements OnTJDialogListener {
        final List<String> events = new ArrayList<>();
        int tjAnswer = 1; // 0: the click is done with the dialog, which closes

        @Override
        public void onBtContinueClick(View view) {
            events.add("continue");
        }

        @Override
        public void onBtCancelClick(View view) {
            events.add("cancel");
        }

        @Override
        public int onTJClick(View view) {
            // Uses the entry name rather than the numeric id, so the expected event lists read by
            // name.
            events.add("tj " + view.getResources().getResourceEntryName(view.getId()));
            return tjAnswer;
        }

        @Override
        public void onShow(DialogInterface dialog, int dialogTag) {
            events.add("show");
        }

        @Override
        public void onDismiss(DialogInterface dialog, int dialogTag) {
            events.add("dismiss");
        }
    }

    /** Runs the posted show / dismiss callbacks. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void buttonsTellTheListenerAndCloseTheDialog() {
        SwitchDialog2 dialog = new SwitchDialog2(activity());
        Recorder listener = new Recorder();
        dialog.setOnTJDialogListener(listener);
        dialog.show();
        // Runs the posted onShow and lets the window lay out before its width is read.
        idle();
        // The dialog keeps the width its layout gives (280dp), not the width of its widest text.
        float density = dialog.getContext().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(280 * density), dialog.getWindow().getDecorView().getWidth());
        dialog.findViewById(R.id.fw_dialog_win_bt_continue).performClick();
        idle();
        assertFalse(dialog.isShowing());
        dialog.show();
        idle();
        // Cancel logs only "cancel" and then "dismiss"; unlike continue, it does not reach
        // onTJClick.
        dialog.findViewById(R.id.fw_dialog_win_bt_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Continue also reaches onTJClick, where a listener may take the button by its id.
        assertEquals(List.of("show", "continue", "tj fw_dialog_win_bt_continue", "dismiss", "show", "cancel", "dismiss"),
                listener.events);
    }

    @Test
    public void withBtClickCloseOffButtonsLeaveItOpenAndOnInitClickIdsGoToOnTJClick() {
        List<String> viewsInitialised = new ArrayList<>();
        // Builds a TJDialog directly on the switch layout with the app's dialog style, overriding
        // the two init hooks.
        TJDialog dialog = new TJDialog(activity(), R.layout.dialog_switch_layout, R.style.APP_Dialog) {
            @Override
            public int[] onInitClick() {
                // Registers the title as an extra clickable id; its clicks go only to onTJClick.
                return new int[]{R.id.fw_dialog_win_title};
            }

            @Override
            public void onInitView(View baseView) {
                viewsInitialised.add("init");
                // Turned off inside onInitView, so from then on button clicks leave the dialog
                // open.
                setBtClickClose(false);
            }
        };
        Recorder listener = new Recorder();
        dialog.setOnTJDialogListener(listener);
        dialog.show();
        idle();
        // With closing off, continue logs "continue" and its onTJClick entry, but no dismiss.
        dialog.findViewById(R.id.fw_dialog_win_bt_continue).performClick();
        dialog.findViewById(R.id.fw_dialog_win_title).performClick();
        assertTrue(dialog.isShowing());
        listener.tjAnswer = 0;
        dialog.findViewById(R.id.fw_dialog_win_title).performClick();
        // With onTJClick answering 0, the title click closes the dialog right away; the dismiss
        // callback arrives only after the next idle.
        assertFalse(dialog.isShowing());
        idle();
        dialog.show();
        idle();
        // Showing the dialog again does not rerun onInitView, so there is one "init".
        assertEquals(List.of("init"), viewsInitialised);
        assertEquals(List.of("show", "continue", "tj fw_dialog_win_bt_continue", "tj fw_dialog_win_title",
                "tj fw_dialog_win_title", "dismiss", "show"), listener.events);
    }
}
