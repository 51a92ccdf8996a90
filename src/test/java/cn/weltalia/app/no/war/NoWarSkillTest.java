package cn.weltalia.app.no.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.zip.HpManager;
import app.zip.TalentManager;
import cn.weltalia.app.no.war.ui.PromptSkillDialog;
import cn.weltalia.app.no.war.utils.AppConfigUtil;
import cn.weltalia.app.no.war.utils.LevelManager;

/**
 * With both skill talents learnt: a hint fills one block and a bomb the 3x3 around one, each for one card and no
 * life; with no card left the skill offers its purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class NoWarSkillTest {

    @Test
    public void hintAndBombCostOneCardEach() throws Exception {
        TalentManager.INSTANCE.setTalentLevel(2, 1);
        TalentManager.INSTANCE.setTalentLevel(3, 1);
        AppConfigUtil.SKILL_TIP_NUM.set(1);
        AppConfigUtil.SKILL_BOMB_NUM.set(1);
        LevelManager.INSTANCE.setLevelType(1);
        NoWarPlay play = NoWarPlay.open().startLevel();
        int hp = HpManager.INSTANCE.getHp();

        play.click(R.id.ivPrompt);
        play.tap(2, 2); // an empty block: the hint writes it as empty, no life lost
        assertEquals(0, (int) AppConfigUtil.SKILL_TIP_NUM.get());
        assertEquals("+", ((TextView) play.activity.findViewById(R.id.tvPromptNum)).getText().toString());

        play.click(R.id.ivBomb);
        play.tap(3, 3);
        assertEquals(0, (int) AppConfigUtil.SKILL_BOMB_NUM.get());
        assertEquals("+", ((TextView) play.activity.findViewById(R.id.tvBombNum)).getText().toString());
        assertEquals(hp, HpManager.INSTANCE.getHp());

        play.click(R.id.ivPrompt);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptSkillDialog);
    }

    /** A hint's press starts no drag: the finger moving on from the hinted block writes nothing and costs no life. */
    @Test
    public void aHintPressMovedOnWritesNoMoreBlocks() throws Exception {
        TalentManager.INSTANCE.setTalentLevel(2, 1);
        AppConfigUtil.SKILL_TIP_NUM.set(1);
        LevelManager.INSTANCE.setLevelType(1);
        NoWarPlay play = NoWarPlay.open().startLevel();
        int hp = HpManager.INSTANCE.getHp();

        play.tap(0, 0);        // a filled block, drawn by hand
        play.board().toggleFillMode(); // as ivPrompt does (its click guard's clock would hold the other case's click)
        play.drag(0, 2, 3);    // the hint on (0, 2), the finger then on the empty (0, 3)
        assertEquals(0, (int) AppConfigUtil.SKILL_TIP_NUM.get());
        assertEquals(hp, HpManager.INSTANCE.getHp());
    }
}
