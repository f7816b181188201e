/*
 * A WebView that serves as the native side of a page bridge. init sets up WebView settings, the
 * CoverWebViewClient for navigation, and a JsWebChromeClient that exposes JsMapping to the page as
 * "AndroidBridging". The public action methods here carry out what JsMapping forwards, and results
 * go back through callJs to a page function named in each request's callback field. Login and
 * share answer later, so their callback names are kept in callbacks and read when EventBus events
 * or share listeners fire. The context must be an Activity, and a BaseActivity for payments.
 */
package com.teldelor.cbgc.ui.widget.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.SocialShareEntity;
import com.teldelor.cbgc.event.LoginStateChangeEvent;
import com.teldelor.cbgc.event.PayResultEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.entity.LoginResult;
import com.teldelor.cbgc.task.SocialShareManager;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.ui.activity.ImageGalleryActivity;
import com.teldelor.cbgc.ui.activity.LoginActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.widget2.NewShareMenuPop;
import com.teldelor.cbgc.ui.widget.coverwebview.ImageCacheTask;
import com.teldelor.cbgc.util.DeviceUtils;
import com.teldelor.cbgc.util.FileUtils;
import com.teldelor.cbgc.util.PayMessageProvider;
import com.teldelor.cbgc.util.SignManager;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SafeWebView extends WebView {
    public NewShareMenuPop shareMenu;
    public SocialShareManager shareHelper;
    /**
     * Maps an action name ("login" or "share") to the page callback waiting for a delayed result.
     * A newer request of the same kind replaces the older callback.
     */
    protected HashMap<String, String> callbacks;
    /**
     * The platform's default user agent, captured once in init. updateUserAgent appends to this
     * base.
     */
    private String userAgent;
    /**
     * Set by shareContent and read by shareNow and getSocialShareEntity. It stays null until the
     * page has supplied share content.
     */
    private SocialShareEntity shareEntity;
    private View rootView;
    private ToolBarHideAction toolBarHideAction;
    private OnScrollChangeListener scrollListener;

    public SafeWebView(Context context) {
        super(context);
        init();
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    protected void init() {
        // Created first because the listeners installed below read it.
        callbacks = new HashMap<>();

        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        // 注册一个下载的监听
        this.setDownloadListener(new MyWebViewDownLoadListener());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        EventBus.getDefault().register(this);
        shareMenu = new NewShareMenuPop(getContext());
        shareMenu.setCancelListener(new NewShareMenuPop.CancelListener() {
            @Override
            public void cancel() {
                // Reports cancel to whatever callback the last share() stored. If share() was
                // never called, callJs gets null and sends nothing.
                callJs(callbacks.get("share"), "{\"status\":\"cancel\"}");
            }
        });
        // The context is cast to Activity, so constructing this view with any other context type
        // throws here.
        shareHelper = new SocialShareManager((Activity) getContext());
        shareHelper.setCallback(new SocialShareManager.ShareResultCallback() {
            @Override
            public void onShareResult(boolean isSuccess) {
                if (isSuccess) {
                    callJs(callbacks.get("share"), "{\"origin\":\"" + shareHelper.getPlatformName() + "\",\"status\":\"success\"}");
                } else {
                    callJs(callbacks.get("share"), "{\"origin\":\"" + shareHelper.getPlatformName() + "\",\"status\":\"cancel\"}");
                }
            }
        });
        shareMenu.setShareListener(shareHelper);

        // The base is stored so updateUserAgent can run again later without appending its suffix
        // twice.
        userAgent = getSettings().getUserAgentString();
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "";
        }
        updateUserAgent();
        setWebViewClient(new CoverWebViewClient());
        // When the context doesn't implement UploadMonitor, the chrome client gets null and
        // refuses file inputs.
        UploadMonitor monitor = getContext() instanceof UploadMonitor ? (UploadMonitor) getContext() : null;

        setWebChromeClient(new JsWebChromeClient("AndroidBridging", JsMapping.class,monitor) {
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On an HTTPS page, HTTP subresources are blocked.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void login(BaseParams baseParams) {
        // The page gets its answer only in onEvent(LoginStateChangeEvent), once a login state
        // change is posted.
        callbacks.put("login", baseParams.callback);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        getContext().startActivity(intent);
    }

    public void showDialog(final DialogParams params) {
        if (params == null || params.buttons == null)
            return;
        // Only one or two buttons produce a dialog. Any other count shows nothing, and the
        // callback never fires.
        if (params.buttons.size() == 1) {
            ToastUtil.showDialog(getContext(), params.title, params.msg, params.buttons.get(0), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callJs(params.callback, "{\"index\":0}");
                }
            });
        } else if (params.buttons.size() == 2) {
            // With two buttons, the second is passed first to showDialog. Each listener still
            // reports its own list position, so buttons.get(1) answers index 1.
            ToastUtil.showDialog(getContext(), params.title, params.msg, params.buttons.get(1), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callJs(params.callback, "{\"index\":1}");
                }
            }, params.buttons.get(0), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callJs(params.callback, "{\"index\":0}");
                }
            });
        }
    }

    public void setImmersive(ImmersiveParams model) {
        if (toolBarHideAction != null) {
            // The page's show flag is passed on as is. With no toolbar action set, the request is
            // dropped.
            toolBarHideAction.hide(model.show);
        }
    }

    public void pay(PayParams payParams) {
        // This view's hashCode tags the payment, so onEvent(PayResultEvent) answers only the view
        // that started it.
        PayMessageProvider.getInstance().pay((BaseActivity) getContext(), hashCode(), payParams);
    }

    public void previewImage(PreviewParams params) {
        if (params != null) {
            Intent intent = new Intent(getContext(), ImageGalleryActivity.class);
            // For a non-empty list, toArray returns a new array sized to the list. For an empty
            // list, the gallery gets a one-element array holding null.
            intent.putExtra("DATA", params.urls.toArray(new String[1]));
            intent.putExtra("POS", params.current);
            getContext().startActivity(intent);
        }
    }

    public void shareContent(ShareParams shareData) {
        if (shareData == null) {
            return;
        }
        if (toolBarHideAction != null) {
            toolBarHideAction.share(true);
        }
        // The entity is only stored, and its image fetched in the background. No menu appears
        // until shareNow is called.
        shareEntity = new SocialShareEntity(shareData.link, shareData.imgUrl, shareData.title, shareData.desc);
        ImageCacheTask task = new ImageCacheTask();
        task.execute(shareData.imgUrl);
    }

    public void sign(SignParams signParams) {
        // When nobody is logged in, an empty user id and token are signed, so the page always gets
        // a signature back.
        String userId = "";
        String token = "";
        if (LoginManager.getSavedLogin().isLoggedIn()) {
            userId = LoginManager.getSavedLogin().getLoginResult().user_id+"";
            token = LoginManager.getSavedLogin().getLoginResult().token;
        }
        // The timestamp is passed as its decimal text; for example, 12345 becomes "12345".
        String sign = SignManager.getSign(userId, token, signParams.timestamp + "");
        callJs(signParams.callback, "{\"sign\":\"" + sign + "\"}");
    }

    public void callJs(String callback, String json) {
        // A null or empty callback sends nothing. For example, callback cb with json {"n":"it's"}
        // loads javascript:cb('{"n":"it\'s"}'). Backslashes are doubled before quotes are escaped,
        // so the backslashes added for quotes are not doubled again.
        if (!TextUtils.isEmpty(callback)) {
            // json goes in a single-quoted script string: its backslashes and quotes are escaped
            this.loadUrl("javascript:" + callback + "('" + json.replace("\\", "\\\\").replace("'", "\\'") + "')");
        }
    }

    public void updateUserAgent() {
        // The string is rebuilt from the stored base on every call, so the version-and-device
        // suffix appears once however often this runs.
        getSettings().setUserAgentString(userAgent +
                " TheCover/" + FileUtils.getVersionName(getContext()) +
                " (TheCover_" + FileUtils.getVersionName(getContext()) +
                "_android_" + DeviceUtils.getDeviceId(getContext()) +
                "_appname)");
    }

    public void userInfo(BaseParams baseParams) {
        LoginResult result = LoginManager.getSavedLogin().getLoginResult();
        // Without a saved login result, the page receives a cancel status instead of user data.
        String resultStr = "{\"status\":\"cancel\"}";
        if (result != null) {
            resultStr = JsMapping.gson.toJson(result);
            callJs(baseParams.callback, resultStr);
        } else {
            callJs(baseParams.callback, resultStr);
        }
    }

    public void share(ShareParams shareData) {
        // The NewsDetailActivity's own item image takes precedence. The page's imgUrl is used only
        // when that image is missing or empty.
        Activity activity = (Activity) getContext();
        String imgUrl = null;
        if (activity instanceof NewsDetailActivity) {
            NewsListItemEntity item = ((NewsDetailActivity) activity).getNewsItem();
            if (item != null)
                imgUrl = item.getImg_url();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = shareData.imgUrl;
        }
        shareHelper.setShareEntity(new SocialShareEntity(shareData.link, imgUrl, shareData.title, shareData.desc));
        // Stored before sharing starts, so the share result and cancel listeners set up in init
        // can answer this page.
        callbacks.put("share", shareData.callback);
        // The view given to setRoot anchors the menu when present; otherwise this view's root view
        // does.
        shareMenu.setAnchorView(rootView == null ? getRootView() : rootView);
        // A known origin shares straight to that platform without the menu. Any other value,
        // including none, opens the menu for the user to pick.
        if ("Timeline".equals(shareData.origin)) {
            shareHelper.shareToTimeline();
        } else if ("QQ".equals(shareData.origin)) {
            shareHelper.shareToQQ(false);
        } else if ("Weixin".equals(shareData.origin)) {
            shareHelper.shareToWeixin();
        } else if ("Qzone".equals(shareData.origin)) {
            shareHelper.shareToQQ(true);
        } else if ("Weibo".equals(shareData.origin)) {
            shareHelper.shareToWeibo();
        } else {
            shareMenu.show();
        }
    }

    // 用页面提供的分享内容弹出分享菜单
    public void shareNow(){
        // Depends on shareContent having stored shareEntity first; before that, a null entity is
        // set.
        shareHelper.setShareEntity(shareEntity);
        shareMenu.setAnchorView(rootView == null ? getRootView() : rootView);
        shareMenu.show();
    }

    @Override
    public void destroy() {
        // 延迟到缩放控件超时之后再销毁
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The toolbar reference and EventBus registration are released only when this
                // delayed task runs, together with the real destroy.
                toolBarHideAction = null;
                EventBus.getDefault().unregister(SafeWebView.this);
                SafeWebView.super.destroy();
            }
        }, ViewConfiguration.getZoomControlsTimeout() + 1000L);
    }

    public SocialShareEntity getSocialShareEntity() {
        return shareEntity;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // register happens only in init, so a view that is detached and attached again no longer
        // receives login or payment events.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginStateChangeEvent event) {
        if (event != null) {
            // A non-zero event_code is reported as cancel. Zero sends the saved login result as
            // JSON.
            if (event.event_code != 0) {
                callJs(callbacks.get("login"), "{\"status\":\"cancel\"}");
            } else {
                callJs(callbacks.get("login"), JsMapping.gson.toJson(LoginManager.getSavedLogin().getLoginResult()));
            }
        }
    }

    public void onEvent(PayResultEvent event) {
        // Events from payments started by another SafeWebView carry a different hashCode and are
        // ignored. Exceptions thrown while answering the page are swallowed.
        if (event != null && event.getHashCode() == hashCode()) {
            try {
                callJs(event.getCallback(), event.getData());
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setRoot(View root) {
        rootView = root;
    }

    public void setToolBarHideAction(ToolBarHideAction action) {
        this.toolBarHideAction = action;
    }

    /**
     * hide receives the page's immersive flag. share is called with true when the page supplies
     * share content.
     */
    public interface ToolBarHideAction {
        void hide(boolean show);

        void share(boolean show);
    }

    public static class CoverWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The WebResourceRequest overload exists from API 24. On newer systems it handles
            // navigation and this one defers to the default; below 24 this one is the handler.
            if (Build.VERSION.SDK_INT > 23) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return loadUrl(url, view);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT > 23) {
                return loadUrl(request.getUrl().toString(), view);
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        private boolean loadUrl(String url, WebView view) {
            // Only http and https stay in this view. Other schemes, such as tel: or mailto:, go to
            // an ACTION_VIEW intent, and if no app can handle one the error is swallowed.
            boolean isNet = url.startsWith("http:") || url.startsWith("https:");
            if (isNet) {
                view.loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
            // Always true, so WebView never navigates on its own. http loads happen only through
            // the explicit view.loadUrl above.
            return true;
        }
    }

    class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            try {
                // Every download is handed to an external app by its URL; the size, type and
                // headers are not used. FLAG_ACTIVITY_NEW_TASK lets the start succeed even when
                // the context is not an Activity.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * The parameter classes are filled by Gson from the page's JSON keys of the same names.
     * callback names the page function that receives the reply.
     */
    public static class BaseParams {
        public String callback;
    }

    public static class SignParams extends BaseParams {
        /**
         * Package-private, yet Gson still fills it through reflection.
         */
        long timestamp;
    }

    public static class ShareParams extends BaseParams {
        public String title;
        public String desc;
        public String link;
        public String imgUrl;
        public String type;
        public String origin;
    }

    public static class PayParams extends BaseParams {
        public int type;
        public String data;
    }

    public static class ImmersiveParams extends BaseParams {
        /**
         * Defaults to false when the page leaves it out.
         */
        boolean show;
    }

    public static class PreviewParams extends BaseParams {
        public List<String> urls;
        public int current;
    }

    public static class DialogParams extends BaseParams {
        String title;
        String msg;
        List<String> buttons;
    }

    /**
     * Implemented by a hosting context to receive the page's file-chooser callbacks. getActivity
     * must return non-null for file choosing to go ahead.
     */
    public interface UploadMonitor {
        void setUploadMessage(ValueCallback<Uri> uploadMessage);

        void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessage);

        Activity getActivity();
    }
}
