/*
 * Sets up a paged news list screen on top of ChannelBaseFragment and leaves loading to subclasses
 * through refreshData, loadMoreData and initData. initViews builds a state layout whose retry
 * calls retryLoad, attaches the news adapter, and routes pull-to-refresh and load-more to the
 * abstract hooks. It then runs initData before the first refreshData, so a subclass can prepare
 * its request state before the first load starts. Tapping the toolbar title scrolls back to the
 * top and refreshes, but only while no load is running.
 */
package com.teldelor.cbgc.ui.fragment;

import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public abstract class AbstractNewsListFragment extends ChannelBaseFragment {


  @BindView(R.id.my_toolbar)
  CoverToolBarLayout coverToolBarLayout;
  @BindView(R.id.superRecyclerView)
  SuperRecyclerView superRecyclerView;

  protected NewsListRecyclerAdapter newsListAdapter; //新闻列表适配器
  protected Handler handler;
  protected boolean isFirstLoad = true; //是否是第一次加载

  protected int currentPage = 1;

  protected AbstractProgressView stateLayout; //状态布局

  @Override protected int getLayoutResId() {
    return R.layout.fragment_abstract_news_list;
  }

  @Override public void initViews(View parent) {
    super.initViews(parent);
    stateLayout = new AbstractProgressView(getActivity()) {

      @Override public void onRetry() {
        AbstractNewsListFragment.this.retryLoad();
      }
    };

    handler = new Handler();
    // The hosting activity is cast to Tagged, so an activity that does not implement it makes
    // initViews throw ClassCastException.
    newsListAdapter = new NewsListRecyclerAdapter(superRecyclerView, (Tagged) getActivity());
    superRecyclerView.setAdapter(newsListAdapter);
    superRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
      @Override public void onRefresh() {
        refreshData();
      }

      @Override public void onLoadMore() {
        loadMoreData();
      }
    });

    coverToolBarLayout.setOnTitleClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A load already in progress blocks a new refresh, so repeated title taps cannot start
        // overlapping requests.
        if (superRecyclerView != null && !superRecyclerView.isLoading()) {
          superRecyclerView.smoothScrollToPosition(0);
          refreshData();
        }
      }
    });
    initData();

    refreshData();
  }

  protected abstract void refreshData();

  protected abstract void loadMoreData();

  /**
   * By default a retry repeats the load-more request; subclasses can override this to retry a
   * failed refresh instead.
   */
  protected void retryLoad() {
    loadMoreData();
  }

  protected abstract void initData();

}
