/*
 * Default onIOThreadBack for an IOTask, which runs the task's onIOThread and returns null.
 */
package app.util.defaults;

import com.cyvanix.framework.utils.RxJavaUtil;

public final class IoTaskDefaults {
    public static Object onIOThreadBack(RxJavaUtil.IOTask task) {
        task.onIOThread();
        return null;
    }
}
