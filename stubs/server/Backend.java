// Stand-in for the app's backend server (no server can be had): a small working replacement on
// the JDK's com.sun.net.httpserver, in process on a free port of 127.0.0.1. It routes by path,
// decrypts the form field "parameter", and answers from the in-memory Store.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Backend implements HttpHandler {
    /** The setting the app reads its base URL from (unnamed.ServerConfig). */
    public static final String BASE_URL_PROPERTY = "dranetra.server";
    /**
     * Base URL of the server already running in this JVM. Robolectric loads classes again in
     * each sandbox, so a static field would not be seen by the next class loader; this is.
     */
    static final String RUNNING_PROPERTY = "dranetra.server.running";

    final Store store;
    final Map<String, Route> routes = new HashMap<String, Route>();

    Backend(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        SetupRoutes.register(this);
        PkRoutes.register(this);
        OperatorRoutes.register(this);
        QuestionRoutes.register(this);
        HomeRoutes.register(this);
        CircleRoutes.register(this);
        StudentPageRoutes.register(this);
        ArticleRoutes.register(this);
        ChatRoutes.register(this);
        PayRoutes.register(this);
        GatewayRoutes.register(this);
        TeachersRoutes.register(this);
        PenRoutes.register(this);
        CourseListRoutes.register(this);
        CourseRoutes.register(this);
        // Each area adds its paths here: XxxRoutes.register(this);
    }

    /**
     * Starts the server once per JVM (later calls reuse it) and points the app at it: sets
     * -Ddranetra.server to "http://127.0.0.1:PORT/". Call it before the app loads ApiConstants.
     */
    public static String start() {
        synchronized (System.getProperties()) {
            String base = System.getProperty(RUNNING_PROPERTY);
            if (base == null) {
                try {
                    base = launch();
                } catch (Exception e) {
                    throw new IllegalStateException("server did not start", e);
                }
                System.setProperty(RUNNING_PROPERTY, base);
            }
            System.setProperty(BASE_URL_PROPERTY, base);
            return base;
        }
    }

    /** The README's start runner: starts the server and keeps it running. */
    public static void main(String[] args) throws Exception {
        String base = start();
        log("running at " + base);
        Thread.currentThread().join();
    }

    private static String launch() throws Exception {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new Backend(new Store(base)));
        server.setExecutor(Executors.newCachedThreadPool(new DaemonThreads()));
        // The dispatcher thread takes its daemon flag from the thread that starts it, so a test
        // JVM can end while the server runs.
        Thread starter = new DaemonThreads().newThread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.start();
        starter.join();
        log("started at " + base);
        return base;
    }

    static class DaemonThreads implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "server");
            thread.setDaemon(true);
            return thread;
        }
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    @Override
    public void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Call call = null;
        try {
            Map<String, String> form = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), form);
            call = new Call(path, form, store);
            JsonObject logged = call.params.deepCopy();
            logged.remove("token");
            log(path + " " + (logged.size() > 0 ? logged : form.keySet()));
            synchronized (store) {
                dispatch(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            call = null;
        }
        try {
            byte[] body;
            if (call == null || call.body == null) {
                body = "server error".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
                exchange.sendResponseHeaders(500, body.length);
            } else {
                body = call.body;
                exchange.getResponseHeaders().set("Content-Type", call.contentType);
                exchange.sendResponseHeaders(call.status, body.length);
            }
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private void dispatch(Call call) throws Exception {
        if (call.path.startsWith("files/")) {
            byte[] data = store.files.get(call.path.substring("files/".length()));
            if (data == null) {
                call.send(404, "text/plain;charset=UTF-8", "no such file");
            } else {
                call.send(200, call.path.endsWith(".png") ? "image/png" : "image/jpeg", data);
            }
            return;
        }
        Route route = routes.get(call.path);
        if (route == null) {
            log("no route for " + call.path);
            call.send(404, "text/plain;charset=UTF-8", "no route");
            return;
        }
        if (!call.path.startsWith(OperatorRoutes.PREFIX) && store.offline.contains(call.token())) {
            call.fail("250", "用户身份已失效");
            return;
        }
        route.handle(call);
    }

    private static void parseForm(String text, Map<String, String> form) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // Hooks for tests and the start runner. They go through the operator paths over HTTP, so
    // they reach the one running server from any class loader.

    /** A token, or every session of the user with this phone, answers "250" from now on. */
    public static void markOffline(String tokenOrPhone) throws Exception {
        operator("operator/offline", "who", tokenOrPhone);
    }

    /** The last SMS code "sent" to a phone (also written to the server log), or "". */
    public static String lastSmsCode(String phone) throws Exception {
        return operator("operator/smscode", "phone", phone);
    }

    /** Posts plain form fields (name, value, ...) to an operator path; returns the reply's msg. */
    public static String operator(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        JsonObject reply = JsonParser.parseString(new String(readAll(connection.getInputStream()), "UTF-8"))
                .getAsJsonObject();
        connection.disconnect();
        if (!"0".equals(reply.get("code").getAsString())) {
            throw new IllegalStateException(path + ": " + reply);
        }
        return reply.get("msg").getAsString();
    }
}
