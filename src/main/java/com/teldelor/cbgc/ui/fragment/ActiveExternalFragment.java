/*
 * Shows an external activity page inside a JavaScript-enabled web view, reusing the news detail
 * request and event handling it inherits from NewsDetailFragment. initViews configures the web
 * view, tracks its scroll offset and starts loadNewsDetail. The result comes back through onEvent,
 * which checks it, updates the loading and empty states and then loads the detail's external_url.
 * The toolbar share button opens the inherited share menu, and onDestroyView destroys the web view
 * before the superclass tears the view down.
 */
package com.teldelor.cbgc.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;
import com.teldelor.cbgc.util.LogUtil;

/**
 * 外链网页活动
 * <p>
 * 此类结构和NewsDetailFragment中有些相似，使用到一些公共部分的成员
 */
public class ActiveExternalFragment extends NewsDetailFragment {

  /**
   * Latest vertical scroll offset of the web view, rewritten on every scroll change.
   */
  private int scrollPosition;

  @BindView(R.id.webView)
  SafeWebView mSafeWebView;

  @BindView(R.id.toolbar)
  CoverToolBarLayout mToolBarLayout;

  @Override protected int getLayoutResId() {
    return R.layout.frag_active_external_detail;
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override public void initViews(View parent) {

    //设置WebView属性，能够执行Javascript脚本
    mSafeWebView.getSettings().setDomStorageEnabled(true);
    mSafeWebView.getSettings().setDatabaseEnabled(true);
    mSafeWebView.getSettings().setJavaScriptEnabled(true);
    mSafeWebView.setOnScrollChangeListener(new SafeWebView.OnScrollChangeListener() {
      @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The value read here is the current vertical scroll offset, not a content height.
        int contentHeight = mSafeWebView.getScrollY();
        scrollPosition = contentHeight;
        LogUtil.logDebugWithTag("onScrollChanged", "l = " + l + "   t = " + t);
      }
    });
    // Starts the inherited detail request; the page URL only arrives later through onEvent.
    loadNewsDetail();

    mToolBarLayout.setMenuItemRightImage(R.mipmap.ic_toolbar_share);
    mToolBarLayout.setMenuItemRightClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (shareMenu != null) {
          shareMenu.show();
        }
      }
    });
  }

  @Override public void onDestroyView() {
    // The web view is destroyed and the field set to null before super.onDestroyView, so later
    // callbacks find null instead of a destroyed view.
    if (mSafeWebView != null) {
      mSafeWebView.destroy();
      mSafeWebView = null;
    }
    super.onDestroyView();
  }

  /**
   * 新闻详情请求
   *
   * @param newsDetailEvent 新闻详情事件(用于接收详情数据)
   */
  @Override public void onEvent(final NewsDetailEvent newsDetailEvent) {
    LogUtil.logError(newsDetailEvent.msg);
    loadingView.hideEmpty();
    // The loading indicator is hidden 300 ms later through the parent view's message queue, after
    // the empty state has already been hidden.
    loadingView.getParentView().postDelayed(new Runnable() {
      @Override public void run() {
        loadingView.hideLoading();
      }
    }, 300);

    // Event code 6 is handled as the success path; it is accepted only when it carries data for
    // the same news id as the listed item, so replies for another item are ignored.
    if (newsDetailEvent.event_code == 6) {
      if (newsDetailEvent.data == null) {
        return;
      }

      if (listItem.getNews_id() != newsDetailEvent.data.news_id) {
        return;
      }
      newsDetail = newsDetailEvent.data;
    } else {
      //error
      if (newsDetail == null) {
        if (!TextUtils.isEmpty(newsDetailEvent.msg)) {
          loadingView.showEmptyWithHint(newsDetailEvent.msg);
        } else {
          loadingView.showEmptyOrNoNetwork();
        }
      }
    }
    // This block also runs after an error. If an earlier detail is still stored and the activity
    // is not finishing, that detail's external_url is loaded again.
    activity.runOnUiThread(new Runnable() {
      @Override public void run() {

        LogUtil.logError("id" + listItem.getNews_id());
        if (!activity.isFinishing() && newsDetail != null) {
          if (!TextUtils.isEmpty(newsDetail.external_url)) {
            activity.runOnUiThread(new Runnable() {
              @Override public void run() {
                mSafeWebView.loadUrl(newsDetail.external_url);
              }
            });
          }
        }
      }
    });
  }
}
