/*
 * Default onUIThread that ignores the passed object and calls the task's no-argument onUIThread.
 */
package app.util.defaults;

import com.cyvanix.framework.utils.RxJavaUtil;

public final class UiTaskDefaults {
    public static void onUIThread(RxJavaUtil.UITask task, Object object) {
        task.onUIThread();
    }
}
