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
    static final String BASE_URL = "http://catalog.videoapi.example/";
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
            JSONArray list = items.optJSONArray(tag);
            for (int i = 0; i < list.length(); i++) {
                BY_ID.put(list.optJSONObject(i).optString("ID"), put(list.optJSONObject(i), "tag", tag));
            }
        }
    }

    private CatalogServer() throws Exception {
        HttpServer server = null;
        // listens where stubs/server/hosts sends the app; another test run may hold the port a while
        for (int tries = 0; server == null; tries++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("catalog.videoapi.example"), 80), 0);
            } catch (BindException e) {
                if (tries == 240) throw e;
                Thread.sleep(500);
            }
        }
        http = server;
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
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            String source = ReflectionHelpers.getField(dataSource, "dataSource");
            String name = source.replaceAll("[?#].*", "").replaceAll(".*/", "");
            int duration = DB.optJSONObject("media").optInt(name, new File(source).isFile() ? 60000 : -1);
            return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        Object body;
        try {
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            query.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Integer failsLeft = FAILS.computeIfPresent(path, (k, v) -> v - 1);
            if (failsLeft != null && failsLeft >= 0) {
                code = 500;
                body = "";
            } else switch (path) {
                case "/HomeMenu.php": body = menu(); break;
                case "/home.php": body = home(); break;
                case "/filter.php": body = filters(query.get("tag")); break;
                case "/list.php": body = list(query); break;
                case "/api/detail.php": body = detail(query); break;
                case "/api/bofangliebiao.php": body = episodes(query); break;
                case "/search.php": body = search(query); break;
                case "/music.php": body = album(query.get("id")); break;
                case "/play.php": body = "download".equals(query.get("type")) ? download(query) : play(query); break;
                case "/ver.php": body = new JSONObject().put("version", DB.get("version")); break;
                case "/webpage.php": body = webPage(decode(query.get("url"))); break;
                case "/fankui.php": FEEDBACK.add(query); body = "ok"; break;
                default:
                    if (path.matches("/(img|media)/[\\w.-]+") && new File(DATA, path).isFile()) {
                        body = Files.readAllBytes(new File(DATA, path).toPath());
                        type = path.endsWith(".png") ? "image/png" : path.endsWith(".m3u8")
                                ? "application/vnd.apple.mpegurl" : "application/octet-stream";
                    } else if (path.equals("/") || path.endsWith(".html")) {
                        body = page(exchange.getRequestHeaders().getFirst("Host"));
                        type = "text/html; charset=utf-8";
                    } else body = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = "";
        }
        if (body == null) code = 404;
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : String.valueOf(body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JSONObject menu() throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray menu = DB.getJSONArray("menu");
        for (int i = 0; i < menu.length(); i++) {
            JSONObject item = new JSONObject(menu.getJSONObject(i).toString()).put("nav_icon", BASE_URL + "img/icon.png");
            for (String key : new String[] {"home_icon", "base_url", "filter", "support", "extra"}) {
                item.put(key, item.optString(key));
            }
            items.put(item);
        }
        return new JSONObject().put("items", items).put("version", DB.get("version"));
    }

    static JSONObject home() throws JSONException {
        JSONArray slices = new JSONArray();
        JSONArray sections = DB.getJSONArray("home");
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            JSONArray hot = new JSONArray();
            for (int j = 0; j < section.getJSONArray("hot").length(); j++) {
                JSONObject item = BY_ID.get(section.getJSONArray("hot").getString(j));
                String tag = item.getString("tag");
                hot.put(new JSONObject().put("title", item.get("title")).put("duration", item.optString("duration"))
                        .put("img_url", item.get("img_url")).put("label", "").put("updatelable", item.optString("year"))
                        .put("url", "").put("works_id", item.get("ID"))
                        .put("works_type", tag.equals("web") ? "browser" : tag).put("tag", tag)
                        .put("hosturl", host(item)).put("movieid", item.has("parts") ? item.get("ID") + "-1" : item.get("ID")));
            }
            slices.put(new JSONObject(section.toString()).put("hot", hot));
        }
        return new JSONObject().put("slices", slices);
    }

    /** Where taps on an item of this channel go: detail, album, web page or play endpoint. */
    static String host(JSONObject item) {
        String tag = item.optString("tag");
        return tag.equals("movie") || tag.equals("tvplay") ? BASE_URL + "api/detail.php"
                : tag.equals("music") ? BASE_URL + "music.php" : tag.equals("web") ? item.optString("url") : BASE_URL + "play.php";
    }

    static List<JSONObject> items(String tag) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : BY_ID.values()) if (item.optString("tag").equals(tag)) list.add(item);
        return list;
    }

    static JSONObject filters(String tag) throws JSONException {
        if (items(tag).isEmpty()) return null;
        Set<String> genres = new TreeSet<>(), years = new TreeSet<>(Collections.reverseOrder());
        for (JSONObject item : items(tag)) {
            if (item.has("genre")) genres.add(item.getString("genre"));
            if (item.has("year")) years.add(item.getString("year"));
        }
        JSONArray genreValues = new JSONArray(), yearValues = new JSONArray();
        for (String id : genres) {
            String title = DB.getJSONObject("genres").getString(id);
            genreValues.put(new JSONObject().put("title", title).put("term", title).put("ID", id));
        }
        for (String id : years) yearValues.put(new JSONObject().put("title", id).put("term", id).put("ID", id));
        return new JSONObject().put("conds", new JSONArray()
                .put(new JSONObject().put("name", "Genre").put("field", "genre").put("values", genreValues))
                .put(new JSONObject().put("name", "Year").put("field", "year").put("values", yearValues)))
                .put("orders", DB.get("orders"));
    }

    static JSONObject list(Map<String, String> query) throws JSONException {
        String tag = query.get("tag");
        List<JSONObject> found = items(tag);
        JSONArray conds = new JSONArray();
        for (String key : new String[] {"genre", "year", "order"}) {
            String value = query.get(key);
            if (value == null || value.isEmpty()) continue;
            conds.put(new JSONObject().put("key", key).put("value", value));
            if (!key.equals("order")) found.removeIf(item -> !value.equals(item.optString(key)));
        }
        if ("new".equals(query.get("order"))) found.sort(Comparator.comparing((JSONObject item) -> item.optString("year")).reversed());
        if ("hot".equals(query.get("order"))) found.sort(Comparator.comparingInt((JSONObject item) -> -item.optInt("hot")));
        int beg = num(query.get("beg"), 0), end = num(query.get("end"), 18);
        boolean channelVideo = false;
        JSONArray menu = DB.getJSONArray("menu"), videos = new JSONArray();
        for (int i = 0; i < menu.length(); i++) {
            channelVideo |= menu.getJSONObject(i).getString("tag").equals(tag)
                    && menu.getJSONObject(i).getString("type").equals("channel_video");
        }
        for (int i = Math.max(beg, 0); i < Math.min(end, found.size()); i++) {
            JSONObject item = found.get(i), video = new JSONObject().put("title", item.get("title")).put("ID", item.get("ID"))
                    .put("img_url", item.get("img_url")).put("url", "").put("update", item.optString("year"))
                    .put("duration", item.optString("duration")).put("rating", item.optString("rating"));
            videos.put(channelVideo ? video.put("is_yingyin", "0").put("play_filter", "") : video.put("hot", item.optString("hot")));
        }
        JSONObject videoList = new JSONObject().put("video_num", String.valueOf(found.size())).put("beg", String.valueOf(beg))
                .put("end", String.valueOf(end)).put("url", host(put(new JSONObject(), "tag", tag))).put("videos", videos);
        return new JSONObject().put(channelVideo ? "video_list" : "short_list", videoList).put("cur_conds", conds);
    }

    static JSONObject detail(Map<String, String> query) throws JSONException {
        JSONObject item = BY_ID.get(query.get("id"));
        if (item == null || !host(item).endsWith("detail.php")) return null;
        JSONObject detail = new JSONObject().put("id", item.get("ID")).put("title", item.get("title")).put("trunk", "")
                .put("img_url", item.get("img_url")).put("intro", item.get("intro")).put("rating", item.get("rating"))
                .put("duration", item.get("duration")).put("pubtime", item.get("year")).put("director", item.get("director"))
                .put("actor", item.get("actor")).put("area", "").put("type", DB.getJSONObject("genres").get(item.getString("genre")))
                .put("lang", "Uyghur").put("hosturl", BASE_URL + "play.php");
        JSONArray data = new JSONArray();
        if (item.has("parts")) {
            JSONArray parts = item.getJSONArray("parts");
            for (int i = 0; i < parts.length(); i++) {
                String id = item.get("ID") + "-" + (i + 1);
                data.put(new JSONObject().put("download", "1").put("ID", id).put("palyurl", "")
                        .put("movieID", id).put("tvname", parts.get(i)).put("work_type", "movie"));
            }
            return detail.put("bdhd", "").put("data", data);
        }
        JSONArray seasons = item.getJSONArray("seasons");
        JSONObject current = season(item, query.get("tvid"));
        for (int i = 0; i < seasons.length(); i++) {
            data.put(new JSONObject().put("ID", seasons.getJSONObject(i).get("ID")).put("title", seasons.getJSONObject(i).get("title")));
        }
        return detail.put("tv_id", current.get("ID")).put("tv_name", current.get("title")).put("is_finish", "0")
                .put("cur_episode", current.get("count")).put("max_episode", current.get("count"))
                .put("season_no", seasons.length() > 1 ? seasons.length() : 0).put("data", data);
    }

    /** The season with this ID; the first one when the ID is empty or unknown. */
    static JSONObject season(JSONObject series, String tvid) throws JSONException {
        JSONArray seasons = series.getJSONArray("seasons");
        for (int i = 0; i < seasons.length(); i++) if (seasons.getJSONObject(i).getString("ID").equals(tvid)) return seasons.getJSONObject(i);
        return seasons.getJSONObject(0);
    }

    static JSONObject episodes(Map<String, String> query) throws JSONException {
        JSONObject item = BY_ID.get(query.get("id"));
        if (item == null || !item.has("seasons")) return null;
        JSONObject season = season(item, query.get("tvid"));
        int count = season.getInt("count");
        JSONArray data = new JSONArray();
        for (int number = Math.max(num(query.get("beg"), 1), 1); number <= Math.min(num(query.get("end"), 60), count); number++) {
            data.put(new JSONObject().put("episode", String.valueOf(number)).put("title", "Episode " + number)
                    .put("ID", item.get("ID") + "-" + season.get("ID") + "-" + number).put("url", "")
                    .put("duration", item.get("duration")).put("work_type", "tvplay"));
        }
        return new JSONObject().put("id", item.get("ID")).put("count", count).put("data", data);
    }

    static JSONObject search(Map<String, String> query) throws JSONException {
        String key = decode(query.get("namekey")).trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : BY_ID.values()) {
            if (!key.isEmpty() && item.getString("title").toLowerCase().contains(key)
                    && !host(item).endsWith("play.php") && !item.optString("tag").equals("web")) found.add(item);
        }
        int page = Math.max(num(query.get("pagedata"), 1), 1);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * SEARCH_PAGE; i < Math.min(page * SEARCH_PAGE, found.size()); i++) {
            JSONObject item = found.get(i);
            data.put(new JSONObject().put("id", item.get("ID")).put("title", item.get("title"))
                    .put("img", item.get("img_url")).put("tag", item.get("tag")).put("url", host(item)));
        }
        return new JSONObject().put("result", "0000").put("pagedata", new JSONObject()
                .put("total_page", (found.size() + SEARCH_PAGE - 1) / SEARCH_PAGE).put("total_num", found.size()))
                .put("data", data);
    }

    static JSONArray album(String id) throws JSONException {
        JSONObject item = BY_ID.get(id);
        if (item == null || !item.has("songs")) return null;
        List<JSONObject> albums = items("music");
        JSONObject next = albums.get((albums.indexOf(item) + 1) % albums.size());
        JSONArray ads = new JSONArray()
                .put(new JSONObject().put("img", BASE_URL + "img/ad.png").put("work_type", "browser").put("work_url", "http://portal.example/"))
                .put(new JSONObject().put("img", next.get("img_url")).put("work_type", "showmusic").put("work_url", next.get("ID")));
        JSONArray songs = item.getJSONArray("songs"), items = new JSONArray();
        for (int i = 0; i < songs.length(); i++) {
            items.put(new JSONObject().put("cd_id", id).put("download", "1").put("download_count", "0")
                    .put("download_url", BASE_URL + "media/s1.mp3").put("ID", id + "-" + (i + 1))
                    .put("size", String.valueOf(new File(DATA, "media/s1.mp3").length())).put("playcount", item.optString("hot"))
                    .put("singgername", item.get("singer")).put("title", songs.get(i)).put("url", BASE_URL + "media/s1.mp3"));
        }
        return new JSONArray().put(new JSONObject().put("guanggao", ads))
                .put(new JSONObject().put("area", "").put("cdid", id).put("cdName", item.get("title"))
                        .put("count", String.valueOf(songs.length())).put("intro", item.get("intro")).put("lang", "Uyghur")
                        .put("pic", item.get("img_url")).put("pubtime", item.get("year")).put("rating", item.get("rating"))
                        .put("work_type", "music").put("work_url", ""))
                .put(new JSONObject().put("items", items));
    }

    /**
     * What an id names for playing: a movie part "101-1", an episode "201-s2-5", a clip or live
     * channel "401"; a bare movie or series id means its first part or episode. Null if none.
     */
    static JSONObject playable(String key) throws JSONException {
        String[] idParts = key.split("-");
        JSONObject item = BY_ID.get(idParts[0]);
        if (item == null || item.has("songs") || item.optString("tag").equals("web")) return null;
        String title = item.getString("title");
        if (item.has("parts")) {
            int part = idParts.length > 1 ? num(idParts[1], 0) : 1;
            if (idParts.length > 2 || part < 1 || part > item.getJSONArray("parts").length()) return null;
            title += " " + item.getJSONArray("parts").get(part - 1);
        } else if (item.has("seasons")) {
            JSONObject season = season(item, idParts.length > 1 ? idParts[1] : "");
            int episode = idParts.length > 2 ? num(idParts[2], 0) : 1;
            if (idParts.length > 3 || idParts.length > 1 && !season.get("ID").equals(idParts[1]) || episode < 1 || episode > season.getInt("count")) return null;
            title += " " + season.get("title") + " Episode " + episode;
        } else if (idParts.length > 1) return null;
        JSONObject result = new JSONObject().put("title", title).put("url", item.optString("media", BASE_URL + "media/v1.mp4"));
        return item.has("ad") ? result.put("elan", item.get("ad")) : result;
    }

    /** The play request's parameters are the ad screen's choice: the first that names something playable wins. */
    static JSONObject play(Map<String, String> query) throws JSONException {
        List<String> keys = new ArrayList<>(List.of("movieid", "tvid", "id"));
        keys.addAll(query.keySet());
        for (String key : keys) {
            JSONObject found = query.get(key) == null ? null : playable(query.get(key));
            if (found != null) {
                found.remove("title");
                return found;
            }
        }
        return null;
    }

    static JSONObject download(Map<String, String> query) throws Exception {
        String id = query.containsKey("id") ? query.get("id") : query.getOrDefault("tvid", "");
        JSONObject target = playable(id);
        if (target == null) return new JSONObject().put("result", "0001");
        long size = 0;
        for (String line : Files.readAllLines(new File(DATA, "media/v1.m3u8").toPath())) {
            if (!line.startsWith("#")) size += new File(DATA, "media/" + line.replaceAll(".*/", "")).length();
        }
        return new JSONObject().put("result", "0000").put("workid", id).put("data", new JSONObject()
                .put("tag", query.getOrDefault("tag", "")).put("download_url", BASE_URL + "media/v1.m3u8")
                .put("title", target.get("title")).put("filesize", size));
    }

    /** A page's link to a clip ("/clip/401.html") names that clip's video; other pages name none. */
    static JSONObject webPage(String url) throws JSONException {
        Matcher matcher = Pattern.compile("/clip/(\\w+)\\.html").matcher(url);
        JSONObject item = matcher.find() ? BY_ID.get(matcher.group(1)) : null;
        boolean clip = item != null && item.optString("tag").equals("clip");
        return new JSONObject().put("url", clip ? item.optString("media", BASE_URL + "media/v1.mp4") : "")
                .put("name", clip ? item.get("title") : "");
    }

    static String page(String host) {
        host = host == null ? "localhost" : host.replaceAll(":.*", "");
        StringBuilder html = new StringBuilder("<html><body><h1>" + host + "</h1>");
        for (JSONObject item : items("clip")) {
            html.append("<p><a href=\"http://").append(host).append("/clip/").append(item.optString("ID"))
                    .append(".html\">").append(item.optString("title")).append("</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /** The app encodes some values once more than the query needs (search keyword, page URL). */
    static String decode(String value) {
        try {
            return value == null ? "" : URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    static int num(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static JSONObject put(JSONObject object, String key, Object value) {
        try {
            return object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }

    static JSONObject load() {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(DATA, "catalog.json").toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("catalog data in " + DATA.getAbsolutePath(), e);
        }
    }
}
