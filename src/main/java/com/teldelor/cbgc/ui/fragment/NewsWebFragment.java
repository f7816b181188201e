/*
 * Shows a channel's web page in a HorizontalWebView instead of a news list. initViews turns on
 * database storage, DOM storage and JavaScript, passes the surrounding HorizontalViewPager to the
 * web view, and shows the box_init overlay. It then posts onFirstVisible for 450 ms later, which
 * hides the overlay and loads the channel's webview_url. Refresh reloads the page, and
 * onDestroyView destroys the web view.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.ui.view.HorizontalViewPager;
import com.teldelor.cbgc.ui.view.HorizontalWebView;

public class NewsWebFragment extends NewsListFragment
{
    private HorizontalViewPager viewPager;
    @BindView(R.id.webView)
    HorizontalWebView webView;
    @BindView(R.id.box_init)
    RelativeLayout boxInit;

    public static NewsWebFragment newInstance(ChannelEntity channelEntity) {
        NewsWebFragment fragment = new NewsWebFragment();
        fragment.setChannel(channelEntity);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_web;
    }

    /**
     * The pager reaches the web view only inside initViews, so it must be set before then. Returns
     * this so the call can chain after newInstance.
     */
    public NewsWebFragment setViewPager(HorizontalViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    @Override
    public void initViews(View view) {
        if (getChannel() != null && webView != null) {
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setViewPager(this.viewPager);
        }
        showInitOverlay();
        // The URL loads 450 ms after view setup; until then the box_init overlay shown by
        // showInitOverlay stays visible.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onFirstVisible();
            }
        }, 450);
    }


    @Override
    protected void onFirstVisible() {
        hideInitOverlay();
        // webView is null after onDestroyView, so a delayed run that fires once the view is gone
        // loads nothing.
        if (webView != null)
            webView.loadUrl(getChannel().getWebview_url());
    }

    @Override
    public void scrollToTopAndRefresh() {
        // The page is reloaded in place; nothing is scrolled here.
        if (webView != null)
            webView.reload();
    }


    public void showInitOverlay() {
        if (boxInit != null)
            boxInit.setVisibility(View.VISIBLE);
    }

    public void hideInitOverlay() {
        if (boxInit != null)
            boxInit.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed and the field nulled before super runs, so the pending delayed
        // load and any later reload see null and skip.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Leaving this page turns paging on the pager back on. Becoming visible changes nothing
        // here.
        if (!isVisibleToUser) {
            if (viewPager != null) {
                viewPager.setPagingEnabled(true);
            }
        }
    }

}
