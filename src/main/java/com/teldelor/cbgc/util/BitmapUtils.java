/*
 * Static helpers for image files on disk: reading the EXIF rotation, downsampling and re-encoding,
 * saving, copying bytes, and rotating. rotateBitmapFile decodes a file, rotates it with a Matrix
 * and writes it back through saveBitmap. decodeSampledBitmap also overwrites its source file. IO
 * failures are printed and swallowed, so callers get null or an unchanged file instead of an
 * exception.
 */
package com.teldelor.cbgc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 此类提供对bitmap的常用操作方法
 */
public class BitmapUtils {
    /**
     * 读取图像旋转角度
     *
     * @param filePath 图像路径
     * @return 返回读取到的图像旋转角度
     */
    public static int readExifRotation(String filePath) {
        // Only the three plain rotation orientations map to degrees; a missing tag, any other
        // orientation value and an IOException all give 0.
        try {
            ExifInterface exif = new ExifInterface(filePath);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * 按最大边长采样读取bitmap，并以JPEG(质量80)写回原文件
     *
     * @param filePath  图像路径
     * @param maxLength 可接受的最大边长
     * @return 返回读取到的比较小的bitmap
     */
    public static final Bitmap decodeSampledBitmap(String filePath, int maxLength) {
        // Reads the file twice: first for its size only, then decoding at the chosen sample size.
        Bitmap bitmap = null;
        try {
            File file = new File(filePath);
            // A path that is not a regular file, or a maxLength of 0 or less, returns null and
            // leaves the file alone.
            if (file != null && file.isFile() && maxLength > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                InputStream input = new FileInputStream(file);
                BitmapFactory.decodeStream(input, null, options);
                input.close();
                int sampleSize = 1;
                // Doubles the sample size while both halved sides stay at least maxLength. For
                // 4000x3000 with maxLength 1000: at size 1 both halves (2000, 1500) pass, so the
                // size becomes 2; at size 2 the height gives 750, which fails, so the decode is
                // about 2000x1500.
                while ((options.outWidth / sampleSize / 2) >= maxLength
                        && (options.outHeight / sampleSize / 2) >= maxLength) {
                    sampleSize *= 2;
                }
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = sampleSize;
                input = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(input, null, decodeOptions);
                input.close();
                if (bitmap == null) {
                    return null;
                }
                // Replaces the source file with a JPEG at quality 80, whatever the original format
                // was; the decoded bitmap is what gets returned.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return bitmap;
    }

    /*
     * 保存图片
     */
    public static void saveBitmap(String filepath, Bitmap bitmap) {
        // Creates or truncates the file and writes a JPEG at quality 100; a failure is only
        // printed and the caller is not told.
        File file = new File(filepath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*文件复制*/
    public static void copyFile(String fromFile, String toFile) {
        // An empty path on either side, or equal path strings, does nothing. Equal paths must be
        // skipped because opening the destination for writing would truncate the file being read.
        // A missing source is also skipped quietly.
        if (TextUtils.isEmpty(fromFile) || TextUtils.isEmpty(toFile)) {
            return;
        }
        if (fromFile.equals(toFile)) {
            return;
        }
        try {
            File f = new File(fromFile);
            if (f.exists()) {
                InputStream fosfrom = new FileInputStream(fromFile);
                try {
                    FileOutputStream fosto = new FileOutputStream(toFile);
                    try {
                        // Copies in 1 KB chunks; the nested finally blocks close the output before
                        // the input, even when a write fails.
                        byte bt[] = new byte[1024];
                        int c;
                        while ((c = fosfrom.read(bt)) != -1) {
                            fosto.write(bt, 0, c);
                        }
                        fosto.flush();
                    } finally {
                        fosto.close();
                    }
                } finally {
                    fosfrom.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*旋转图片文件
    * rotate 代表想要旋转的角度
    * */
    public static void rotateBitmapFile(String srcFilePath, int rotate) {
        // Decodes at full size; if decoding fails the file is left unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(srcFilePath);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // Rotates by the given degrees with filtering on; the new bitmap is written over the
        // source path as a JPEG at quality 100.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        saveBitmap(srcFilePath, bitmap);

    }

}
