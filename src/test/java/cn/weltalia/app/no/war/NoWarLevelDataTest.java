package cn.weltalia.app.no.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.loader.ResConfigLoader;
import app.zip.CoinManager;
import cn.weltalia.app.no.war.database.TbImageDAO;
import cn.weltalia.app.no.war.database.TbImageObj;
import cn.weltalia.app.no.war.info.LevelResInfo;
import cn.weltalia.app.no.war.utils.LevelManager;

/**
 * The level import: local.config and its res zip go through ConfigLoader into tb_image, and the
 * first level NoWar asks for is there to play, as is every level of the four tiers. Coins are
 * spent only when the balance covers them.
 */
@RunWith(RobolectricTestRunner.class)
public class NoWarLevelDataTest {

    @Test
    public void localConfigLevelsReachTbImageAndTheFirstLevelLoads() throws Exception {
        NoWarPlay.importLevels();

        String first = LevelManager.INSTANCE.getCurrentLevelName();
        assertEquals("001", first);
        TbImageObj level = TbImageDAO.getListByName(first);
        assertNotNull(level);
        assertEquals("[[1,1,0,1,1],[1,1,1,0,1],[1,1,1,1,1],[0,0,1,0,0],[1,1,0,0,1],[0,1,1,1,0]]", level.data);
        assertEquals(6, level.maxSize);
        LevelResInfo tiers = new LevelResInfo(); // every level a tier names is there to play
        for (List<String> tier : List.of(tiers.getBase(), tiers.getLevel1(), tiers.getLevel2(), tiers.getLevel3())) {
            for (String code : tier) {
                assertNotNull(code, TbImageDAO.getListByName(code));
            }
        }

        // A win's coins are kept; a purchase the balance does not cover changes nothing.
        CoinManager.INSTANCE.addCoin(120);
        assertTrue(CoinManager.INSTANCE.spendCoin(100));
        assertEquals(20, CoinManager.INSTANCE.getCoin());
        assertTrue(!CoinManager.INSTANCE.spendCoin(21));
        assertEquals(20, CoinManager.INSTANCE.getCoin());
    }

    @Test
    public void aSecondLoadOfTheSameConfigVersionLeavesTheStoredRows() throws Exception {
        loadResources();
        TbImageDAO.changeLockType("001", 1); // a row changed after the import
        loadResources(); // the next start, with the same config version
        assertEquals(1, TbImageDAO.getListByName("001").lockType);
    }

    private static void loadResources() throws InterruptedException {
        CountDownLatch loaded = new CountDownLatch(1);
        ResConfigLoader.INSTANCE.loadResources(() -> {
            loaded.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
    }
}
