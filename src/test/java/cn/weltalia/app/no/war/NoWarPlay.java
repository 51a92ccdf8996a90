package cn.weltalia.app.no.war;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.config.ConfigLoader;
import cn.weltalia.app.no.war.canvas.GameViewNew;

/**
 * NoWar as the app reaches it (the app's Application is the test's): the level import that the launcher runs, then
 * NoWarActivity from the other-games tab's intent; the pop tile starts a level, and touches go through the window
 * at the board's cells, so the tutorial layer above the board has its say.
 */
final class NoWarPlay {
    final NoWarActivity activity;

    private NoWarPlay(NoWarActivity activity) {
        this.activity = activity;
    }

    /** The levels of local.config and its res zip into tb_image, as the launcher loads them. */
    static void importLevels() throws Exception {
        CountDownLatch imported = new CountDownLatch(1);
        ConfigLoader.INSTANCE.loadLocalConfig(() -> {
            imported.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue("the res zip unpacks and the rows are stored", imported.await(10, TimeUnit.SECONDS));
    }

    static NoWarPlay open() throws Exception {
        importLevels();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoWarActivity.class).putExtra("is_noads", true);
        return new NoWarPlay(Robolectric.buildActivity(NoWarActivity.class, intent).setup().windowFocusChanged(true).get());
    }

    /** The pop tile; the board sets itself up when first drawn. */
    NoWarPlay startLevel() {
        click(R.id.llModelPop);
        return drawn();
    }

    /** The board drawn, as a device draws the screen: a level just loaded sets itself up. */
    NoWarPlay drawn() {
        View board = board();
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
        idle(3000);
        return this;
    }

    GameViewNew board() {
        return activity.findViewById(R.id.gameView);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle(3000);
    }

    void tap(int row, int col) {
        drag(row, col, col);
    }

    /** One finger along a row, from one cell to another, then lifted. */
    void drag(int row, int fromCol, int toCol) {
        GameViewNew.CanvasConfig c = board().getCanvasConfig();
        int[] at = new int[2];
        board().getLocationInWindow(at);
        float pitch = c.getCellSize() + c.getCellGap();
        float y = at[1] + c.getBoardTop() + (row + 0.5f) * pitch;
        int action = MotionEvent.ACTION_DOWN;
        float x = 0;
        for (int col = fromCol; ; col += Integer.signum(toCol - fromCol)) {
            x = at[0] + c.getBoardLeft() + (col + 0.5f) * pitch;
            touch(action, x, y);
            action = MotionEvent.ACTION_MOVE;
            if (col == toCol) break;
        }
        touch(MotionEvent.ACTION_UP, x, y);
        idle(3000);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(e);
        e.recycle();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
