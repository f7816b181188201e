package com.teldelor.cbgc.util;

import android.content.Context;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context appContext;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context appContext) {
        // Captures the current default handler. This object must be constructed before it is
        // installed as the default, or it would forward to itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        if (ex != null) {
            LogUtil.logThrowableToFile(ex);
            MobclickAgent.reportError(appContext, ex);
            // With more than one activity and a thread other than the main one, the top one is
            // removed and the exception is not forwarded.
            if (ActivityStack.getInstance().getActivities().size() > 1
                    && t != Looper.getMainLooper().getThread()) {
                ActivityStack.getInstance().removeActivity(ActivityStack.getInstance().getTopActivity());
            } else {
                defaultHandler.uncaughtException(t, ex);
            }
        }
    }
}
