/*
 * A Handler bound to the main looper, so messages are handled on the main thread whichever thread
 * creates it or sends; the overloads add a what, an object and a delay.
 */
package com.cyvanix.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the main looper with short forms of sendMessage.
 */
public class BaseHandler extends Handler {
    public BaseHandler() {
        super(Looper.getMainLooper());
    }

    public BaseHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public void sendMessage(int what) {
        sendEmptyMessage(what);
    }

    public void sendMessage(int what, Object obj) {
        // obtainMessage takes a Message from the shared pool instead of allocating one.
        sendMessage(obtainMessage(what, obj));
    }

    public void sendMessage(int what, Object obj, int delayMillis) {
        sendMessageDelayed(obtainMessage(what, obj), delayMillis);
    }
}
