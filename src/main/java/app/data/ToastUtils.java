/*
 * Holds app-wide UI helpers: a click throttle keyed on the time of the last accepted click, a
 * mailto intent launcher, and one shared Toast whose text is replaced on each showToast.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.config2.AppCore;

@SuppressLint("StaticFieldLeak")
public final class ToastUtils {

    public static Toast toast;

    public static long lastClickTime;

    public static long minInterval = 550L;

    public static final ToastUtils INSTANCE = new ToastUtils();

    public final boolean isRapidClick() {
        return checkThrottle(minInterval);
    }

    /**
     * Returns true only for a call arriving within interval ms of the last accepted one; rejected
     * calls leave lastClickTime unchanged. Example: accepted at 1000, a call at 1300 is rejected
     * and one at 1600 is accepted.
     */
    public final boolean checkThrottle(long interval) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        if (0 < elapsedTime && elapsedTime < interval) return true;
        else {
            lastClickTime = currentTime;
            return false;
        }
    }

    // send mail
    public final boolean sendEmail(Context context,
                                       String email, String subject, String body) {
        // Subject and body are URI-encoded, so '&', '?' or '#' in them do not
        // change how the mailto URI is split.
        Intent intent = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"
                + email + '?' + "subject=" + Uri.encode(subject) + '&' +
                "body=" + Uri.encode(body)));

        // Returns false without launching anything when no app handles the mailto intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    public final void showToast(String msg) {
        toast.setText(msg);
        toast.show();
    }

    static {
        toast = Toast.makeText(AppCore.getContext(), "", Toast.LENGTH_SHORT);
    }
}
