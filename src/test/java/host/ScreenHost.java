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
import org.robolectric.util.ReflectionHelpers;

/**
 * The start host: boots the real Application and the launcher Activity under Robolectric (the app's host here),
 * idles the main looper, prints the view tree and writes a PNG of the screen.
 * mvn -B test -Dtest=ScreenHost [-Dhost.activity=FQCN] [-Dhost.click=id1,id2] [-Dhost.png=target/screen.png]
 * Each id of host.click is clicked in turn on the activity on top, or else on the dialog it shows (a started activity
 * is followed; work on background threads, such as server calls, gets a few seconds to land). A name alone is the
 * topmost shown view with that id (the last drawn: the top page where pages stack in one activity); "name#2" is the
 * third view with that id in tree order, "name[2]" a list's row at adapter position 2, "text:Label" the view showing
 * that text or that string resource's text (a tab without an id); a click on a view that takes
 * none goes to the nearest parent that does, as a touch would; "name@x:y>x:y" puts a finger on the view at those
 * pixels, moves it through the others and lifts it (one point: a tap; a run of taps is followed once, after the last); "name=text" types the text into that view instead. The name "back"
 * finishes the activity on top and goes on with the one that started it (which gets its result and the window's focus
 * back, as on a device: a covered activity pauses and stops, and restarts and resumes when the one on top finishes; a
 * permission asked for is allowed when the manifest declares it); an image pick that no activity takes (the device's
 * gallery) gets a picture of the screen on top; a toast shown since the last screen is printed after it. At the end the screen on top pauses (the
 * player leaves the app) and the analytics events the server stand-in got are printed.
 * With -Dhost.more=FILE the host then waits for lines added to that file, plays each as a host.click list, prints
 * the screen and writes the PNG again, until a line "end" (a game whose board is dealt at random is played by sight).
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
        Activity a = track(Robolectric.buildActivity(ac, new Intent(Intent.ACTION_MAIN)).setup().windowFocusChanged(true));
        a = png(play(follow(a), System.getProperty("host.click", "")));
        String more = System.getProperty("host.more"); // a file: each line added to it is played as host.click is, until "end"
        try (java.io.BufferedReader in = more == null ? null : new java.io.BufferedReader(new java.io.FileReader(more))) {
            for (String line; in != null && !"end".equals(line = in.readLine()); ) {
                if (line == null) Thread.sleep(200); // nothing added yet
                else a = png(play(a, line));
            }
        }
        // the player leaves the app: the screen on top pauses (the app flushes its analytics then)
        controllers.get(a).pause();
        for (int i = 0; i < 30 && server.store.table("analysis_event").isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        java.util.List<String> events = new java.util.ArrayList<>();
        for (com.google.gson.JsonObject e : server.store.table("analysis_event")) events.add(String.valueOf(e.get("name")));
        System.out.println("Server stand-in: " + server.store.table("analysis_start").size() + " launch(es), events " + events);
        server.stop();
    }

    /** Clicks the entries of a host.click list in turn, following the activities they start; the one on top after. */
    private static Activity play(Activity a, String clicks) throws Exception {
        boolean tapped = false; // a run of one-point touches (taps) is followed once, after its last tap
        for (String click : clicks.split(",")) {
            if (click.isEmpty()) continue;
            if (tapped && !click.matches("[^@]*@[^>]*")) { System.out.println("-- after the taps"); a = follow(a); tapped = false; }
            if (click.equals("back")) { a.finish(); System.out.println("-- back"); a = follow(a); continue; }
            String typed = click.contains("=") ? click.split("=", 2)[1] : null; // name=text types into the view
            String[] touch = click.split("=", 2)[0].split("@"); // name@x:y>x:y... a finger on the view at those pixels, moved, lifted
            boolean numbered = touch[0].matches(".*#\\d+"); // name#n: the n-th in tree order, else the topmost shown
            String name = touch[0].replaceFirst("#\\d+$", "");
            int nth = numbered ? Integer.parseInt(touch[0].substring(name.length() + 1)) : 0;
            int rowAt = name.matches(".*\\[\\d+]") ? Integer.parseInt(name.replaceAll(".*\\[(\\d+)]", "$1")) : -1;
            name = name.replaceFirst("\\[\\d+]$", "");
            String text = name.startsWith("text:") ? name.substring(5) : null;
            int res = text == null ? 0 : a.getResources().getIdentifier(text, "string", a.getPackageName());
            if (res != 0) text = a.getString(res);
            int id = text != null ? 0 : a.getResources().getIdentifier(name, "id", a.getPackageName());
            View v = id == 0 && text == null ? null : find(a.getWindow().getDecorView(), id, text, new int[]{nth});
            if (id != 0 && !numbered) v = topmost(a.getWindow().getDecorView(), id, v);
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (v == null && (id != 0 || text != null) && d != null && d.isShowing()) v = find(d.getWindow().getDecorView(), id, text, new int[]{nth});
            if (v == null) { System.out.println("-- no view #" + click + " on " + a.getClass().getName()); continue; }
            if (rowAt >= 0 && (v = row((RecyclerView) v, rowAt)) == null) { System.out.println("-- no row #" + click + " on " + a.getClass().getName()); continue; }
            if (typed != null) { ((TextView) v).setText(typed); System.out.println("-- typed into " + name); continue; }
            if (touch.length > 1 && !touch[1].contains(">")) {
                tap(v, touch[1].split(":"));
                tapped = true;
                continue;
            }
            if (touch.length > 1) {
                touch(v, touch[1].split(">"));
            } else {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent(); // as a touch goes
                v.performClick();
            }
            System.out.println("-- after click on " + click);
            a = follow(a);
        }
        if (tapped) { System.out.println("-- after the taps"); a = follow(a); }
        return a;
    }

    /** Writes the screen on top to host.png. */
    private static Activity png(Activity a) throws Exception {
        File out = new File(System.getProperty("host.png", "target/screen.png"));
        try (FileOutputStream fo = new FileOutputStream(out)) {
            draw(a).compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("PNG written: " + out.getAbsolutePath() + " (" + out.length() + " bytes)");
        return a;
    }

    /** The activities that started the one on top, shown again when it finishes (e.g. a splash ad, or ivBack). */
    private static final java.util.ArrayDeque<Activity> BACK = new java.util.ArrayDeque<>();
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    private static Activity track(org.robolectric.android.controller.ActivityController<? extends Activity> c) {
        controllers.put(c.get(), c);
        return c.get();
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

    /** The list's row at adapter position n, scrolled into view. */
    private static View row(RecyclerView list, int n) {
        list.scrollToPosition(n);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
        return holder == null ? null : holder.itemView;
    }

    /** Idles the looper, follows the activities that start one another, and prints the screen on top. */
    private static Activity follow(Activity a) throws Exception {
        for (int i = 0, idle = 0; i < 10 && idle < 30; ) {
            ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            draw(a); // the frames a device draws (views that set up on their first draw)
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() == null) { // a link: the activity whose intent filter takes it
                android.content.pm.ResolveInfo r = a.getPackageManager().resolveActivity(next, 0);
                if (r != null) next.setClassName(r.activityInfo.packageName, r.activityInfo.name);
            }
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(a).getLastRequestedPermission();
            if (asked != null && ASKED.add(asked)) allow(a, asked);
            if (next != null && next.getComponent() == null && Intent.ACTION_PICK.equals(next.getAction())) { // the device's gallery
                File picture = new File(a.getCacheDir(), "gallery.png"); // holds a picture of the screen on top, which is picked
                try (FileOutputStream fo = new FileOutputStream(picture)) {
                    draw(a).compress(Bitmap.CompressFormat.PNG, 100, fo);
                }
                System.out.println("-- gallery: a picture of this screen picked");
                Shadows.shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
                continue;
            }
            while (!BACK.isEmpty() && BACK.peek().isFinishing()) BACK.pop();
            if ((next == null || next.getComponent() == null) && a.isFinishing() && !BACK.isEmpty()) {
                Activity done = a;
                a = BACK.pop();
                controllers.get(done).pause(); // as a device: the finished screen pauses, the covered one restarts
                controllers.get(a).restart();
                try { // the finished screen's result, to the one that started it for one
                    Shadows.shadowOf(a).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) { }
                controllers.get(a).resume(); // then resumes (what it refreshes in onResume shows) and the finished one stops
                controllers.get(done).stop();
                a.onWindowFocusChanged(true); // shown again, it has the window's focus
                continue;
            }
            if (next == null || next.getComponent() == null) { idle++; Thread.sleep(100); continue; }
            BACK.push(a);
            i++;
            idle = 0;
            System.out.println("-- " + a.getClass().getSimpleName() + " started " + next.getComponent().getClassName());
            Class<? extends Activity> nc = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            controllers.get(a).pause(); // the covered screen pauses before the new one resumes, and stops once it shows
            Activity top = track(Robolectric.buildActivity(nc, next).setup().windowFocusChanged(true));
            controllers.get(a).stop();
            a = top;
        }
        ShadowLooper.idleMainLooper();
        draw(a); // as a device draws the screen before the next tap (views that measure when drawn)
        System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        dump(a.getWindow().getDecorView(), 0);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("== dialog " + d.getClass().getName());
            dump(d.getWindow().getDecorView(), 1);
        }
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) { // a toast shown since the last screen
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            View v = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
            System.out.println("== toast \"" + (v instanceof TextView ? ((TextView) v).getText() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) + "\"");
        }
        return a;
    }

    private static int toasts;
    private static final java.util.Set<Object> ASKED = new java.util.HashSet<>();

    /** The system's permission dialog, allowed by the player: a permission the manifest declares is granted, another denied. */
    private static void allow(Activity a, org.robolectric.shadows.ShadowActivity.PermissionsRequest asked) throws Exception {
        String[] declared = a.getPackageManager().getPackageInfo(a.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean ok = declared != null && java.util.Arrays.asList(declared).contains(asked.requestedPermissions[i]);
            if (ok) Shadows.shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            results[i] = ok ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        System.out.println("-- permission " + java.util.Arrays.toString(asked.requestedPermissions) + (results[0] == 0 ? " allowed" : " denied (not in the manifest)"));
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private static Bitmap draw(Activity a) {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo"); // a frame's time, as a device's frame sets it,
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis()); // so views' animations run on
        root.draw(new Canvas(bmp));
        return bmp;
    }

    /** The nth view (in tree order) with this id, or showing this text when id is 0. */
    private static View find(View v, int id, String text, int[] nth) {
        boolean hit = id != 0 ? v.getId() == id : v instanceof TextView && ((TextView) v).getText().toString().equals(text);
        if (hit && nth[0]-- == 0) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id, text, nth);
            if (f != null) return f;
        }
        return null;
    }

    /** A press and a release at x:y inside the view as the screen shows it (drawn first), e.g. a cell of a board. */
    private static void tap(View v, String[] xy) {
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long t = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Down at the first point, moves through the others, up at the last; sent through the window as a finger's. */
    private static void touch(View v, String[] points) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int i = 0; i <= points.length; i++) {
            String[] p = points[Math.min(i, points.length - 1)].split(":");
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = android.os.SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(now, now, action, at[0] + Float.parseFloat(p[0]), at[1] + Float.parseFloat(p[1]), 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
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
