package cn.weltalia.app.no.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.WinDialog;
import app.zip.CoinManager;
import cn.weltalia.app.no.war.utils.LevelManager;

/**
 * A new player's first level: the pop tile starts level 001 under the tutorial, its steps are played on the board
 * to a win, the coins the board paid are the win's reward, and continue opens the next level.
 */
@RunWith(RobolectricTestRunner.class)
public class NoWarActivityTest {

    @Test
    public void theFirstLevelPlaysThroughTheTutorialToAWinAndTheNextLevel() throws Exception {
        NoWarPlay play = NoWarPlay.open().startLevel();
        NoWarActivity a = play.activity;
        assertEquals(View.GONE, a.findViewById(R.id.llPassLevel).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tutorialsLayout).getVisibility());
        TextView tip = a.findViewById(R.id.tvTutorialsTip);
        assertEquals(a.getString(R.string.tutorials_welcome_step1), tip.getText().toString());
        for (int i = 0; i < 4; i++) {
            play.click(R.id.btTutorialsNext);
        }
        assertEquals(a.getString(R.string.tutorials_welcome_step5), tip.getText().toString());
        long coins = CoinManager.INSTANCE.getCoin();

        play.drag(2, 0, 4);  // step 5: the full row
        play.drag(1, 0, 4);  // step 6: 3 and 1, the gap is not open to the finger
        play.tap(1, 2);      // step 7
        play.drag(0, 0, 4);  // step 8: 2 and 2
        play.tap(1, 2);      // step 9: the column
        assertEquals(View.GONE, a.findViewById(R.id.tutorialsLayout).getVisibility());
        play.drag(1, 1, 2);  // the rest of the board falls away

        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win instanceof WinDialog && win.isShowing());
        long reward = CoinManager.INSTANCE.getCoin() - coins;
        assertTrue(reward > 0);
        assertEquals("+" + reward, ((TextView) win.findViewById(R.id.tvCoin)).getText().toString());

        win.findViewById(R.id.ivContinue).performClick();
        NoWarPlay.idle(3000);
        assertEquals("002", LevelManager.INSTANCE.getCurrentLevelName());
        assertTrue(((TextView) a.findViewById(R.id.tvGameLevel)).getText().toString().contains("2"));
    }
}
