/*
 * Wraps a LauncherActivity and an a_2 value so that RxJavaUtil can run
 * LauncherActivity.loadLocalConfigTask with them from onIOThread.
 */
package app.launcher;

import cn.weltalia.app.no.war.activity.LauncherActivity;

import com.cyvanix.framework.utils.RxJavaUtil;

import f.p.b.a_2;

public final class LauncherTask implements RxJavaUtil.IOTask {
    public final LauncherActivity activity;
    public final a_2 task;
    public LauncherTask(LauncherActivity activity, a_2 task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onIOThread() {
        LauncherActivity.loadLocalConfigTask(activity, task);
    }
}
