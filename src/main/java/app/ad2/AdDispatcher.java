/*
 * Routes events to listeners by key: every listener registered under a key receives each event
 * whose category equals that key, in registration order, on the sending thread, with both methods
 * locked on the class.
 */
package app.ad2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdDispatcher {

    public final static Map<String, List<AdListener>> listeners = new HashMap<>();

    public static synchronized void addListener(AdListener listener) {
        String key = listener.getKey();
        List<AdListener> adListeners = null;
        if (listeners.containsKey(key)) {
            adListeners = listeners.get(key);
        }
        if (adListeners == null) {
            adListeners = new ArrayList<>();
        }
        adListeners.add(listener);
        listeners.put(key, adListeners);
    }

    public static synchronized void notifyListeners(AdEvent event) {
        if (listeners.containsKey(event.getCategory())) {
            List<AdListener> adListeners = listeners.get(event.getCategory());
            if (adListeners != null) {
                // Iterating a copy lets a listener register more listeners during onReceive
                // without a ConcurrentModificationException; those listeners join from the next
                // event.
                adListeners = new ArrayList<>(adListeners);
                for (AdListener listener : adListeners) {
                    listener.onReceive(event);
                }
            }
        }
    }
}
