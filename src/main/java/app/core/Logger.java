/*
 * Writes debug and info messages to the Android log, gated by a shared static level and prefixed
 * with the calling thread and source location. Each logging call captures the current stack and
 * picks the caller's frame. When no tag is given, it derives one from that frame's file name.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    /**
     * This threshold is shared by every caller. Debug logs when it is 2 or less and info when it
     * is 3 or less, so the default 1 logs both, 3 keeps only info, and 4 or more silences both.
     */
    public static int level = 1;

    public static void logDebug(String tag, String msg) {
        if (level <= 2) {
            // Index 3 skips the frames of the stack capture and of logDebug itself and lands on
            // the method that called logDebug. If logDebug is wrapped in a helper, the helper is
            // reported instead.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag_ = TextUtils.isEmpty(tag) ? getTag(caller) : tag;
            Log.d(tag_, formatLocation(caller) + msg);
        }
    }

    public static String getTag(StackTraceElement caller) {
        // Keeps the text before the first dot, so "VipUtil.java" becomes "VipUtil".
        return caller.getFileName().split("\\.")[0];
    }

    public static String formatLocation(StackTraceElement caller) {
        String threadId = "threadID=" + Thread.currentThread().getId();
        String threadName = "threadName=" + Thread.currentThread().getName();
        String fileName = "fileName=" + caller.getFileName();
        String className = "className=" + caller.getClassName();
        String methodName = "methodName=" + caller.getMethodName();
        String lineNumber = "lineNumber=" + caller.getLineNumber();

        return "[ " + threadId + "," + threadName + "," + fileName + "," + className + "," + methodName + "," + lineNumber + " ] ";
    }

    public static void logInfo(String tag, String msg) {
        if (level <= 3) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag_ = TextUtils.isEmpty(tag) ? getTag(caller) : tag;
            Log.i(tag_, formatLocation(caller) + msg);
        }
    }
}
