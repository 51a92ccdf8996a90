package adevent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event bus: listeners register for a namespace and receive the events sent to it. The last
 * event of each namespace is kept, and a listener that registers later receives it at once
 * (AppSdk sends "sys.sdk" onInitSuccess before the launcher registers).
 */
public class AdEventTracker {

    /** The namespace of track(name, params): the ad events. */
    public static final String NAMESPACE_AD = "sys.ad";

    private static final Map<String, List<AdEventListener>> listeners = new HashMap<>();
    private static final Map<String, AdEventMessage> lastMessages = new HashMap<>();

    public static void register(@NonNull AdEventListener listener) {
        AdEventMessage last;
        synchronized (AdEventTracker.class) {
            String nameSpace = listener.onGetNameSpace();
            List<AdEventListener> list = listeners.get(nameSpace);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(nameSpace, list);
            }
            if (list.contains(listener)) {
                return;
            }
            list.add(listener);
            last = lastMessages.get(nameSpace);
        }
        if (last != null) {
            listener.onReceive(last);
        }
    }

    public static synchronized void unregister(@NonNull AdEventListener listener) {
        List<AdEventListener> list = listeners.get(listener.onGetNameSpace());
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void track(@NonNull String nameSpace, @NonNull String eventName, @Nullable AdEventParams params) {
        AdEventMessage message = new AdEventMessage(nameSpace, eventName, params);
        List<AdEventListener> receivers;
        synchronized (AdEventTracker.class) {
            lastMessages.put(nameSpace, message);
            List<AdEventListener> list = listeners.get(nameSpace);
            receivers = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (AdEventListener listener : receivers) {
            listener.onReceive(message);
        }
    }

    public static void track(@NonNull String eventName, @Nullable AdEventParams params) {
        track(NAMESPACE_AD, eventName, params);
    }
}
