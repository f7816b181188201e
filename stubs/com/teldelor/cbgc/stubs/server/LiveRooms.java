// Stand-in for the live rooms' websocket of the app's server, a part of
// StubServer: a client opens ws://host:port/live/NEWS_ID (the websocket_url of the detail, with the
// reader's user_token when signed in) and gets the room's events as {"event_type", "news_id", "data"}
// frames. The rooms are server-to-client only; events come from StubServer's state (new comments,
// which go to the readers other than the sender, whose app shows its own: the stand-in serves one
// device, so the sockets that joined as its guest before a sign-in are the signed-in reader's; new
// cards), plus
// ONLINE_COUNT whenever someone joins or leaves and VIDEO_URL on joining a room whose news has a
// live stream.
package com.teldelor.cbgc.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LiveRooms extends WebSocketServer {
    private final StubServer server;
    private final Map<Long, Set<WebSocket>> rooms = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> tokens = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    LiveRooms(StubServer server, InetSocketAddress address) {
        super(address);
        this.server = server;
        setDaemon(true);
        setReuseAddr(true);
    }

    void startAndWait() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS) || getPort() == 0) {
                throw new IOException("the websocket server did not start");
            }
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    void push(long newsId, String event, JsonElement data) {
        push(newsId, event, data, null);
    }

    /** To the room's readers but those that joined with the token {@code except}. */
    void push(long newsId, String event, JsonElement data, String except) {
        for (WebSocket conn : room(newsId)) {
            if (except == null || !except.equals(tokens.get(conn))) {
                send(conn, newsId, event, data);
            }
        }
    }

    /** A sign-in on the device: the sockets that joined as its guest are this reader's from now on. */
    void signedIn(String token) {
        for (Set<WebSocket> room : rooms.values()) {
            for (WebSocket conn : room) {
                tokens.putIfAbsent(conn, token);
            }
        }
    }

    private static void send(WebSocket conn, long newsId, String event, JsonElement data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event_type", event);
        frame.addProperty("news_id", newsId);
        frame.add("data", data);
        conn.send(frame.toString());
    }

    private Set<WebSocket> room(long newsId) {
        return rooms.computeIfAbsent(newsId, id -> ConcurrentHashMap.newKeySet());
    }

    private void count(long newsId) {
        JsonObject data = new JsonObject();
        data.addProperty("count", room(newsId).size());
        push(newsId, "ONLINE_COUNT", data);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = conn.getResourceDescriptor().replaceAll("[?#].*", "");
        Matcher token = Pattern.compile("[?&]user_token=([^&#]+)").matcher(conn.getResourceDescriptor());
        if (token.find()) {
            tokens.put(conn, token.group(1));
        }
        long newsId;
        try {
            newsId = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            conn.close(1008, "no such room");
            return;
        }
        conn.setAttachment(newsId);
        room(newsId).add(conn);
        String video = server.liveVideo(newsId);
        if (video != null) {
            JsonObject data = new JsonObject();
            data.addProperty("url", video);
            send(conn, newsId, "VIDEO_URL", data);
        }
        count(newsId);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Long newsId = conn.getAttachment();
        tokens.remove(conn);
        if (newsId != null && room(newsId).remove(conn)) {
            count(newsId);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            started.countDown(); // the server itself failed (e.g. bind): startAndWait reports it
        }
    }
}
