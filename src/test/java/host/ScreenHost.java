package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cyvanix.forum.sudoku.utils.ApiConfig;
import gameserver.GameServer;
import gameserver.ServerStore;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start host: boots the real Application and the launcher Activity under Robolectric (the app's host here),
 * idles the main looper, prints the view tree and writes a PNG of the screen.
 * mvn -B test -Dtest=ScreenHost [-Dhost.activity=FQCN] [-Dhost.click=id1,id2] [-Dhost.png=target/screen.png]
 * Each id of host.click is clicked in turn on the activity on top, or else on the dialog it shows (a started activity
 * is followed; work on background threads, such as server calls, gets a few seconds to land).
 * An entry id@x:y taps the view at (x, y) pixels inside it (a press and a release, after the view is drawn as the
 * screen shows it), e.g. a cell of a board; id@x:y>x:y presses, moves through the other points and lifts (a drag);
 * a run of taps is followed once, after the last of the run.
 * The game server stand-in (gameserver.GameServer) runs on 127.0.0.1 meanwhile; ApiConfig points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenHost {
    @Test
    public void run() throws Exception {
        GameServer server = new GameServer(new ServerStore());
        System.setProperty(ApiConfig.HOST_PROPERTY, server.start(0));
        String cls = System.getProperty("host.activity", "com.cyvanix.forum.sudoku.activity.LauncherActivity");
        Class<? extends Activity> ac = Class.forName(cls).asSubclass(Activity.class);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity a = Robolectric.buildActivity(ac, new Intent(Intent.ACTION_MAIN)).setup().windowFocusChanged(true).get();
        a = follow(a);
        String clicks = System.getProperty("host.click", "");
        boolean tapped = false;
        for (String entry : clicks.split(",")) {
            if (entry.isEmpty()) continue;
            if (tapped && !entry.contains("@")) { a = afterTaps(a); tapped = false; }
            String click = entry.split("@")[0];
            int id = a.getResources().getIdentifier(click, "id", a.getPackageName());
            View v = id == 0 ? null : a.findViewById(id);
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (v == null && id != 0 && d != null && d.isShowing()) v = d.findViewById(id);
            if (v == null) { System.out.println("-- no view #" + click + " on " + a.getClass().getName()); continue; }
            if (entry.contains("@")) {
                tap(v, entry.substring(entry.indexOf('@') + 1).split(">"));
                tapped = true;
                continue;
            }
            v.performClick();
            System.out.println("-- after click on " + click);
            a = follow(a);
        }
        if (tapped) a = afterTaps(a);
        View root = a.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bmp = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("host.png", "target/screen.png"));
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("PNG written: " + out.getAbsolutePath() + " (" + out.length() + " bytes)");
        server.stop();
    }

    private static Activity afterTaps(Activity a) throws Exception {
        System.out.println("-- after the taps");
        return follow(a);
    }

    private static void tap(View v, String[] points) {
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        for (int i = 0; i <= points.length; i++) {
            String[] xy = points[Math.min(i, points.length - 1)].split(":");
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Idles the looper, follows the activities that start one another, and prints the screen on top. */
    private static Activity follow(Activity a) throws Exception {
        Activity back = null; // the one that started a, shown again when a finishes (e.g. a splash ad)
        for (int i = 0, idle = 0; i < 10 && idle < 30; ) {
            ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if ((next == null || next.getComponent() == null) && a.isFinishing() && back != null && !back.isFinishing()) {
                a = back;
                back = null;
                continue;
            }
            if (next == null || next.getComponent() == null) { idle++; Thread.sleep(100); continue; }
            back = a;
            i++;
            idle = 0;
            System.out.println("-- " + a.getClass().getSimpleName() + " started " + next.getComponent().getClassName());
            Class<? extends Activity> nc = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            a = Robolectric.buildActivity(nc, next).setup().windowFocusChanged(true).get();
        }
        ShadowLooper.idleMainLooper();
        System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        dump(a.getWindow().getDecorView(), 0);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("== dialog " + d.getClass().getName());
            dump(d.getWindow().getDecorView(), 1);
        }
        return a;
    }

    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception e) { sb.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" vis=").append(v.getVisibility());
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
