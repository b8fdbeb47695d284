/*
 * Answers HTTP requests on the loopback address from a JSON data file that is read and parsed
 * again on every request, so a test can change the file between calls without a restart. Parsed
 * objects keep their key order and numbers keep their text, so answers give members in file order
 * with the original number text. Port 0 lets the system pick a free port, which port() reports;
 * posted tokens collect in a copy-on-write list the caller can read while server threads add to
 * it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's draw server (https://numbers.example and
 * https://jokereducatednumbers.example), serving what the JSON data file holds:
 * GET /draws?after=N (the draws whose drawID is above N, oldest first), GET /affiliates?lang=xx and
 * GET /links?lang=xx (entries without a lang, or with that lang), POST /token (keeps the token).
 * Usage: java stubs/server/StubServer.java PORT DATA.json (on the loopback address).
 */
public class StubServer {
    public final List<Map<String, String>> tokens = new CopyOnWriteArrayList<>();
    private final Path data;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("StubServer on http://127.0.0.1:" + stub.port());
    }

    public StubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/draws", exchange -> answer(exchange, 200, write(draws(number(query(exchange).get("after"))))));
        server.createContext("/affiliates", exchange -> answer(exchange, 200, write(forLanguage("affiliates", query(exchange).get("lang")))));
        server.createContext("/links", exchange -> answer(exchange, 200, write(forLanguage("links", query(exchange).get("lang")))));
        server.createContext("/token", exchange -> {
            Map<String, String> form = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"POST".equals(exchange.getRequestMethod()) || form.get("token") == null) {
                answer(exchange, 400, "");
                return;
            }
            tokens.add(form);
            answer(exchange, 200, "");
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private List<Object> section(String name) throws IOException {
        Map<String, Object> all = (Map<String, Object>) new Parser(Files.readString(data)).value();
        return all.containsKey(name) ? (List<Object>) all.get(name) : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private List<Object> draws(double after) throws IOException {
        List<Object> draws = new ArrayList<>();
        for (Object draw : section("draws")) {
            if (number(String.valueOf(((Map<String, Object>) draw).get("drawID"))) > after) {
                draws.add(draw);
            }
        }
        draws.sort((a, b) -> Double.compare(number(String.valueOf(((Map<String, Object>) a).get("drawID"))),
                number(String.valueOf(((Map<String, Object>) b).get("drawID")))));
        return draws;
    }

    @SuppressWarnings("unchecked")
    private List<Object> forLanguage(String name, String language) throws IOException {
        List<Object> entries = new ArrayList<>();
        for (Object entry : section(name)) {
            Object lang = ((Map<String, Object>) entry).get("lang");
            if (lang == null || lang.equals(language)) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private static double number(String text) {
        return text == null ? 0 : Double.parseDouble(text);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return fields(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Writes a parsed JSON value back as JSON text. */
    @SuppressWarnings("unchecked")
    private static String write(Object value) {
        if (value instanceof Map) {
            List<String> members = new ArrayList<>();
            ((Map<String, Object>) value).forEach((key, member) -> members.add(write(key) + ":" + write(member)));
            return "{" + String.join(",", members) + "}";
        }
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            ((List<Object>) value).forEach(item -> items.add(write(item)));
            return "[" + String.join(",", items) + "]";
        }
        if (value instanceof String) {
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
        }
        return String.valueOf(value);
    }

    /** Reads JSON text: objects, arrays, strings, numbers (kept as their text), true, false, null. */
    private static class Parser {
        private final String text;
        private int at;

        Parser(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                at++;
                while (next() != '}') {
                    String key = (String) value();
                    next();
                    at++;
                    object.put(key, value());
                    if (next() == ',') at++;
                }
                at++;
                return object;
            }
            if (c == '[') {
                List<Object> array = new ArrayList<>();
                at++;
                while (next() != ']') {
                    array.add(value());
                    if (next() == ',') at++;
                }
                at++;
                return array;
            }
            if (c == '"') {
                StringBuilder string = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    if (text.charAt(at) == '\\') {
                        char escaped = text.charAt(++at);
                        if (escaped == 'u') {
                            string.append((char) Integer.parseInt(text.substring(at + 1, at + 5), 16));
                            at += 4;
                        } else {
                            string.append(escaped == 'n' ? '\n' : escaped == 't' ? '\t' : escaped);
                        }
                    } else {
                        string.append(text.charAt(at));
                    }
                }
                at++;
                return string.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0) at++;
            String literal = text.substring(start, at);
            return literal.equals("null") ? null : new Literal(literal);
        }

        private char next() {
            skipSpace();
            return text.charAt(at);
        }

        private void skipSpace() {
            while (Character.isWhitespace(text.charAt(at))) at++;
        }
    }

    /** A number, true or false, written back as it was read. */
    private static class Literal {
        private final String text;

        Literal(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
