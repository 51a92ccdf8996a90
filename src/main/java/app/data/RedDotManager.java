/*
 * Marks tags as seen by storing true under them in the preference store named red_dot; a tag
 * counts as new until markSeen records it.
 */
package app.data;

import app.config2.AppCore;
import app.util.PrefsStore;

public final class RedDotManager {
    public static final RedDotManager INSTANCE = new RedDotManager();
    public static final PrefsStore store;

    static {
        store = PrefsStore.getNamed(AppCore.getContext(), "red_dot");
    }

    public final boolean isNew(String tag) {
        return !store.contains(tag);
    }

    public final void markSeen(String tag) {
        store.putBoolean(tag, true);
    }
}
