package cn.weltalia.app.no.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config2.AppCore;
import app.dialog2.DieDialog;
import app.zip.CoinManager;
import app.zip.HpManager;
import cn.weltalia.app.no.war.utils.LevelManager;
import com.app.sdk.AppSdk;

/**
 * Past the tutorial levels: a right tint pays coins, a wrong one is corrected and costs a life; with none left the
 * revive dialog opens, and its video restores full HP so that play goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class NoWarHpTest {

    @Test
    public void wrongTintsCostLivesAndAVideoRevives() throws Exception {
        AppCore.INSTANCE.setAgreePrivacy(true); // agreed on an earlier start: the ads run
        AppSdk.initAgreedServices(RuntimeEnvironment.getApplication());
        LevelManager.INSTANCE.setLevelType(1); // the first level after the ten tutorial ones
        NoWarPlay play = NoWarPlay.open().startLevel();
        assertEquals("291", LevelManager.INSTANCE.getCurrentLevelName());
        int full = HpManager.INSTANCE.getHp();
        long coins = CoinManager.INSTANCE.getCoin();

        play.tap(0, 0); // right
        assertTrue(CoinManager.INSTANCE.getCoin() > coins);
        assertEquals(full, HpManager.INSTANCE.getHp());
        int[][] wrong = {{0, 1}, {0, 3}, {1, 0}};
        for (int i = 0; i < full; i++) {
            play.tap(wrong[i][0], wrong[i][1]);
            assertEquals(full - i - 1, HpManager.INSTANCE.getHp());
        }

        Dialog revive = ShadowDialog.getLatestDialog();
        assertTrue(revive instanceof DieDialog && revive.isShowing());
        revive.findViewById(R.id.fw_dialog_win_bt_continue).performClick();
        NoWarPlay.idle(5000);
        assertTrue(!revive.isShowing());
        assertEquals(full, HpManager.INSTANCE.getHp());
        coins = CoinManager.INSTANCE.getCoin();
        play.tap(0, 2);
        assertTrue(CoinManager.INSTANCE.getCoin() > coins);
    }
}
