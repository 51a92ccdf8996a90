package cn.weltalia.app.no.war;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zip.CoinManager;

/** The home's offline coins: an offline interval adds the talent's rate, and a tap on them collects it. */
@RunWith(RobolectricTestRunner.class)
public class NoWarOfflineCoinTest {

    @Test
    public void offlineCoinsGrowPerIntervalAndATapCollectsThem() throws Exception {
        NoWarPlay play = NoWarPlay.open();
        TextView offline = play.activity.findViewById(R.id.tvOffLineCoin);
        long coins = CoinManager.INSTANCE.getCoin();
        NoWarPlay.idle(16_000); // one interval of 15 s at rate 10
        assertEquals("10", offline.getText().toString());

        play.activity.findViewById(R.id.offLineCoinView).performClick();
        assertEquals(coins + 10, CoinManager.INSTANCE.getCoin());
        assertEquals("0", offline.getText().toString());
    }
}
