package com.belribex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server core: a JDK HTTP server on this machine's loopback that routes each request by
 * method and path to a handler, and answers JSON. Errors go out in the shape the app's
 * AxxessCustomerException reads: {message, id, code, parameterErrors}. One thread serves every
 * request, so handlers need no locking.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Handler {
        Object handle(Request request);
    }

    /** Thrown by a handler to answer with an error status and body. */
    public static class Failure extends RuntimeException {
        final int status;
        final JsonObject body;

        Failure(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** An answer with a status other than 200. */
    public static class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static Failure error(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("id", "");
        body.addProperty("code", code);
        body.add("parameterErrors", new JsonArray());
        return new Failure(status, body);
    }

    /** A 400 naming the form parameter that failed. */
    public static Failure parameterError(int code, String parameter, String message) {
        Failure failure = error(400, code, "");
        JsonObject parameterError = new JsonObject();
        parameterError.addProperty("message", message);
        parameterError.addProperty("parameter", parameter);
        parameterError.addProperty("code", code);
        failure.body.getAsJsonArray("parameterErrors").add(parameterError);
        return failure;
    }

    /** One page of items (1-based; size 0 means all) under key, with the paging the app reads. */
    static JsonObject page(JsonObject paging, String key, JsonArray items) {
        int page = Math.max(1, paging.get("page").getAsInt());
        int size = paging.get("size").getAsInt() > 0 ? paging.get("size").getAsInt() : Math.max(1, items.size());
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) slice.add(items.get(i));
        JsonObject answer = new JsonObject();
        answer.add(key, slice);
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("size", size);
        out.addProperty("totalPages", (items.size() + size - 1) / size);
        answer.add("paging", out);
        return answer;
    }

    /** The values a list request's filter gives the field; none without a filter. */
    static List<String> values(JsonElement filter, String name) {
        List<String> values = new ArrayList<>();
        if (filter == null || !filter.isJsonObject() || filter.getAsJsonObject().get("fields") == null
                || !filter.getAsJsonObject().get("fields").isJsonArray()) return values;
        for (JsonElement field : filter.getAsJsonObject().getAsJsonArray("fields")) {
            if (field.getAsJsonObject().get("field").getAsString().equals(name)) {
                for (JsonElement value : field.getAsJsonObject().getAsJsonArray("value")) values.add(value.getAsString());
            }
        }
        return values;
    }

    /** One request, with its path, query, form and JSON values. */
    public static class Request {
        public final String method;
        public final String path;
        final Map<String, String> pathValues = new HashMap<>();
        final Map<String, String> query;
        final Map<String, String> form;
        final Map<String, String> headers = new HashMap<>();
        final String body;

        Request(String method, String path, String rawQuery, String body, String contentType) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.query = decode(rawQuery);
            this.form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                    ? decode(body) : new HashMap<>();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String path(String name) {
            return pathValues.get(name);
        }

        public long pathLong(String name) {
            return Long.parseLong(pathValues.get(name));
        }

        public String query(String name) {
            return query.get(name);
        }

        /** A form field, or null where the app left it out. */
        public String form(String name) {
            return form.get(name);
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        private static Map<String, String> decode(String text) {
            Map<String, String> values = new HashMap<>();
            if (text == null || text.isEmpty()) return values;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return values;
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern path, List<String> names, Handler handler) {
            this.method = method;
            this.path = path;
            this.names = names;
            this.handler = handler;
        }
    }

    private final String prefix;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    /**
     * @param prefix the path the app's base URL ends in, such as "/api/"; routes are written as the
     *               app's client writes them after it
     */
    public StubServer(String prefix) {
        this.prefix = prefix;
    }

    /** path may hold {name} segments, which handlers read with Request.path(name). */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(Pattern.quote(prefix) + regex), names, handler));
    }

    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** "METHOD path" of every request served, oldest first. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void clearRequests() {
        log.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body,
                exchange.getRequestHeaders().getFirst("Content-Type"));
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        log.add(request.method + " " + path);

        int status = 404;
        Object answer = error(404, 0, "No such path: " + path).body;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(request.method) || !m.matches()) continue;
            for (int i = 0; i < route.names.size(); i++) {
                request.pathValues.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            try {
                answer = route.handler.handle(request);
                status = 200;
                if (answer instanceof Reply) {
                    status = ((Reply) answer).status;
                    answer = ((Reply) answer).body;
                }
            } catch (Failure failure) {
                status = failure.status;
                answer = failure.body;
            } catch (RuntimeException e) {
                status = 500;
                answer = error(500, 8, String.valueOf(e)).body;
            }
            break;
        }
        byte[] bytes = answer == null ? new byte[0] : (answer instanceof JsonElement
                ? answer.toString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
