/*
 * Opens the live tab of the home container and checks that its web view loaded the portal address
 * under server.baseUrl() and that this address serves the live page. It then shares the page
 * through the toolbar menu and checks that the shared text is the page title, a space and the URL.
 */
package com.teldelor.cbgc.ui.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CG_DZBFragmentTest extends AppTest {
    /** The live tab loads its portal page, and its toolbar shares that page. */
    @Test
    public void liveTabLoadsThePortalAndSharesIt() throws Exception {
        CG_ContainerActivity activity = Robolectric.buildActivity(CG_ContainerActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ((View) find(root, activity.getString(R.string.text_live)).getParent()).performClick();
        await(() -> true);
        WebView web = root.findViewById(R.id.webView);
        // live.portal points the portal's host at the stand-in, which serves the page
        String portal = server.baseUrl() + "page/live/";
        assertEquals(portal, shadowOf(web).getLastLoadedUrl());
        // Fetches the portal address over a plain connection, proving that it serves the live page
        // without reading the web view's own content.
        assertTrue(new String(new URL(portal).openStream().readAllBytes(), UTF_8).contains("<h1>Live</h1>"));

        root.findViewById(R.id.img_item_right).performClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Making that package's share activity resolvable lets the share_wechat click start an
        // intent aimed at that package.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        menu.getContentView().findViewById(R.id.share_wechat).performClick();
        Intent shared = started(activity);
        assertEquals("com.tencent.mm", shared.getComponent().getPackageName());
        // The shared text joins the web view's title and the portal URL with exactly one space.
        assertEquals(web.getTitle() + " " + portal, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Depth-first search for a TextView whose whole text equals text; the caller clicks the parent
     * of the match.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
