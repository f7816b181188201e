/*
 * Turns a content Uri into a file path by asking which provider made it. External-storage
 * documents become a path on the primary volume, download documents are looked up by numeric id,
 * media documents by type and row id, and other document authorities give null. queryDataColumn
 * does the shared lookup of the DATA column.
 */
package com.teldelor.cbgc.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind a picked image's Uri. Document Uris (the picker since KitKat) are mapped
 * to their storage file or media row; other Uris go to FileUtils.getPathFromUri.
 */
public class DocumentPathUtil {

    /**
     * null when the Uri names no file this app can read.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Context context, Uri uri) {
        // Before KitKat, or for a Uri that is not a document, the path comes from FileUtils
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, uri)) {
            return FileUtils.getPathFromUri(context, uri);
        }
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/a.jpg"
            String[] split = docId.split(":", 2);
            // Only the primary volume is mapped; "primary:DCIM/a.jpg" becomes the external storage
            // directory plus "/DCIM/a.jpg", and ids from other volumes give null.
            if ("primary".equalsIgnoreCase(split[0]) && split.length == 2) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return queryDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                // "raw:/storage/..." ids carry the path itself
                return docId.startsWith("raw:") ? docId.substring(4) : null;
            }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            // "image:42"
            String[] split = docId.split(":", 2);
            Uri contentUri;
            // The part before the colon picks the media table, and the part after it is matched
            // against _ID; "image:42" reads row 42 of the external images table.
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                    new String[]{split.length == 2 ? split[1] : ""});
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows;
     * the finally block closes the cursor even if the column lookup throws.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
