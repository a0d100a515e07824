package coreapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the fusion core API server (a game's server, not its code), on 127.0.0.1:
 * channel login and pay requests for the orders it is started with.
 * Run: java -cp target/classes coreapi.CoreApiServer PORT ORDER_SN=AMOUNT...
 */
public class CoreApiServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("core API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on port (0 for any free one) knowing the given order_sn=amount pairs. */
    public static HttpServer start(int port, String... orders) throws IOException {
        Map<String, Integer> amounts = new HashMap<>();
        for (String order : orders) {
            String[] pair = order.split("=", 2);
            amounts.put(pair[0], Integer.parseInt(pair[1]));
        }
        Map<String, String> accounts = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/account/channel.xiaomi/login", exchange -> {
            Map<String, String> form = form(exchange);
            String uid = form.getOrDefault("openid", "");
            if (uid.isEmpty() || form.getOrDefault("session_id", "").isEmpty()) {
                reply(exchange, 400, "openid and session_id are required");
                return;
            }
            // The account id this server gives a channel uid; the same uid always gets the same one.
            String openid = accounts.computeIfAbsent(uid, u -> String.valueOf(100001 + accounts.size()));
            reply(exchange, 200, "{\"code\":0,\"data\":{\"openid\":\"" + openid + "\",\"token\":\""
                    + UUID.randomUUID() + "\"}}");
        });
        server.createContext("/api/pay/channel.xiaomi/request", exchange -> {
            String orderSn = form(exchange).get("order_sn");
            Integer amount = amounts.get(orderSn);
            if (amount == null) {
                reply(exchange, 404, "unknown order " + orderSn);
            } else {
                reply(exchange, 200, "{\"code\":0,\"data\":{\"data\":{\"amount\":" + amount + "}}}");
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
