/*
 * Serializable holder for one slot showing either a news item or an ad, carrying image, callback
 * link, title and ids. The type field is compared against TYPE_NEWS or TYPE_AD to tell the two
 * apart.
 */
package com.teldelor.cbgc.data.entity;

import java.io.Serializable;

public class AdEntity implements Serializable{
	public static final int TYPE_NEWS = 1;
	public static final int TYPE_AD = 2;
	public String image_url;
	public String callback_url;
	public String title;
	public long id;
	public int type;
	public long news_id;

	public String getCallback_url() {
		return callback_url;
	}

	public long getId() {
		return id;
	}

	public String getImage_url() {
		return image_url;
	}

	public long getNews_id() {
		return news_id;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
