/*
 * Pairs a video address with a long position and is Serializable.
 */
package com.teldelor.cbgc.data.entity;

import java.io.Serializable;

public class VideoItem implements Serializable {

    public long pos;
    public String video_url;

}
