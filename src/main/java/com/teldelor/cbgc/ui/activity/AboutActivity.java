/*
 * Shows one of several fixed web pages in a WebView, chosen by the int "type" intent extra, with a
 * matching toolbar title. initData reads the type; initViews creates the offline status view and
 * calls loadPage. loadPage either shows the no-network state with a retry that calls it again, or
 * loads the page and sets the title. The about-us page (10002) also gets a share button and an
 * options menu. Phone and mail links go to the system, back steps through web history before
 * closing, and onDestroy detaches and destroys the WebView.
 */
package com.teldelor.cbgc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.config.ServerConfig;
import com.teldelor.cbgc.data.entity.HttpRequestEntity;
import com.teldelor.cbgc.data.entity.SocialShareEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.SocialShareManager;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.NewShareMenuPop;
import com.teldelor.cbgc.util.FileUtils;
import com.teldelor.cbgc.util.NetworkUtil;

import java.util.Date;
import java.util.HashMap;

/**
 * Shows informational web pages such as the about page and the terms
 */
public class AboutActivity extends BaseActivity {

    int pageType;
    /**
     * Set by loadPage for each known type; it becomes both the toolbar title and the title of the
     * shared entry.
     */
    String pageTitle;
    private AbstractProgressView statusView;

    @BindView(R.id.my_toolbar)
    CoverToolBarLayout mToolBar;

    private void updateTitle(String title) {
        mToolBar.setMyTitle(title);
    }

    /**
     * False does nothing; true installs the share icon and a listener that opens the share menu.
     */
    private void setupShareMenu(boolean isEnabled) {
        if (!isEnabled) {
            return;
        }
        mToolBar.setMenuItemRightImage(R.mipmap.ic_toolbar_share);
        mToolBar.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareMenu();
            }
        });
    }

    private void loadPage() {
        // When offline it returns before the switch, so the title stays as it was.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            statusView.showEmpty(getString(R.string.public_topic_network_error), R.mipmap.ic_no_network);
            return;
        } else {
            statusView.hideEmpty();
        }
        // An unrecognised type loads nothing and passes the current pageTitle, null on the first
        // pass, to updateTitle. about.wapcdn and about.m: a run points the pages' hosts at this
        // machine.
        switch (pageType) {
            case 10000:
                pageTitle = getString(R.string.text_iterms);
                aboutWebView.loadUrl(System.getProperty("about.wapcdn", "http://wapcdn.newsapp.example/") + "app/0.1/register.html");
                break;
            case 10001:
                pageTitle = getString(R.string.text_iterms_join_us);
                aboutWebView.loadUrl(System.getProperty("about.m", "http://m.newsapp.example/") + "intro_account.html");
                break;
            case 10002:
                pageTitle = getString(R.string.about_us);
                setupShareMenu(true);
                aboutWebView.loadUrl(System.getProperty("about.wapcdn", "https://wapcdn.newsapp.example/") + "app/0.1/about.html?v=" + FileUtils.getVersionName(this));
                break;
            case 10003:
                pageTitle = getString(R.string.text_auth);
                aboutWebView.loadUrl(System.getProperty("about.wapcdn", "https://wapcdn.newsapp.example/") + "app/0.1/copyright.html");
                break;
            case 10004:
                pageTitle = getString(R.string.service);
                // Appends the current time in milliseconds, so each load requests a distinct URL.
                aboutWebView.loadUrl(System.getProperty("about.wapcdn", "https://wapcdn.newsapp.example/") + "app/0.1/services.html?ts=" + (new Date().getTime()));
                break;
            case 10005:
                pageTitle = getString(R.string.market);
                // Builds request parameters from an empty map; the query string appended to
                // ServerConfig.baseUrl is whatever getParams().toString() yields.
                HashMap paramsMap = new HashMap<>();
                HttpRequestEntity request = new HttpRequestEntity(this, paramsMap);
                String builderUrl = request.getParams().toString();
                aboutWebView.loadUrl(ServerConfig.baseUrl + "buildCreditsURL?" + builderUrl);
                break;
        }
        updateTitle(pageTitle);
    }

    @BindView(R.id.about_web_view)
    WebView aboutWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra falls back to 10000.
        pageType = getIntent().getIntExtra("type", 10000);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initViews();
        // Must exist before loadPage runs, because loadPage uses it straight away.
        statusView = new AbstractProgressView(this) {
            @Override
            public void onRetry() {
                loadPage();
            }
        };
        loadPage();
        aboutWebView.getSettings().setJavaScriptEnabled(true);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolBar.setNavigationIcon(R.mipmap.ic_back_night);
        aboutWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: and mailto: links are handed to the system
                if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // Returning true keeps the WebView from loading the URL itself; the intent:
                    // branch also reaches the final return true.
                    return true;
                } else if (url.startsWith("intent:")) {
                    // intent: links are not loaded

                } else {
                    // The default client returns false, so the WebView loads ordinary links in
                    // place.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });

    }

    /**
     * Uses the current pageTitle, so the shared title matches the page on screen.
     */
    private SocialShareEntity buildShareEntity() {
        return new SocialShareEntity("http://wapcdn.newsapp.example/app/0.1/download_app.html",
                "http://wapcdn.newsapp.example/app/public/about_app.png",
                pageTitle,
                getResources().getString(R.string.about_us_share_brief));
    }

    private void showShareMenu() {
        NewShareMenuPop shareMenuPop = new NewShareMenuPop(this);
        shareMenuPop.setAnchorView(getWindow().getDecorView());
        shareMenuPop.setShareListener(new SocialShareManager(this, buildShareEntity()));
        shareMenuPop.show();
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.ABOUT;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView and closes the activity only
        // when there is no history left.
        if (aboutWebView.canGoBack()) {
            aboutWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the about-us page inflates a menu; returning true still shows the options menu,
        // empty for other types.
        if (pageType == 10002) {
            getMenuInflater().inflate(R.menu.about, menu);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (aboutWebView != null) {
            // The WebView leaves its parent before destroy, then the field is nulled so later code
            // sees no WebView; super.onDestroy runs last.
            ViewParent parent = aboutWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(aboutWebView);
            }
            aboutWebView.destroy();
            aboutWebView = null;
        }
        super.onDestroy();
    }
}
