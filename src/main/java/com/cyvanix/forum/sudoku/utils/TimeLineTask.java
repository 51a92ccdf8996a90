package com.cyvanix.forum.sudoku.utils;

import func.Callback;
import app.util.defaults.IoTaskDefaults;
import com.cyvanix.framework.utils.RxJavaUtil;

import java.io.IOException;

/**
 * Runs source on the IO thread through TimeInLine. The back step uses the IoTaskDefaults
 * behaviour.
 */
public final class TimeLineTask implements RxJavaUtil.IOTask {
    public final Callback source;

    @Override // com.cyvanix.framework.utils.RxJavaUtil.IOTask
    public final void onIOThread() {
        TimeInLine.invokeCallback(this.source);
    }

    @Override // com.cyvanix.framework.utils.RxJavaUtil.IOTask
    public Object onIOThreadBack() throws IOException {
        return IoTaskDefaults.onIOThreadBack(this);
    }

    public TimeLineTask(Callback callback) {
        this.source=callback;
    }
}
