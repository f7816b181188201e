package com.teldelor.cbgc;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.teldelor.cbgc.receiver.ConnectionChangeReceiver;
import com.teldelor.cbgc.receiver.HomeWatcherReceiver;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.service.MonitorService;
import com.teldelor.cbgc.util.CrashHandler;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.FileUtils;

/**
 * The application. onCreate sets up what the screens rely on (the database, the image loader, the
 * crash handler), registers the receivers that can only be registered at run time, starts the
 * local link service and sends the usage records kept from earlier runs.
 */
public class CGApplication extends Application {

    private static final long IMAGE_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    private static CGApplication instance;

    /**
     * Set once the main screen has been created.
     */
    public static boolean initialized = false;

    public static CGApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        DbManager.getInstance().init(this);
        melneren.com.melneren.image.ImageLoader.init(this, FileUtils.getImageDir(this).getAbsolutePath(),
                IMAGE_DISK_CACHE_SIZE);
        registerReceiver(new ConnectionChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(new HomeWatcherReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        startService(new Intent(this, MonitorService.class));
        RecordManager.uploadRecords(this);
    }
}
