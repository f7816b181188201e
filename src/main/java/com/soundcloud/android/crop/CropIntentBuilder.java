/*
 * Builds the Intent that launches CropImageActivity, with the source image as the intent data and
 * the destination as MediaStore.EXTRA_OUTPUT; the option and launch methods all work on one shared
 * Intent.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class CropIntentBuilder {
    /**
     * Every builder call changes this one Intent, and buildIntent returns it as-is, so later calls
     * also change an Intent already handed out.
     */
    private Intent intent;

    private CropIntentBuilder(Uri source, Uri destination) {
        intent = new Intent();
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }


    public static CropIntentBuilder of(Uri source, Uri destination) {
        return new CropIntentBuilder(source, destination);
    }

    public Intent buildIntent(Context context) {
        intent.setClass(context, CropImageActivity.class);
        return intent;
    }

    public CropIntentBuilder withSquareAspect() {
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        return this;
    }


    public void start(Activity activity) {
        // Fixed request code 6709; the caller's onActivityResult must check for this value.
        startForResult(activity, 6709);
    }


    public void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(buildIntent(activity), requestCode);
    }


}
