package com.teldelor.cbgc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载完成的APK
 *
 */
public class ApkInstaller {

    public static void install(Context context, String uri) {
        installApk(context, uri);
    }

    /**
     * Opens the system installer for the APK at uri (a file:// or content:// uri, as
     * DownloadManager gives it). From Android 7 on, the file is shared through the app's
     * FileProvider. A null uri does nothing.
     */
    public static void installApk(Context context, String uri) {
        if (uri == null) {
            return;
        }
        File apkFile = new File(FileUtils.getPathFromUri(context, Uri.parse(uri)));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, "com.teldelor.cbgc.fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
