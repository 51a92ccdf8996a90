package cn.weltalia.app.no.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.config.ConfigLoader;
import com.app.union.AppUnion;
import com.cyvanix.framework.base.BaseApplication;
import com.cyvanix.framework.database.TJDataBaseHelper;
import com.cyvanix.framework.imp.DataBaseImp;

/**
 * NoWar from its home: the pop mode tile starts the first level, with the tutorial over it. A plain
 * Application with the channel layer set up as the app's Application does for AppSdk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoWarActivityTest {

    @Test
    public void thePopTileStartsTheFirstLevelWithTheTutorial() throws Exception {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        app.config2.AppCore.setChannel("TapTap"); // as App sets it
        AppUnion.init(RuntimeEnvironment.getApplication());
        TJDataBaseHelper.setDataBaseImp(new DataBaseImp() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table tb_image( code varchar(36) Primary key, data varchar, nameMap varchar,"
                        + " isBuy integer default 0, lockType integer, version integer default 0, isLocal integer default 0,"
                        + " isFinish integer default 0, playTime integer default 0, maxSize integer, type integer default 1,"
                        + " isPlaying integer default 0, showAt long , createAt long, changeAt long);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
        CountDownLatch imported = new CountDownLatch(1);
        ConfigLoader.INSTANCE.loadLocalConfig(() -> {
            imported.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(imported.await(10, TimeUnit.SECONDS));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoWarActivity.class).putExtra("is_noads", true);
        NoWarActivity activity = Robolectric.buildActivity(NoWarActivity.class, intent).setup().get();
        activity.findViewById(R.id.llModelPop).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the board sets itself up when first drawn, and then the tutorial opens over level 001
        View board = activity.findViewById(R.id.gameView);
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(View.GONE, activity.findViewById(R.id.llPassLevel).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tvGameLevel)).getText().toString().contains("1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorialsLayout).getVisibility());
    }
}
