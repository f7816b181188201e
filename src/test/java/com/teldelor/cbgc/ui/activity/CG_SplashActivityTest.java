/*
 * Runs the app's start as the launcher would: launch resolves the package's launch intent, builds
 * the splash and runs each RecordService it started. The first-run test waits for the ad and then
 * the guide, pages to the last guide page, taps its enter button and checks the main screen's
 * visible texts for the tabs and channels. Later runs skip the guide, and tapping the ad opens its
 * page, whose back button leads to the main screen. GuideUtils' guided flag chooses between the
 * first-run and later-run paths.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.service.RecordService;
import com.teldelor.cbgc.util.GuideUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start, from the launcher through the splash (countdown, ad, guide) to the main screen. */
public class CG_SplashActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private CG_SplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        CG_SplashActivity splash = Robolectric.buildActivity(CG_SplashActivity.class, intent).setup().get();
        // Android runs the RecordService that the splash starts: it fetches the channels
        Intent service;
        // getNextStartedService returns null once the queue is empty, which ends the loop;
        // services other than RecordService are taken off the queue and left unrun.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(RecordService.class.getName())) {
                Robolectric.buildService(RecordService.class, service).create().startCommand(0, 1);
            }
        }
        return splash;
    }

    @Test
    public void firstRunShowsTheAdThenTheGuideWhoseEnterButtonOpensTheMainScreenWithTheChannels() {
        CG_SplashActivity splash = launch();
        await(() -> splash.skipAd.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.skipAd.getVisibility());
        await(() -> splash.mGuider.getVisibility() == View.VISIBLE);
        ViewPager pages = splash.mGuider.findViewById(R.id.guide_vpager);
        // Jumping to the last page, found from the adapter's count, is what brings the enter
        // button, which appears later, hence the wait.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        await(() -> enterButton(splash) != null);
        enterButton(splash).performClick();
        Intent next = started(splash);
        assertEquals(CG_ContainerActivity.class.getName(), next.getComponent().getClassName());
        // Entering sets the guided flag and finishes the splash, so the next launch takes the
        // later-run path.
        assertTrue(GuideUtils.isGuided(app) && splash.isFinishing());

        CG_ContainerActivity main = Robolectric.buildActivity(CG_ContainerActivity.class, next).setup().get();
        StringBuilder texts = new StringBuilder();
        // The builder is emptied on each poll so repeated attempts don't pile up text. The wait
        // ends once the Video channel shows, after which the four tabs and the News channel must
        // be there too.
        await(() -> texts(main.getWindow().getDecorView(), texts.delete(0, texts.length())).contains("|Video|"));
        for (int tab : new int[]{R.string.text_home, R.string.text_live, R.string.text_public, R.string.text_mine}) {
            assertTrue(texts.toString(), texts.indexOf("|" + app.getString(tab) + "|") >= 0);
        }
        assertTrue(texts.toString(), texts.indexOf("|News|") >= 0);
    }

    @Test
    public void laterRunGoesFromTheCountdownStraightToTheMainScreen() {
        // With the guided flag set, the splash goes past the countdown without the guide.
        GuideUtils.setGuided(app, true);
        CG_SplashActivity splash = launch();
        await(splash::isFinishing);
        assertEquals(View.GONE, splash.mGuider.getVisibility());
        assertEquals(CG_ContainerActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void tappingTheAdOpensItsPageAndLeavingThatPageLandsOnTheMainScreen() {
        GuideUtils.setGuided(app, true);
        CG_SplashActivity splash = launch();
        await(() -> splash.skipAd.getVisibility() == View.VISIBLE);
        splash.ad.performClick();
        Intent adPage = started(splash);
        assertEquals(NewFlashAdActivity.class.getName(), adPage.getComponent().getClassName());
        // The ad's page URL is built on the server's base URL, so the ad came from the server's
        // answer.
        assertEquals(server.baseUrl() + "page/ad1", adPage.getStringExtra("URL"));

        NewFlashAdActivity page = Robolectric.buildActivity(NewFlashAdActivity.class, adPage).setup().get();
        page.findViewById(R.id.img_back).performClick();
        assertEquals(CG_ContainerActivity.class.getName(), started(page).getComponent().getClassName());
    }

    /** The last guide page's button container, once it holds the enter button. */
    private static View enterButton(CG_SplashActivity splash) {
        // Scans every fragment the splash holds, skipping those without a view, and returns the
        // first btn_container that has children; null means the button is not there yet.
        for (android.support.v4.app.Fragment f : splash.getSupportFragmentManager().getFragments()) {
            ViewGroup box = f.getView() == null ? null : f.getView().findViewById(R.id.btn_container);
            if (box != null && box.getChildCount() > 0) return box;
        }
        return null;
    }

    /**
     * Appends each VISIBLE TextView's text wrapped in pipes, so checks can match a whole text as
     * |Text|. Only the view's own visibility is checked, so a visible TextView under a hidden
     * parent is still listed. Returns the whole buffer, including text from earlier calls on the
     * same builder.
     */
    private static String texts(View v, StringBuilder out) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            out.append('|').append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out.toString();
    }
}
