package com.soundcloud.android.crop;

/**
 * A progress overlay that the crop screens show while the cropped image is saved.
 */
public interface ProgressIndicator {
    void showSaving();

    void hide();
}
