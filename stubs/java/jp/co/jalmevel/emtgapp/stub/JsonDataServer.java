/*
 * Base of the stand-in servers (ApiServer, TixServer): a small HTTP server on a loopback port over
 * one folder of JSON data files, with what both do alike: the request's parameters, reading and
 * writing the files, and sending an answer.
 */
package jp.co.jalmevel.emtgapp.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class JsonDataServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();

    final Path dataDir;
    final HttpServer server;

    /** Binds a loopback port (0 takes a free one); the subclass's start starts the server. */
    JsonDataServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    abstract void handle(HttpExchange exchange) throws IOException;

    /** The base URL, no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Path dataDir() {
        return dataDir;
    }

    public void stop() {
        server.stop(0);
    }

    /** The query's parameters, and a POST body's form parameters with them. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream body = exchange.getRequestBody()) {
                params.putAll(parse(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
            }
        }
        return params;
    }

    static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    synchronized JsonElement read(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8));
    }

    synchronized void write(String file, JsonElement value) throws IOException {
        // written beside it and moved in whole, so a reader of the folder never sees a part
        Path part = Files.write(dataDir.resolve(file + ".part"), (GSON.toJson(value) + "\n").getBytes(StandardCharsets.UTF_8));
        Files.move(part, dataDir.resolve(file), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
