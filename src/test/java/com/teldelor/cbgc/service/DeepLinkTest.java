/*
 * Checks two ways into a story: a VIEW intent given to the splash, and an HTTP request sent to
 * MonitorService's local port. In both cases the next started activity is expected to carry a
 * NewsListItemEntity in its data extra, whose news id matches the id in the query.
 */
package com.teldelor.cbgc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.activity.CG_SplashActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.util.GuideUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A VIEW link into the splash, and a request on 127.0.0.1:22022, open the linked story. */
public class DeepLinkTest extends AppTest {

    @Test
    public void viewLinkOpensTheStory() {
        Application app = RuntimeEnvironment.getApplication();
        // Marking the guide as seen keeps the splash from stopping at the guide, so it can move on
        // to the linked story.
        GuideUtils.setGuided(app, true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cbgc://open?flag=1&id=1001"));
        CG_SplashActivity splash = Robolectric.buildActivity(CG_SplashActivity.class, link).setup().get();
        // A one-element array lets the await lambda keep the intent it found, since lambdas can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started(splash)) != null);
        assertEquals(NewsDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1001, ((NewsListItemEntity) next[0].getSerializableExtra("data")).getNews_id());
    }

    @Test
    public void monitorServiceOpensTheStory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first started service is taken as MonitorService's and run by hand, so it starts
        // listening.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MonitorService.class, service).create().startCommand(0, 1);
        Intent[] next = new Intent[1];
        byte[] answer = new byte[3];
        await(() -> {
            // Each attempt opens a new connection. Failures, such as a refused connect before the
            // service listens, return false so await tries again, and success needs three bytes of
            // answer, expected to read 200.
            try (Socket socket = new Socket("127.0.0.1", 22022)) {
                OutputStream out = socket.getOutputStream();
                out.write("GET /?flag=1&id=1002 HTTP/1.1\r\n\r\n".getBytes());
                out.flush();
                InputStream in = socket.getInputStream();
                return in.read(answer) == 3;
            } catch (Exception e) {
                return false;
            }
        });
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("200", new String(answer));
        assertEquals(1002, ((NewsListItemEntity) next[0].getSerializableExtra("data")).getNews_id());
    }
}
