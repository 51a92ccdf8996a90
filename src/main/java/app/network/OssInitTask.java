/*
 * Wraps OSS client setup as an IO task: RxJavaUtil calls onIOThread, which builds the client from
 * the stored Context.
 */
package app.network;

import android.content.Context;

import com.cyvanix.framework.utils.RxJavaUtil;

public final class OssInitTask implements RxJavaUtil.IOTask {
    public final Context context;

    public OssInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final void onIOThread() {
        OssUploader.initOss(this.context);
    }
}
