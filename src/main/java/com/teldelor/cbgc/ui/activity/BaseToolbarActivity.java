package com.teldelor.cbgc.ui.activity;

import android.support.v7.widget.Toolbar;

import com.teldelor.cbgc.R;

/**
 * A BaseActivity whose layout holds a Toolbar (id toolbar) that serves as its action bar, so
 * setTitle shows in it.
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    protected Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
