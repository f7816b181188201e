/*
 * Checks the server for a newer app build, offers it to the user, downloads the APK through the
 * system DownloadManager and prompts to install it. checkUpgrade is the entry point. If a
 * downloaded APK is still on disk, it either deletes it because the installed build already caught
 * up, or offers to install it. Otherwise it posts a version request whose handler stores the force
 * flag and target version code, then opens the optional or the forced upgrade dialog. All state is
 * shared through default SharedPreferences: download path, download id, force flag, last target
 * version code and last postpone time. The forced path enqueues the download and runs
 * DownloadProgressTask, which polls the stored id every 50 ms to drive a progress dialog.
 */
package com.teldelor.cbgc.util;

import cz.msebera.android.httpclient.Header;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Process;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.VersionEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverProgressBar;

import java.io.File;
import java.util.HashMap;

/**
 * Holds only static methods; every piece of upgrade state lives in SharedPreferences via
 * PreferenceHelper, so calls from different screens see the same download path, id and flags.
 */
public class AppUpgrader {
    /**
     * The silent flag suppresses the "already latest" toast and lets the 24-hour postpone window
     * hide the optional dialog. progressView may be null, in which case no loading text is shown.
     * Each call ends in either an install prompt or a version request, never both.
     */
    public static void checkUpgrade(final Context context, final AbstractProgressView progressView,
                                    final boolean silent) {
        // Any exception in here is treated as "nothing usable downloaded": state is reset and the
        // server is asked again. Examples are resolving an empty or stale stored path, or parsing
        // an empty stored version code.
        try {
            // 检测目录
            String downloadPath = PreferenceHelper.getString(context,
                    context.getString(R.string.preference_download_path), "");
            // The stored value is a Uri string; it is turned into a filesystem path so the file's
            // presence can be checked directly.
            String absolutkePath = FileUtils.getPathFromUri(context,
                    Uri.parse(downloadPath));
            File apkFile = new File(absolutkePath);
            // A file at the recorded path is judged by the version code last stored from the
            // server, not by inspecting the file itself.
            if (apkFile.exists()) {// 已下载
                // 已安装版本不低于下载的版本时删除安装包，否则提示安装
                if (isDownloadedVersionLatest(context)) {
                    // The installed build already reaches the version last offered, e.g. stored
                    // code 12 and installed 12, so the package is stale: remove it and forget its
                    // path and id.
                    apkFile.delete();
                    clearDownloadState(context);
                } else {
                    // The downloaded build is newer than the installed one, so the user is offered
                    // the install instead of a new download.
                    showInstallDialog(context, downloadPath);
                }
            } else {
                // No file at the recorded path: drop the leftover path and id before asking the
                // server, so later checks do not rely on them.
                clearDownloadState(context);
                requestLatestVersion(context, progressView, silent);
            }
        } catch (Exception e) {
            clearDownloadState(context);
            requestLatestVersion(context, progressView, silent);
        }
    }

