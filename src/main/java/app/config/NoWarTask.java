/*
 * Packs an activity and an a_2 value into an RxJavaUtil IO task. When the utility invokes
 * onIOThread, both fields go to NoWarActivity's static loadConfigAndRun, and the return hook is
 * handed to IoTaskDefaults.
 */
package app.config;

import cn.weltalia.app.no.war.NoWarActivity;

import com.cyvanix.framework.utils.RxJavaUtil;
import app.util.defaults.IoTaskDefaults;

import app.func.a_2;

import java.io.IOException;

/**
 * 在 IO 线程中执行 NoWarActivity 的加载逻辑。
 */
public final class NoWarTask implements RxJavaUtil.IOTask {

  public final NoWarActivity activity;
  public final a_2 warData;

  public NoWarTask(NoWarActivity activity, a_2 warData) {
    this.activity = activity;
    this.warData = warData;
  }

  @Override
  public final void onIOThread() {
    // Both fields are passed as given, and no null check happens here.
    NoWarActivity.loadConfigAndRun(activity, warData);
  }

  @Override
  public Object onIOThreadBack() throws IOException {
    return IoTaskDefaults.onIOThreadBack(this);
  }
}
