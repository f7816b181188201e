/*
 * Web page screen built on NewAdActivity with two toolbars that the page can switch between, and a
 * share icon that appears only when the page asks for it. It registers itself with the web view as
 * its ToolBarHideAction. hide swaps the inherited toolBar for the overlay mToolBarLayout, and
 * share toggles the share icon on both. mShareVisible holds the last share choice, so whichever
 * toolbar becomes visible gets the same icon state. Every page start clears that flag and hides
 * both icons. Either icon calls shareNow on the web view, and the share callbacks record a SHARE
 * event under ACTIVITY_CENTER.
 */
package com.teldelor.cbgc.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.a.ShareCallback;
import com.teldelor.cbgc.data.entity.SocialShareEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget.webview.JsMapping;
import com.teldelor.cbgc.ui.widget.webview.JsWebChromeClient;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;

import java.util.HashMap;

public class NewActiveContainerActivity extends NewAdActivity implements SafeWebView.ToolBarHideAction {
    @BindView(R.id.toolbar)
    CoverToolBarLayout mToolBarLayout;

    /**
     * Last value passed to share. It is reset to false when each page starts, and hide reads it to
     * set the icon on the toolbar it reveals.
     */
    private boolean mShareVisible;

    /**
     * The event stores enum ordinals, so reordering Platform or ShareType changes the recorded
     * values.
     */
    private void recordShare(RecordManager.Platform platform, RecordManager.ShareType shareType) {
        HashMap map = new HashMap<>();
        map.put("platform", platform.ordinal());
        map.put("type", shareType.ordinal());
        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, map);
    }

    @Override
    public void hide(boolean hide) {
        // true shows the overlay layout and hides toolBar. false does the reverse. In both cases
        // only the toolbar being shown gets its share icon updated.
        if (hide) {
            toolBar.setVisibility(View.GONE);
            mToolBarLayout.setVisibility(View.VISIBLE);
            mToolBarLayout.setRightVisible(mShareVisible);
        } else {
            toolBar.setVisibility(View.VISIBLE);
            mToolBarLayout.setVisibility(View.GONE);
            toolBar.setRightVisible(mShareVisible);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_new_act_container;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mWebView.setToolBarHideAction(this);
        mWebView.setRoot(getWindow().getDecorView());
        mToolBarLayout.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.shareNow();
            }
        });
        toolBar.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.shareNow();
            }
        });
        mToolBarLayout.setMenuItemRightImage(R.mipmap.ic_toolbar_share);
        toolBar.setMenuItemRightImage(R.mipmap.ic_toolbar_share);
        // Both share icons start hidden and stay hidden until share(true) is called.
        mToolBarLayout.setRightVisible(false);
        toolBar.setRightVisible(false);
        // The callbacks only record a share event. getShareEntity returns null, and onPraise and
        // dismissShareMenu are left empty.
        mWebView.shareHelper.setShareListener(new ShareCallback() {
            @Override
            public void onPraise() {

            }

            @Override
            public void onQqShare(boolean qzone) {
                // qzone chooses between the QQZone and QQ platforms.
                recordShare(qzone ? RecordManager.Platform.QQZone : RecordManager.Platform.QQ, RecordManager.ShareType.ACTIVITY);
            }

            @Override
            public void onWeixinShare() {
                recordShare(RecordManager.Platform.WeiXin, RecordManager.ShareType.ACTIVITY);
            }

            @Override
            public void onMomentsShare() {
                recordShare(RecordManager.Platform.PYQ, RecordManager.ShareType.ACTIVITY);
            }

            @Override
            public void onWeiboShare() {
                recordShare(RecordManager.Platform.WeiBo, RecordManager.ShareType.ACTIVITY);
            }

            @Override
            public void dismissShareMenu() {

            }

            @Override
            public SocialShareEntity getShareEntity() {
                return null;
            }
        });
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.ACTIVITY_CENTER;
    }

    @Override
    protected void initChromeClient() {
        // Installs a JsWebChromeClient built with the name "AndroidBridging" and JsMapping.
        // Received titles go to toolBar only, not to the overlay layout.
        mWebView.setWebChromeClient(new JsWebChromeClient(
                "AndroidBridging"
                , JsMapping.class, this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                toolBar.setMyTitle(s);
            }
        });
    }

    @Override
    protected void initWebViewClient() {
        // Replaces the base class client. It keeps the same loading and error handling and adds
        // title updates and a share reset on each new page.
        mWebView.setWebViewClient(new SafeWebView.CoverWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                loader.hideLoading();
                toolBar.setMyTitle(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                loader.showDefaultLoading();
                // Clearing the flag at every page start means a share icon from the previous page
                // does not carry over; the new page has to call share again.
                mShareVisible = false;
                toolBar.setRightVisible(false);
                mToolBarLayout.setRightVisible(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String s, String s1) {
                loader.showEmptyOrNoNetwork();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and closes the activity only when there is no
        // page to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void share(boolean show) {
        mShareVisible = show;
        if (show) {
            mToolBarLayout.setRightVisible(true);
            toolBar.setRightVisible(true);
        } else {
            mToolBarLayout.setRightVisible(false);
            toolBar.setRightVisible(false);
        }
    }
}
