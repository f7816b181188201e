package com.teldelor.cbgc.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Smoke check of the stand-in server's wiring: form posts in, envelopes out. */
public class StubServerTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws IOException {
        server.start();
    }

    @After
    public void stop() throws InterruptedException {
        server.stop();
    }

    private JsonObject post(String action, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + action + "?vno=4.5.0").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void loginAndListAnswerInTheEnvelope() throws IOException {
        JsonObject login = post("login", "user_name=13800000001&password=123456");
        assertEquals(0, login.get("status").getAsInt());
        assertTrue(login.getAsJsonObject("data").get("token").getAsString().length() > 0);
        assertEquals(1, post("login", "user_name=13800000001&password=wrong").get("status").getAsInt());

        JsonObject list = post("getList", "channel_id=1&channel_type=0&page_size=2&operation_type=0").getAsJsonObject("data");
        assertEquals(2, list.getAsJsonArray("list").size());
        long last = list.getAsJsonArray("list").get(1).getAsJsonObject().get("news_id").getAsLong();
        assertEquals(last, list.get("last_news_id").getAsLong());
        assertTrue(list.getAsJsonArray("banner").size() > 0);
    }
}
