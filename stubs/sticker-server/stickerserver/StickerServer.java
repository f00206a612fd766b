/*
 * Stand-in for the app's sticker server (http://203.0.113.10:8888 in the first commit), which can't be had here.
 * Serves the API that app/sticker/category/StickerService.kt calls, from the sample catalogue beside it
 * (stubs/sticker-server/catalogue.json, images in files/), keeping downloads, users and ratings in memory.
 * By hand, from the project root: java -cp <gson jar> stubs/sticker-server/stickerserver/StickerServer.java 8888
 * In a test: StickerServer.start(0).port() on loopback.
 */
package stickerserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Serves a sticker-pack HTTP API from a JSON catalogue read once at construction from a path
 * relative to the working directory, keeping registered users, download counts and ratings only in
 * memory, so each start begins from the catalogue again. start binds an HttpServer and routes
 * every path to handle, which is synchronized so the shared maps and download counters change one
 * request at a time. handle trims and splits the path on slashes and dispatches on method, segment
 * count and fixed segments: files/{id}/{name} serves only images the catalogue names for that pack
 * or category, and api/... covers pack search, categories, user registration, rating lookup,
 * downloads and rating. Pack and category lists go through page, so 7 results with page=1&size=3
 * give items 3 to 5 and totalPages 3. A page, size or rating that is not a number, a page below 0
 * or a size below 1 answers 400.
 */
public class StickerServer {
    static final Path DIR = Path.of("stubs/sticker-server");

    static class Category { String id, title, image; }
    static class Pack {
        String id, name, image;
        boolean premium;
        List<String> stickers, categories;
        List<Integer> languages;
        long createdAt;
        int downloads;
    }
    static class Catalogue { List<Category> categories; List<Pack> packs; }

    private final Gson gson = new Gson();
    private final Catalogue catalogue;
    private final Set<String> users = new HashSet<>();
    private final Map<String, Map<String, Integer>> ratings = new HashMap<>(); // pack id -> user id -> rating
    private HttpServer http;

