/*
 * Drives RootChangeIpDialog inside a Robolectric activity and reads the result back through
 * ApiConfig.getUrl(). Continue takes the typed host, and the online button takes a fixed host.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.utils.ApiConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hidden server switch of the About screen: the typed host, or the online one, becomes ApiConfig's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RootChangeIpDialogTest {
    @After
    public void tearDown() {
        // ApiConfig holds process-wide state, so it is reset after each test.
        ApiConfig.reset();
    }

    @Test
    public void continueSetsTheTypedHostAndOnlineTheFixedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RootChangeIpDialog dialog = new RootChangeIpDialog(activity);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.etIp)).setText("127.0.0.1:9");
        dialog.findViewById(R.id.fw_dialog_win_bt_continue).performClick();
        assertEquals("http://127.0.0.1:9/api", ApiConfig.getUrl());

        dialog.show();
        dialog.findViewById(R.id.tvOnline).performClick();
        assertEquals("http://online.server.example/api", ApiConfig.getUrl());
    }
}
