package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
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
 * is followed; work on background threads, such as server calls, gets a few seconds to land). A step may also be
 * id[n] (the list's row at adapter position n), id@x:y (a finger on the view at x,y px; id@x:y>x2:y2 drags) or
 * text=name (the view showing string resource name, or that text: a tab without an id).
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
        for (String click : clicks.split(",")) {
            if (click.isEmpty()) continue;
            String name = click.replaceAll("[\\[@].*", "");
            int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
            View v = id == 0 ? null : topmost(a.getWindow().getDecorView(), id, a.findViewById(id));
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (v == null && id != 0 && d != null && d.isShowing()) v = d.findViewById(id);
            if (click.startsWith("text=")) v = withText(a, click.substring(5));
            if (v != null && click.contains("[")) v = row((RecyclerView) v, Integer.parseInt(click.replaceAll(".*\\[(\\d+)].*", "$1")));
            if (v == null) { System.out.println("-- no view #" + click + " on " + a.getClass().getName()); continue; }
            if (click.contains("@")) touch(v, click.substring(click.indexOf('@') + 1)); else v.performClick();
            System.out.println("-- after click on " + click);
            a = follow(a);
        }
        Bitmap bmp = draw(a.getWindow().getDecorView());
        File out = new File(System.getProperty("host.png", "target/screen.png"));
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("PNG written: " + out.getAbsolutePath() + " (" + out.length() + " bytes)");
        server.stop();
    }

    private static Bitmap draw(View root) {
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        return bmp;
    }

    /** Of the shown views with this id, the last drawn (the top page's, where pages stack in one activity). */
    private static View topmost(View v, int id, View fallback) {
        View found = v.getId() == id && v.isShown() ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = topmost(((ViewGroup) v).getChildAt(i), id, null);
                if (child != null) found = child;
            }
        }
        return found != null ? found : fallback;
    }

    /** The shown view (or its clickable parent) showing the text of this string resource, or this text (a tab without id). */
    private static View withText(Activity a, String text) {
        int res = a.getResources().getIdentifier(text, "string", a.getPackageName());
        return withText(a.getWindow().getDecorView(), res == 0 ? text : a.getString(res));
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list's row at adapter position n, scrolled into view. */
    private static View row(RecyclerView list, int n) {
        list.scrollToPosition(n);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
        return holder == null ? null : holder.itemView;
    }

    /** A finger on the view at x:y (px, in the view), or dragged x:y>x2:y2, through its own touch handling. */
    private static void touch(View v, String spec) {
        String[] p = spec.split("[:>]");
        float x = Float.parseFloat(p[0]), y = Float.parseFloat(p[1]);
        float x2 = p.length > 2 ? Float.parseFloat(p[2]) : x, y2 = p.length > 2 ? Float.parseFloat(p[3]) : y;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10 && p.length > 2; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x2, y2, 0));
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
        draw(a.getWindow().getDecorView()); // as a device draws the screen before the next tap (views that measure when drawn)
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
