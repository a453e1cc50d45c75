/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver, Gson for JSON) that answers every endpoint the app's ApiEndpoints names
 * from the catalogue in stubs/server/catalog.json and the request's JSON body. It also serves the
 * covers (solid-colour PNGs) and the streams (WAV tones as long as the track) that its answers
 * point at.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class ApiServer {
    /** Streams are 8-bit mono PCM at this rate. */
    private static final int SAMPLE_RATE = 8000;

    private final JsonObject catalog;
    private final String base;
    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new LinkedHashMap<>();
    /** The catalogue's streams; it does not change while the server runs. */
    private final Map<String, Integer> streams = new LinkedHashMap<>();

    /** Thrown for an id the catalogue does not hold; answered with 404. */
    private static final class NotFound extends RuntimeException {
        NotFound(String what) {
            super(what + " not found");
        }
    }

    private ApiServer(int port, String catalogFile) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(catalogFile), StandardCharsets.UTF_8)) {
            catalog = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (String kind : new String[] {"songs", "videos"}) {
            for (JsonElement item : catalog.getAsJsonArray(kind)) {
                streams.put(mediaUrl(kind, item.getAsJsonObject()), item.getAsJsonObject().get("seconds").getAsInt() * 1000);
            }
        }
        endpoints.put("home", this::home);
        endpoints.put("videos", this::videos);
        endpoints.put("video", this::videoDetail);
        endpoints.put("album", body -> data(album(find("albums", body), true)));
        endpoints.put("playlist", body -> data(playlist(find("playlists", body), true)));
        endpoints.put("tag/playlists", this::tagPlaylists);
        endpoints.put("discover", body -> data(tags()));
        endpoints.put("search", this::search);
        endpoints.put("ranking", this::ranking);
        endpoints.put("tvshows", this::tvShows);
        endpoints.put("tvshow/videos", this::tvShowVideos);
        server.createContext("/api/", this::answerApi);
        server.createContext("/image/", this::answerImage);
        server.createContext("/media/", this::answerMedia);
        server.start();
    }

    /** Serves the catalogue file on the loopback port; 0 takes a free port. */
    public static ApiServer start(int port, String catalogFile) throws IOException {
        return new ApiServer(port, catalogFile);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, "stubs/server/catalog.json");
        System.out.println("API at " + server.apiUrl());
    }

    /** The base URL the app's ApiEndpoints is to use. */
    public String apiUrl() {
        return base + "api/";
    }

    /** Each stream's URL with its length in milliseconds. */
    public Map<String, Integer> streams() {
        return streams;
    }

    // Endpoints: each reads the request's JSON body and builds the answer the app's models read.

    private JsonObject home(JsonObject body) {
        JsonObject feed = new JsonObject();
        JsonArray position = new JsonArray();
        for (JsonElement entry : catalog.getAsJsonArray("featured")) {
            String type = entry.getAsJsonObject().get("type").getAsString();
            JsonObject item = byId(type + "s", entry.getAsJsonObject().get("id").getAsInt());
            JsonObject featured = new JsonObject();
            featured.addProperty("id", item.get("id").getAsString());
            featured.addProperty("name", item.get("name").getAsString());
            featured.addProperty("type", type);
            featured.addProperty("imageCover", imageUrl(type + "s", item));
            featured.add("singers", singers(item));
            if (type.equals("song")) {
                featured.addProperty("mp3Url", mediaUrl("songs", item));
            }
            position.add(featured);
        }
        feed.add("position", position);
        feed.add("album_noibat", page(body, map(catalog.getAsJsonArray("albums"), a -> album(a, false))));
        feed.add("video_noibat", page(body, map(select("videos", v -> v.has("featured")), this::video)));
        feed.add("playlist_noibat", page(body, map(catalog.getAsJsonArray("playlists"), p -> playlist(p, false))));
        feed.add("song_noibat", page(body, map(catalog.getAsJsonArray("songs"), this::song)));
        feed.add("promotion", playlist(byId("playlists", catalog.get("promotion").getAsInt()), true));
        return feed;
    }

    private JsonObject videos(JsonObject body) {
        JsonObject categories = new JsonObject();
        categories.add("video_noibat", page(body, map(select("videos", v -> v.has("featured")), this::video)));
        categories.add("video_vn", page(body, videosOf("vn")));
        categories.add("video_am", page(body, videosOf("us")));
        categories.add("video_ko", page(body, videosOf("ko")));
        return categories;
    }

    /** One video, and the other videos of its country as the related ones. */
    private JsonObject videoDetail(JsonObject body) {
        JsonObject video = find("videos", body);
        JsonArray related = new JsonArray();
        if (video.has("country")) {
            for (JsonElement other : videosOf(video.get("country").getAsString())) {
                if (!other.getAsJsonObject().get("id").getAsString().equals(video.get("id").getAsString())) {
                    related.add(other);
                }
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("data_video_detail", video(video));
        detail.add("data_video_cungloai", page(body, related));
        return detail;
    }

    private JsonObject tagPlaylists(JsonObject body) {
        JsonElement tag = find("tags", body).get("id");
        return data(page(body, map(select("playlists", p -> p.getAsJsonArray("tags").contains(tag)), p -> playlist(p, false))));
    }

    private JsonArray tags() {
        return map(catalog.getAsJsonArray("tags"), tag -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", tag.get("id").getAsString());
            item.addProperty("name", tag.get("name").getAsString());
            item.addProperty("imageCover", imageUrl("tags", tag));
            return item;
        });
    }

    /**
     * The keyword matches a name or a singer alias, whatever the case and the accents: "pho cu"
     * finds "Phố Cũ".
     */
    private JsonObject search(JsonObject body) {
        String keyword = plain(body.get("keyword").getAsString());
        Predicate<JsonObject> hit = item -> plain(item.get("name").getAsString()).contains(keyword)
                || plain(item.has("singers") ? item.get("singers").toString() : "").contains(keyword);
        JsonObject result = new JsonObject();
        result.add("songs", page(body, map(select("songs", hit), this::song)));
        result.add("albums", page(body, map(select("albums", hit), a -> album(a, false))));
        result.add("playlists", page(body, map(select("playlists", hit), p -> playlist(p, false))));
        result.add("videos", page(body, map(select("videos", hit), this::video)));
        return result;
    }

    private JsonObject ranking(JsonObject body) {
        JsonObject charts = catalog.getAsJsonObject("charts");
        JsonObject ranking = new JsonObject();
        ranking.add("BXH_Song_VN", page(body, map(byIds("songs", charts.getAsJsonArray("vn")), this::song)));
        ranking.add("BXH_Song_US-UK", page(body, map(byIds("songs", charts.getAsJsonArray("us")), this::song)));
        ranking.add("BXH_Song_KO", page(body, map(byIds("songs", charts.getAsJsonArray("ko")), this::song)));
        return ranking;
    }

    /** The featured shows, and all shows by their latest video, newest first. */
    private JsonObject tvShows(JsonObject body) {
        List<JsonObject> newest = select("tvshows", show -> true);
        newest.sort(Comparator.comparing(this::latestVideoDate).reversed());
        JsonObject shows = new JsonObject();
        shows.add("videoTvShow_moinhat", page(body, map(newest, this::tvShow)));
        shows.add("videoTvShow_noibat", page(body, map(select("tvshows", show -> show.has("featured")), this::tvShow)));
        return shows;
    }

    private JsonObject tvShowVideos(JsonObject body) {
        JsonObject show = find("tvshows", body);
        JsonObject detail = new JsonObject();
        detail.add("tvShow_theLoai", tvShow(show));
        detail.add("data_video_cungloai", page(body, map(byIds("videos", show.getAsJsonArray("videos")), this::video)));
        return detail;
    }

    // Models, in the shapes the app's Gson models read.

    private JsonObject song(JsonObject song) {
        JsonObject json = named("songs", song);
        int seconds = song.get("seconds").getAsInt();
        json.addProperty("duration", String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
        json.addProperty("mp3Url", mediaUrl("songs", song));
        return json;
    }

    /** With songs, the whole track list; without, the first five names and the count. */
    private JsonObject album(JsonObject album, boolean withSongs) {
        return withTracks(named("albums", album), album, withSongs);
    }

    private JsonObject playlist(JsonObject playlist, boolean withSongs) {
        JsonObject json = named("playlists", playlist);
        json.remove("singers");
        json.addProperty("userCreatedName", playlist.get("user").getAsString());
        return withTracks(json, playlist, withSongs);
    }

    private JsonObject withTracks(JsonObject json, JsonObject list, boolean withSongs) {
        JsonArray songs = map(byIds("songs", list.getAsJsonArray("songs")), this::song);
        if (withSongs) {
            json.add("songs", songs);
        }
        JsonArray names = new JsonArray();
        for (int i = 0; i < Math.min(5, songs.size()); i++) {
            names.add(songs.get(i).getAsJsonObject().get("name"));
        }
        json.add("song_name", names);
        json.addProperty("total_song_name", songs.size());
        return json;
    }

    private JsonObject video(JsonObject video) {
        JsonObject json = named("videos", video);
        json.addProperty("videoUrl", mediaUrl("videos", video));
        json.addProperty("likeCount", video.get("likes").getAsString());
        json.addProperty("dateCreate", video.get("date").getAsString());
        return json;
    }

    private JsonObject tvShow(JsonObject show) {
        JsonObject json = named("tvshows", show);
        json.remove("singers");
        json.addProperty("subtitle", show.get("subtitle").getAsString());
        json.addProperty("kind", show.get("kind").getAsString());
        return json;
    }

    /** Id, name, cover and singers, which every item has. */
    private JsonObject named(String kind, JsonObject item) {
        JsonObject json = new JsonObject();
        json.addProperty("id", item.get("id").getAsString());
        json.addProperty("name", item.get("name").getAsString());
        json.addProperty("imageCover", imageUrl(kind, item));
        json.add("singers", singers(item));
        return json;
    }

    private JsonArray singers(JsonObject item) {
        JsonArray singers = new JsonArray();
        if (item.has("singers")) {
            for (JsonElement alias : item.getAsJsonArray("singers")) {
                JsonObject singer = new JsonObject();
                singer.add("alias", alias);
                singers.add(singer);
            }
        }
        return singers;
    }

    private String imageUrl(String kind, JsonObject item) {
        return base + "image/" + kind + "/" + item.get("id").getAsString();
    }

    private String mediaUrl(String kind, JsonObject item) {
        return base + "media/" + kind + "/" + item.get("id").getAsString();
    }

    // Reading the catalogue.

    private JsonObject find(String kind, JsonObject body) {
        if (!body.has("id")) {
            throw new NotFound(kind);
        }
        return byId(kind, body.get("id").getAsInt());
    }

    private JsonObject byId(String kind, int id) {
        for (JsonObject item : select(kind, item -> item.get("id").getAsInt() == id)) {
            return item;
        }
        throw new NotFound(kind + " " + id);
    }

    private List<JsonObject> select(String kind, Predicate<JsonObject> wanted) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : catalog.getAsJsonArray(kind)) {
            if (wanted.test(item.getAsJsonObject())) {
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    private JsonArray videosOf(String country) {
        return map(select("videos", v -> v.has("country") && v.get("country").getAsString().equals(country)), this::video);
    }

    private String latestVideoDate(JsonObject show) {
        String latest = "";
        for (JsonObject video : byIds("videos", show.getAsJsonArray("videos"))) {
            String date = video.get("date").getAsString();
            latest = date.compareTo(latest) > 0 ? date : latest;
        }
        return latest;
    }

    private static JsonArray map(Iterable<? extends JsonElement> items, Function<JsonObject, JsonObject> model) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(model.apply(item.getAsJsonObject()));
        }
        return array;
    }

    /** The items of the kind with these ids, in their order. */
    private List<JsonObject> byIds(String kind, JsonArray ids) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : ids) {
            items.add(byId(kind, id.getAsInt()));
        }
        return items;
    }

    /** The body's page (from 1) of the list, limit items long; without them, the whole list. */
    private static JsonArray page(JsonObject body, JsonArray list) {
        int limit = body.has("limit") ? body.get("limit").getAsInt() : list.size();
        int from = body.has("page") ? (body.get("page").getAsInt() - 1) * limit : 0;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + limit, list.size()); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        return envelope;
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT);
    }

    // HTTP.

    private void answerApi(HttpExchange exchange) throws IOException {
        Function<JsonObject, JsonObject> endpoint = endpoints.get(exchange.getRequestURI().getPath().substring("/api/".length()));
        JsonObject answer;
        int status = 200;
        try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            if (endpoint == null || !exchange.getRequestMethod().equals("POST")) {
                throw new NotFound(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            }
            JsonElement body = JsonParser.parseReader(in);
            answer = endpoint.apply(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        } catch (NotFound e) {
            status = 404;
            answer = new JsonObject();
            answer.addProperty("error", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("error", String.valueOf(e.getMessage()));
        }
        send(exchange, status, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** /image/KIND/ID?w=W&h=H: a W×H PNG in a colour of its own. */
    private void answerImage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        int width = 200;
        int height = 200;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("w")) {
                width = Integer.parseInt(kv[1]);
            } else if (kv[0].equals("h")) {
                height = Integer.parseInt(kv[1]);
            }
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        float hue = (exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f;
        int rgb = Color.HSBtoRGB(hue, 0.5f, 0.6f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /** /media/KIND/ID: a WAV tone as long as the song or video, its pitch set by the path. */
    private void answerMedia(HttpExchange exchange) throws IOException {
        String url = base + exchange.getRequestURI().getPath().substring(1);
        Integer length = streams.get(url);
        if (length == null) {
            send(exchange, 404, "text/plain", "no such stream".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int samples = length / 1000 * SAMPLE_RATE;
        double pitch = 220 + (url.hashCode() & 0xff);
        byte[] wav = new byte[44 + samples];
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * pitch * i / SAMPLE_RATE));
        }
        send(exchange, 200, "audio/wav", wav);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
