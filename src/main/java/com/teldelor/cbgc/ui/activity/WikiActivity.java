package com.teldelor.cbgc.ui.activity;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.record.RecordManager;

/**
 * A wiki entry from an article's wiki:// link: the web page under the "url" extra (the link
 * without its wiki:// prefix), in the ad page's web view.
 */
public class WikiActivity extends NewAdActivity {

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.WIKI_PAGE;
    }

    @Override
    protected void initData() {
        super.initData();
        url = getIntent().getStringExtra("url");
        title = getString(R.string.wiki_title);
        showBack = true;
    }
}
