// Stand-in for the app's news server, which cannot be had. It does the work with state kept in
// memory: users, tokens and SMS codes,
// subscriptions and tab lists, comments and praises, favourites, history (recorded on getDetail),
// bookings, inbox messages, uploads, feedback, device and usage records. Channels, news items and
// details, subjects, cities, areas, ads, hot words and the version come from seed.json beside this
// class. Every action answers HTTP 200 with {"status":0,"message":"","data":...} (a non-zero status
// and a message for a refused request); the keys are the app's entity field names. It also serves
// placeholder PNGs under img/, the uploads, small HTML pages, and the live rooms' websocket
// (LiveRooms). SMS codes are "sent" by logging them and through lastSmsCode(phone).
// Binds 127.0.0.1 on free ports; the app is pointed at baseUrl() by the cbgc.server setting.
package com.teldelor.cbgc.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Set<Integer> LIVE_FLAGS = Set.of(7, 9, 22, 24);
    private static final Set<Integer> OPENER_FLAGS = Set.of(5, 13, 15);

    private static final Gson gson = new Gson();
    private final Random random = new Random();
    private final long start = System.currentTimeMillis();
    private long seq = 5000;
    private HttpServer http;
    private LiveRooms rooms;
    private ExecutorService pool;
    private String base;
    private String ws;
    private String message;

    private JsonObject seed;
    private final List<JsonObject> channels = new ArrayList<>();
    private final List<JsonObject> items = new ArrayList<>();
    private final List<JsonObject> subjects = new ArrayList<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Long, Integer> views = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> devices = new ArrayList<>();
    private final List<String> tracks = new ArrayList<>();
    private final User guest = new User(0);

    /** A user; the fields that are not transient are the app's LoginResult. */
    static class User {
        long user_id;
        String token, nickname, avatar, mobile, gender = "0";
        int age;
        long birthday;
        boolean is_qq, is_weibo, is_wechat;
        transient String password, city, positionCode, invitedBy;
        transient int credits;
        transient JsonArray tabs;
        transient final Set<String> subs = new HashSet<>(), platforms = new HashSet<>(), credited = new HashSet<>();
        transient final Set<Long> praised = new HashSet<>(), booked = new HashSet<>(), subjectCollects = new HashSet<>();
        transient final LinkedHashSet<Long> collects = new LinkedHashSet<>(), history = new LinkedHashSet<>();
        transient final List<JsonObject> replies = new ArrayList<>(), praises = new ArrayList<>(), msgs = new ArrayList<>();

        User(long id) {
            user_id = id;
        }
    }

    static class Comment {
        long id, newsId, userId, firstId = -1, replyUserId, time;
        String content;
        final Set<Long> praisers = new HashSet<>();
    }

    record Upload(String name, byte[] data) {
    }

    /** A refused request: answered with this status and message. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }

        Fail(String message) {
            this(1, message);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start();
        System.out.println("Stand-in server: " + server.baseUrl() + "  websocket: " + server.wsUrl()
                + "  (run the app with -Dcbgc.server=" + server.baseUrl() + ")");
        Thread.currentThread().join();
    }

    public synchronized StubServer start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        // stub.port: the port that the build reserved and named to the app in cbgc.server; else a free one
        http = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("stub.port", 0)), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        rooms = new LiveRooms(this, new InetSocketAddress(loopback, 0));
        rooms.startAndWait();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        ws = "ws://127.0.0.1:" + rooms.getPort() + "/";
        load();
        return this;
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        rooms.stop(1000);
        pool.shutdownNow();
    }

    /** The base URL, ending with "/": the app posts to baseUrl() + action + "?vno=4.5.0". */
    public String baseUrl() {
        return base;
    }

    public String wsUrl() {
        return ws;
    }

    /** The last SMS code "sent" to this phone number and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    /** The feedback received so far, each with its params (content, contact, img_url1...). */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** A new card from the live desk: it joins the news' sections and is pushed as APPEND. */
    public synchronized long addCard(long newsId, String speaker, String html) {
        JsonObject it = item(newsId);
        JsonObject content = obj("media_type", 0, "html", html);
        JsonObject card = obj("id", ++seq, "speaker_name", speaker, "speaker_type", 1,
                "avatar", base + "img/speaker.png", "timestamp", System.currentTimeMillis(), "content", content);
        JsonArray sections = new JsonArray(); // newest first, as the app lists them
        sections.add(card);
        if (it.has("sections")) {
            sections.addAll(it.getAsJsonArray("sections"));
        }
        it.add("sections", sections);
        rooms.push(newsId, "APPEND", card);
        return seq;
    }

    /** The live desk rewrites a card's text: the room gets it as UPDATE. */
    public synchronized void updateCard(long newsId, long cardId, String html) {
        JsonObject card = card(newsId, cardId);
        card.getAsJsonObject("content").addProperty("html", html);
        rooms.push(newsId, "UPDATE", card);
    }

    /** The live desk takes a card down: it leaves the sections and the room gets DELETE. */
    public synchronized void deleteCard(long newsId, long cardId) {
        JsonObject card = card(newsId, cardId);
        item(newsId).getAsJsonArray("sections").remove(card);
        rooms.push(newsId, "DELETE", card);
    }

    /** The live desk ends the live: its stream stops and the room gets FINISHED. */
    public synchronized void endLive(long newsId) {
        item(newsId).remove("live_url");
        rooms.push(newsId, "FINISHED", new JsonObject());
    }

    private JsonObject card(long newsId, long cardId) {
        JsonElement sections = item(newsId).get("sections");
        return stream(sections == null ? new JsonArray() : sections.getAsJsonArray())
                .filter(c -> jl(c, "id") == cardId).findFirst().orElseThrow(() -> new Fail("No such card"));
    }

    synchronized String liveVideo(long newsId) {
        JsonObject it = byId(newsId);
        return it == null || !it.has("live_url") ? null : js(it, "live_url");
    }

    private void load() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            String text = new String(in.readAllBytes(), UTF_8).replace("{base}", base);
            seed = new JsonParser().parse(text).getAsJsonObject();
        }
        seed.getAsJsonArray("channels").forEach(e -> channels.add(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("subjects")) {
            JsonObject s = e.getAsJsonObject();
            long id = jl(s, "subject_id");
            def(s, "head_img", base + "img/subject" + id + ".png");
            def(s, "big_img", base + "img/subject" + id + "-big.png");
            def(s, "share_url", base + "page/subject/" + id);
            def(s, "share_title", js(s, "subject_name"));
            if ("account".equals(js(s, "group"))) {
                s.addProperty("cgh_id", id);
                s.addProperty("cgh_name", js(s, "subject_name"));
                s.addProperty("cgh_desc", js(s, "subject_desc"));
            }
            subjects.add(s);
        }
        for (JsonElement e : seed.getAsJsonArray("labels")) {
            def(e.getAsJsonObject(), "img_url", base + "img/label" + jl(e.getAsJsonObject(), "label_id") + ".png");
        }
        int order = 0;
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            long time = start - 7_200_000L * order++;
            it.addProperty("happen_time", time);
            if (it.has("open_hours")) {
                it.addProperty("open_date", start + 3_600_000L * it.remove("open_hours").getAsLong());
            }
            def(it, "img_url", base + "img/news" + jl(it, "news_id") + ".png");
            if (LIVE_FLAGS.contains((int) jl(it, "flag"))) {
                def(it, "sections", new JsonArray());
                it.getAsJsonArray("sections").forEach(c -> def(c.getAsJsonObject(), "timestamp", time));
            }
            items.add(it);
        }
        seed.getAsJsonArray("notices").forEach(e -> def(e.getAsJsonObject(), "notice_time", start));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(jl(o, "user_id"));
            u.nickname = js(o, "nickname");
            u.mobile = js(o, "mobile");
            u.password = js(o, "password");
            u.avatar = base + "img/avatar" + u.user_id + ".png";
            users.put(u.user_id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = ++seq;
            c.newsId = jl(o, "news_id");
            c.userId = jl(o, "user_id");
            c.content = js(o, "content");
            c.time = start;
            comments.add(c);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // the raw target: "//action/" (ChannelMainActivity's dynamic route) would parse as a host
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = URLDecoder.decode(target[0], UTF_8).replaceAll("^/+|/+$", "");
            Map<String, String> p = new HashMap<>();
            form(target.length > 1 ? target[1] : null, p);
            List<Upload> uploads = new ArrayList<>();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, uploads);
            } else {
                form(new String(body, UTF_8), p);
            }
            String top = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
            switch (top) {
                case "img":
                    send(ex, 200, "image/png", png(path));
                    return;
                case "upload":
                    byte[] file = files.get(path);
                    send(ex, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
                    return;
                case "files":
                case "media":
                    // Any path under files/ or media/ answers 200 with the text "placeholder "
                    // followed by the path, never a stored file, so nothing fetched from these
                    // paths has real content.
                    send(ex, 200, "application/octet-stream", ("placeholder " + path).getBytes(UTF_8));
                    return;
                case "page":
                case "buildCreditsURL":
                    send(ex, 200, "text/html; charset=utf-8", page(path, p).getBytes(UTF_8));
                    return;
                default:
            }
            int code = 200;
            JsonObject reply = new JsonObject();
            synchronized (this) {
                message = "";
                try {
                    JsonElement data = gson.toJsonTree(dispatch(path, p, uploads));
                    reply.addProperty("status", 0);
                    reply.addProperty("message", message);
                    if (data.isJsonObject() && data.getAsJsonObject().has("is_collect")) {
                        reply.add("is_collect", data.getAsJsonObject().get("is_collect"));
                    }
                    reply.add("data", data);
                } catch (Fail f) {
                    code = f.status == 404 ? 404 : 200;
                    reply.addProperty("status", f.status);
                    reply.addProperty("message", f.getMessage());
                } catch (RuntimeException e) {
                    code = 500;
                    reply.addProperty("status", 500);
                    reply.addProperty("message", "Server error: " + e);
                }
            }
            send(ex, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static void form(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, List<Upload> uploads) {
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int from = at + delim.length + 2; // past the boundary line's CRLF
            int next = indexOf(body, delim, from);
            int split = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), from);
            if (next < 0 || split < 0 || split > next) {
                return;
            }
            String headers = new String(body, from, split - from, UTF_8);
            byte[] data = Arrays.copyOfRange(body, split + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                uploads.add(new Upload(fileName.group(1), data));
            } else if (name.find()) {
                p.put(name.group(1), new String(data, UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A plain placeholder: one solid colour per image name. */
    private synchronized byte[] png(String name) {
        return images.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            int hue = Math.floorMod(n.hashCode(), 360);
            Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(),
                    java.awt.Color.HSBtoRGB(hue / 360f, 0.35f, 0.8f));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private synchronized String page(String path, Map<String, String> p) {
        String title = "CBGC";
        String text = path;
        if (path.equals("buildCreditsURL")) {
            User u = byToken.get(s(p, "user_token"));
            title = "Credits";
            text = u == null ? "Log in to see your credits." : u.nickname + " has " + u.credits + " credits.";
        } else if (path.startsWith("page/news/") && byId(lenient(path.substring(10))) != null) {
            JsonObject it = byId(lenient(path.substring(10)));
            title = js(it, "news_title");
            text = js(it, "brief");
        } else if (seed.getAsJsonObject("pages").has(path)) { // the pages of the hosts that runs point here
            JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(path);
            title = js(page, "title");
            text = js(page, "text");
        }
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>";
    }

    // ---- actions ----

    private Object dispatch(String action, Map<String, String> p, List<Upload> uploads) {
        User me = byToken.getOrDefault(s(p, "user_token"), guest);
        switch (action) {
            // accounts and profile
            case "login": {
                String phone = !s(p, "user_name").isEmpty() ? s(p, "user_name") : s(p, "mobile");
                User u = byPhone(phone);
                if (u == null || !u.password.equals(s(p, "password"))) {
                    throw new Fail("Wrong phone number or password");
                }
                return issue(u);
            }
            case "quickLogin": {
                String key = s(p, "type") + ":" + s(p, "quick_id");
                User u = users.values().stream().filter(x -> x.platforms.contains(key)).findFirst().orElse(null);
                if (u == null) {
                    u = newUser(null, "", "Reader " + s(p, "quick_id"));
                    bind(u, key, s(p, "type"));
                }
                return issue(u);
            }
            case "bindingAccount": {
                User u = me != guest ? me : users.get(n(p, "user_id"));
                String key = s(p, "type") + ":" + s(p, "quick_id");
                if (u == null) {
                    throw new Fail("Please log in first");
                }
                if (users.values().stream().anyMatch(x -> x != u && x.platforms.contains(key))) {
                    throw new Fail("This account is bound to another user");
                }
                bind(u, key, s(p, "type"));
                return u;
            }
            case "regPhone": {
                String phone = s(p, "mobile");
                if (byPhone(phone) != null) {
                    throw new Fail("This number is already registered");
                }
                if (!"2".equals(s(p, "step"))) {
                    return sms(phone);
                }
                code(phone, s(p, "vcode"));
                return issue(newUser(phone, password(s(p, "password")), "Reader " + tail(phone)));
            }
            case "forgetPwd":
                if (byPhone(s(p, "user_name")) == null) {
                    throw new Fail("No account with this number");
                }
                return sms(s(p, "user_name"));
            case "resetPwd": {
                User u = byPhone(s(p, "user_name"));
                if (u == null) {
                    throw new Fail("No account with this number");
                }
                code(s(p, "user_name"), s(p, "vcode"));
                u.password = password(s(p, "new_pwd"));
                return ok();
            }
            case "sendVcode":
                need(me);
                mobileFree(me, s(p, "mobile"));
                return sms(s(p, "mobile"));
            case "bindingMobile":
                need(me);
                mobileFree(me, s(p, "mobile"));
                code(s(p, "mobile"), s(p, "vcode"));
                me.mobile = s(p, "mobile");
                return me;
            case "modifyPwd":
                need(me);
                if (!me.password.equals(s(p, "password"))) {
                    throw new Fail("Wrong current password");
                }
                me.password = password(s(p, "new_pwd"));
                return ok();
            case "updateUserInfo":
                need(me);
                if (p.containsKey("avatar")) {
                    me.avatar = s(p, "avatar");
                }
                if (p.containsKey("gender")) {
                    me.gender = s(p, "gender");
                }
                if (p.containsKey("age")) {
                    me.age = (int) n(p, "age");
                    me.birthday = n(p, "birthday");
                }
                if (p.containsKey("nick_name")) {
                    if (s(p, "nick_name").trim().isEmpty()) {
                        throw new Fail("The nickname is empty");
                    }
                    me.nickname = s(p, "nick_name").trim();
                }
                return me;
            case "uploadImg": {
                if (uploads.isEmpty()) {
                    throw new Fail("No file");
                }
                List<String> urls = new ArrayList<>();
                for (Upload up : uploads) {
                    String path = "upload/" + ++seq + "-" + up.name().replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(path, up.data());
                    urls.add(base + path);
                }
                return obj("img_urls", urls);
            }
            case "sendMyFeedBack":
                if (s(p, "content").trim().isEmpty()) {
                    throw new Fail("Please write your feedback");
                }
                feedback.add(p);
                return ok();
            // app, device, telemetry and ads
            case "getLatestVersion": {
                JsonObject v = seed.getAsJsonObject("version").deepCopy();
                long have = p.containsKey("versionCode") ? n(p, "versionCode") : n(p, "version");
                v.addProperty("is_latest", have >= jl(v, "version"));
                return v;
            }
            case "setDeviceInfo":
            case "setChannelByPosition":
                devices.add(p);
                if (p.containsKey("position_code")) {
                    me.positionCode = s(p, "position_code");
                }
                return ok();
            case "track":
                tracks.add(s(p, "list"));
                return ok();
            case "advert":
                return obj("list", stream(seed.getAsJsonArray("ads")).limit(Math.max(1, n(p, "limit")))
                        .collect(Collectors.toList()));
            case "getFlushAd": {
                JsonObject ad = seed.getAsJsonArray("ads").get(0).getAsJsonObject();
                return obj("id", ad.get("id"), "image_url", ad.get("img_url"), "title", ad.get("title"),
                        "type", ad.get("type"), "news_id", ad.get("news_id"), "callback_url", ad.get("advert_url"));
            }
            case "getFace":
                return obj("list", rows(items.stream().limit(3), me));
            case "checkDisplay":
                return obj("isDisplay", seed.get("ar_display"));
            case "getHotWords":
                return seed.get("hot_words");
            case "addCredits": {
                need(me);
                int type = (int) n(p, "type");
                int credits = type == 1 ? 10 : type == 5 ? 2 : 1;
                if (!me.credited.add(type + ":" + s(p, "news_id"))) {
                    throw new Fail("Credits already given");
                }
                me.credits += credits;
                message = "Credits +" + credits;
                return obj("credits", me.credits);
            }
            // location and cities
            case "getLocationList":
                return obj("list", seed.get("areas"));
            case "getChannelByPosition":
                return area(s(p, "city"), s(p, "position"));
            case "checkCanChangeCity": {
                JsonObject city = city(s(p, "city"));
                int change = city != null && !js(city, "city_name").equals(me.city) ? 1 : 0;
                return obj("canChange", change, "your_city", city == null ? me.city : js(city, "city_name"),
                        "city_name", city == null ? null : js(city, "city_name"), "city_id", city == null ? 0 : jl(city, "city_id"));
            }
            case "setPosition": {
                JsonObject city = city(s(p, "city"));
                city = city != null ? city : defaultCity();
                me.city = js(city, "city_name");
                return obj("city", me.city, "city_id", jl(city, "city_id"));
            }
            case "getChangeCitys": {
                String mine = me.city != null ? me.city : js(defaultCity(), "city_name");
                List<JsonObject> list = stream(seed.getAsJsonArray("cities")).map(c -> obj("city_name", c.get("city_name"),
                        "city_id", c.get("city_id"), "city_type", 0, "is_your_city", js(c, "city_name").equals(mine)))
                        .collect(Collectors.toList());
                return obj("your_city", mine, "city", list);
            }
            // channels and subscriptions
            case "getMyChannels":
                if (p.containsKey("position_code")) {
                    me.positionCode = s(p, "position_code");
                }
                return obj("list", myChannels(me, p));
            case "getSuggestChannels": {
                Set<Long> mine = myChannels(me, p).stream().map(c -> jl(c, "channel_id")).collect(Collectors.toSet());
                return obj("suggest", channels.stream().filter(c -> !mine.contains(jl(c, "channel_id")))
                        .map(c -> channel(c, me)).collect(Collectors.toList()));
            }
            case "setMyChannels": {
                JsonElement list;
                try {
                    list = new JsonParser().parse(s(p, "list"));
                } catch (RuntimeException e) {
                    list = null;
                }
                if (list == null || !list.isJsonArray()) {
                    throw new Fail("The channel list is missing");
                }
                me.tabs = list.getAsJsonArray();
                return ok();
            }
            // a guest's subscriptions are kept for the device, as its tab list is (setMyChannels)
            case "addChannel":
                me.subs.add(s(p, "type") + ":" + s(p, "channel_id"));
                return ok();
            case "delChannel":
                me.subs.remove(s(p, "type") + ":" + s(p, "channel_id"));
                return ok();
            // news lists
            case "getList":
            case "getArList": {
                long id = action.equals("getArList") ? jl(seed, "ar_channel") : n(p, "channel_id");
                JsonObject list = newsList(older(select(it -> jl(it, "channel_id") == id && !it.has("banner")), p, 20), me);
                if (n(p, "news_id") == 0) {
                    list.add("banner", gson.toJsonTree(rows(select(it -> jl(it, "channel_id") == id && it.has("banner")).stream(), me)));
                }
                return list;
            }
            case "getCoverList":
                return newsList(older(select(it -> !OPENER_FLAGS.contains((int) jl(it, "flag"))), p, 20), me);
            case "getOtherSubject": {
                long label = n(p, "label_id");
                // -1: the device has no city yet and shows the default one
                long cityId = n(p, "channel_id") == -1 ? jl(defaultCity(), "city_id") : n(p, "channel_id");
                JsonObject list = newsList(older(select(it -> label > 0 ? jl(it, "label_id") == label
                        : jl(it, "city_id") == cityId), p, 15), me);
                if (label == 0 && n(p, "news_id") == 0) {
                    list.add("label_list", gson.toJsonTree(stream(seed.getAsJsonArray("labels"))
                            .filter(l -> jl(l, "city_id") == cityId).collect(Collectors.toList())));
                    stream(seed.getAsJsonArray("cities")).filter(c -> jl(c, "city_id") == cityId && c.has("big_img"))
                            .forEach(c -> list.add("big_img", c.get("big_img")));
                }
                return list;
            }
            case "getLabelList":
                return newsList(page(select(it -> jl(it, "label_id") == n(p, "label_id")), p, 15), me);
            case "getPushList":
                return newsList(select(it -> it.has("push_id") && jl(it, "push_id") == n(p, "push_id")), me);
            case "getBookLiveList":
                return obj("list", rows(select(it -> it.has("open_date")).stream()
                        .sorted((a, b) -> Long.compare(jl(a, "open_date"), jl(b, "open_date"))), me));
            case "bookLive":
                toggle(need(me).booked, jl(item(n(p, "news_id")), "news_id"), p);
                return ok();
            case "getMyCollection":
                return newsList(page(mine(me.collects), p, 20), me);
            case "getHistoryList":
                return newsList(page(mine(me.history), p, 20), me);
            case "search": {
                String word = s(p, "keyword").toLowerCase();
                Predicate<JsonObject> named = o -> js(o, o.has("news_title") ? "news_title" : "subject_name").toLowerCase().contains(word);
                JsonObject found = obj("list", rows(page(select(named.and(it -> !OPENER_FLAGS.contains((int) jl(it, "flag")))), p, 20).stream(), me));
                boolean first = n(p, "page") <= 1;
                found.add("column_list", gson.toJsonTree(subjects(s -> first && named.test(s) && !js(s, "group").matches("subject|account"), me, 113)));
                found.add("sub_list", gson.toJsonTree(subjects(s -> first && named.test(s) && js(s, "group").equals("subject"), me, 105)));
                List<JsonObject> cgh = subjects(s -> first && named.test(s) && js(s, "group").equals("account"), me, 112);
                cgh.forEach(s -> {
                    s.add("cgh_id", s.get("subject_id"));
                    s.add("cgh_name", s.get("subject_name"));
                    s.add("cgh_desc", s.get("subject_desc"));
                });
                found.add("cgh_list", gson.toJsonTree(cgh));
                return found;
            }
            // topics, subjects, columns and data
            case "getAllSubject":
            case "getDatabase": {
                String group = action.equals("getDatabase") ? "data" : n(p, "kind") == 4 ? "topic" : "subject";
                List<JsonObject> list = subjects(s -> js(s, "group").equals(group) && jl(s, "subject_id") > n(p, "subject_id"), me, 0)
                        .stream().limit(10).collect(Collectors.toList());
                JsonObject out = obj("sub_list", list, "last_subject_id", list.isEmpty() ? n(p, "subject_id") : jl(list.get(list.size() - 1), "subject_id"));
                if (action.equals("getDatabase")) {
                    out.add("link_list", seed.get("links"));
                }
                return out;
            }
            case "getTotalSubject":
                return obj("sub_list", subjects(s -> js(s, "group").equals("topic"), me, 0));
            case "getMySubject": {
                need(me);
                return obj("sub_list", withLatest(subjects(s -> me.subs.contains(key(s)), me, 0), me));
            }
            case "getAllFmChannels":
                return obj("list", seed.get("fm_channels"));
            case "getFmAccountList":
                return obj("sub_list", subjects(s -> js(s, "group").equals("account") && jl(s, "fm") == n(p, "channel_id"), me, 0));
            case "getColumn":
            case "getSubject": {
                JsonObject subject = subject(n(p, "subject_id"));
                if (subject == null) {
                    throw new Fail("No such subject");
                }
                JsonObject out = subjectRow(subject, me, 0);
                List<JsonObject> members = members(subject);
                if (action.equals("getColumn")) {
                    out.add("list", gson.toJsonTree(rows(page(members, p, 20).stream(), me)));
                } else {
                    List<JsonObject> groups = new ArrayList<>();
                    members.stream().map(it -> it.has("sk_kind") ? js(it, "sk_kind") : "Latest").distinct().forEach(kind ->
                            groups.add(obj("kind", 30, "sk_id", groups.size() + 1, "sk_kind", kind, "list",
                                    rows(members.stream().filter(it -> kind.equals(it.has("sk_kind") ? js(it, "sk_kind") : "Latest")), me))));
                    out.add("sk_list", gson.toJsonTree(groups));
                }
                return out;
            }
            case "subjectCollect":
                if (subject(n(p, "subject_id")) == null) {
                    throw new Fail("No such subject");
                }
                toggle(need(me).subjectCollects, n(p, "subject_id"), p);
                return ok();
            case "isCollect":
                return obj("is_collect", me.subjectCollects.contains(n(p, "subject_id")));
            case "getGovernor":
                return seed.get("governors");
            // article detail, comments and actions
            case "getDetail": {
                JsonObject it = item(n(p, "news_id"));
                long id = jl(it, "news_id");
                views.merge(id, 1, Integer::sum);
                if (me != guest) {
                    me.history.remove(id);
                    me.history.add(id);
                }
                return detail(it, me);
            }
            case "getDynamic": {
                long id = jl(item(n(p, "news_id")), "news_id");
                JsonObject subject = subject(jl(item(id), "subject_id"));
                return obj("reply_count", count(id), "praise_count", users.values().stream().filter(u -> u.praised.contains(id)).count(),
                        "collect_count", users.values().stream().filter(u -> u.collects.contains(id)).count(),
                        "review_count", views.getOrDefault(id, 0), "is_praise", me.praised.contains(id),
                        "is_collect", me.collects.contains(id), "is_booked", me.booked.contains(id),
                        "sub_info", subject == null ? null : subjectRow(subject, me, 0));
            }
            case "getRelatedNews": {
                JsonObject it = item(n(p, "news_id"));
                return obj("list", rows(select(o -> o != it && jl(o, "channel_id") == jl(it, "channel_id")
                        && !OPENER_FLAGS.contains((int) jl(o, "flag"))).stream().limit(5), me));
            }
            case "getReplyList": {
                long id = n(p, "news_id");
                long cursor = n(p, "reply_id");
                List<JsonObject> list = comments.stream().filter(c -> c.newsId == id && c.firstId == -1 && (cursor <= 0 || c.id < cursor))
                        .sorted((a, b) -> Long.compare(b.id, a.id)).limit(size(p, 15)).map(c -> comment(c, me)).collect(Collectors.toList());
                return obj("total", count(id), "list", list);
            }
            case "reply":
                return reply(need(me), item(n(p, "news_id")), p);
            case "praiseReply": {
                Comment c = comment(n(p, "reply_id"));
                if (toggle(c.praisers, need(me).user_id, p) && c.userId != me.user_id) {
                    JsonObject it = item(c.newsId);
                    inbox(users.get(c.userId).praises, me.nickname + " liked your comment", obj("praiseme_id", ++seq, "praiseme_userid", me.user_id,
                            "praiseme_nickname", me.nickname, "praiseme_avatar", me.avatar, "praiseme_time", System.currentTimeMillis(),
                            "praiseme_content", c.content, "news_id", c.newsId, "news_title", it.get("news_title"), "img_url", it.get("img_url")),
                            users.get(c.userId));
                }
                return ok();
            }
            case "delReply": {
                Comment c = comment(n(p, "reply_id"));
                if (c.userId != need(me).user_id) {
                    throw new Fail("You can only delete your own comments");
                }
                comments.removeIf(x -> x == c || x.firstId == c.id);
                return ok();
            }
            case "collect":
                toggle(need(me).collects, jl(item(n(p, "news_id")), "news_id"), p);
                return ok();
            case "praise":
                toggle(need(me).praised, jl(item(n(p, "news_id")), "news_id"), p);
                return ok();
            case "offline": {
                List<JsonObject> list = select(it -> jl(it, "channel_id") == n(p, "channel_id") && jl(it, "happen_time") > n(p, "timestamp"))
                        .stream().limit(20).collect(Collectors.toList());
                return obj("news_list", rows(list.stream(), me), "news_details", list.stream().map(it -> detail(it, me)).collect(Collectors.toList()),
                        "timestamp", System.currentTimeMillis());
            }
            // messages
            case "getMyMessage":
                return obj("list", page(reversed(me.msgs), p, 10));
            case "getReplyToMe":
                return obj("reply_list", reversed(me.replies).stream().filter(m -> n(p, "reply_id") <= 0 || jl(m, "replyme_id") < n(p, "reply_id"))
                        .limit(size(p, 15)).collect(Collectors.toList()));
            case "getPraiseToMe":
                return obj("praise_list", reversed(me.praises).stream().filter(m -> n(p, "praise_id") <= 0 || jl(m, "praiseme_id") < n(p, "praise_id"))
                        .limit(size(p, 15)).collect(Collectors.toList()));
            // invites: a user's code is "CB" and the user id; entering a friend's code once makes the account active
            case "getInviteInfo": {
                if (me == guest) {
                    return obj("isActive", 0, "invite_code_info", "Log in to get your invite code.");
                }
                String code = "CB" + me.user_id;
                String mine = "Your invite code is " + code + ".";
                return obj("isActive", me.invitedBy == null ? 0 : 1, "invite_code_share", 1,
                        "invite_code_info", me.invitedBy == null ? mine : "You joined with " + me.invitedBy + "'s code. " + mine,
                        "img_url", base + "img/invite.png", "share_pic", base + "img/invite.png", "url", base + "page/invite/" + code,
                        "share_url", base + "page/invite/" + code, "share_title", "Join me on CBGC",
                        "share_content", "Enter my invite code " + code + " in the app.");
            }
            case "setInviteCode": {
                need(me);
                User inviter = users.values().stream().filter(u -> ("CB" + u.user_id).equalsIgnoreCase(s(p, "invite_code").trim()))
                        .findFirst().orElseThrow(() -> new Fail("No such invite code"));
                if (inviter == me) {
                    throw new Fail("This is your own invite code");
                }
                if (me.invitedBy != null) {
                    throw new Fail("You have already entered an invite code");
                }
                me.invitedBy = inviter.nickname;
                inviter.credits += 10;
                message = "Invite code accepted";
                return ok();
            }
            case "getSysnotice":
                return obj("sys_list", page(stream(seed.getAsJsonArray("notices")).collect(Collectors.toList()), p, 15));
            default:
                if (!action.isEmpty() && channels.stream().anyMatch(c -> action.equals(js(c, "action_url")))) {
                    return newsList(page(select(it -> jl(it, "channel_id") == n(p, "channel_id")), p, 20), me);
                }
                throw new Fail(404, "No such action: " + action);
        }
    }

    private JsonObject reply(User me, JsonObject it, Map<String, String> p) {
        Comment c = new Comment();
        c.content = s(p, "content").trim();
        if (c.content.isEmpty()) {
            throw new Fail("The comment is empty");
        }
        c.id = ++seq;
        c.newsId = jl(it, "news_id");
        c.userId = me.user_id;
        c.time = System.currentTimeMillis();
        if (n(p, "reply_id") > 0) {
            Comment target = comment(n(p, "reply_id"));
            c.replyUserId = target.userId;
            c.firstId = target.firstId == -1 ? target.id : target.firstId;
            if (target.userId != me.user_id) {
                inbox(users.get(target.userId).replies, me.nickname + " replied: " + c.content, obj("replyme_id", c.id,
                        "replyme_userid", me.user_id, "replyme_nickname", me.nickname, "replyme_avatar", me.avatar, "replyme_time", c.time,
                        "replyme_content", c.content, "my_content", target.content, "my_replyid", target.id, "first_id", c.firstId,
                        "news_id", c.newsId, "news_title", it.get("news_title"), "img_url", it.get("img_url"), "flag", it.get("flag")),
                        users.get(target.userId));
            }
        }
        comments.add(c);
        JsonObject out = comment(c, me);
        rooms.push(c.newsId, "NEW_COMMENT", obj("list", List.of(out)), me.token);
        return out;
    }

    private void inbox(List<JsonObject> box, String text, JsonObject entry, User owner) {
        box.add(entry);
        owner.msgs.add(obj("content", text, "action_date", System.currentTimeMillis()));
    }

    // ---- views of the state ----

    private JsonObject row(JsonObject it, User me) {
        JsonObject r = it.deepCopy();
        r.remove("content");
        r.remove("sections");
        long id = jl(it, "news_id");
        r.addProperty("reply_count", String.valueOf(count(id)));
        r.addProperty("praise_count", String.valueOf(users.values().stream().filter(u -> u.praised.contains(id)).count()));
        r.addProperty("review_count", String.valueOf(views.getOrDefault(id, 0)));
        r.addProperty("is_booked", me.booked.contains(id));
        JsonObject subject = subject(jl(it, "subject_id"));
        if (subject != null && OPENER_FLAGS.contains((int) jl(it, "flag"))) {
            subjectRow(subject, me, 0).entrySet().forEach(e -> def(r, e.getKey(), e.getValue()));
            r.add("sub_list", gson.toJsonTree(rows(members(subject).stream(), me)));
            if (jl(it, "kind") == 16) { // a topic row: the strip of the topics
                r.add("order_subject_list", gson.toJsonTree(withLatest(subjects(s -> js(s, "group").equals("topic"), me, 0), me)));
            }
        }
        return r;
    }

    private List<JsonObject> rows(Stream<JsonObject> list, User me) {
        return list.map(it -> row(it, me)).collect(Collectors.toList());
    }

    private JsonObject newsList(List<JsonObject> page, User me) {
        return obj("list", rows(page.stream(), me), "last_news_id", page.isEmpty() ? 0 : jl(page.get(page.size() - 1), "news_id"));
    }

    private JsonObject detail(JsonObject it, User me) {
        JsonObject d = it.deepCopy();
        long id = jl(it, "news_id");
        def(d, "source", "CBGC News");
        def(d, "author", "Staff reporter");
        def(d, "editor", "News desk");
        def(d, "content", "<p>" + js(it, "brief") + "</p>");
        def(d, "share_url", base + "page/news/" + id);
        def(d, "share_title", js(it, "news_title"));
        d.addProperty("can_comment", true);
        d.addProperty("date_update", jl(it, "happen_time"));
        d.addProperty("is_booked", me.booked.contains(id));
        if (LIVE_FLAGS.contains((int) jl(it, "flag"))) {
            d.addProperty("websocket_url", ws + "live/" + id + (me.token == null ? "" : "?user_token=" + me.token));
        }
        channels.stream().filter(c -> jl(c, "channel_id") == jl(it, "channel_id"))
                .forEach(c -> d.add("related_channel", gson.toJsonTree(List.of(channel(c, me)))));
        JsonObject subject = subject(jl(it, "subject_id"));
        if (subject != null && !OPENER_FLAGS.contains((int) jl(it, "flag"))) {
            d.addProperty("is_subject_news", jl(subject, "subject_type") == 5 ? 2 : 1);
            d.add("subject_name", subject.get("subject_name"));
            d.add("subject_img", subject.get("head_img"));
            d.add("subject_brief", subject.get("subject_desc"));
            d.addProperty("subject_subscribed", me.subs.contains(key(subject)));
        }
        return d;
    }

    private JsonObject channel(JsonObject c, User me) {
        JsonObject out = c.deepCopy();
        out.remove("default");
        out.addProperty("is_subscribed", me.subs.contains(js(c, "type") + ":" + js(c, "channel_id")));
        return out;
    }

    private List<JsonObject> myChannels(User me, Map<String, String> p) {
        if (me.tabs != null) {
            return stream(me.tabs).map(c -> channel(c, me)).collect(Collectors.toList());
        }
        String code = p.containsKey("position_code") ? s(p, "position_code") : me.positionCode;
        List<JsonObject> list = channels.stream().filter(c -> c.has("default")).map(c -> channel(c, me)).collect(Collectors.toList());
        areas().filter(a -> js(a, "position_code").equals(code)).findFirst()
                .flatMap(a -> channels.stream().filter(c -> jl(c, "channel_id") == jl(a, "channel_id")).findFirst())
                .ifPresent(c -> list.add(Math.min(1, list.size()), channel(c, me)));
        return list;
    }

    private Stream<JsonObject> areas() {
        return stream(seed.getAsJsonArray("areas")).flatMap(a -> Stream.concat(Stream.of(a),
                a.has("sub_cities") ? stream(a.getAsJsonArray("sub_cities")) : Stream.empty()));
    }

    private JsonObject area(String city, String province) {
        return areas().filter(a -> !city.isEmpty() && js(a, "location_name").equals(city)).findFirst()
                .orElse(areas().filter(a -> js(a, "location_name").equals(province)).findFirst()
                        .orElse(seed.getAsJsonArray("areas").get(0).getAsJsonObject()));
    }

    private JsonObject city(String name) {
        String plain = name.replaceAll("市$", "");
        return plain.isEmpty() ? null : stream(seed.getAsJsonArray("cities"))
                .filter(c -> js(c, "city_name").replaceAll("市$", "").equals(plain)).findFirst().orElse(null);
    }

    /** The city that a device shows before one is chosen: the first of the seed's. */
    private JsonObject defaultCity() {
        return seed.getAsJsonArray("cities").get(0).getAsJsonObject();
    }

    private JsonObject subject(long id) {
        return subjects.stream().filter(s -> jl(s, "subject_id") == id).findFirst().orElse(null);
    }

    private JsonObject subjectRow(JsonObject s, User me, int kind) {
        JsonObject out = s.deepCopy();
        out.addProperty("is_subscribed", me.subs.contains(key(s)));
        int count = members(s).size();
        out.addProperty("news_count", count);
        out.addProperty("subject_count", count);
        if (kind != 0) {
            out.addProperty("kind", kind);
        }
        return out;
    }

    private List<JsonObject> subjects(Predicate<JsonObject> which, User me, int kind) {
        return subjects.stream().filter(which).map(s -> subjectRow(s, me, kind)).collect(Collectors.toList());
    }

    /** The news of a subject (the rows that open it aside), newest first. */
    private List<JsonObject> members(JsonObject subject) {
        return select(it -> isMember(it, jl(subject, "subject_id")));
    }

    /** Each subject row with its latest news. */
    private List<JsonObject> withLatest(List<JsonObject> list, User me) {
        list.forEach(s -> members(s).stream().findFirst().ifPresent(it -> s.add("latest_news", row(it, me))));
        return list;
    }

    private static String key(JsonObject subject) {
        return js(subject, "subject_type") + ":" + js(subject, "subject_id");
    }

    private static boolean isMember(JsonObject it, long subjectId) {
        return jl(it, "subject_id") == subjectId && !OPENER_FLAGS.contains((int) jl(it, "flag"));
    }

    private JsonObject comment(Comment c, User me) {
        User author = users.get(c.userId);
        User target = users.get(c.replyUserId);
        JsonObject o = obj("reply_id", c.id, "first_id", c.firstId, "user_id", c.userId, "nickname", author.nickname,
                "avatar", author.avatar, "content", c.content, "happen_time", c.time, "praise_count", c.praisers.size(),
                "is_praise", c.praisers.contains(me.user_id), "reply_user_id", c.replyUserId,
                "reply_nickname", target == null ? null : target.nickname);
        if (c.firstId == -1) {
            o.add("second_list", gson.toJsonTree(comments.stream().filter(x -> x.firstId == c.id)
                    .map(x -> comment(x, me)).collect(Collectors.toList())));
        }
        return o;
    }

    private Comment comment(long id) {
        return comments.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> new Fail("No such comment"));
    }

    private long count(long newsId) {
        return comments.stream().filter(c -> c.newsId == newsId).count();
    }

    private List<JsonObject> select(Predicate<JsonObject> which) {
        return items.stream().filter(which).collect(Collectors.toList());
    }

    private JsonObject byId(long id) {
        return items.stream().filter(it -> jl(it, "news_id") == id).findFirst().orElse(null);
    }

    private JsonObject item(long id) {
        JsonObject it = byId(id);
        if (it == null) {
            throw new Fail("No such news");
        }
        return it;
    }

    private List<JsonObject> mine(LinkedHashSet<Long> ids) {
        List<JsonObject> list = new ArrayList<>();
        ids.forEach(id -> list.add(0, byId(id)));
        return list;
    }

    /** Cursor paging: the items after the one whose id is news_id (newest first). */
    private List<JsonObject> older(List<JsonObject> list, Map<String, String> p, int size) {
        JsonObject cursor = byId(n(p, "news_id"));
        return list.stream().filter(it -> cursor == null || jl(it, "happen_time") < jl(cursor, "happen_time"))
                .limit(size(p, size)).collect(Collectors.toList());
    }

    /** Page-number paging, 1-based (page 0 is the first page too). */
    private static <T> List<T> page(List<T> list, Map<String, String> p, int size) {
        int count = size(p, size);
        int from = (int) Math.min(list.size(), (Math.max(1, n(p, "page")) - 1) * count);
        return list.subList(from, Math.min(list.size(), from + count));
    }

    private static int size(Map<String, String> p, int def) {
        return n(p, "page_size") > 0 ? (int) n(p, "page_size") : def;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** Adds the value, or removes it when undo is true; true when it was added. */
    private static <T> boolean toggle(Set<T> set, T value, Map<String, String> p) {
        if ("true".equals(s(p, "undo"))) {
            set.remove(value);
            return false;
        }
        return set.add(value);
    }

    // ---- accounts ----

    private User need(User me) {
        if (me == guest) {
            throw new Fail("Please log in first");
        }
        return me;
    }

    private User byPhone(String phone) {
        return phone.isEmpty() ? null : users.values().stream().filter(u -> phone.equals(u.mobile)).findFirst().orElse(null);
    }

    private User newUser(String phone, String password, String nickname) {
        User u = new User(++seq);
        u.mobile = phone;
        u.password = password;
        u.nickname = nickname;
        u.avatar = base + "img/avatar" + u.user_id + ".png";
        users.put(u.user_id, u);
        return u;
    }

    private User issue(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        rooms.signedIn(u.token);
        return u;
    }

    private static void bind(User u, String key, String type) {
        u.platforms.add(key);
        u.is_qq |= type.equals("1");
        u.is_weibo |= type.equals("2");
        u.is_wechat |= type.equals("3");
    }

    private void mobileFree(User me, String phone) {
        User owner = byPhone(phone);
        if (owner != null && owner != me) {
            throw new Fail("This number belongs to another account");
        }
    }

    private JsonObject sms(String phone) {
        if (!phone.matches("\\d{5,15}")) {
            throw new Fail("Please enter a valid phone number");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[StubServer] SMS to " + phone + ": your code is " + code);
        message = "The code has been sent";
        return ok();
    }

    private void code(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Fail("Wrong verification code");
        }
        codes.remove(phone);
    }

    private static String password(String password) {
        if (password.length() < 6 || password.length() > 16) {
            throw new Fail("The password must have 6 to 16 characters");
        }
        return password;
    }

    private static String tail(String phone) {
        return phone.substring(Math.max(0, phone.length() - 4));
    }

    // ---- small helpers ----

    private static JsonObject ok() {
        return new JsonObject();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static void def(JsonObject o, String key, Object value) {
        if (!o.has(key)) {
            o.add(key, value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        }
    }

    private static Stream<JsonObject> stream(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list.stream();
    }

    private static String s(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static long n(Map<String, String> p, String key) {
        return lenient(s(p, key));
    }

    private static long lenient(String number) {
        try {
            return Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String js(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long jl(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }
}
