/*
 * Stand-in for the 督查 app's backend (the server behind api/ducha/...): small working replacement
 * written for this project. State lives in memory, loaded from the data folder (seed.json, the two
 * agreement pages, seeded files) at start; files uploaded at run time go to a temp directory.
 * JDK HttpServer + Gson only, listening on 127.0.0.1. Routes are registered in a table
 * (path -> handler lambda, matched case-insensitively); see HomeRoutes.
 */
package inspectorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InspectorServer {

    /** Returns the envelope (a JsonObject from Req.ok/fail/...) or a Req.Raw body. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> publicRoutes = new HashSet<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;
    private final Store store;

    public static InspectorServer start(int port, Path dataDir) throws IOException {
        InspectorServer s = new InspectorServer(port, dataDir);
        s.http.start();
        return s;
    }

    private InspectorServer(int port, Path dataDir) throws IOException {
        store = new Store(dataDir);
        HomeRoutes.register(this);
        TaskRoutes.register(this);
        AppraisalRoutes.register(this);
        QuestionRoutes.register(this);
        AllotRoutes.register(this);
        SnapshotRoutes.register(this);
        ReportRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    public void route(String path, boolean isPublic, Handler h) {
        String key = path.toLowerCase(Locale.ROOT);
        routes.put(key, h);
        if (isPublic) publicRoutes.add(key);
    }

    public void route(String path, Handler h) {
        route(path, false, h);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        store.close();
    }

    public static void main(String[] args) throws IOException {
        InspectorServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Inspector server: http://127.0.0.1:" + s.port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/", "");
            String key = path.toLowerCase(Locale.ROOT);
            // the chart pages (file:// in the app's WebView) call with the token header: CORS
            ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
            if ("OPTIONS".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Access-Control-Allow-Headers", "Authorization");
                ex.sendResponseHeaders(204, -1);
                return;
            }
            Handler h = routes.get(key);
            if (h == null) {
                Path f = store.file(path);
                if (f != null) send(ex, 200, Req.file(f));
                else send(ex, 404, Req.fail("接口不存在"));
                return;
            }
            Req r = new Req(ex, store);
            Object out;
            if (r.user == null && !publicRoutes.contains(key)) out = Req.fail("请先登录");
            else synchronized (store) {
                out = h.handle(r);
            }
            send(ex, 200, out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Req.fail("服务器错误"));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, Object out) throws IOException {
        Req.Raw raw = out instanceof Req.Raw ? (Req.Raw) out
                : new Req.Raw("application/json; charset=utf-8", Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : raw.body.length);
        if (!head) ex.getResponseBody().write(raw.body);
    }
}
