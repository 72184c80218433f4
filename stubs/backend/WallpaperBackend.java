// Stand-in of the app's wallpaper backend (api.example, backend.example, media.example), used by the tests and the start.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * An HTTPS server that answers every endpoint the app calls from its own data file
 * ({@code /backend/data.json}) and in-memory state (users, favourites, counters).
 */
public final class WallpaperBackend {
    static final int WALLPAPER_PAGE = 6, CATEGORY_PAGE = 10;
    static final String JSON = "application/json; charset=utf-8";

    // Field names are the JSON keys. Category gains wallpapers_count, isPurchased and wallpapers per request.
    static final class Category {
        int id; String name, description, thumbnail; boolean isCollection, isPremium; String premium_code;
        int updated_at, created_at;
    }

    /** {@code device} ("mobile"/"desktop") is the server's own key; the app ignores it. */
    static final class Wallpaper {
        int id, number, user_id, category_id; String category_name, title, description, tags; int shares;
        String background, image, thumbnail; int views, downloads, likes; String resolution; int size;
        boolean isPremium; List<String> colors; int updated_at, created_at; String device;
    }

    static final class User { int id; String userId, name, email, photoUrl; boolean isUpgraded; }

    static final class Data { List<Category> categories; List<Wallpaper> wallpapers; }

    /** An error answer: {@code {"message": ...}} with the given status (and Allow header for 405). */
    @SuppressWarnings("serial")
    static final class HttpError extends RuntimeException {
        final int status; final String allow;
        HttpError(int status, String message) { this(status, message, null); }
        HttpError(int status, String message, String allow) { super(message); this.status = status; this.allow = allow; }
    }

    record Reply(int status, String type, byte[] body) {}

    /** One request: method, decoded path, raw path and query, host, and query plus form parameters. */
    static final class Req {
        final String method, path, rawPath, rawQuery, host;
        final Map<String, String> p = new HashMap<>();

        Req(String method, String path, String rawPath, String rawQuery, String host) {
            this.method = method; this.path = path; this.rawPath = rawPath; this.host = host;
            this.rawQuery = rawQuery == null ? "" : rawQuery;
        }

        String str(String key) { return p.get(key); }

        String str(String key, String fallback) {
            String v = p.get(key);
            return v == null || v.isBlank() ? fallback : v.trim();
        }

        String required(String key) {
            String v = p.get(key);
            if (v == null || v.isBlank()) throw new HttpError(400, "Missing " + key);
            return v.trim();
        }

        Integer integer(String key) {
            String v = p.get(key);
            if (v == null || v.isBlank()) return null;
            try { return Integer.valueOf(v.trim()); }
            catch (NumberFormatException e) { throw new HttpError(400, "Invalid " + key + ": " + v); }
        }

        void need(String allowed) { if (!method.equals(allowed)) throw new HttpError(405, "Method not allowed", allowed); }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Category> categories;
    private final Map<Integer, Wallpaper> wallpapers = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<Integer>> favorites = new HashMap<>(); // sign-in id -> newest first
    private int nextUserId = 1;
    private HttpsServer server;
    private ExecutorService executor;

    private WallpaperBackend(Data data) {
        categories = new ArrayList<>(data.categories);
        categories.sort(Comparator.comparingInt(c -> c.id));
        Map<Integer, Category> byId = categories.stream().collect(Collectors.toMap(c -> c.id, c -> c));
        for (Category c : categories) {
            c.name = nonNull(c.name); c.description = nonNull(c.description);
            c.thumbnail = nonNull(c.thumbnail); c.premium_code = nonNull(c.premium_code);
        }
        for (Wallpaper w : data.wallpapers) {
            Category c = byId.get(w.category_id);
            if (c == null) throw new IllegalStateException("Wallpaper " + w.id + " names unknown category " + w.category_id);
            w.category_name = c.name;
            if (w.colors == null) w.colors = new ArrayList<>();
            if (Stream.of(w.title, w.description, w.tags, w.background, w.image, w.thumbnail, w.resolution).anyMatch(Objects::isNull)
                    || !Set.of("mobile", "desktop").contains(w.device)) {
                throw new IllegalStateException("Wallpaper " + w.id + " lacks a string field or has no device mobile/desktop");
            }
            wallpapers.put(w.id, w);
        }
    }

    private static String nonNull(String s) { return s == null ? "" : s; }

