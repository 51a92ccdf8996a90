/*
 * Every message goes to logcat under TAG and, when the flag is on, toFile appends a timestamped
 * line to the log file, with the stack trace for exceptions.
 */
package com.cyvanix.framework.utils;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Logging to logcat under one tag; with setWriteToFile(true) each line is also appended to
 * log.txt in ConstantUtil.getMyAppPath().
 */
public final class LogUtil {
    private static final String TAG = "TJFramework";
    private static boolean writeToFile = false;

    private LogUtil() {
    }

    public static void setWriteToFile(boolean write) {
        writeToFile = write;
    }

    public static void i(String msg) {
        // String.valueOf writes a null message as the text null.
        Log.i(TAG, String.valueOf(msg));
        toFile("I", msg, null);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
        toFile("E", msg, null);
    }

    public static void exception(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
        toFile("E", String.valueOf(e), e);
    }

    /**
     * synchronized keeps lines from different threads from interleaving; the flag is checked here,
     * so file output follows setWriteToFile from the next line on.
     */
    private static synchronized void toFile(String level, String msg, Throwable e) {
        if (!writeToFile) return;
        // The file is opened in append mode and closed again for each line.
        try (PrintWriter out = new PrintWriter(new FileWriter(ConstantUtil.getMyAppPath() + "log.txt", true))) {
            out.println(DateTimeUtil.getDateStrByPattern(new Date(), "yyyy-MM-dd HH:mm:ss") + " " + level + " " + msg);
            if (e != null) e.printStackTrace(out);
        } catch (IOException | RuntimeException ignored) {
            // Logging must never break the caller.
        }
    }
}
