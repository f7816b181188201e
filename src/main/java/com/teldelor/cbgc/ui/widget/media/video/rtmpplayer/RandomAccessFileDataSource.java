/*
 * Serves positioned reads of a local file to the ijk media player through its IMediaDataSource
 * interface, caching the file length when the file is opened.
 */
package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class RandomAccessFileDataSource implements IMediaDataSource{

    private RandomAccessFile mFile;
    private long mFileSize;

    public RandomAccessFileDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        mFileSize = mFile.length();
    }
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Seeks only when the requested position differs from the file pointer, so reads that
        // continue sequentially skip the seek.
        if (mFile.getFilePointer() != position) {
            mFile.seek(position);
        }

        // A zero-size request returns 0. Otherwise the result is the byte count read, or -1 at end
        // of file.
        if (size == 0) {
            return 0;
        }

        return mFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return mFileSize;
    }

    @Override
    public void close() throws IOException {
        // After close the size reports 0 and mFile is null, so readAt must not be called again.
        mFileSize = 0;
        mFile.close();
        mFile = null;
    }
}
