/*
 * Stand-in for the app's backend (not reachable here): a small working server in plain Java.
 * One server answers all three URL families (util/UrlDataUtil, utils/Urls and
 * utils/URLDataConstant) and the member-card platform (membersdk's SDKConfig). Its data lives in
 * memory (Store), seeded at start, and every answer is computed from that state and the request.
 *
 * Run: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.StandInServer -Dexec.args=8080
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Store store = new Store();
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private HttpServer http;

    public StandInServer() {
        HomeApi.register(this);
        StaffApi.register(this);
        CardPlatform.register(this);
        OrderApi.register(this);
        SignApi.register(this);
        ProductApi.register(this);
        FriendApi.register(this);
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** The SMS outbox: the last code sent to a phone, as the staff member would read it. */
    public String smsSentTo(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The id of the card product with this name, as the venue's back office would look it up. */
    public String cardProductId(String productName) {
        synchronized (store) {
            for (java.util.Map<String, Object> product : store.cardProducts.values()) {
                if (productName.equals(product.get("productName"))) {
                    return (String) product.get("productId");
                }
            }
            return null;
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Points the app's base URLs at this server, as the README's -D settings do. */
    public void configureApp() {
        System.setProperty("UrlDataUtil.serverPath_base", base() + "/venueMobileManage");
        System.setProperty("Urls.serverPath_base", base());
        System.setProperty("URLDataConstant.BASE_URL", base());
        System.setProperty("SDKConfig.REQUEST_URL", base() + "/card/");
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        try {
            Req req = Req.read(ex);
            Function<Req, Object> route = routes.get(ex.getRequestURI().getPath());
            byte[] upload = store.uploads.get(ex.getRequestURI().getPath());
            if (upload != null) {
                out = upload;
            } else if (route == null) {
                status = 404;
                out = "{}".getBytes(StandardCharsets.UTF_8);
            } else {
                Object reply;
                synchronized (store) {
                    reply = route.apply(req);
                }
                out = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(reply(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static Map<String, Object> reply(Object code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> reply(Object code, String msg, Object data) {
        Map<String, Object> m = reply(code, msg);
        m.put("data", data);
        return m;
    }

    /** A request's parameters (query, form or multipart fields), uploaded files and raw body. */
    static class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        String body = "";

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            for (String h : ex.getRequestHeaders().keySet()) {
                r.headers.put(h.toLowerCase(), ex.getRequestHeaders().getFirst(h));
            }
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            byte[] raw = readAll(ex.getRequestBody());
            String type = r.headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/form-data")) {
                Multipart.parse(raw, type.substring(type.indexOf("boundary=") + 9), r);
            } else {
                r.body = new String(raw, StandardCharsets.UTF_8);
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(r.body, r.params);
                }
            }
            return r;
        }

        private static void parseQuery(String query, Map<String, String> into) {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + server.base() + "; start the app with");
        System.out.println("  -DUrlDataUtil.serverPath_base=" + server.base() + "/venueMobileManage -DUrls.serverPath_base="
                + server.base() + " -DURLDataConstant.BASE_URL=" + server.base() + " -DSDKConfig.REQUEST_URL=" + server.base() + "/card/");
        Thread.currentThread().join();
    }
}
