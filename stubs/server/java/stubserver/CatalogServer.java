/*
 * Stand-in for the app's catalog server, which can't be had (test class path only). It serves every
 * endpoint the app calls (menu, home, filters, channel lists, movie and series detail, episode pages,
 * search, music albums, play URL with pre-roll ad, download info, version check, web-page lookup,
 * feedback, images and media) from the data in stubs/server/data, each answer computed from the
 * request. It listens on 127.0.0.1:80 for every host name that stubs/server/hosts maps there, routing
 * by path (HTML pages by the Host header).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public final class CatalogServer {
    static final String H = "http://catalog.videoapi.example/";
    static final File DATA = new File("stubs/server/data");
    static final JSONObject DB = load();
    static final Map<String, JSONObject> BY_ID = new LinkedHashMap<>();
    static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();
    static final Map<String, Integer> FAILS = new ConcurrentHashMap<>();
    static final int SEARCH_PAGE = 5;
    private static CatalogServer running;
    private final HttpServer http;

    static {
        JSONObject items = DB.optJSONObject("items");
        for (String tag : keys(items)) {
            JSONArray a = items.optJSONArray(tag);
            for (int i = 0; i < a.length(); i++) {
                BY_ID.put(a.optJSONObject(i).optString("ID"), put(a.optJSONObject(i), "tag", tag));
            }
        }
    }

    private CatalogServer() throws Exception {
        HttpServer s = null;
        // listens where stubs/server/hosts sends the app; another test run may hold the port a while
        for (int i = 0; s == null; i++) {
            try {
                s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("catalog.videoapi.example"), 80), 0);
            } catch (BindException e) {
                if (i == 240) throw e;
                Thread.sleep(500);
            }
        }
        http = s;
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized CatalogServer start() throws Exception {
        if (running == null) running = new CatalogServer();
        return running;
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    /** The query parameters of each feedback received, oldest first (clear it between tests). */
    public static List<Map<String, String>> feedback() {
        return FEEDBACK;
    }

    /** Makes the next {@code times} requests to {@code path} (e.g. "/HomeMenu.php") answer HTTP 500. */
    public static void fail(String path, int times) {
        FAILS.put(path, times);
    }

    /** Lets ShadowMediaPlayer play the served media (and downloaded local files); call in each test. */
    public static void registerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            String s = ReflectionHelpers.getField(ds, "dataSource");
            String name = s.replaceAll("[?#].*", "").replaceAll(".*/", "");
            int d = DB.optJSONObject("media").optInt(name, new File(s).isFile() ? 60000 : -1);
            return d < 0 ? null : new ShadowMediaPlayer.MediaInfo(d, 0);
        });
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        Object body;
        try {
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Integer n = FAILS.computeIfPresent(path, (k, v) -> v - 1);
            if (n != null && n >= 0) {
                code = 500;
                body = "";
            } else switch (path) {
                case "/HomeMenu.php": body = menu(); break;
                case "/home.php": body = home(); break;
                case "/filter.php": body = filters(q.get("tag")); break;
                case "/list.php": body = list(q); break;
                case "/api/detail.php": body = detail(q); break;
                case "/api/bofangliebiao.php": body = episodes(q); break;
                case "/search.php": body = search(q); break;
                case "/music.php": body = album(q.get("id")); break;
                case "/play.php": body = "download".equals(q.get("type")) ? download(q) : play(q); break;
                case "/ver.php": body = new JSONObject().put("version", DB.get("version")); break;
                case "/webpage.php": body = webPage(decode(q.get("url"))); break;
                case "/fankui.php": FEEDBACK.add(q); body = "ok"; break;
                default:
                    if (path.matches("/(img|media)/[\\w.-]+") && new File(DATA, path).isFile()) {
                        body = Files.readAllBytes(new File(DATA, path).toPath());
                        type = path.endsWith(".png") ? "image/png" : path.endsWith(".m3u8")
                                ? "application/vnd.apple.mpegurl" : "application/octet-stream";
                    } else if (path.equals("/") || path.endsWith(".html")) {
                        body = page(ex.getRequestHeaders().getFirst("Host"));
                        type = "text/html; charset=utf-8";
                    } else body = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = "";
        }
        if (body == null) code = 404;
        byte[] b = body instanceof byte[] ? (byte[]) body
                : String.valueOf(body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    static JSONObject menu() throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray m = DB.getJSONArray("menu");
        for (int i = 0; i < m.length(); i++) {
            JSONObject it = new JSONObject(m.getJSONObject(i).toString()).put("nav_icon", H + "img/icon.png");
            for (String k : new String[] {"home_icon", "base_url", "filter", "support", "extra"}) {
                it.put(k, it.optString(k));
            }
            items.put(it);
        }
        return new JSONObject().put("items", items).put("version", DB.get("version"));
    }

    static JSONObject home() throws JSONException {
        JSONArray slices = new JSONArray();
        JSONArray h = DB.getJSONArray("home");
        for (int i = 0; i < h.length(); i++) {
            JSONObject s = h.getJSONObject(i);
            JSONArray hot = new JSONArray();
            for (int j = 0; j < s.getJSONArray("hot").length(); j++) {
                JSONObject it = BY_ID.get(s.getJSONArray("hot").getString(j));
                String tag = it.getString("tag");
                hot.put(new JSONObject().put("title", it.get("title")).put("duration", it.optString("duration"))
                        .put("img_url", it.get("img_url")).put("label", "").put("updatelable", it.optString("year"))
                        .put("url", "").put("works_id", it.get("ID"))
                        .put("works_type", tag.equals("web") ? "browser" : tag).put("tag", tag)
                        .put("hosturl", host(it)).put("movieid", it.has("parts") ? it.get("ID") + "-1" : it.get("ID")));
            }
            slices.put(new JSONObject(s.toString()).put("hot", hot));
        }
        return new JSONObject().put("slices", slices);
    }

    /** Where taps on an item of this channel go: detail, album, web page or play endpoint. */
    static String host(JSONObject it) {
        String tag = it.optString("tag");
        return tag.equals("movie") || tag.equals("tvplay") ? H + "api/detail.php"
                : tag.equals("music") ? H + "music.php" : tag.equals("web") ? it.optString("url") : H + "play.php";
    }

    static List<JSONObject> items(String tag) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject it : BY_ID.values()) if (it.optString("tag").equals(tag)) l.add(it);
        return l;
    }

    static JSONObject filters(String tag) throws JSONException {
        if (items(tag).isEmpty()) return null;
        Set<String> genres = new TreeSet<>(), years = new TreeSet<>(Collections.reverseOrder());
        for (JSONObject it : items(tag)) {
            if (it.has("genre")) genres.add(it.getString("genre"));
            if (it.has("year")) years.add(it.getString("year"));
        }
        JSONArray g = new JSONArray(), y = new JSONArray();
        for (String id : genres) {
            String t = DB.getJSONObject("genres").getString(id);
            g.put(new JSONObject().put("title", t).put("term", t).put("ID", id));
        }
        for (String id : years) y.put(new JSONObject().put("title", id).put("term", id).put("ID", id));
        return new JSONObject().put("conds", new JSONArray()
                .put(new JSONObject().put("name", "Genre").put("field", "genre").put("values", g))
                .put(new JSONObject().put("name", "Year").put("field", "year").put("values", y)))
                .put("orders", DB.get("orders"));
    }

    static JSONObject list(Map<String, String> q) throws JSONException {
        String tag = q.get("tag");
        List<JSONObject> l = items(tag);
        JSONArray conds = new JSONArray();
        for (String k : new String[] {"genre", "year", "order"}) {
            String v = q.get(k);
            if (v == null || v.isEmpty()) continue;
            conds.put(new JSONObject().put("key", k).put("value", v));
            if (!k.equals("order")) l.removeIf(it -> !v.equals(it.optString(k)));
        }
        if ("new".equals(q.get("order"))) l.sort(Comparator.comparing((JSONObject it) -> it.optString("year")).reversed());
        if ("hot".equals(q.get("order"))) l.sort(Comparator.comparingInt((JSONObject it) -> -it.optInt("hot")));
        int beg = num(q.get("beg"), 0), end = num(q.get("end"), 18);
        boolean video = false;
        JSONArray menu = DB.getJSONArray("menu"), videos = new JSONArray();
        for (int i = 0; i < menu.length(); i++) {
            video |= menu.getJSONObject(i).getString("tag").equals(tag)
                    && menu.getJSONObject(i).getString("type").equals("channel_video");
        }
        for (int i = Math.max(beg, 0); i < Math.min(end, l.size()); i++) {
            JSONObject it = l.get(i), v = new JSONObject().put("title", it.get("title")).put("ID", it.get("ID"))
                    .put("img_url", it.get("img_url")).put("url", "").put("update", it.optString("year"))
                    .put("duration", it.optString("duration")).put("rating", it.optString("rating"));
            videos.put(video ? v.put("is_yingyin", "0").put("play_filter", "") : v.put("hot", it.optString("hot")));
        }
        JSONObject vl = new JSONObject().put("video_num", String.valueOf(l.size())).put("beg", String.valueOf(beg))
                .put("end", String.valueOf(end)).put("url", host(put(new JSONObject(), "tag", tag))).put("videos", videos);
        return new JSONObject().put(video ? "video_list" : "short_list", vl).put("cur_conds", conds);
    }

    static JSONObject detail(Map<String, String> q) throws JSONException {
        JSONObject it = BY_ID.get(q.get("id"));
        if (it == null || !host(it).endsWith("detail.php")) return null;
        JSONObject d = new JSONObject().put("id", it.get("ID")).put("title", it.get("title")).put("trunk", "")
                .put("img_url", it.get("img_url")).put("intro", it.get("intro")).put("rating", it.get("rating"))
                .put("duration", it.get("duration")).put("pubtime", it.get("year")).put("director", it.get("director"))
                .put("actor", it.get("actor")).put("area", "").put("type", DB.getJSONObject("genres").get(it.getString("genre")))
                .put("lang", "Uyghur").put("hosturl", H + "play.php");
        JSONArray data = new JSONArray();
        if (it.has("parts")) {
            JSONArray p = it.getJSONArray("parts");
            for (int i = 0; i < p.length(); i++) {
                String id = it.get("ID") + "-" + (i + 1);
                data.put(new JSONObject().put("download", "1").put("ID", id).put("palyurl", "")
                        .put("movieID", id).put("tvname", p.get(i)).put("work_type", "movie"));
            }
            return d.put("bdhd", "").put("data", data);
        }
        JSONArray s = it.getJSONArray("seasons");
        JSONObject cur = season(it, q.get("tvid"));
        for (int i = 0; i < s.length(); i++) {
            data.put(new JSONObject().put("ID", s.getJSONObject(i).get("ID")).put("title", s.getJSONObject(i).get("title")));
        }
        return d.put("tv_id", cur.get("ID")).put("tv_name", cur.get("title")).put("is_finish", "0")
                .put("cur_episode", cur.get("count")).put("max_episode", cur.get("count"))
                .put("season_no", s.length() > 1 ? s.length() : 0).put("data", data);
    }

    /** The season with this ID; the first one when the ID is empty or unknown. */
    static JSONObject season(JSONObject series, String tvid) throws JSONException {
        JSONArray s = series.getJSONArray("seasons");
        for (int i = 0; i < s.length(); i++) if (s.getJSONObject(i).getString("ID").equals(tvid)) return s.getJSONObject(i);
        return s.getJSONObject(0);
    }

    static JSONObject episodes(Map<String, String> q) throws JSONException {
        JSONObject it = BY_ID.get(q.get("id"));
        if (it == null || !it.has("seasons")) return null;
        JSONObject s = season(it, q.get("tvid"));
        int count = s.getInt("count");
        JSONArray data = new JSONArray();
        for (int n = Math.max(num(q.get("beg"), 1), 1); n <= Math.min(num(q.get("end"), 60), count); n++) {
            data.put(new JSONObject().put("episode", String.valueOf(n)).put("title", "Episode " + n)
                    .put("ID", it.get("ID") + "-" + s.get("ID") + "-" + n).put("url", "")
                    .put("duration", it.get("duration")).put("work_type", "tvplay"));
        }
        return new JSONObject().put("id", it.get("ID")).put("count", count).put("data", data);
    }

    static JSONObject search(Map<String, String> q) throws JSONException {
        String key = decode(q.get("namekey")).trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject it : BY_ID.values()) {
            if (!key.isEmpty() && it.getString("title").toLowerCase().contains(key)
                    && !host(it).endsWith("play.php") && !it.optString("tag").equals("web")) found.add(it);
        }
        int page = Math.max(num(q.get("pagedata"), 1), 1);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * SEARCH_PAGE; i < Math.min(page * SEARCH_PAGE, found.size()); i++) {
            JSONObject it = found.get(i);
            data.put(new JSONObject().put("id", it.get("ID")).put("title", it.get("title"))
                    .put("img", it.get("img_url")).put("tag", it.get("tag")).put("url", host(it)));
        }
        return new JSONObject().put("result", "0000").put("pagedata", new JSONObject()
                .put("total_page", (found.size() + SEARCH_PAGE - 1) / SEARCH_PAGE).put("total_num", found.size()))
                .put("data", data);
    }

    static JSONArray album(String id) throws JSONException {
        JSONObject it = BY_ID.get(id);
        if (it == null || !it.has("songs")) return null;
        List<JSONObject> albums = items("music");
        JSONObject next = albums.get((albums.indexOf(it) + 1) % albums.size());
        JSONArray ads = new JSONArray()
                .put(new JSONObject().put("img", H + "img/ad.png").put("work_type", "browser").put("work_url", "http://portal.example/"))
                .put(new JSONObject().put("img", next.get("img_url")).put("work_type", "showmusic").put("work_url", next.get("ID")));
        JSONArray songs = it.getJSONArray("songs"), items = new JSONArray();
        for (int i = 0; i < songs.length(); i++) {
            items.put(new JSONObject().put("cd_id", id).put("download", "1").put("download_count", "0")
                    .put("download_url", H + "media/s1.mp3").put("ID", id + "-" + (i + 1))
                    .put("size", String.valueOf(new File(DATA, "media/s1.mp3").length())).put("playcount", it.optString("hot"))
                    .put("singgername", it.get("singer")).put("title", songs.get(i)).put("url", H + "media/s1.mp3"));
        }
        return new JSONArray().put(new JSONObject().put("guanggao", ads))
                .put(new JSONObject().put("area", "").put("cdid", id).put("cdName", it.get("title"))
                        .put("count", String.valueOf(songs.length())).put("intro", it.get("intro")).put("lang", "Uyghur")
                        .put("pic", it.get("img_url")).put("pubtime", it.get("year")).put("rating", it.get("rating"))
                        .put("work_type", "music").put("work_url", ""))
                .put(new JSONObject().put("items", items));
    }

    /**
     * What an id names for playing: a movie part "101-1", an episode "201-s2-5", a clip or live
     * channel "401"; a bare movie or series id means its first part or episode. Null if none.
     */
    static JSONObject playable(String key) throws JSONException {
        String[] p = key.split("-");
        JSONObject it = BY_ID.get(p[0]);
        if (it == null || it.has("songs") || it.optString("tag").equals("web")) return null;
        String title = it.getString("title");
        if (it.has("parts")) {
            int k = p.length > 1 ? num(p[1], 0) : 1;
            if (p.length > 2 || k < 1 || k > it.getJSONArray("parts").length()) return null;
            title += " " + it.getJSONArray("parts").get(k - 1);
        } else if (it.has("seasons")) {
            JSONObject s = season(it, p.length > 1 ? p[1] : "");
            int n = p.length > 2 ? num(p[2], 0) : 1;
            if (p.length > 3 || p.length > 1 && !s.get("ID").equals(p[1]) || n < 1 || n > s.getInt("count")) return null;
            title += " " + s.get("title") + " Episode " + n;
        } else if (p.length > 1) return null;
        JSONObject r = new JSONObject().put("title", title).put("url", it.optString("media", H + "media/v1.mp4"));
        return it.has("ad") ? r.put("elan", it.get("ad")) : r;
    }

    /** The play request's parameters are the ad screen's choice: the first that names something playable wins. */
    static JSONObject play(Map<String, String> q) throws JSONException {
        List<String> keys = new ArrayList<>(List.of("movieid", "tvid", "id"));
        keys.addAll(q.keySet());
        for (String k : keys) {
            JSONObject p = q.get(k) == null ? null : playable(q.get(k));
            if (p != null) {
                p.remove("title");
                return p;
            }
        }
        return null;
    }

    static JSONObject download(Map<String, String> q) throws Exception {
        String id = q.containsKey("id") ? q.get("id") : q.getOrDefault("tvid", "");
        JSONObject p = playable(id);
        if (p == null) return new JSONObject().put("result", "0001");
        long size = 0;
        for (String line : Files.readAllLines(new File(DATA, "media/v1.m3u8").toPath())) {
            if (!line.startsWith("#")) size += new File(DATA, "media/" + line.replaceAll(".*/", "")).length();
        }
        return new JSONObject().put("result", "0000").put("workid", id).put("data", new JSONObject()
                .put("tag", q.getOrDefault("tag", "")).put("download_url", H + "media/v1.m3u8")
                .put("title", p.get("title")).put("filesize", size));
    }

    /** A page's link to a clip ("/clip/401.html") names that clip's video; other pages name none. */
    static JSONObject webPage(String url) throws JSONException {
        Matcher m = Pattern.compile("/clip/(\\w+)\\.html").matcher(url);
        JSONObject it = m.find() ? BY_ID.get(m.group(1)) : null;
        boolean clip = it != null && it.optString("tag").equals("clip");
        return new JSONObject().put("url", clip ? it.optString("media", H + "media/v1.mp4") : "")
                .put("name", clip ? it.get("title") : "");
    }

    static String page(String host) {
        host = host == null ? "localhost" : host.replaceAll(":.*", "");
        StringBuilder b = new StringBuilder("<html><body><h1>" + host + "</h1>");
        for (JSONObject it : items("clip")) {
            b.append("<p><a href=\"http://").append(host).append("/clip/").append(it.optString("ID"))
                    .append(".html\">").append(it.optString("title")).append("</a></p>");
        }
        return b.append("</body></html>").toString();
    }

    static Map<String, String> params(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }
        return m;
    }

    /** The app encodes some values once more than the query needs (search keyword, page URL). */
    static String decode(String s) {
        try {
            return s == null ? "" : URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static JSONObject put(JSONObject o, String k, Object v) {
        try {
            return o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> keys(JSONObject o) {
        List<String> l = new ArrayList<>();
        o.keys().forEachRemaining(l::add);
        return l;
    }

    static JSONObject load() {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(DATA, "catalog.json").toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("catalog data in " + DATA.getAbsolutePath(), e);
        }
    }
}
