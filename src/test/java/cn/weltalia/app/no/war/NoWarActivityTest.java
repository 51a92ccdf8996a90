package cn.weltalia.app.no.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.config2.AppCore;
import app.dialog2.WinDialog;
import app.zip.CoinManager;
import cn.weltalia.app.no.war.canvas.GameViewNew;
import cn.weltalia.app.no.war.info.GameBlockInfo;
import cn.weltalia.app.no.war.utils.AppConfigUtil;
import cn.weltalia.app.no.war.utils.LevelManager;
import com.app.sdk.AppSdk;

/**
 * A new player's first level: the pop tile starts level 001 under the tutorial, its steps are played on the board
 * to a win, the coins the board paid are the win's reward, and continue opens the next level, and so on past the
 * tutorial levels into the next tier.
 */
@RunWith(RobolectricTestRunner.class)
public class NoWarActivityTest {

    @Test
    public void theFirstLevelPlaysThroughTheTutorialToAWinAndTheNextLevel() throws Exception {
        AppCore.INSTANCE.setAgreePrivacy(true); // agreed on an earlier start: the ads (the skip's video) run
        AppSdk.initAgreedServices(RuntimeEnvironment.getApplication());
        AppConfigUtil.CAN_SHOW_TUTORIALS.set(true); // not yet shown: the other case played level 001 in this process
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

        // Levels skipped (the skip's video) are won, and continue opens the next, on into the first tier.
        for (int i = 0; i < 10 && LevelManager.INSTANCE.getLevelType() == 0; i++) {
            play.drawn().click(R.id.ivSkip);
            ShadowDialog.getLatestDialog().findViewById(R.id.fw_dialog_win_bt_continue).performClick();
            NoWarPlay.idle(3000);
            win = ShadowDialog.getLatestDialog();
            assertTrue(win instanceof WinDialog && win.isShowing());
            win.findViewById(R.id.ivContinue).performClick();
            NoWarPlay.idle(3000);
            assertEquals(View.GONE, a.findViewById(R.id.llPassLevel).getVisibility());
        }
        assertEquals(1, LevelManager.INSTANCE.getLevelType());
        assertEquals(a.getString(R.string.game_level_name, a.getString(R.string.game_level_str_1), 1),
                ((TextView) a.findViewById(R.id.tvGameLevel)).getText().toString());
    }

    /** Level 001 is 6 rows of 5: once the opening animation has run, each cell stands at its own row and column. */
    @Test
    public void afterTheOpeningAnimationEachCellOfTheFirstLevelStandsAtItsRowAndColumn() throws Exception {
        GameViewNew board = NoWarPlay.open().startLevel().board();
        assertEquals("001", LevelManager.INSTANCE.getCurrentLevelName());
        GameViewNew.CanvasConfig c = board.getCanvasConfig();
        List<GameBlockInfo> cells = ReflectionHelpers.getField(board, "blockInfos");
        assertEquals(30, cells.size());
        float pitch = c.getCellSize() + c.getCellGap();
        for (int i = 0; i < cells.size(); i++) {
            String cell = "cell " + i + " (row " + i / 5 + ", column " + i % 5 + ")";
            assertEquals(cell + " x", c.getBoardLeft() + c.getExtraOffset() + pitch * (i % 5), cells.get(i).getX(), 0.01f);
            assertEquals(cell + " y", c.getBoardTop() + c.getExtraOffset() + pitch * (i / 5), cells.get(i).getY(), 0.01f);
        }
    }
}
