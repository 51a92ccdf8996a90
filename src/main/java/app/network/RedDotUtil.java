/*
 * Tracks which red-dot markers have been read, keyed by tag in one shared PaperUtil store.
 */
package app.network;

import com.cyvanix.forum.sudoku.utils.PaperUtil;

public final class RedDotUtil {
    public static final RedDotUtil INSTANCE = new RedDotUtil();
    public static final PaperUtil paperUtil = new PaperUtil(PaperUtil.Companion.getBookRedDotName());

    /**
     * A tag shows its dot until any value is stored for it. Only the key's presence counts, and
     * markRedDotRead writes TRUE to hide the dot.
     */
    public final boolean isRedDotVisible(String tag) {
        return !paperUtil.containsKey(tag);
    }

    public final void markRedDotRead(String tag) {
        paperUtil.writeValue(tag, Boolean.TRUE);
    }
}
