/*
 * Checks the JavaScript bridge of SafeWebView and the link handling of an article's CoverWebView.
 * call plays the page's side: it hands onJsPrompt a JSON message naming a bridge method and at
 * most one string argument. The test then reads either the prompt result or the last URL the view
 * loaded, since answers to the page arrive as javascript: URLs calling the named callback. The
 * bridge steps share one activity and one login, so login runs before sign, user and pay, which
 * read the saved login result.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.entity.LoginResult;
import com.teldelor.cbgc.ui.widget.coverwebview.CoverWebView;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;
import com.teldelor.cbgc.util.SignManager;
import com.teldelor.cbgc.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Web pages load in SafeWebView and call the app through its JS bridge; wiki links open WikiActivity. */
public class WebPageTest extends AppTest {

    @Test
    public void pageCallsTheAppThroughTheBridge() throws Exception {
        String page = server.baseUrl() + "page/stats";
        NewActiveContainerActivity activity = Robolectric.buildActivity(NewActiveContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewActiveContainerActivity.class).putExtra("URL", page)).setup().get();
        SafeWebView web = activity.findViewById(R.id.ad_detail);
        // The container loads the address from the "URL" extra as given, so the last loaded URL
        // equals it.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // login: the login screen opens, and the page hears of the login
        call(web, "login", "{callback:'onLogin'}");
        // The login method only opens LoginActivity; the test then logs in directly and waits for
        // the page callback.
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
        LoginManager.getInstance().createForFlag(0).login(activity, "13800000001", "123456");
        // The page hears of the login through a javascript:onLogin URL whose JSON includes the
        // user's nickname.
        await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onLogin"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"nickname\":\"Reporter Chen\""));

        LoginResult me = LoginManager.getSavedLogin().getLoginResult();
        call(web, "sign", "{callback:'onSign',timestamp:5}");
        // The sign reply is built from the saved user_id as a string, the token and the timestamp
        // "5". The expected value is therefore computed with SignManager.getSign on the same
        // inputs rather than fixed.
        assertEquals("javascript:onSign('{\"sign\":\"" + SignManager.getSign(me.user_id + "", me.token, "5") + "\"}')",
                shadowOf(web).getLastLoadedUrl());

        // pay: WeChat answers unpaid, through WXPayEntryActivity, to the page's callback
        call(web, "pay", "{callback:'onPay',type:1,data:'{}'}");
        // Building WXPayEntryActivity from the intent the pay call started completes the round
        // trip with no payment made, which the page hears as status cancel.
        Robolectric.buildActivity(WXPayEntryActivity.class, started(activity)).setup();
        assertEquals("javascript:onPay('{\"status\":\"cancel\"}')", shadowOf(web).getLastLoadedUrl());

        // dialog shows a native Dialog built from the title, message and buttons; only that it
        // shows is checked.
        call(web, "dialog", "{callback:'onVote',title:'Vote',msg:'Sure?',buttons:['No','Yes']}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call(web, "share", "{callback:'onShare',title:'Stats',link:'" + page + "'}");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // WeChat takes the share: the page hears of it in JSON
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wechat).performClick();
        assertEquals("javascript:onShare('{\"origin\":\"Weixin\",\"status\":\"success\"}')", shadowOf(web).getLastLoadedUrl());
        // a quote in the user's name stays escaped in the script string that carries it
        LoginManager.getSavedLogin().getLoginResult().nickname = "Reporter \"Chen\"";
        // Quotes in the nickname check escaping: the JSON escape \" is escaped once more inside
        // the single-quoted script string, so the URL holds two backslashes before each quote.
        call(web, "user", "{callback:'onUser'}");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"nickname\":\"Reporter \\\\\"Chen\\\\\"\""));
        // The nickname is set back because the same login result object is read by the later
        // steps.
        LoginManager.getSavedLogin().getLoginResult().nickname = "Reporter Chen";

        // previewImage starts the gallery with the URLs in the DATA extra and the index in POS;
        // current 1 must come through, not the default 0.
        call(web, "previewImage", "{urls:['a.png','b.png'],current:1}");
        Intent gallery = started(activity);
        assertArrayEquals(new String[]{"a.png", "b.png"}, gallery.getStringArrayExtra("DATA"));
        assertEquals(1, gallery.getIntExtra("POS", 0));

        // back takes no argument, so call sends empty types and args. It answers synchronously
        // through the prompt result, with code 200, and finishes the activity.
        assertEquals("{\"code\":200,\"result\":null}", call(web, "back", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void articleLinksOpenWikiAndWebPages() throws Exception {
        // Article 1002 with flag 1 is opened straight from an intent carrying the list item.
        NewsListItemEntity item = new NewsListItemEntity();
        item.setNews_id(1002);
        item.setFlag(1);
        NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("data", item)).setup().get();
        CoverWebView body = find(article.getWindow().getDecorView(), CoverWebView.class);
        String page = server.baseUrl() + "page/stats";
        for (String link : new String[]{"wiki://" + page, "activity://" + page}) {
            shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link);
            Intent next = started(article);
            assertEquals((link.startsWith("wiki") ? WikiActivity.class : NewAdActivity.class).getName(),
                    next.getComponent().getClassName());
            // The started class is loaded by name and narrowed to NewAdActivity, so the asCubclass
            // call throws unless WikiActivity extends NewAdActivity.
            NewAdActivity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(NewAdActivity.class), next).setup().get();
            assertEquals(page, shadowOf((SafeWebView) screen.findViewById(R.id.ad_detail)).getLastLoadedUrl());
        }
    }

    private static <T> T find(View v, Class<T> type) {
        // Depth-first search that returns the first view of the requested type, or null if there
        // is none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the page's injected bridge does: a prompt with the method and its argument. */
    private static String call(SafeWebView web, String method, String json) throws Exception {
        // The confirm callback does nothing, because the answer is read from getStringResult after
        // onJsPrompt returns.
        JsPromptResult result = new JsPromptResult(r -> { });
        // With no argument the message has empty types and args; otherwise it has one string-typed
        // argument, the JSON quoted as a JSON string. For example, method back with null gives
        // {"method":"back","types":[],"args":[]}.
        String args = json == null ? "\"types\":[],\"args\":[]" : "\"types\":[\"string\"],\"args\":[" + JSONObject.quote(json) + "]";
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "{\"method\":\"" + method + "\"," + args + "}", "", result);
        return result.getStringResult();
    }
}
