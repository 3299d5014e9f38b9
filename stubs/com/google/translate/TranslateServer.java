/*
 * Stand-in for the web translation service that GoogleTranslator calls
 * (translate_a/single?client=gtx&sl&tl&dt&q&ie&oe), which can't be reached here.
 * It translates nothing: it answers in the service's JSON shape, [[[line, line], ...], null, sl],
 * one segment per line of q, each segment handing its line back (with its line break).
 * Listens on the loopback address only.
 * Run: java -cp target/classes:<gson jar> com.google.translate.TranslateServer [port]  (default 8765)
 */
package com.google.translate;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class TranslateServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/");
    }

    /** Port 0 picks a free port; the server's address tells which. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate_a/single", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : (raw == null ? "" : raw).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                String q = query.get("q");
                if (q == null || query.get("sl") == null || query.get("tl") == null) {
                    exchange.sendResponseHeaders(400, -1);
                    exchange.close();
                    return;
                }
                JsonArray segments = new JsonArray();
                String[] lines = q.split("(?<=\n)");
                for (String line : lines) {
                    JsonArray segment = new JsonArray();
                    segment.add(line);
                    segment.add(line);
                    segments.add(segment);
                }
                JsonArray answer = new JsonArray();
                answer.add(segments);
                answer.add(JsonNull.INSTANCE);
                answer.add(query.get("sl"));
                byte[] body = answer.toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        return server;
    }
}
