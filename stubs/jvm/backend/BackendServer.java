/*
 * Stand-in for the app's backend, which can't be had here: a small HTTPS server on the loopback
 * address, port 443, doing the work the app's callers ask for on stubs/backend/data.json
 * (products, favourites, articles and pages, logins, events, device tokens, redirect links).
 * The app reaches it through settings only: -Djdk.net.hosts.file=stubs/backend/hosts maps the
 * code's hosts to 127.0.0.1 and -Djavax.net.ssl.trustStore=stubs/backend/truststore.p12 trusts it.
 * It prints one line per request: path and body.
 *
 * The key pair and trust store in stubs/backend were made with (run in the project root):
 *   keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 7300 -dname "CN=www.loanhub.example" \
 *     -ext SAN=dns:www.loanhub.example,dns:www.appbackend.example,dns:www.loanapp.example,dns:www.loan-portal.example,dns:www.lender.example,dns:loan-api.example,dns:localhost \
 *     -storetype PKCS12 -keystore stubs/backend/keystore.p12 -storepass changeit
 *   keytool -exportcert -alias backend -keystore stubs/backend/keystore.p12 -storepass changeit -file /tmp/backend.cer
 *   keytool -importcert -noprompt -alias backend -file /tmp/backend.cer -storetype PKCS12 -keystore stubs/backend/truststore.p12 -storepass changeit
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    private static HttpsServer server;
    private static boolean running;
    private static JsonObject data;
    private static final Set<String> favourites = new LinkedHashSet<>();
    private static final List<List<String>> events = new ArrayList<>();
    private static final List<String> tokens = new ArrayList<>();
    /** Set by a test: API requests other than events and tokens get this status and a reply without data. */
    public static volatile int failStatus;
    private static int failures;

    public static void main(String[] args) throws Exception {
        ensureStarted();
        if (server != null)
            Thread.currentThread().join();
    }

    /** Starts the server once; a port 443 already bound (another instance) counts as running. */
    public static synchronized void ensureStarted() {
        if (running)
            return;
        try {
            reset();
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/backend/keystore.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", BackendServer::handle);
            server.start();
            System.out.println("backend: listening on https://localhost:443");
        } catch (BindException e) {
            System.out.println("backend: port 443 already in use, taking it as running");
        } catch (Exception e) {
            throw new IllegalStateException("backend: can't start", e);
        }
        running = true;
    }

    /** Restores data.json's state: its data and favourites, no events, no tokens. */
    public static synchronized void reset() {
        try {
            String file = System.getProperty("backend.data", "stubs/backend/data.json");
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend: can't read data", e);
        }
        favourites.clear();
        for (JsonElement e : data.getAsJsonArray("favourites"))
            favourites.add(e.getAsString());
        events.clear();
        tokens.clear();
        failStatus = 0;
        failures = 0;
    }

    /** How many failed replies have been sent. */
    public static synchronized int failures() {
        return failures;
    }

    public static synchronized List<List<String>> events() {
        return new ArrayList<>(events);
    }

    public static synchronized List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    public static synchronized Set<String> favourites() {
        return new LinkedHashSet<>(favourites);
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("backend: " + path + " " + body);
        Map<String, String> q = pairs(body);
        int status = 200;
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        JsonObject go = path.startsWith("/go/") ? product(path.substring(4)) : null;
        if (go != null && go.has("target")) {
            ex.getResponseHeaders().set("Location", go.get("target").getAsString());
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        if (failStatus != 0 && path.startsWith("/api/") && !path.equals("/api/ev") && !path.equals("/api/dvi"))
            path = "failing";
        switch (path) {
            case "failing":
                status = failStatus;
                reply.addProperty("code", 1);
                reply.addProperty("msg", "failed");
                break;
            case "/api/products":
                reply.add("data", products(q));
                break;
            case "/api/product/info":
                JsonArray detail = new JsonArray();
                JsonObject product = product(first(body));
                if (product != null) {
                    if (!product.has("ext"))
                        product.add("ext", data.get("ext"));
                    detail.add(product);
                }
                reply.add("data", detail);
                break;
            case "/api/favorite":
                if (q.containsKey("661"))
                    favourites.add(q.get("661"));
                if (q.containsKey("662"))
                    favourites.remove(q.get("662"));
                break;
            case "/api/contents/get":
                List<JsonObject> contents = new ArrayList<>();
                String alias = q.get("676");
                for (String group : alias == null ? new String[]{"articles"} : new String[]{"articles", "pages"})
                    for (JsonElement e : data.getAsJsonArray(group))
                        if (alias == null || alias.equals(e.getAsJsonObject().get("alias").getAsString()))
                            contents.add(e.getAsJsonObject());
                contents.sort(Comparator.comparing((JsonObject c) -> c.has("publishedAt") ? c.get("publishedAt").getAsString() : "").reversed());
                reply.add("data", page(contents, q));
                break;
            case "/api/passport":
                String phone = q.get("664");
                if (phone == null || !phone.matches("8[0-9]{8,}")) {
                    status = 400;
                    reply.addProperty("code", 1);
                    reply.addProperty("msg", "invalid phone");
                } else {
                    JsonObject user = new JsonObject();
                    user.addProperty("phone", phone);
                    reply.add("data", user);
                }
                break;
            case "/api/ev":
                try {
                    for (JsonElement row : JsonParser.parseString(body).getAsJsonArray()) {
                        List<String> event = new ArrayList<>();
                        for (JsonElement field : row.getAsJsonArray())
                            event.add(string(field));
                        events.add(event);
                    }
                } catch (RuntimeException e) {
                    System.out.println("backend: unreadable event rows");
                }
                break;
            case "/api/dvi":
                tokens.add(body.endsWith("\"]]") ? body.substring(0, body.length() - 3) : body);
                break;
            default:
                status = 404;
                reply.addProperty("code", 404);
                reply.addProperty("msg", "not found");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        if (path.equals("failing"))
            failures++;
    }

    /** 657=2 the favourites, 656=2 the products named by "ok" events, 654=new the newest three. */
    private static JsonObject products(Map<String, String> q) {
        Set<String> applied = new LinkedHashSet<>();
        for (List<String> event : events)
            if (event.size() > 3 && "ok".equals(event.get(0)))
                applied.add(event.get(3));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = product(e.getAsJsonObject().get("sn").getAsString());
            if ("2".equals(q.get("657")) && p.get("isFav").getAsInt() == 0
                    || "2".equals(q.get("656")) && !applied.contains(p.get("sn").getAsString()))
                continue;
            list.add(p);
        }
        if ("new".equals(q.get("654"))) {
            list.sort(Comparator.comparing((JsonObject p) -> p.get("up_time").getAsString()).reversed());
            list = list.subList(0, Math.min(3, list.size()));
        }
        return page(list, q);
    }

    /** A copy of the product with that sn and its isFav, or null. */
    private static JsonObject product(String sn) {
        for (JsonElement e : data.getAsJsonArray("products"))
            if (e.getAsJsonObject().get("sn").getAsString().equals(sn)) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("isFav", favourites.contains(sn) ? 1 : 0);
                return p;
            }
        return null;
    }

    /** {count, pagination, entries}: page 659 (from 1) of size 660; all of them without those. */
    private static JsonObject page(List<JsonObject> list, Map<String, String> q) {
        int count = list.size();
        int size = Math.max(1, number(q.get("660"), count));
        int from = Math.min(count, (Math.max(1, number(q.get("659"), 1)) - 1) * size);
        JsonArray entries = new JsonArray();
        for (JsonObject entry : list.subList(from, Math.min(count, from + size)))
            entries.add(entry);
        JsonObject page = new JsonObject();
        page.addProperty("count", count);
        page.addProperty("pagination", (count + size - 1) / size);
        page.add("entries", entries);
        return page;
    }

    /** The body's [key, value] pairs; a body that isn't such a list gives none. */
    private static Map<String, String> pairs(String body) {
        Map<String, String> pairs = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray())
                if (e.isJsonArray() && e.getAsJsonArray().size() > 1)
                    pairs.put(string(e.getAsJsonArray().get(0)), string(e.getAsJsonArray().get(1)));
        } catch (RuntimeException e) {
            // not pairs
        }
        return pairs;
    }

    private static String first(String body) {
        try {
            return string(JsonParser.parseString(body).getAsJsonArray().get(0));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
