/*
 * Picture pager that creates a new NewsDetailPicFragment for each URL. Each one gets the URL, an
 * optional description, its index, the total count, the shared title and a mode. loadData sets
 * mode 1 and splits a description text into paragraphs through NewsRepository, while setUrls sets
 * mode 0 and only replaces the URLs.
 */
package com.teldelor.cbgc.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.fragment.NewsDetailPicFragment;

import java.util.List;

/**
 * 页面滑动适配器
 *
 */
public class PicPagerAdapter extends FragmentPagerAdapter {

    private String[] urls;
    private List<String> descriptions;
    private String title = "";
    /**
     * The mode is 1 after loadData and 0 after setUrls, and it is passed unchanged to each page
     * under the key mode.
     */
    private int mode = 1;

    public PicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        NewsDetailPicFragment fragment = new NewsDetailPicFragment();

        Bundle bundle = new Bundle();
        bundle.putString("pic", urls[position]);
        // A description is added only when one exists for this index, so page 3 of 5 with 2
        // paragraphs gets no dsc entry.
        if (descriptions != null && descriptions.size() > position) {
            bundle.putString("dsc", descriptions.get(position));
        }
        bundle.putInt("index", position);
        // The page count goes in with the index so each page knows its place among the total.
        bundle.putInt("count", getCount());
        bundle.putString("fm_toolbar_title", title);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setTitle(String title) {
        // A null title keeps the previous value, which starts out empty.
        if (title == null) {
            return;
        }
        this.title = title;
    }

    public void loadData(String description, String[] urls) {
        this.urls = urls;
        this.descriptions = NewsRepository.getInstance()
                .extractParagraphs(description);

        mode = 1;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
        // Descriptions from an earlier loadData are left in place, so getDescription can still
        // return them.
        mode = 0;
    }

    @Override
    public int getCount() {
        if (urls == null) {
            return 0;
        } else {
            return urls.length;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription(int position) {
        // An empty string, not null, comes back when no paragraph exists for the position.
        if (descriptions != null && position < descriptions.size()) {
            return descriptions.get(position);
        }
        return "";
    }
}
