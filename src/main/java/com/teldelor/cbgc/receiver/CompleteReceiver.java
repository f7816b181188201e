/*
 * Reacts to the download-complete broadcast by looking that download up in DownloadManager,
 * reading its local URI and status, and showing a toast when it succeeded. Only when the finished
 * download's id equals the id saved under preference_download_id does it also store the URI under
 * preference_download_path and pass it to ApkInstaller.installApk.
 */
package com.teldelor.cbgc.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.ApkInstaller;
import com.teldelor.cbgc.util.PreferenceHelper;
import com.teldelor.cbgc.util.ToastUtil;

public class CompleteReceiver extends BroadcastReceiver {


    private DownloadManager downloadManager;

    public CompleteReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A broadcast without the id extra yields 0, and the query then filters on that 0.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            String uri = null;
            boolean successful = false;

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Cursor cursor = downloadManager.query(query);
            int columnCount = cursor.getColumnCount();
            // Filtering by id gives at most one row; if none comes back, successful stays false
            // and uri stays null, so nothing further happens.
            while (cursor.moveToNext()) {
                for (int j = 0; j < columnCount; j++) {
                    String columnName = cursor.getColumnName(j);
                    if (columnName.equals("local_uri")) {
                        uri = cursor.getString(j);
                    }
                    if (columnName.equals(DownloadManager.COLUMN_STATUS)) {
                        successful = cursor.getInt(j) == DownloadManager.STATUS_SUCCESSFUL;
                    }
                }
            }
            cursor.close();
            if (successful) {
                ToastUtil.showToast(context, R.string.text_download_completed);
            }

            // With no saved id the default 0 is compared; for example, a broadcast for download 42
            // then does not match and nothing is installed.
            long downloadId = PreferenceHelper.getLong(context, context.getString(R.string.preference_download_id), 0);
            if (id == downloadId && successful) {
                PreferenceHelper.putString(context, context.getString(R.string.preference_download_path), uri);
                ApkInstaller.installApk(context, uri);
            }

        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            // nothing is done when the download notification is clicked
        }

    }

}
