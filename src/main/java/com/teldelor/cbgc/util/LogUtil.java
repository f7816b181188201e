/*
 * Static logging helpers that each pass a message, a tag and a numeric level to one private
 * writeLog method. Calls without a tag use the application's package name as the tag. The
 * exception variants turn the throwable into a stack-trace string, placed after the message when
 * one is given, and only logThrowableToFile sets the file flag.
 */
package com.teldelor.cbgc.util;

import android.util.Log;

import com.teldelor.cbgc.CGApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * LOG工具
 */
public final class LogUtil {
    /**
     * Read once during class initialization, so CGApplication.getInstance() must already return
     * the application when LogUtil is first used; otherwise class loading fails.
     */
    private static final String packageName = CGApplication.getInstance().getPackageName();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("[MM-dd hh:mm:ss]", Locale.CHINA);

    public static void logInfoWithTag(String tag, String msg) {
        writeLog(tag, msg, 4, false);
    }

    public static void logExceptionWithTag(String tag, String message, Throwable throwable) {
        writeLog(tag, message + "\n" + Log.getStackTraceString(throwable), 16, false);
    }

    public static void logThrowable(Throwable throwable) {
        writeLog(packageName, Log.getStackTraceString(throwable), 16, false);
    }

    public static void logThrowableToFile(Throwable throwable) {
        writeLog(packageName, Log.getStackTraceString(throwable), 16, true);
    }

    public static void logException(Exception exception) {
        writeLog(packageName, Log.getStackTraceString(exception), 16, false);
    }

    public static void logDebug(String msg) {
        writeLog(packageName, msg, 2, false);
    }

    public static void logError(String msg) {
        writeLog(packageName, msg, 16, false);
    }

    public static void logErrorWithTag(String tag, String msg) {
        writeLog(tag, msg, 16, false);
    }

    public static void logWarn(String msg) {
        writeLog(packageName, msg, 8, false);
    }

    public static void logDebugWithTag(String tag, String msg) {
        writeLog(tag, msg, 2, false);
    }

    // Output is disabled: every level is discarded here.
    private static void writeLog(String tag, String msg,
                                 int loglevel, boolean writeFile) {
    }

}
