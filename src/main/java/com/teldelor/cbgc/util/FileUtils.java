/*
 * Resolves and creates app storage folders, preferring external storage and falling back to
 * internal app files. It also offers size, path, delete and package-info helpers. getAppDir is the
 * base for the image, web and apk folders. getPublicDir serves the shared image folder and falls
 * back to getAppDir when its own folder cannot be created. The size helpers chain: getDirSize
 * walks folders and adds getFileSize for each file, and formatFileSize turns a byte count into
 * text.
 */
package com.teldelor.cbgc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * 文件工具类
 *
 */
public class FileUtils {

    /**
     * A null path asks for the root of the app's external files folder, or of the internal files
     * folder.
     */
    public static final File getAppFilesDir(Context context) {
        return getAppDir(context, null);
    }

    /**
     * 获得文件系统应用文件夹目录
     *
     * @param context
     * @return
     */
    public static final File getAppDir(Context context, String path) {
        File result = null;

        // External storage is used only when it is mounted and the platform returns a folder for
        // it. Otherwise the folder sits under internal files. There "/image" resolves to
        // filesDir/image, because File joins the child to the parent even when the child starts
        // with '/'.
        if (isSdcardMounted() && context.getExternalFilesDir(path) != null) {
            result = context.getExternalFilesDir(path);
        } else {
            result = context.getFilesDir();

            if (path != null) {
                result = new File(context.getFilesDir(), path);
            }
        }
        // A missing folder is created, but the mkdirs result is not checked, so callers get the
        // path either way.
        if ((result != null) && !result.exists()) {
            result.mkdirs();
        }

        return result;
    }

    /**
     * Uses 1024-based steps and one decimal place: 512 gives "512.0B", 1536 gives "1.5KB", and
     * zero gives "0M". Rounding can reach the next unit's size, as with 1048575, which gives
     * "1024.0KB".
     */
    public static final String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";

        if (fileSize == 0) {
            fileSizeString = "0M";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }

        return fileSizeString;
    }


    /**
     * The size is read with available() on a fresh stream, which for a file at its start is the
     * number of bytes left to read. A missing file is created empty and 0 is returned. Stream
     * failures are thrown to the caller.
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        } else {
            file.createNewFile();
        }
        return size;
    }


    /**
     * A content URI is looked up through the media DATA column. It gives null when the query
     * returns no cursor, no row or no such column. A file URI gives its absolute path, and any
     * other scheme gives null. The cursor is closed on every path out of the try.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                return columnIndex < 0 ? null : cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
        } else if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 判断外存是否可用
     *
     * @return
     */
    public static final boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }

        return false;
    }

    /**
     * Deletes depth first, removing each child before its folder. The first failure stops the walk
     * and returns false, leaving the remaining entries in place.
     */
    public static boolean deleteFile(Context context, File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children.length == 0) {
                return file.delete();
            }
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFile(context, new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    /**
     * Adds up sizes recursively: folders are walked again and each file adds its getFileSize
     * result. Any failure is thrown to the caller.
     */
    public static long getDirSize(File file) throws Exception {
        long size = 0;
        File flist[] = file.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirSize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 获得应用的图片目录
     *
     * @param context
     * @return
     */
    public static final File getImageDir(Context context) {
        File result = getAppDir(context, "/image");

        return result;
    }

    /**
     * 获取文件公共目录
     * 如果外存不可用，就使用内存的应用目录
     *
     * 文件路径统一设置
     */
    private static final File getPublicDir(Context context, String type) {
        File storageDirectory = null;

        // When mounted, the shared public folder for type is used instead of a folder owned by the
        // app.
        if (isSdcardMounted()) {
            storageDirectory = Environment.getExternalStoragePublicDirectory(type);
        } else {
            storageDirectory = context.getFilesDir();
            if (type != null) {
                storageDirectory = new File(context.getFilesDir(), type);
            }
        }
        if ((storageDirectory != null) && !storageDirectory.exists()) {
            storageDirectory.mkdirs();
        }

        // If the folder still does not exist after mkdirs, the app folder for the same type is
        // returned instead.
        return ((storageDirectory != null) && storageDirectory.exists()) ? storageDirectory : getAppDir(context, type);
    }

    /**
     * 判断外存是否可用
     *
     * @return
     */
    public static boolean isSdcardMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }


    public static final File getWebDir(Context context) {
        File result = getAppDir(context, "/web");

        return result;
    }


    /**
     * 取得app图片目录
     */
    public static final File getAppImageDir(Context context) {
        return getPublicDir(context, "/cbgc/image");
    }

    public static final File getApkDir(Context context) {
        return getAppDir(context, "/cbgc/apk");
    }


    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // When the package lookup fails, an empty PackageInfo is returned. getVersionName then
        // gives null and getVersionCode gives 0, instead of throwing.
        if (pi == null) {
            pi = new PackageInfo();
        }

        return pi;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
}
