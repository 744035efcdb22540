/*
 * Stand-in for the news site's WordPress REST API (and its image files), which cannot be had here.
 * One HTTPS listener on 127.0.0.1:443 answers every site host; the Host header picks the site.
 * Data: the JSON file named by -Dsite.data (default stubs/site/data.json). TLS key: the PKCS12
 * named by -Djavax.net.ssl.trustStore (default target/site.p12), the same file the clients trust.
 */
package site;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SiteServer {
    private static final String API = "/wp-json/wp/v2/";
    private static final DateTimeFormatter WP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern LINK = Pattern.compile("\\{link:(\\d+)\\}");

    /** One site: its posts newest first, its categories and tags by id. */
    private static final class Site {
        final String host;
        final List<JsonObject> posts = new ArrayList<>();
        final Map<Integer, JsonObject> categories = new LinkedHashMap<>(), tags = new LinkedHashMap<>();

        Site(String host) {
            this.host = host;
        }
    }

    private static final Map<String, Site> sites = new HashMap<>();

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the server unless something already listens on 127.0.0.1:443. */
    public static synchronized void start() throws Exception {
        try (Socket s = new Socket("127.0.0.1", 443)) {
            return;
        } catch (java.io.IOException notListening) {
        }
        load(Path.of(System.getProperty("site.data", "stubs/site/data.json")));

        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("javax.net.ssl.trustStore", "target/site.p12")))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        // Under Robolectric, Conscrypt stands first among the providers and the first handshake
        // then fails; one engine made without it sets up what the handshakes need.
        Provider conscrypt = Security.getProvider("Conscrypt");
        int at = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) Security.removeProvider(conscrypt.getName());
        ssl.createSSLEngine();
        if (conscrypt != null) Security.insertProviderAt(conscrypt, at);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", SiteServer::handle);
        server.start();
    }

    private static void load(Path file) throws Exception {
        JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        JsonObject authors = root.getAsJsonObject("authors");
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        Map<Integer, JsonObject> byId = new HashMap<>();
        List<Site> all = new ArrayList<>();

        // First pass: dates, links and the fields that need no other post.
        for (JsonElement se : root.getAsJsonArray("sites")) {
            JsonObject s = se.getAsJsonObject();
            JsonArray hosts = s.getAsJsonArray("hosts");
            Site site = new Site(hosts.get(0).getAsString());
            for (JsonElement h : hosts) sites.put(h.getAsString(), site);
            all.add(site);
            for (JsonElement c : s.getAsJsonArray("categories")) site.categories.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject());
            for (JsonElement t : s.getAsJsonArray("tags")) site.tags.put(t.getAsJsonObject().get("id").getAsInt(), t.getAsJsonObject());
            String path = s.get("path").getAsString();

            for (JsonElement pe : s.getAsJsonArray("posts")) {
                JsonObject d = pe.getAsJsonObject(), p = new JsonObject();
                Instant at = now.minusSeconds((long) (d.get("hours").getAsDouble() * 3600));
                String slug = d.get("slug").getAsString(), excerpt = d.get("excerpt").getAsString();
                p.addProperty("id", d.get("id").getAsInt());
                // Local times are always written at +05:30, whereas WordPress writes "date" in the
                // site's configured time zone.
                p.addProperty("date", WP_DATE.format(at.atOffset(ZoneOffset.ofHoursMinutes(5, 30))));
                p.addProperty("date_gmt", WP_DATE.format(at.atOffset(ZoneOffset.UTC)));
                p.addProperty("modified_gmt", p.get("date_gmt").getAsString());
                p.addProperty("slug", slug);
                p.addProperty("link", "https://" + site.host + "/"
                        + (path.equals("date") ? DateTimeFormatter.ofPattern("yyyy/MM").format(at.atOffset(ZoneOffset.UTC)) : path) + "/" + slug + "/");
                p.add("title", rendered(d.get("title").getAsString()));
                p.add("content", rendered(d.has("content") ? d.get("content").getAsString() : "<p>" + excerpt + "</p>\n"));
                p.add("excerpt", rendered("<p>" + excerpt + "</p>\n"));
                p.add("author", d.get("author"));
                p.add("categories", d.has("categories") ? d.get("categories") : new JsonArray());
                p.add("tags", d.has("tags") ? d.get("tags") : new JsonArray());
                p.addProperty("jetpack_featured_media_url", image(site.host, slug));
                p.add("related", d.has("related") ? d.get("related") : new JsonArray());

                JsonArray graph = new JsonArray();
                graph.add(item("WebPage", d.get("title").getAsString()));
                JsonObject a = authors.getAsJsonObject(d.get("author").getAsString());
                if (a != null) {
                    JsonObject person = item("Person", a.get("name").getAsString());
                    if (a.has("description")) person.add("description", a.get("description"));
                    if (a.has("image")) {
                        JsonObject img = new JsonObject();
                        img.addProperty("url", image(site.host, a.get("image").getAsString()));
                        person.add("image", img);
                    }
                    if (a.has("sameAs")) person.add("sameAs", a.get("sameAs"));
                    graph.add(person);
                }
                JsonObject schema = new JsonObject(), head = new JsonObject();
                schema.add("@graph", graph);
                head.add("schema", schema);
                p.add("yoast_head_json", head);

                site.posts.add(p);
                byId.putIfAbsent(p.get("id").getAsInt(), p);
            }
            site.posts.sort((x, y) -> y.get("date_gmt").getAsString().compareTo(x.get("date_gmt").getAsString()));
        }

        // Second pass: in-article {link:id} and related posts, looked up in the post's own site first.
        for (Site site : all) {
            Map<Integer, JsonObject> local = site.posts.stream().collect(Collectors.toMap(x -> x.get("id").getAsInt(), x -> x));
            IntFunction<JsonObject> find = id -> local.getOrDefault(id, byId.get(id));
            for (JsonObject p : site.posts) {
                JsonArray related = new JsonArray();
                for (JsonElement r : p.remove("related").getAsJsonArray()) {
                    JsonObject o = find.apply(r.getAsInt()), rp = new JsonObject(), img = new JsonObject();
                    rp.add("id", o.get("id"));
                    rp.add("url", o.get("link"));
                    rp.addProperty("title", o.getAsJsonObject("title").get("rendered").getAsString());
                    rp.addProperty("date", DateTimeFormatter.ofPattern("MMMM d, yyyy").format(
                            Instant.parse(o.get("date_gmt").getAsString() + "Z").atOffset(ZoneOffset.UTC)));
                    rp.addProperty("excerpt", o.getAsJsonObject("excerpt").get("rendered").getAsString().replaceAll("<[^>]*>|\n", ""));
                    img.add("src", o.get("jetpack_featured_media_url"));
                    rp.add("img", img);
                    related.add(rp);
                }
                p.add("jetpack-related-posts", related);
                JsonObject content = p.getAsJsonObject("content");
                content.addProperty("rendered", LINK.matcher(content.get("rendered").getAsString()).replaceAll(
                        m -> find.apply(Integer.parseInt(m.group(1))).get("link").getAsString()));
            }
        }
    }

    private static JsonObject rendered(String html) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", html);
        return o;
    }

    private static JsonObject item(String type, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("@type", type);
        o.addProperty("name", name);
        return o;
    }

    private static String image(String host, String name) {
        return "https://" + host + "/wp-content/uploads/" + name + ".png";
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        try (ex) {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Site site = sites.get(host);
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            try {
                if (site == null) {
                    send(ex, 404, "text/plain", ("Unknown site " + host).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/wp-content/uploads/") && path.endsWith(".png")) {
                    // Every uploads path ending in .png gets a generated picture, even names no
                    // post uses, while a WordPress site serves only the files it stores and
                    // answers 404 for the rest.
                    send(ex, 200, "image/png", png(path));
                } else if (path.startsWith(API)) {
                    answer(ex, site, path.substring(API.length()).replaceFirst("/$", ""), q);
                } else {
                    error(ex, 404, "rest_no_route", "No route was found matching the URL and request method.");
                }
            } catch (NumberFormatException e) {
                // The message is Java's number-parsing text, not the WordPress wording that names
                // the bad parameter.
                error(ex, 400, "rest_invalid_param", "Invalid parameter(s): " + e.getMessage());
            }
        }
    }

    private static void answer(HttpExchange ex, Site site, String route, Map<String, String> q) throws java.io.IOException {
        String[] parts = route.split("/");
        if (route.equals("posts")) {
            Predicate<JsonObject> keep = p -> true;
            // Only slug, categories, tags, search, page, per_page and offset are read here;
            // WordPress also honours parameters such as order, orderby and _fields, which this
            // stub ignores.
            if (q.containsKey("slug")) keep = keep.and(p -> Arrays.asList(q.get("slug").split(",")).contains(p.get("slug").getAsString()));
            if (q.containsKey("categories")) keep = keep.and(p -> anyOf(p.getAsJsonArray("categories"), q.get("categories")));
            if (q.containsKey("tags")) keep = keep.and(p -> anyOf(p.getAsJsonArray("tags"), q.get("tags")));
            if (q.containsKey("search")) keep = keep.and(p -> matches(p, q.get("search")));
            page(ex, site.posts.stream().filter(keep).collect(Collectors.toList()), q, 10);
        } else if (route.equals("search")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : site.posts) {
                if (!matches(p, q.getOrDefault("search", ""))) continue;
                JsonObject r = new JsonObject();
                r.add("id", p.get("id"));
                r.add("title", p.getAsJsonObject("title").get("rendered"));
                r.add("url", p.get("link"));
                // Results carry only id, title, url and type; WordPress search results also give
                // subtype and links.
                r.addProperty("type", "post");
                found.add(r);
            }
            // Defaults to 25 results per page, where the WordPress search route defaults to 10.
            page(ex, found, q, 25);
        } else if (parts.length == 1 && (route.equals("categories") || route.equals("tags"))) {
            page(ex, new ArrayList<>((route.equals("tags") ? site.tags : site.categories).values()), q, 10);
        } else if (parts.length == 2 && parts[1].matches("\\d+") && Arrays.asList("posts", "categories", "tags").contains(parts[0])) {
            int id = Integer.parseInt(parts[1]);
            JsonObject found = parts[0].equals("posts")
                    ? site.posts.stream().filter(p -> p.get("id").getAsInt() == id).findFirst().orElse(null)
                    : (parts[0].equals("tags") ? site.tags : site.categories).get(id);
            if (found == null) error(ex, 404, parts[0].equals("posts") ? "rest_post_invalid_id" : "rest_term_invalid", "Invalid ID.");
            else json(ex, 200, found);
        } else {
            error(ex, 404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    /** page, per_page and offset as WordPress reads them; a page past the end is an error. */
    private static void page(HttpExchange ex, List<JsonObject> items, Map<String, String> q, int perPageDefault) throws java.io.IOException {
        // per_page has no upper bound here; WordPress rejects values above 100 with
        // rest_invalid_param.
        int perPage = Integer.parseInt(q.getOrDefault("per_page", "" + perPageDefault));
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int from = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : (page - 1) * perPage;
        if (page < 1 || perPage < 1 || (page > 1 && from >= items.size())) {
            error(ex, 400, "rest_post_invalid_page_number", "The page number requested is larger than the number of pages available.");
            return;
        }
        JsonArray out = new JsonArray();
        items.stream().skip(from).limit(perPage).forEach(out::add);
        // No X-WP-Total or X-WP-TotalPages headers are sent, unlike WordPress collection
        // responses, so the page count cannot be read from the headers.
        json(ex, 200, out);
    }

    private static boolean anyOf(JsonArray ids, String wanted) {
        for (String w : wanted.split(",")) {
            for (JsonElement id : ids) if (id.getAsString().equals(w.trim())) return true;
        }
        return false;
    }

    /** Every word of the query in the title, excerpt or body, case-insensitive. */
    private static boolean matches(JsonObject p, String query) {
        String text = (p.getAsJsonObject("title").get("rendered").getAsString() + " "
                + p.getAsJsonObject("excerpt").get("rendered").getAsString() + " "
                + p.getAsJsonObject("content").get("rendered").getAsString()).toLowerCase();
        return Arrays.stream(query.toLowerCase().trim().split("\\s+")).allMatch(text::contains);
    }

    /** Repeated keys join with commas, as a list of ids. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            String v = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            // Repeated keys are joined with commas here; PHP, which WordPress runs on, keeps only
            // the last value of a repeated plain key.
            q.merge(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), v, (a, b) -> a + "," + b);
        }
        return q;
    }

    /** A small picture whose colours follow the file name. */
    private static byte[] png(String path) throws java.io.IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.8f);
        g.setColor(c);
        g.fillRect(0, 0, 320, 180);
        g.setColor(c.darker());
        g.fillOval(200, 60, 160, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws java.io.IOException {
        JsonObject e = new JsonObject(), data = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        data.addProperty("status", status);
        e.add("data", data);
        json(ex, status, e);
    }

    private static void json(HttpExchange ex, int status, JsonElement body) throws java.io.IOException {
        send(ex, status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
