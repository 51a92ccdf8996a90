/*
 * Default onNewThreadBack for a ThreadTask, which calls onNewThread on the task and returns null
 * as its result.
 */
package app.util.defaults;

import com.cyvanix.framework.utils.RxJavaUtil;

public final class ThreadTaskDefaults {
    public static Object onNewThreadBack(RxJavaUtil.ThreadTask threadTask) {
        threadTask.onNewThread();
        return null;
    }
}
