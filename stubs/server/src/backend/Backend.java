/*
 * Replacement for the app's own HTTP backend (it cannot be had): a small working server on
 * com.sun.net.httpserver, bound to 127.0.0.1, that answers the calls the app makes (shared/API.md)
 * from an in-memory state seeded from stubs/server/seed.json. Routes are registered by the area
 * classes (AccountApi, SchoolApi, BookingApi, ExamApi, ContentApi).
 *
 * Start: Backend.start(port) (0: a free port), or `main` with an optional port argument.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Backend {
    /** Answers one call; returns a Reply (or another answer sent as JSON), a String (HTML page) or byte[] (a file). */
    public interface Api {
        Object handle(Req req, Store store) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    final Store store;
    /** Calls being answered, and when the last one was. */
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastCall;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(this);
        AccountApi.register(this);
        SchoolApi.register(this);
        BookingApi.register(this);
        ExamApi.register(this);
        ContentApi.register(this);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on " + backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Whether no call is being answered and none was for the given time. */
    public boolean quietFor(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastCall >= millis;
    }

    /** Back to the seeded state. */
    public void reset() {
        store.reset();
    }

    /** The data the answers come from, for a test to add rows to (back to the seed at reset). */
    public Store store() {
        return store;
    }

    /** The last SMS code sent to a phone (the phone's inbox), or null. */
    public String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /**
     * Registers a route: the controller and action, e.g. "/Api/School/getSchoolList" or
     * "/User/GetCode", matched without regard to case; what follows in the path are key/value
     * pairs.
     */
    void route(String path, Api api) {
        routes.put(path.toLowerCase(Locale.ROOT), api);
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastCall = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Req req = Req.parse(exchange);
            Api api = routes.get(req.route.toLowerCase(Locale.ROOT));
            if (api == null) {
                api = routes.get(req.path.toLowerCase(Locale.ROOT));
            }
            if (api != null) {
                synchronized (store) {
                    answer = api.handle(req, store);
                }
            } else if (req.path.startsWith("/files/")) {
                answer = store.file(req.path);
            } else if (req.path.startsWith("/html/")) {
                answer = store.page(req.path);
            } else {
                answer = Reply.fail("no such call: " + req.path);
            }
        } catch (Exception e) {
            answer = Reply.fail(String.valueOf(e));
        }
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = exchange.getRequestURI().getPath().endsWith(".mp4") ? "video/mp4" : "image/png";
        } else if (answer instanceof String) {
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
