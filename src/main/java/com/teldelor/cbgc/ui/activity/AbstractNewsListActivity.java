package com.teldelor.cbgc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

/**
 * Base for activities showing a news list. Subclasses supply the cached-list load, the refresh
 * action (refresh) and the load-more action (loadMore).
 */
public abstract class AbstractNewsListActivity extends BaseActivity {

    protected Handler handler;

    /**
     * Starts at 1 and is managed by subclasses.
     */
    protected int pageIndex2 = 1;
    protected boolean loadEnabled = true;

    @BindView(R.id.my_toolbar)
    CoverToolBarLayout coverToolBarLayout;

    @BindView(R.id.superRecyclerView)
    SuperRecyclerView superRecyclerView;

    protected NewsListRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_abstract_news_list;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
    }

    @Override
    protected void initViews() {
        super.initViews();

        adapter = new NewsListRecyclerAdapter(superRecyclerView, this);
        superRecyclerView.setAdapter(adapter);

        superRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // tapping the title scrolls back to the top and reloads
        coverToolBarLayout.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (superRecyclerView != null) {
                    // Ignored while a refresh is running, so a second reload is not started on top
                    // of it.
                    if (!superRecyclerView.isRefreshing()) {
                        superRecyclerView.scrollToPosition(0);
                        refresh();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadCachedNews runs before the first refresh, so subclasses can prepare state the first
        // load depends on.
        super.onCreate(savedInstanceState);
        loadCachedNews();
        refresh();
    }

    protected abstract void loadCachedNews();

    protected abstract void refresh();

    protected abstract void loadMore();

}