    StickerServer() throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(DIR.resolve("catalogue.json")), StandardCharsets.UTF_8)) {
            catalogue = gson.fromJson(r, Catalogue.class);
        }
    }

    public static StickerServer start(int port) throws IOException { return start(InetAddress.getLoopbackAddress(), port); }

    static StickerServer start(InetAddress address, int port) throws IOException {
        StickerServer s = new StickerServer();
        s.http = HttpServer.create(new InetSocketAddress(address, port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StickerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
        System.out.println("Sticker server on http://127.0.0.1:" + s.port());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            String m = ex.getRequestMethod();
            if (m.equals("GET") && p.length == 3 && p[0].equals("files")) {
                file(ex, p[1], p[2]);
            } else if (!p[0].equals("api") || p.length < 2) {
                error(ex, 404, "not found");
            } else if (m.equals("GET") && p.length == 2 && p[1].equals("stickers")) {
                json(ex, 200, packs(q));
            } else if (m.equals("GET") && p.length == 2 && p[1].equals("categories")) {
                json(ex, 200, categories(q));
            } else if (m.equals("PUT") && p.length == 4 && p[1].equals("users") && p[3].equals("register")) {
                users.add(p[2]);
                json(ex, 200, Map.of("userId", p[2]));
            } else if (m.equals("GET") && p.length == 4 && p[1].equals("users")) {
                Pack pack = pack(p[3]);
                if (pack == null || !users.contains(p[2])) { error(ex, 404, "no such user or pack"); return; }
                int rating = ratings.getOrDefault(pack.id, Map.of()).getOrDefault(p[2], 0);
                json(ex, 200, Map.of("userId", p[2], "stickerPackId", pack.id, "rating", rating));
            } else if (m.equals("POST") && p.length == 4 && p[1].equals("stickers") && p[3].equals("download")) {
                Pack pack = pack(p[2]);
                if (pack == null) { error(ex, 404, "no such pack"); return; }
                pack.downloads++;
                json(ex, 200, Map.of("id", pack.id, "downloads", pack.downloads));
            } else if (m.equals("PUT") && p.length == 6 && p[1].equals("stickers") && p[3].equals("rate")) {
                Pack pack = pack(p[2]);
                int rating = Integer.parseInt(p[5]);
                if (pack == null || !users.contains(p[4])) { error(ex, 404, "no such user or pack"); return; }
                if (rating < 1 || rating > 5) { error(ex, 400, "rating must be 1..5"); return; }
                ratings.computeIfAbsent(pack.id, k -> new HashMap<>()).put(p[4], rating);
                json(ex, 200, packJson(pack));
            } else {
                error(ex, 404, "not found");
            }
        } catch (NumberFormatException e) {
            error(ex, 400, "bad number");
        }
    }

    private Pack pack(String id) {
        return catalogue.packs.stream().filter(it -> it.id.equals(id)).findFirst().orElse(null);
    }

    private Map<String, Object> packs(Map<String, List<String>> q) {
        String name = first(q, "name", "").toLowerCase(Locale.ROOT);
        String categoryId = first(q, "categoryId", "");
        List<String> ids = q.getOrDefault("ids", List.of());
        Comparator<Pack> order = Comparator.comparingLong(it -> -it.createdAt);
        if (first(q, "order", "NEWEST").equals("POPULAR")) order = Comparator.<Pack>comparingInt(it -> -it.downloads).thenComparing(order);
        List<Object> found = catalogue.packs.stream()
                .filter(it -> it.name.toLowerCase(Locale.ROOT).contains(name))
                .filter(it -> categoryId.isEmpty() || it.categories.contains(categoryId))
                .filter(it -> ids.isEmpty() || ids.contains(it.id))
                .filter(it -> inLanguages(it, q))
                .sorted(order).map(this::packJson).collect(Collectors.toList());
        return page(q, "stickerPacks", found);
    }

    private Map<String, Object> categories(Map<String, List<String>> q) {
        List<Object> found = new ArrayList<>();
        for (Category c : catalogue.categories) {
            List<Pack> in = catalogue.packs.stream().filter(it -> it.categories.contains(c.id) && inLanguages(it, q)).collect(Collectors.toList());
            found.add(categoryJson(c, in));
        }
        return page(q, "categories", found);
    }

    private boolean inLanguages(Pack pack, Map<String, List<String>> q) {
        List<String> languageIds = q.getOrDefault("languageIds", List.of());
        return languageIds.isEmpty() || pack.languages.stream().anyMatch(it -> languageIds.contains(String.valueOf(it)));
    }

    private Map<String, Object> page(Map<String, List<String>> q, String key, List<Object> all) {
        int page = Integer.parseInt(first(q, "page", "0")), size = Integer.parseInt(first(q, "size", "30"));
        if (page < 0 || size < 1) throw new NumberFormatException();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size)));
        out.put("page", page);
        out.put("size", size);
        out.put("totalPages", (all.size() + size - 1) / size);
        out.put("totalElements", all.size());
        return out;
    }

    private Map<String, Object> categoryJson(Category c, List<Pack> packs) {
        return Map.of("id", c.id, "title", c.title, "image", c.image,
                "stickers", packs.stream().mapToInt(it -> it.stickers.size()).sum(), "packs", packs.size());
    }

    private Map<String, Object> packJson(Pack pack) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", pack.id);
        out.put("name", pack.name);
        out.put("link", "https://t.me/addstickers/" + pack.name.replace(" ", "_"));
        out.put("enabled", true);
        out.put("premium", pack.premium);
        out.put("image", pack.image);
        out.put("stickers", pack.stickers);
        out.put("categories", catalogue.categories.stream().filter(c -> pack.categories.contains(c.id))
                .map(c -> categoryJson(c, catalogue.packs.stream().filter(it -> it.categories.contains(c.id)).collect(Collectors.toList())))
                .collect(Collectors.toList()));
        out.put("languages", pack.languages);
        out.put("createdAt", pack.createdAt);
        out.put("downloads", pack.downloads);
        long size = DIR.resolve("files").resolve(pack.image).toFile().length();
        for (String s : pack.stickers) size += DIR.resolve("files").resolve(s).toFile().length();
        out.put("totalSize", size);
        Collection<Integer> rated = ratings.getOrDefault(pack.id, Map.of()).values();
        out.put("rating", rated.stream().mapToInt(it -> it).average().orElse(0.0));
        for (int r = 5; r >= 1; r--) {
            int stars = r;
            out.put("ratings" + r, rated.stream().filter(it -> it == stars).count());
        }
        return out;
    }

    /** Only the files that pack or category names are served. */
    private void file(HttpExchange ex, String id, String name) throws IOException {
        Pack pack = pack(id);
        boolean named = pack != null ? pack.image.equals(name) || pack.stickers.contains(name)
                : catalogue.categories.stream().anyMatch(c -> c.id.equals(id) && c.image.equals(name));
        if (!named) { error(ex, 404, "no such file"); return; }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".webp") ? "image/webp" : "image/png");
        send(ex, 200, Files.readAllBytes(DIR.resolve("files").resolve(name)));
    }

    private static String first(Map<String, List<String>> q, String key, String def) {
        return q.getOrDefault(key, List.of(def)).get(0);
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private void json(HttpExchange ex, int code, Object body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        send(ex, code, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange ex, int code, String message) throws IOException {
        json(ex, code, Map.of("status", code, "error", message));
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
