/*
 * Static facade over AdDispatcher: sendAd builds an event from category, name and optional
 * parameters and dispatches it synchronously, so listeners have run when it returns; sendSysAd
 * fixes the category as sys.ad.
 */
package app.ad2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdEventCenter {

    public static void register(@NonNull AdListener listener) {
        AdDispatcher.addListener(listener);
    }

    public static void sendSysAd(String name, @Nullable AdParams params) {
        sendAd("sys.ad", name, params);
    }

    public static void dispatch(AdEvent event) {
        AdDispatcher.notifyListeners(event);
    }

    public static void sendAd(String category, String name, @Nullable AdParams params) {
        AdEvent event = new AdEvent(category, name);
        event.withParams(params);
        dispatch(event);
    }

}
