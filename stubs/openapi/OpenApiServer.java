package openapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;

/**
 * Stand-in for the credit open API and its web pages, which cannot be had here: an HTTP server on
 * loopback. GET or POST /gateway.do with a "method" parameter goes to that method's handler,
 * which computes its answer from the request. start() points the "sit" environment
 * (AppConfig.sitServer) at it.
 */
public class OpenApiServer {

    /**
     * One open API method: the request's query and form fields in, the answer (JSON, or an HTML
     * page when it starts with '<') out.
     */
    public interface Method {
        String answer(Map<String, String> request) throws Exception;
    }

    private static OpenApiServer running;

    private final HttpServer server;

    private final Map<String, Method> methods = new HashMap<String, Method>();

    private OpenApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gateway.do", this::gateway);
        server.createContext("/zmsdk/result", exchange -> reply(exchange, 200, "<html><body>done</body></html>"));
        AuthorizePages.register(this);
        CreditChecks.register(this);
        FaceService.register(this);
        LogService.register(this);
        server.start();
    }

    /**
     * Starts the stand-in once per process and points the "sit" environment at it.
     */
    public static synchronized OpenApiServer start() throws IOException {
        if (running == null) {
            running = new OpenApiServer();
        }
        AppConfig.sitServer = running.url();
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void register(String method, Method handler) {
        methods.put(method, handler);
    }

    private void gateway(HttpExchange exchange) throws IOException {
        Map<String, String> request = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), request);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request);
        Method method = methods.get(request.get("method"));
        if (method == null) {
            reply(exchange, 200, error("isv.invalid-method", "unknown method " + request.get("method")));
            return;
        }
        try {
            reply(exchange, 200, method.answer(request));
        } catch (Exception e) {
            reply(exchange, 500, error("isp.unknown-error", String.valueOf(e.getMessage())));
        }
    }

    /**
     * An error answer: {"success":false,"error_code":...,"error_message":...}.
     */
    static String error(String code, String message) {
        return "{\"success\":false,\"error_code\":" + quote(code) + ",\"error_message\":" + quote(message) + "}";
    }

    static String quote(String text) {
        return new com.google.gson.Gson().toJson(text);
    }

    /**
     * Adds the fields of a URL-encoded form (or query) to the map.
     */
    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String type = body.startsWith("<") ? "text/html" : "application/json";
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
