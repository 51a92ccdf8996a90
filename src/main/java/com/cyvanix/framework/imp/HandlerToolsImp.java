package com.cyvanix.framework.imp;

import android.os.Message;

/**
 * Message helpers of the framework's activities and fragments (see BaseHandler).
 */
public interface HandlerToolsImp {
    void onHandleMessage(Message msg, int what, Object msgObj);

    void sendMessage(int what);

    void sendMessage(int what, Object msgObj);

    void sendMessage(int what, Object msgObj, int delayMillis);
}
