// Stand-in (Robolectric shadow) for the device's download service, android.app.DownloadManager.
// Robolectric's own shadow downloads nothing and its cursor has no column names, which the app's
// CompleteReceiver reads. Here enqueue fetches the request's URL into its destination file on a
// background thread and then, as the system does, broadcasts ACTION_DOWNLOAD_COMPLETE with the id
// to the app; query answers the standard columns of the downloads asked for. Registered in
// robolectric.properties.
package com.teldelor.cbgc.stubs;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DownloadManager.class)
public class ShadowDownloadManager {
    private static final AtomicLong ids = new AtomicLong();
    /** id to {uri, local_uri, status, bytes so far, total size} */
    private static final Map<Long, Object[]> downloads = new ConcurrentHashMap<>();

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        final long id = ids.incrementAndGet();
        Uri uri = field(request, "mUri");
        Uri dest = field(request, "mDestinationUri");
        final Object[] row = {uri.toString(), dest == null ? null : dest.toString(),
                DownloadManager.STATUS_PENDING, 0L, -1L};
        downloads.put(id, row);
        final File file = dest == null ? null : new File(dest.getPath());
        new Thread(() -> {
            row[2] = DownloadManager.STATUS_RUNNING;
            try (InputStream in = new URL(uri.toString()).openStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    row[3] = (Long) row[3] + n;
                }
                row[4] = row[3];
                row[2] = DownloadManager.STATUS_SUCCESSFUL;
            } catch (Exception e) {
                row[2] = DownloadManager.STATUS_FAILED;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                Application app = field(null, "android.app.ActivityThread#currentApplication");
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
            });
        }, "download-" + id).start();
        return id;
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        long[] asked = field(query, "mIds");
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI,
                DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
        for (Map.Entry<Long, Object[]> download : downloads.entrySet()) {
            if (asked == null || contains(asked, download.getKey())) {
                Object[] row = download.getValue();
                cursor.addRow(new Object[]{download.getKey(), row[0], row[1], row[2], row[3], row[4]});
            }
        }
        return cursor;
    }

    /** A private field of the object, or with "Class#method" a static method's result. */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object of, String name) {
        try {
            if (of == null) {
                String[] parts = name.split("#");
                return (T) Class.forName(parts[0]).getMethod(parts[1]).invoke(null);
            }
            java.lang.reflect.Field field = of.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(of);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean contains(long[] ids, long id) {
        for (long each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
