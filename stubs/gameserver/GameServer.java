// Stand-in of the game's server (checklogin.php, orderId.php); not the real server. Runs on loopback.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    private final HttpServer server;
    private final AtomicInteger orderCount = new AtomicInteger();

    /** Starts on the given loopback port; 0 takes a free one. */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/checklogin.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                boolean status = !form.getOrDefault("uid", "").isEmpty() && !form.getOrDefault("token", "").isEmpty();
                answer(exchange, "status", status, "errmsg", status ? "" : "uid and token are required");
            }
        });
        server.createContext("/orderId.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                String price = form.getOrDefault("price", "");
                if (form.getOrDefault("openId", "").isEmpty() || !price.matches("0*[1-9][0-9]*")) {
                    answer(exchange, "code", 1, "msg", "openId and a positive whole price are required");
                    return;
                }
                String orderId = form.get("sid") + "_" + form.get("uid") + "_" + form.get("id") + "x" + form.get("count")
                        + "_" + price + "_" + orderCount.incrementAndGet();
                answer(exchange, "code", 0, "orderid", orderId);
            }
        });
        server.start();
        System.out.println("game server stand-in on " + url(""));
    }

    public String url(String page) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + page;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        System.out.println("game server stand-in " + exchange.getRequestURI() + " " + form);
        return form;
    }

    private static void answer(HttpExchange exchange, String key1, Object value1, String key2, Object value2) throws IOException {
        byte[] json;
        try {
            json = new JSONObject().put(key1, value1).put(key2, value2).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