    /** Loads the data and starts the HTTPS server on 127.0.0.1:httpsPort (0 picks a free port). */
    public static WallpaperBackend start(int httpsPort) throws Exception {
        Data data;
        try (InputStream in = WallpaperBackend.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("/backend/data.json is not on the class path");
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        WallpaperBackend backend = new WallpaperBackend(data);
        String keystore = System.getProperty("backend.keystore");
        if (keystore == null) throw new IllegalStateException("System property backend.keystore is not set");
        char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(keystore))) { store.load(in, password); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpsPort), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", backend::handle);
        backend.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "wallpaper-backend"); t.setDaemon(true); return t; });
        s.setExecutor(backend.executor);
        s.start();
        backend.server = s;
        return backend;
    }

    /** The port the server listens on. */
    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    public static void main(String[] args) throws Exception {
        WallpaperBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("Wallpaper backend on https://127.0.0.1:" + backend.port());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(),
                    host == null || host.isBlank() ? "api.example" : host.trim());
            if (r.path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp)")) {
                r.need("GET");
                reply = new Reply(200, "image/png", png(48, 80, colour(r.path)));
            } else {
                r.p.putAll(parseForm(r.rawQuery));
                if (r.method.equals("POST")) { // form (or JSON) body parameters win over query ones
                    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    r.p.putAll(parseBody(body, ex.getRequestHeaders().getFirst("Content-Type")));
                }
                synchronized (this) { reply = route(r); }
            }
        } catch (HttpError e) {
            if (e.allow != null) ex.getResponseHeaders().set("Allow", e.allow);
            reply = json(e.status, message(e.getMessage()));
        } catch (IllegalArgumentException | JsonParseException e) {
            reply = json(400, message("Bad request: " + e.getMessage()));
        } catch (RuntimeException e) {
            reply = json(500, message("Server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) { out.write(reply.body()); }
        ex.close();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
        return m;
    }

    private static Map<String, String> parseBody(String body, String type) {
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("application/json")) return parseForm(body.trim());
        Map<String, String> m = new LinkedHashMap<>();
        JsonElement root = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
        if (!root.isJsonObject()) throw new HttpError(400, "The JSON body is not an object");
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }

    private Reply json(int status, Object value) {
        return new Reply(status, JSON, gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject message(String text) { return object("message", text); }

    private static JsonObject object(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else if (v instanceof Number n) o.addProperty(k, n);
            else o.addProperty(k, (String) v);
        }
        return o;
    }

    // ---- routes ----

    private Reply route(Req r) {
        String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        switch (path) {
            case "/wallpapers/api/categories", "/renritec/api/categories" -> { r.need("GET"); return json(200, categories(r)); }
            case "/app/api/wallpapers" -> { r.need("GET"); return json(200, page(r, wallpaperList(r, w -> true), WALLPAPER_PAGE)); }
            case "/app/api/wallpapers/tags" -> { r.need("GET"); return json(200, byTags(r)); }
            case "/app/api/search" -> { r.need("GET"); return json(200, search(r)); }
            case "/api/favorites" -> { r.need("POST"); return json(200, toggleFavorite(r)); }
            case "/app/api/isliked" -> {
                r.need("GET");
                String user = r.str("user_id", null);
                Integer id = r.integer("wallpaper_id");
                boolean liked = user != null && id != null && favorites.getOrDefault(user, List.of()).contains(id);
                return new Reply(200, "text/plain; charset=utf-8", String.valueOf(liked).getBytes(StandardCharsets.UTF_8));
            }
            case "/app/api/user/save" -> { r.need("POST"); return json(200, saveUser(r, false)); }
            case "/app/api/user/update" -> { r.need("POST"); return json(200, saveUser(r, true)); }
            case "/app/api/user/delete" -> { r.need("POST"); return json(200, deleteUser(r)); }
            case "/app/api/wallpapers/stat" -> { r.need("POST"); return json(200, stat(r)); }
            default -> {
                String one = "/app/api/wallpapers/";
                if (path.startsWith(one) && path.substring(one.length()).matches("\\d{1,9}")) {
                    r.need("GET");
                    Wallpaper w = wallpapers.get(Integer.parseInt(path.substring(one.length())));
                    if (w == null) throw new HttpError(404, "Wallpaper not found: " + path.substring(one.length()));
                    return json(200, w);
                }
                String prefix = "/app/api/myfavorites/";
                if (path.startsWith(prefix) && path.length() > prefix.length() && path.indexOf('/', prefix.length()) < 0) {
                    r.need("GET");
                    List<Wallpaper> list = favorites.getOrDefault(path.substring(prefix.length()), List.of()).stream()
                            .map(wallpapers::get).collect(Collectors.toList());
                    return json(200, page(r, list, WALLPAPER_PAGE));
                }
                throw new HttpError(404, "Not found");
            }
        }
    }

    private JsonObject categories(Req r) {
        Integer profile = r.integer("profile_id");
        boolean upgraded = profile != null && users.values().stream().anyMatch(u -> u.id == profile && u.isUpgraded);
        String type = device(r, "type");
        String flag = r.str("isCollection", "0");
        boolean withCollections = flag.equals("1") || flag.equalsIgnoreCase("true");
        List<JsonObject> out = new ArrayList<>();
        for (Category c : categories) {
            if (c.isCollection && !withCollections) continue;
            List<Wallpaper> own = new ArrayList<>();
            for (Wallpaper w : wallpapers.values()) {
                if (w.category_id == c.id && (type == null || type.equals(w.device))) own.add(w);
            }
            own.sort(NEWEST);
            JsonObject o = gson.toJsonTree(c).getAsJsonObject();
            o.addProperty("wallpapers_count", own.size());
            o.addProperty("isPurchased", upgraded);
            o.add("wallpapers", gson.toJsonTree(own));
            out.add(o);
        }
        return page(r, out, CATEGORY_PAGE);
    }

    private static final Comparator<Wallpaper> NEWEST =
            Comparator.<Wallpaper>comparingInt(w -> w.created_at).reversed().thenComparing(Comparator.<Wallpaper>comparingInt(w -> w.id).reversed());

    private static String device(Req r, String key) {
        String d = r.str(key, null);
        if (d == null) return null;
        d = d.toLowerCase(Locale.ROOT);
        if (!d.equals("mobile") && !d.equals("desktop")) throw new HttpError(400, "Invalid " + key + ": " + d);
        return d;
    }

    /** The wallpapers passing the common filters (category_id, device, isPremium) and {@code extra}, ordered by order_by. */
    private List<Wallpaper> wallpaperList(Req r, Predicate<Wallpaper> extra) {
        Integer category = r.integer("category_id");
        String device = device(r, "device");
        String premium = r.str("isPremium", null);
        Boolean wantPremium = premium == null ? null : premium.equals("1") || premium.equalsIgnoreCase("true");
        List<Wallpaper> list = new ArrayList<>();
        for (Wallpaper w : wallpapers.values()) {
            if (category != null && category != -1 && w.category_id != category) continue;
            if (device != null && !device.equals(w.device)) continue;
            if (wantPremium != null && w.isPremium != wantPremium) continue;
            if (extra.test(w)) list.add(w);
        }
        // created_at (also the default for absent or unknown values), views, downloads, likes: most first;
        // random: shuffled by the seed parameter, else by the day, so that the pages of one series agree.
        switch (r.str("order_by", "created_at").toLowerCase(Locale.ROOT)) {
            case "views" -> list.sort(Comparator.<Wallpaper>comparingInt(w -> w.views).reversed().thenComparing(NEWEST));
            case "downloads" -> list.sort(Comparator.<Wallpaper>comparingInt(w -> w.downloads).reversed().thenComparing(NEWEST));
            case "likes" -> list.sort(Comparator.<Wallpaper>comparingInt(w -> w.likes).reversed().thenComparing(NEWEST));
            case "random" -> {
                String seed = r.str("seed", null);
                Collections.shuffle(list, new Random(seed == null ? LocalDate.now(ZoneOffset.UTC).toEpochDay() : seedOf(seed)));
            }
            default -> list.sort(NEWEST);
        }
        return list;
    }

    private static long seedOf(String seed) {
        try { return Long.parseLong(seed); } catch (NumberFormatException e) { return seed.hashCode(); }
    }

    private JsonObject byTags(Req r) {
        Set<String> wanted = tagSet(r.str("tags", ""));
        List<Wallpaper> list = wanted.isEmpty() ? List.of()
                : wallpaperList(r, w -> tagSet(w.tags).stream().anyMatch(wanted::contains));
        return page(r, list, WALLPAPER_PAGE);
    }

    private static Set<String> tagSet(String tags) {
        return Arrays.stream(tags.split(",")).map(t -> t.trim().toLowerCase(Locale.ROOT))
                .filter(t -> !t.isEmpty()).collect(Collectors.toSet());
    }

    private JsonObject search(Req r) {
        String q = r.str("query", "").toLowerCase(Locale.ROOT);
        List<Wallpaper> list = q.isEmpty() ? List.of() : wallpaperList(r, w -> Arrays
                .asList(w.title, w.description, w.tags, w.category_name).stream()
                .anyMatch(s -> s.toLowerCase(Locale.ROOT).contains(q)));
        return page(r, list, WALLPAPER_PAGE);
    }

    private Wallpaper wallpaper(Req r) {
        Integer id;
        try { id = r.integer("wallpaper_id"); } catch (HttpError e) { id = null; }
        Wallpaper w = id == null ? null : wallpapers.get(id);
        if (w == null) throw new HttpError(404, "Wallpaper not found: " + r.str("wallpaper_id", "(none)"));
        return w;
    }

    private JsonObject toggleFavorite(Req r) {
        Wallpaper w = wallpaper(r);
        String user = r.required("user_id");
        List<Integer> list = favorites.computeIfAbsent(user, k -> new ArrayList<>());
        boolean liked = !list.remove(Integer.valueOf(w.id));
        if (liked) { list.add(0, w.id); w.likes++; } else w.likes = Math.max(0, w.likes - 1);
        return object("user_id", user, "wallpaper_id", w.id, "liked", liked);
    }

    private User saveUser(Req r, boolean update) {
        String userId = r.required("userId");
        String flag = update ? r.str("isUpgraded", "").toLowerCase(Locale.ROOT) : "";
        if (!Set.of("", "true", "1", "false", "0").contains(flag)) throw new HttpError(400, "Invalid isUpgraded: " + flag);
        User u = users.get(userId);
        if (u == null) {
            u = new User(); u.id = nextUserId++; u.userId = userId; u.name = u.email = u.photoUrl = "";
            users.put(userId, u);
        }
        if (r.str("name") != null) u.name = r.str("name");
        if (r.str("email") != null) u.email = r.str("email");
        if (r.str("photoUrl") != null) u.photoUrl = r.str("photoUrl");
        if (!flag.isEmpty()) u.isUpgraded = flag.equals("true") || flag.equals("1");
        return u;
    }

    private JsonObject deleteUser(Req r) {
        String userId = r.required("userId");
        boolean deleted = users.remove(userId) != null;
        for (Integer id : favorites.getOrDefault(userId, List.of())) wallpapers.get(id).likes = Math.max(0, wallpapers.get(id).likes - 1);
        favorites.remove(userId);
        return object("deleted", deleted);
    }

    private Wallpaper stat(Req r) {
        String stat = r.str("stat", "");
        if (!stat.equals("views") && !stat.equals("downloads")) throw new HttpError(400, "Invalid stat: " + stat);
        Wallpaper w = wallpaper(r);
        if (stat.equals("views")) w.views++;
        else w.downloads++;
        return w;
    }

    // ---- pagination ----

    /** A Laravel-style page of {@code items}; the page links repeat the request's query with another page. */
    private JsonObject page(Req r, List<?> items, int perPage) {
        int total = items.size();
        int last = Math.max(1, (total + perPage - 1) / perPage);
        Integer asked = r.integer("page");
        // Like Laravel, a missing page or one below 1 becomes page 1. Laravel also falls back to
        // page 1 for a page value that is not an integer, but here r.integer answers 400 "Invalid
        // page".
        int page = asked == null || asked < 1 ? 1 : asked;
        int from = (int) Math.min(total, (long) (page - 1) * perPage);
        int to = Math.min(total, from + perPage);
        String base = "https://" + r.host + r.rawPath;
        String keep = Arrays.stream(r.rawQuery.split("&"))
                .filter(s -> !s.isEmpty() && !s.equals("page") && !s.startsWith("page="))
                .collect(Collectors.joining("&"));
        IntFunction<String> url = n -> base + "?" + (keep.isEmpty() ? "" : keep + "&") + "page=" + n;
        String next = page < last ? url.apply(page + 1) : null, prev = page > 1 ? url.apply(page - 1) : null;
        JsonArray links = new JsonArray();
        links.add(object("active", false, "label", "&laquo; Previous", "url", prev));
        // Laravel lists every page only up to 13 pages, with its default of three links on each
        // side. Beyond that it replaces runs of pages with "..." entries whose url is null, while
        // this stub always lists every page from 1 to last.
        for (int n = 1; n <= last; n++) links.add(object("active", n == page, "label", String.valueOf(n), "url", url.apply(n)));
        links.add(object("active", false, "label", "Next &raquo;", "url", next));
        // On a page with no items, such as page 5 of 12 items at 6 per page, from and to are 0
        // here, whereas Laravel gives null for both.
        return object("current_page", page, "data", gson.toJsonTree(items.subList(from, to)), "per_page", perPage,
                "last_page", last, "next_page_url", next, "prev_page_url", prev, "first_page_url", url.apply(1),
                "path", base, "last_page_url", url.apply(last), "total", total,
                "from", from < to ? from + 1 : 0, "to", from < to ? to : 0, "links", links);
    }

    // ---- pictures ----

    /** An opaque colour from a hash of the path. */
    static int colour(String path) {
        int h = path.hashCode() * 0x9E3779B9;
        h ^= h >>> 15;
        return (h & 0xFFFFFF) | 0x202020;
    }

    /** A width×height PNG (8-bit RGB, no interlace) of one solid colour. */
    static byte[] png(int width, int height, int rgb) {
        try {
            byte[] row = new byte[1 + 3 * width]; // filter byte 0, then RGB triples
            for (int x = 0; x < width; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16); row[2 + 3 * x] = (byte) (rgb >> 8); row[3 + 3 * x] = (byte) rgb;
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) z.write(row);
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width); h.writeInt(height); h.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) { throw new IllegalStateException(e); }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32(); crc.update(name); crc.update(data);
        out.writeInt(data.length); out.write(name); out.write(data); out.writeInt((int) crc.getValue());
    }
}
