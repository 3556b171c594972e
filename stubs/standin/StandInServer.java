/*
 * The stand-in server: answers, on this machine, every address that the app's endpoint settings
 * (src/main/resources/musicloader/app/utils/endpoints.properties) name, in place of the remote
 * servers the app was written for. It searches its catalogue (catalogue.tsv beside it) for the
 * query's words and answers each search family in the shape that its parser in SearchApi reads;
 * answers the gate (enter3.php) and records the stats report; and serves, for the catalogue's
 * entries, the three converters, the DX download page, the redirect and the audio itself (a tone
 * of the entry's length, as WAV).
 *
 * Run it alone with: mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int PORT = 18731;
    private static final int SAMPLE_RATE = 8000;

    private static HttpServer server;
    private static volatile String gateAnswer = "1";
    private static final List<Map<String, String>> stats = new CopyOnWriteArrayList<>();
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final List<Entry> catalogue = loadCatalogue();

    static final class Entry {
        final String id, artist, title, converters;
        final int seconds;

        Entry(String[] fields) {
            id = fields[0];
            artist = fields[1];
            title = fields[2];
            seconds = Integer.parseInt(fields[3]);
            converters = fields[4];
        }

        String name() {
            return artist + " - " + title;
        }

        String duration() {
            int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
            return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
        }

        String hash() {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(id.getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    hex.append(String.format("%02x", digest[i]));
                }
                return hex.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The line that the gate answers; "1" lets searches through. */
    public static void setGateAnswer(String answer) {
        gateAnswer = answer;
    }

    /** The stats reports received, each as its form fields. */
    public static List<Map<String, String>> stats() {
        return stats;
    }

    /** Every request received, as its method and address, oldest first. */
    public static List<String> requests() {
        return requests;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server on http://127.0.0.1:" + PORT + " with " + catalogue.size() + " songs");
        Thread.currentThread().join();
    }

    private static List<Entry> loadCatalogue() {
        List<Entry> entries = new ArrayList<>();
        try (InputStream in = StandInServer.class.getResourceAsStream("catalogue.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    entries.add(new Entry(line.split("\t")));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.tsv unreadable", e);
        }
        return Collections.unmodifiableList(entries);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.equals("/enter3.php")) {
                send(exchange, 200, "text/plain", gateAnswer + "\n");
            } else if (path.startsWith("/raptors-") && path.endsWith("/stats.php")) {
                Map<String, String> report = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                stats.add(report);
                System.out.println("stats report: " + report);
                send(exchange, 200, "text/plain", "ok");
            } else if (path.matches("/api/\\d+")) {
                String type = String.valueOf(query.get("a_type"));
                List<Entry> found = search(query.get("q"));
                String body = type.equals("sc") ? scTracks(found, base) : type.equals("zf") ? zfTracks(found, base) : tyTracks(found);
                sendJson(exchange, body);
            } else if (path.equals("/ytarray")) {
                sendJson(exchange, videoArray(search(query.get("q"))).toString());
            } else if (path.equals("/ytlist")) {
                sendJson(exchange, videoList(search(query.get("q"))));
            } else if (path.equals("/ytitems")) {
                sendJson(exchange, videoItems(search(query.get("q"))));
            } else if (path.equals("/sc/tracks")) {
                sendJson(exchange, scTracks(search(query.get("q")), base));
            } else if (path.equals("/zv")) {
                send(exchange, 200, "text/html", zvPage(search(query.get("keywords"))));
            } else if (path.equals("/cc")) {
                send(exchange, 200, "text/html", ccPage(search(query.get("q")), base));
            } else if (path.equals("/dx.eu/")) {
                send(exchange, 200, "text/html", dxPage(search(query.get("search_keyword"))));
            } else if (path.startsWith("/dx.eu/guardar/")) {
                Entry entry = find(path.substring("/dx.eu/guardar/".length()));
                send(exchange, entry == null ? 404 : 200, "text/html", entry == null ? "Not found" : dxDownloadPage(entry, base));
            } else if (path.startsWith("/convert1/")) {
                Entry entry = find(path.substring("/convert1/".length()), '1');
                JsonObject answer = new JsonObject();
                if (entry != null) {
                    answer.addProperty("link", base + "/audio/" + entry.id + ".mp3");
                } else {
                    answer.addProperty("error", "not found");
                }
                sendJson(exchange, answer.toString());
            } else if (path.equals("/convert2/dl")) {
                Entry entry = find(query.get("v"), '2');
                if (entry != null && entry.hash().equals(query.get("h"))) {
                    sendAudio(exchange, entry);
                } else {
                    send(exchange, 403, "text/plain", "Forbidden");
                }
            } else if (path.startsWith("/convert2/")) {
                Entry entry = find(path.substring("/convert2/".length()), '2');
                sendJson(exchange, entry == null ? "{\"error\" : \"not found\"}"
                        : "{\"vid\" : \"" + entry.id + "\", \"h\" : \"" + entry.hash() + "\", \"px\" : 1}");
            } else if (path.equals("/convert3")) {
                Entry entry = find(query.get("v"), '3');
                sendJson(exchange, entry == null ? "{\"error\":\"not found\"}"
                        : "{\"sid\":\"" + (Integer.parseInt(entry.id) % 30 + 1) + "\",\"hash\":\"" + entry.hash()
                        + "\",\"title\":\"" + entry.name() + "\"}");
            } else if (path.startsWith("/redirect/")) {
                Entry entry = find(path.substring("/redirect/".length()));
                if (entry == null) {
                    send(exchange, 404, "text/plain", "Not found");
                } else {
                    exchange.getResponseHeaders().set("Location", base + "/audio/" + entry.id + ".mp3");
                    exchange.sendResponseHeaders(302, -1);
                }
            } else if (path.startsWith("/audio/") && path.endsWith(".mp3")) {
                Entry entry = find(path.substring("/audio/".length(), path.length() - ".mp3".length()));
                if (entry == null) {
                    send(exchange, 404, "text/plain", "Not found");
                } else {
                    sendAudio(exchange, entry);
                }
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The entries whose artist and title hold every word of the query; none for an empty one. */
    static List<Entry> search(String query) {
        List<String> wanted = words(query);
        List<Entry> found = new ArrayList<>();
        for (Entry entry : catalogue) {
            if (!wanted.isEmpty() && words(entry.name()).containsAll(wanted)) {
                found.add(entry);
            }
        }
        return found;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : String.valueOf(text == null ? "" : text).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static Entry find(String id) {
        for (Entry entry : catalogue) {
            if (entry.id.equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** The entry, when the given converter knows it. */
    private static Entry find(String id, char converter) {
        Entry entry = find(id);
        return entry != null && entry.converters.indexOf(converter) >= 0 ? entry : null;
    }

    private static String tyTracks(List<Entry> found) {
        JsonArray collection = new JsonArray();
        for (Entry entry : found) {
            JsonObject track = new JsonObject();
            track.addProperty("id", entry.id);
            track.addProperty("title", entry.name());
            collection.add(track);
        }
        return wrap("collection", collection);
    }

    private static String scTracks(List<Entry> found, String base) {
        JsonArray collection = new JsonArray();
        for (Entry entry : found) {
            JsonObject track = new JsonObject();
            track.addProperty("id", Integer.parseInt(entry.id));
            track.addProperty("title", entry.name());
            track.addProperty("stream_url", base + "/redirect/" + entry.id);
            track.addProperty("permalink", entry.name().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
            track.addProperty("duration", entry.seconds * 1000);
            collection.add(track);
        }
        return wrap("collection", collection);
    }

    private static String zfTracks(List<Entry> found, String base) {
        JsonArray collection = new JsonArray();
        for (Entry entry : found) {
            JsonObject track = new JsonObject();
            track.addProperty("name", entry.title);
            track.addProperty("artist", entry.artist);
            track.addProperty("url", base + "/audio/" + entry.id + ".mp3");
            track.addProperty("duration", entry.duration());
            collection.add(track);
        }
        return wrap("collection", collection);
    }

    private static JsonArray videoArray(List<Entry> found) {
        JsonArray videos = new JsonArray();
        for (Entry entry : found) {
            JsonObject id = new JsonObject();
            id.addProperty("videoId", entry.id);
            JsonObject video = new JsonObject();
            video.addProperty("title", entry.name());
            video.add("id", id);
            videos.add(video);
        }
        return videos;
    }

    private static String videoList(List<Entry> found) {
        JsonArray videos = new JsonArray();
        for (Entry entry : found) {
            JsonObject video = new JsonObject();
            video.addProperty("title", entry.name());
            video.addProperty("id", entry.id);
            video.addProperty("time", entry.duration());
            videos.add(video);
        }
        return wrap("lahmacun", videos);
    }

    private static String videoItems(List<Entry> found) {
        JsonArray items = new JsonArray();
        for (Entry entry : found) {
            JsonObject id = new JsonObject();
            id.addProperty("videoId", entry.id);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", entry.name());
            JsonObject item = new JsonObject();
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
        }
        return wrap("items", items);
    }

    private static String wrap(String name, JsonArray array) {
        JsonObject object = new JsonObject();
        object.add(name, array);
        return object.toString();
    }

    private static String zvPage(List<Entry> found) {
        StringBuilder page = new StringBuilder("<html><body>\n<section id=\"container\"><div class=\"songs-list\">\n");
        for (Entry entry : found) {
            page.append("<div class=\"songs-list-item\"><div class=\"song-info\"><span class=\"song-time\">")
                    .append(entry.duration()).append("</span></div><div class=\"song-content\"><div class=\"song-artist\"><span>")
                    .append(html(entry.artist)).append("</span></div><div class=\"song-name\"><span>")
                    .append(html(entry.title)).append("</span></div></div><ul class=\"song-menu\"><li><span data-sid=\"")
                    .append(entry.id).append("\" data-url=\"/audio/").append(entry.id)
                    .append(".mp3\" class=\"song-download\"></span></li></ul></div>\n");
        }
        return page.append("</div></section>\n</body></html>\n").toString();
    }

    private static String ccPage(List<Entry> found, String base) {
        StringBuilder page = new StringBuilder("<html><body>\n<ul class=\"playlist\">\n");
        for (Entry entry : found) {
            String audio = base + "/audio/" + entry.id + ".mp3";
            page.append("<li class=\"track\" data-id=\"").append(entry.id).append("\" data-mp3=\"").append(audio)
                    .append("\"><h2 class=\"playlist-name\"><b><a href=\"/artist/").append(entry.id).append("\">")
                    .append(html(entry.artist)).append("</a></b><i> - </i><em><a href=\"/track/").append(entry.id).append("\">")
                    .append(html(entry.title)).append("</a></em></h2><em><span class=\"playlist-duration\">")
                    .append(entry.duration()).append("</span></em><a href=\"/play/").append(entry.id)
                    .append("\" class=\"playlist-play\"></a><a href=\"").append(audio)
                    .append("\" class=\"playlist-btn-down\"></a></li>\n");
        }
        return page.append("</ul>\n</body></html>\n").toString();
    }

    private static String dxPage(List<Entry> found) {
        StringBuilder page = new StringBuilder("<html><body>\n<div class=\"results\">\n");
        for (Entry entry : found) {
            page.append("<div class=\"mp3-card\"><span class=\"mp3-title\">").append(html(entry.name()))
                    .append("</span> <span class=\"mp3-url\">Duracion: ").append(entry.duration())
                    .append(" | 128 kbps</span>\n<ul class=\"mp3-menu\"><li> <button flow=\"guardar/").append(entry.id)
                    .append("\"><i class=\"gente download\"></i> Descargar</button></li></ul></div>\n");
        }
        return page.append("</div>\n</body></html>\n").toString();
    }

    private static String dxDownloadPage(Entry entry, String base) {
        return "<html><body>\n<a class=\"dlink\" download=\"" + html(entry.name()) + ".mp3\" href=\"" + base + "/redirect/"
                + entry.id + "\"><span class=\"red\">Descargar</span></a>\n</body></html>\n";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A tone of the entry's length: 8 kHz, 8-bit mono WAV, its pitch set by the entry's id. */
    private static void sendAudio(HttpExchange exchange, Entry entry) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        int samples = entry.seconds * SAMPLE_RATE;
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, 44 + samples);
        OutputStream out = exchange.getResponseBody();
        out.write(wavHeader(samples));
        double pitch = 220 + (Integer.parseInt(entry.id) % 12) * 40;
        byte[] block = new byte[SAMPLE_RATE];
        for (int second = 0; second < entry.seconds; second++) {
            for (int i = 0; i < block.length; i++) {
                block[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * pitch * i / SAMPLE_RATE));
            }
            out.write(block);
        }
    }

    private static byte[] wavHeader(int samples) {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write('R'); header.write('I'); header.write('F'); header.write('F');
        int32(header, 36 + samples);
        for (char c : "WAVEfmt ".toCharArray()) {
            header.write(c);
        }
        int32(header, 16);
        int16(header, 1);
        int16(header, 1);
        int32(header, SAMPLE_RATE);
        int32(header, SAMPLE_RATE);
        int16(header, 1);
        int16(header, 8);
        header.write('d'); header.write('a'); header.write('t'); header.write('a');
        int32(header, samples);
        return header.toByteArray();
    }

    private static void int16(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        int16(out, value & 0xffff);
        int16(out, (value >>> 16) & 0xffff);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void sendJson(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json", body);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