    /**
     * Asks whether to install the APK already at downloadPath; the force flag saved by the last
     * successful version request picks the variant.
     */
    private static void showInstallDialog(final Context context,
                                          final String downloadPath) {
        // Forced variant: both buttons end the app process after the click, so the outdated build
        // cannot keep running; install launches the installer first.
        if (PreferenceHelper.getBoolean(context, context.getString(R.string.preference_last_version_force_upgrade), false)) {
            ToastUtil.showConfirmDialogCancelable(context,
                    null,
                    context.getString(R.string.text_downloaded_install_or_not),
                    context.getString(R.string.text_install),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The install call must come before killProcess; in the other order
                            // the process would end and the install call would never run.
                            ApkInstaller.install(context, downloadPath);
                            // kill自己
                            Process.killProcess(Process.myPid());
                        }
                    }, context.getString(R.string.cancel), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // kill自己
                            Process.killProcess(Process.myPid());
                        }
                    }, false);
        } else {
            // Optional variant: cancel has no listener, so declining leaves the app running and
            // the APK on disk, and the next checkUpgrade offers it again.
            ToastUtil.showConfirmDialog(context,
                    null,
                    context.getString(R.string.text_downloaded_install_or_not),
                    context.getString(R.string.text_install),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApkInstaller.install(context, downloadPath);
                        }
                    }, context.getString(R.string.cancel), null);
        }
    }

    /**
     * Fills the optional upgrade dialog with the version name and description, wires refuse,
     * upgrade-now and remind-later buttons, then applies day or night styling.
     */
    private static void showUpgradeDialog(final Context context,
                                          final VersionEntity vEntity, boolean silent) {
        long lastAbortUpgradeTime = PreferenceHelper.getLong(context, context
                .getString(R.string.preference_last_abort_upgrade_time));
        // Only silent checks honour the postpone window of 24 * 3600 * 1000 = 86,400,000 ms; a
        // user-started check always continues. With no stored time the read returns 0, so the
        // difference is huge and the dialog appears.
        if ((System.currentTimeMillis() - lastAbortUpgradeTime < 24 * 3600 * 1000) && silent)// 距离上次拒绝升级未超过24小时
            return;

        // createCustomDialog returns the inflated layout at index 0 and its Dialog at index 1; the
        // casts below rely on that order.
        Object[] view = ToastUtil.createCustomDialog(context, R.layout.dialog_app_upgrade, true);
        final View dialogView = (View) view[0];
        final Dialog dialog = (Dialog) view[1];
        TextView contentTitleTextView = (TextView) dialogView
                .findViewById(R.id.content_title);
        contentTitleTextView.setText(context.getResources().getString(
                R.string.app_upgrade_version_info, vEntity.getVersionName()));
        TextView contentTextView = (TextView) dialogView
                .findViewById(R.id.content_value);
        contentTextView.setText(vEntity.getDesc());
        Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_cancel);
        cancelBtn.setText(context.getResources().getString(
                R.string.app_upgrade_refuse));
        // Refuse only dismisses and records nothing, so unlike remind-later it does not start the
        // 24-hour window and the next silent check shows the dialog again.
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_upgrade);
        confirmBtn.setText(context.getString(R.string.app_upgrade_now));
        // Upgrade-now enqueues the download through startDownload, which makes it visible in the
        // system downloads UI, and closes the dialog without tracking progress here.
        confirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startDownload(context, vEntity);
                dialog.dismiss();
            }
        });


        Button alertLaterBtn = (Button) dialogView.findViewById(R.id.btn_alert_later);
        alertLaterBtn.setText(context.getString(R.string.app_upgrade_alert_later));
        alertLaterBtn.setVisibility(View.VISIBLE);
        // Remind-later stores the current time, which the 24-hour check above compares against on
        // later silent checks.
        alertLaterBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PreferenceHelper.putLong(context, context.getString(R.string.preference_last_abort_upgrade_time), System.currentTimeMillis());//推迟提示升级的时间，每隔一天提示一次
            }
        });

        // Night mode, as reported by ThemeUtils, swaps dividers and backgrounds. The root view and
        // button_layout are cast to LinearLayout, so the layout must keep them as LinearLayouts.
        int buttonBackground;
        if (ThemeUtils.isNightMode(context)) {
            Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.dialog_divider_night);
            ((LinearLayout) dialogView).setDividerDrawable(dividerDrawable);
            dialogView.setBackgroundResource(R.drawable.dialog_bg_night);
            ((LinearLayout) dialogView.findViewById(R.id.button_layout)).setDividerDrawable(dividerDrawable);
            dialogView.findViewById(R.id.layout_with_title).setBackgroundResource(R.drawable.dialog_bg_night);
            buttonBackground = R.drawable.dialog_button_bg_night;

        } else {
            Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.dialog_divider_day);
            ((LinearLayout) dialogView).setDividerDrawable(dividerDrawable);
            dialogView.setBackgroundResource(R.drawable.dialog_bg_day);
            ((LinearLayout) dialogView.findViewById(R.id.button_layout)).setDividerDrawable(dividerDrawable);
            dialogView.findViewById(R.id.layout_with_title).setBackgroundResource(R.drawable.dialog_bg_day);
            buttonBackground = R.drawable.dialog_button_bg_day;

        }
        // All three buttons get the same background drawable chosen in the branch above.
        dialogView.findViewById(R.id.btn_cancel).setBackgroundResource(buttonBackground);
        dialogView.findViewById(R.id.btn_upgrade).setBackgroundResource(buttonBackground);
        dialogView.findViewById(R.id.btn_alert_later).setBackgroundResource(buttonBackground);
    }

    /*
     * 请求最新版本
     */
    private static void requestLatestVersion(final Context context,
                                             final AbstractProgressView progressView, final boolean silent) {
        // Sends the installed version name and version code as the request parameters.
        HashMap params = new HashMap();
        params.put("version", FileUtils.getVersionName(context));
        params.put("versionCode", FileUtils.getVersionCode(context));

        // getLatestVersion is the server action; the handler's callbacks drive the optional
        // loading indicator and every follow-up dialog.
        HttpUtils.getInstance().postRequest(context, "getLatestVersion", params,
                new JsonResponseHandler2<VersionEntity>(context) {
                    // The loading text is hidden in onFinish so one place covers every outcome the
                    // handler reports.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (progressView != null) {
                            progressView.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String errorMessage,
                                          HttpResponseEntity<VersionEntity> responseEntity) {
                        super.onFailure(statusCode, headers, throwable, errorMessage,
                                responseEntity);
                        // A failed request leaves no recorded download path or id behind.
                        clearDownloadState(context);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (progressView != null) {
                            progressView.showLoadingText(context
                                    .getString(R.string.checking_version));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse,
                                          HttpResponseEntity<VersionEntity> response) {
                        super.onSuccess(statusCode, headers, rawJsonResponse,
                                response);
                        // A response without a VersionEntity is ignored: no toast, no dialog and
                        // no stored flags.
                        if (response != null && response.getObject() != null) {
                            VersionEntity vEntity = response.getObject();
                            // Both values are stored before any dialog opens. The force flag later
                            // picks the install-dialog variant, and the version code is what
                            // isDownloadedVersionLatest compares with the installed code.
                            PreferenceHelper.putBoolean(context, context.getString(R.string.preference_last_version_force_upgrade), vEntity.getIsForce());//更新是否为强制更新
                            PreferenceHelper.putString(context, context.getString(R.string.preference_last_upgrade_version_code), vEntity.getVersion());
                            // The server reports this build as current, so any recorded download
                            // is forgotten; only a user-started check (silent false) gets the
                            // toast.
                            if (vEntity.is_latest()) {
                                clearDownloadState(context);
                                if (!silent) {
                                    ToastUtil.showToast(context,
                                            R.string.is_lastest_version);
                                }
                            } else {
                                // Forced upgrades skip the postpone window and use the dialog
                                // whose cancel ends the app.
                                if (vEntity.getIsForce()) {//强制更新
                                    showForceUpgradeDialog(context, vEntity);
                                } else {
                                    showUpgradeDialog(context, vEntity, silent);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * True when the installed version code is at least the code last stored from the server. For
     * example, stored "15" and installed 14 gives false, so the downloaded package is still worth
     * installing. An empty or non-numeric stored value makes parseInt throw NumberFormatException,
     * which checkUpgrade's catch turns into a reset and a fresh request.
     */
    private static boolean isDownloadedVersionLatest(Context context) {
        int localVersion = FileUtils.getVersionCode(context);
        String lastUpgradeVersion = PreferenceHelper.getString(context, context.getString(R.string.preference_last_upgrade_version_code), "");
        return Integer.parseInt(lastUpgradeVersion) <= localVersion;
    }

    /**
     * Resets the recorded download to an empty path and id 0, the same values the readers use as
     * defaults when nothing was stored.
     */
    private static void clearDownloadState(Context context) {
        PreferenceHelper.putString(context,
                context.getString(R.string.preference_download_path), "");// 清空记录下载完成目录
        PreferenceHelper.putLong(context,
                context.getString(R.string.preference_download_id), 0);// 清空记录的下载id
    }


    /**
     * Upgrade dialog for mandatory versions: no postpone check and no remind-later wiring, cancel
     * exits the app, and upgrade opens the progress dialog instead of a background download.
     */
    private static void showForceUpgradeDialog(final Context context,
                                               final VersionEntity vEntity) {

        Object[] view = ToastUtil.createCustomDialog(context, R.layout.dialog_app_upgrade, false);
        final View dialogView = (View) view[0];
        final Dialog dialog = (Dialog) view[1];
        TextView contentTitleTextView = (TextView) dialogView
                .findViewById(R.id.content_title);
        contentTitleTextView.setText(context.getResources().getString(
                R.string.app_upgrade_version_info, vEntity.getVersionName()));
        TextView contentTextView = (TextView) dialogView
                .findViewById(R.id.content_value);
        contentTextView.setText(vEntity.getDesc());
        Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_cancel);
        cancelBtn.setText(context.getResources().getString(
                R.string.cancel));
        // Declining a forced upgrade dismisses the dialog and kills the process, so the outdated
        // build cannot be used.
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Process.killProcess(Process.myPid());
            }
        });
        Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_upgrade);
        confirmBtn.setText(context.getString(R.string.app_upgrade_now));
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the download dialog is built, so only one upgrade
                // dialog is on screen.
                dialog.dismiss();
                showDownloadDialog(context, vEntity);
            }
        });

        // Only the cancel and upgrade buttons are styled, since this variant leaves the
        // remind-later button untouched.
        int buttonBackground;
        if (ThemeUtils.isNightMode(context)) {
            Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.dialog_divider_night);
            ((LinearLayout) dialogView).setDividerDrawable(dividerDrawable);
            dialogView.setBackgroundResource(R.drawable.dialog_bg_night);
            ((LinearLayout) dialogView.findViewById(R.id.button_layout)).setDividerDrawable(dividerDrawable);
            dialogView.findViewById(R.id.layout_with_title).setBackgroundResource(R.drawable.dialog_bg_night);
            buttonBackground = R.drawable.dialog_button_bg_night;

        } else {
            Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.dialog_divider_day);
            ((LinearLayout) dialogView).setDividerDrawable(dividerDrawable);
            dialogView.setBackgroundResource(R.drawable.dialog_bg_day);
            ((LinearLayout) dialogView.findViewById(R.id.button_layout)).setDividerDrawable(dividerDrawable);
            dialogView.findViewById(R.id.layout_with_title).setBackgroundResource(R.drawable.dialog_bg_day);
            buttonBackground = R.drawable.dialog_button_bg_day;

        }
        dialogView.findViewById(R.id.btn_cancel).setBackgroundResource(buttonBackground);
        dialogView.findViewById(R.id.btn_upgrade).setBackgroundResource(buttonBackground);
    }

    /*
     * 显示下载对话框
     */
    private static void showDownloadDialog(final Context context,
                                           final VersionEntity vEntity) {
        // Builds the forced-download dialog, starts the download and the polling task, then styles
        // the dialog; the close icon, its only wired control, ends the process.
        Object[] view = ToastUtil.createCustomDialog(context, R.layout.dialog_app_download, false);
        final View dialogView = (View) view[0];
        final Dialog dialog = (Dialog) view[1];
        CoverProgressBar downProgressBar = (CoverProgressBar) dialogView
                .findViewById(R.id.down_progress_bar);
        // 设置特效进度条
        downProgressBar.setMax(100);
        // The maximum of 100 set above matches the whole percentages DownloadProgressTask
        // publishes; the bar's own text starts empty.
        downProgressBar.setText("");

        final ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.dialog_close_icon);
        // Closing kills the process whether the download finished, failed or is still running;
        // onPostExecute sets the icon visible when polling stops.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Process.killProcess(Process.myPid());
            }
        });

        TextView titleTextView = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView speedTextView = (TextView) dialogView.findViewById(R.id.txt_speed);
        TextView percentTextView = (TextView) dialogView.findViewById(R.id.txt_percent);
        // enqueueDownload must run before the task starts: it stores the new id in preferences,
        // and the task reads the id from there on every poll rather than receiving it.
        enqueueDownload(context, vEntity);
        DownloadProgressTask downloadProgressTask = new DownloadProgressTask(context, titleTextView, speedTextView, percentTextView, downProgressBar, closeIcon);
        downloadProgressTask.execute();
        // Night styling here also swaps the close icon image and the progress drawable.
        if (ThemeUtils.isNightMode(context)) {
            Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.dialog_divider_night);
            ((LinearLayout) dialogView).setDividerDrawable(dividerDrawable);
            dialogView.setBackgroundResource(R.drawable.dialog_bg_night);
            dialogView.findViewById(R.id.dialog_close_icon).setBackgroundResource(R.drawable.dialog_button_bg_night);
            ((ImageView) dialogView.findViewById(R.id.dialog_close_icon)).setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_close_night));
            downProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_apk_progress_bg_night));
        } else {
            Drawable dividerDrawable = context.getResources().getDrawable(R.drawable.dialog_divider_day);
            ((LinearLayout) dialogView).setDividerDrawable(dividerDrawable);
            dialogView.setBackgroundResource(R.drawable.dialog_bg_day);
            dialogView.findViewById(R.id.dialog_close_icon).setBackgroundResource(R.drawable.dialog_button_bg_day);
            ((ImageView) dialogView.findViewById(R.id.dialog_close_icon)).setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_close));
            downProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_apk_progress_bg_day));
        }
    }

    /*
     * 下载apk
     */
    private static void startDownload(final Context context, final VersionEntity vEntity) {
        // Enqueues the APK download for the optional path. Title and description appear in the
        // download notification, the file is listed in the system downloads UI, and the id is
        // saved under preference_download_id.
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        // The download URL is taken unchanged from the server response.
        Uri uri = Uri.parse(vEntity.getDownload_url());
        Request request = new Request(uri);
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
        request.setTitle(context.getString(R.string.app_name));
        request.setDescription(vEntity.getDesc());
        // 加入该文件到媒体库，然后扫描该文件，让其可以被检索到
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/cn.trinea.download.file");
        // The file goes to a fixed name inside FileUtils.getApkDir, so each new download targets
        // the same path as the previous one. If resolving the directory throws, the error is only
        // printed and the request is enqueued with no destination set.
        try {
            File apkDir = FileUtils.getApkDir(context);
            File apkPath = new File(apkDir.getAbsolutePath() + File.separator
                    + "com.chuanbao.cbgc.apk");
            Uri destUri = Uri.fromFile(apkPath);
            request.setDestinationUri(destUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，
        //通过该id可以取消任务，重启任务、获取下载的文件等等
        long downloadId = downloadManager.enqueue(request);
        // 记录下载id
        PreferenceHelper.putLong(context, context.getString(R.string.preference_download_id),
                downloadId);
    }

    /**
     * Same request as startDownload but without title, description or downloads-UI visibility;
     * used by the forced flow. It saves the id in preferences and also returns it.
     */
    private static long enqueueDownload(final Context context, final VersionEntity vEntity) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(vEntity.getDownload_url());
        Request request = new Request(uri);
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
        // 加入该文件到媒体库，然后扫描该文件，让其可以被检索到
        request.allowScanningByMediaScanner();
        request.setMimeType("application/cn.trinea.download.file");
        try {
            File apkDir = FileUtils.getApkDir(context);
            File apkPath = new File(apkDir.getAbsolutePath() + File.separator
                    + "com.chuanbao.cbgc.apk");
            Uri destUri = Uri.fromFile(apkPath);
            request.setDestinationUri(destUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，
        //通过该id可以取消任务，重启任务、获取下载的文件等等
        long downloadId = downloadManager.enqueue(request);
        // 记录下载id
        PreferenceHelper.putLong(context, context.getString(R.string.preference_download_id),
                downloadId);
        return downloadId;
    }

    /**
     * Polls DownloadManager for the download whose id is stored in preferences and mirrors it in
     * the forced-download dialog. While running it shows percent and speed; when done it shows an
     * install or failure title. The result is "true" for success and "false" for failure or any
     * exception.
     */
    private static class DownloadProgressTask extends AsyncTask<String, Integer, String> {
        private Context appContext;
        /**
         * Dialog views updated on the UI thread from onPreExecute, onProgressUpdate and
         * onPostExecute; onPreExecute, onProgressUpdate and onPostExecute each skip their updates
         * when a view they check is null.
         */
        private TextView titleView;
        private TextView speedView;
        private TextView percentView;
        private CoverProgressBar progressBar;
        private ImageView closeIcon;

        public DownloadProgressTask(Context context, TextView titleView, TextView speedView, TextView percentView, CoverProgressBar progressBar, ImageView closeIcon) {
            // Resources and the DownloadManager are reached through the application context, not
            // the dialog's context.
            this.appContext = context.getApplicationContext();
            this.titleView = titleView;
            this.speedView = speedView;
            this.percentView = percentView;
            this.progressBar = progressBar;
            this.closeIcon = closeIcon;
        }

        /**
         * Speed arrives in bytes per second and is shown in the largest unit below its next
         * threshold, using integer division. For example, 100000 becomes 100000 / 1024 = 97 in the
         * KB string, and 3000000 becomes 2 in the MB string.
         */
        private String formatSpeed(int downloadSpeed) {
            if (downloadSpeed < 1024) {
                return appContext.getResources().getString(R.string.app_upgrade_down_speed_b, downloadSpeed);
            } else if (downloadSpeed < 1024 * 1024) {
                return appContext.getResources().getString(R.string.app_upgrade_down_speed_kb, downloadSpeed / 1024);
            } else {
                return appContext.getResources().getString(R.string.app_upgrade_down_speed_mb, downloadSpeed / 1024 / 1024);
            }
        }

        /**
         * Returns {bytes so far, total bytes, status}. The defaults -1, -1 and 0 stay when the
         * query yields no row. Status 0 matches no DownloadManager status, so the poll loop treats
         * it as a failure.
         */
        private int[] queryDownloadStatus(Context context, long downloadId) {
            int[] bytesAndStatus = new int[]{-1, -1, 0};
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
            Query query = new Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                // The cursor is closed even when getColumnIndexOrThrow throws for a missing
                // column.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return bytesAndStatus;
        }

        @Override
        protected String doInBackground(String... params) {
            // Bytes seen at the previous poll; the speed is computed from the difference between
            // polls.
            int bytesRead = 0;
            try {
                // 循环，每50毫秒更新一下进度
                do {
                    // The id is re-read from preferences on each pass, so it follows whatever id
                    // was last stored; a missing value reads as 0.
                    long downloadId = PreferenceHelper.getLong(appContext, appContext.getString(R.string.preference_download_id), 0);
                    int[] bytesAndStatus = queryDownloadStatus(appContext, downloadId);
                    int bytesSoFar = bytesAndStatus[0];
                    int totalSize = bytesAndStatus[1];
                    int currentStatus = bytesAndStatus[2];
                    // The total stays at -1 until DownloadManager knows it, or when no row was
                    // found. In that case progress and speed are reported as 0, and the division
                    // below is never reached with a zero divisor.
                    if (totalSize > 0) {
                        // Percent uses long math so bytes * 100 cannot overflow int; e.g.
                        // 3,000,000 of 12,000,000 bytes gives 25. Speed is the byte gain over one
                        // assumed 50 ms interval times 20; e.g. 5,000 new bytes gives 100,000
                        // bytes per second.
                        publishProgress((int) ((long) bytesSoFar * 100 / totalSize), (bytesSoFar - bytesRead) * (1000 / 50));// 更新进度
                        bytesRead = bytesSoFar;
                    } else {
                        publishProgress(0, 0);
                    }
                    // Failure and the no-row status 0 end the loop with "false", and success ends
                    // it with "true". Paused, pending, running and any other value keep polling.
                    switch (currentStatus) {
                        case 0:
                        case DownloadManager.STATUS_FAILED:
                            return "false";
                        case DownloadManager.STATUS_PAUSED:
                            break;
                        case DownloadManager.STATUS_PENDING:
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            return "true";
                    }
                    // An interrupt during this sleep lands in the catch below and ends the task as
                    // a failure.
                    Thread.sleep(50);
                } while (true);
            } catch (Exception e) {
                e.printStackTrace();
                return "false";
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Progress updates are dropped if any of the views they touch is missing.
            if (speedView == null || percentView == null || progressBar == null)
                return;
            progressBar.setProgress(values[0]);

            // values[0] is the whole percent, and values[1] is the speed in bytes per second.
            percentView.setText(appContext.getResources().getString(R.string.app_upgrade_down_percent, values[0]));
            // A zero speed, from a poll with no new bytes or an unknown total, keeps the last
            // shown speed instead of printing 0.
            if (values[1] > 0) {
                speedView.setText(formatSpeed(values[1]));
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (speedView == null || percentView == null || progressBar == null)
                return;
            // When polling stops, the speed line is hidden and the close icon shown, whatever the
            // result.
            speedView.setVisibility(View.INVISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
            // On success the label is forced to 100%, since the last published percent may be
            // lower; on failure the percent is hidden entirely.
            if ("true".equals(result)) {
                percentView.setText(appContext.getResources().getString(R.string.app_upgrade_down_percent, 100));
                titleView.setText(appContext.getResources().getString(R.string.app_upgrade_title_install));
            } else {
                percentView.setVisibility(View.INVISIBLE);
                titleView.setText(appContext.getResources().getString(R.string.app_upgrade_title_down_fail));
            }
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPreExecute() {
            // Sets the initial texts: downloading title, a speed of 0 in the KB format, and 0%.
            if (titleView == null || speedView == null || percentView == null)
                return;
            titleView.setText(appContext.getResources().getString(R.string.app_upgrade_title_downing));
            speedView.setText(appContext.getResources().getString(R.string.app_upgrade_down_speed_kb, 0));
            percentView.setText(appContext.getResources().getString(R.string.app_upgrade_down_percent, 0));
        }
    }
}
