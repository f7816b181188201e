// Stand-in for the old Weibo SDK's BaseMediaObject: the media part of a Weibo message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
    public String identify;
    public String actionUrl;
    public String title;
    public String description;

    /** The share that the Weibo client gets is text only, so the thumbnail is not kept. */
    public void setThumbImage(Bitmap thumbImage) {
    }
}
