// Stand-in for the robot cloud server (REST, BaseResp envelope) on 127.0.0.1; main() also starts broker and robots.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Backend implements AutoCloseable {
    public static final String PREFIX = "/example-app-service";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request: its JSON body (empty object if none), the raw body (as text and as bytes), and the logged-in account. */
    public static final class Call {
        public final String path;
        public final String raw;
        public final byte[] bytes;
        public final JsonObject body;
        public final JsonObject user;
        public final Map<String, List<String>> headers;

        Call(String path, byte[] bytes, JsonObject body, JsonObject user, Map<String, List<String>> headers) {
            this.path = path;
            this.bytes = bytes;
            this.raw = new String(bytes, StandardCharsets.UTF_8);
            this.body = body;
            this.user = user;
            this.headers = headers;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public long num(String key) {
            String s = str(key);
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
        }
    }

    /** A route returns the envelope's data (a Gson-serialisable object, a JsonElement or a String). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a route to answer with a non-200 status and a message (shown by the app in a toast). */
    public static final class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A route's answer sent as it is, without the envelope (WeChat's own JSON). */
    public static final class Raw {
        final JsonObject json;

        public Raw(JsonObject json) {
            this.json = json;
        }
    }

    /** A file route's answer: the bytes and their content type, sent as they are. */
    public static final class Bytes {
        final byte[] data;
        final String type;

        public Bytes(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private static final class Entry {
        final Route route;
        final boolean session;

        Entry(Route route, boolean session) {
            this.route = route;
            this.session = session;
        }
    }

    public final Store store;
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, Entry> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> files = new ConcurrentHashMap<>();
    private HttpServer server;
    public Broker broker;
    public RobotStandIn robots;

    public Backend(Store store) {
        this.store = store;
        UserRoutes.register(this);
        ProjectRoutes.register(this);
        RobotRoutes.register(this);
        NoticeRoutes.register(this);
        ScheduleRoutes.register(this);
        ReportRoutes.register(this);
    }

    /** Registers a route for a path under /example-app-service (e.g. "/app/user/login"); session = needs a valid session-id. */
    public void route(String path, boolean session, Route route) {
        routes.put(path, new Entry(route, session));
    }

    /**
     * Registers a file route: every path under the prefix (e.g. "/avatars/") is answered with the {@link Bytes} the route
     * returns, without the envelope and without a session (as images and videos are fetched); a {@link Fail} answers with
     * its status as the HTTP status.
     */
    public void files(String prefix, Route route) {
        files.put(prefix, route);
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL for the app's setting robot.api.url. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String raw = new String(bytes, StandardCharsets.UTF_8);
        // OkHttp keeps a double slash ("//token/api/..."); one route serves both spellings.
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (path.startsWith(PREFIX)) path = path.substring(PREFIX.length());
        log.add(path + " " + raw);
        if (!routes.containsKey(path)) {
            for (Map.Entry<String, Route> f : files.entrySet()) {
                if (path.startsWith(f.getKey())) {
                    serveFile(ex, f.getValue(), new Call(path, bytes, new JsonObject(), null, ex.getRequestHeaders()));
                    return;
                }
            }
        }
        JsonObject resp = new JsonObject();
        try {
            Entry entry = routes.get(path);
            if (entry == null) throw new Fail(404, "no such endpoint: " + path);
            JsonObject user = null;
            String token = ex.getRequestHeaders().getFirst("session-id");
            Long userId = token == null ? null : store.sessions.get(token);
            if (userId != null) user = store.account(userId);
            if (entry.session && user == null) throw new Fail(401, "session expired, please log in again");
            JsonObject body = new JsonObject();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (!raw.isEmpty() && (type == null || type.contains("json"))) body = JsonParser.parseString(raw).getAsJsonObject();
            Object data = entry.route.handle(new Call(path, bytes, body, user, ex.getRequestHeaders()));
            if (data instanceof Raw) {
                resp = ((Raw) data).json;
            } else {
                resp.addProperty("status", 200);
                resp.addProperty("message", "success");
                resp.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            }
        } catch (Fail f) {
            resp.addProperty("status", f.status);
            resp.addProperty("message", f.getMessage());
            resp.add("data", null);
        } catch (Exception e) {
            resp.addProperty("status", 500);
            resp.addProperty("message", String.valueOf(e));
            resp.add("data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    private static void serveFile(HttpExchange ex, Route route, Call call) throws IOException {
        int status = 200;
        Bytes file;
        try {
            file = (Bytes) route.handle(call);
        } catch (Fail f) {
            status = f.status;
            file = new Bytes(f.getMessage().getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        } catch (Exception e) {
            status = 500;
            file = new Bytes(String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
        send(ex, status, file.type, file.data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Starts backend, MQTT broker and robot stand-in, and points the app's settings at them. */
    public static Backend startAll(Path seed) throws Exception {
        Backend backend = new Backend(Store.load(seed)).start(0);
        backend.broker = new Broker(Paths.get("target", "standin")).start();
        backend.broker.trustForApp();
        backend.robots = new RobotStandIn(backend.store, backend.broker).start();
        System.setProperty("robot.api.url", backend.url());
        System.setProperty("robot.mqtt.host", "127.0.0.1");
        System.setProperty("robot.mqtt.port", String.valueOf(backend.broker.port));
        System.setProperty("robot.wx.token.url", backend.url() + "sns/oauth2/access_token");
        System.setProperty("robot.wx.login.url", backend.url() + "api/weixin/app/login");
        return backend;
    }

    private static Backend shared;

    /** One set of stand-ins for this class loader (tests share it; the broker ends with the JVM). */
    public static synchronized Backend shared() throws Exception {
        if (shared == null) shared = startAll(defaultSeed());
        return shared;
    }

    /** The seed: system property standin.seed, else stubs/seed/seed.json under the working directory. */
    public static Path defaultSeed() {
        return Paths.get(System.getProperty("standin.seed", "stubs/seed/seed.json"));
    }

    @Override
    public void close() {
        if (robots != null) robots.close();
        if (broker != null) broker.close();
        if (server != null) server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Backend backend = startAll(args.length > 0 ? Paths.get(args[0]) : defaultSeed());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::close));
        System.out.println("backend http  " + backend.url() + " (-Drobot.api.url=" + backend.url() + ")");
        System.out.println("mqtt broker   127.0.0.1:" + backend.broker.port + " TLS (-Drobot.mqtt.host=127.0.0.1 -Drobot.mqtt.port="
                + backend.broker.port + ")");
        System.out.println("trust store   " + backend.broker.trustStore.toAbsolutePath() + " (password " + Broker.PASSWORD + ")");
        System.out.println("robots        " + backend.store.list("robots").size() + " publishing on robot/group/RS:<sn>/<lang>");
        Thread.currentThread().join();
    }
}
