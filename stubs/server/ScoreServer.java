/*
 * Stand-in for the game's online score server, which cannot be had here. It answers the two
 * requests the MIDlet makes, on 127.0.0.1, and keeps the scores in memory only:
 *   /wapsite/SubmitScore.asp?game=G&name=N&score=S&series=R  records N and S for game G, series R;
 *   /wapsite/ShowScore.asp?game=G&series=R&top=T  answers the best T of them, highest first, as
 *   "name~~score~~name~~score".
 * Start it with: java stubs/server/ScoreServer.java [port]   (port 8040 unless given)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    /** Every score sent, as {game, series, name, score}. */
    static final List<String[]> scores = Collections.synchronizedList(new ArrayList<String[]>());

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8040);
        System.out.println("Score server stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wapsite/SubmitScore.asp", exchange -> {
            Map<String, String> query = query(exchange);
            scores.add(new String[] {query.get("game"), query.get("series"), query.get("name"), query.get("score")});
            reply(exchange, "OK");
        });
        server.createContext("/wapsite/ShowScore.asp", exchange -> {
            Map<String, String> query = query(exchange);
            List<String[]> best = new ArrayList<>();
            synchronized (scores) {
                for (String[] s : scores) {
                    if (s[0].equals(query.get("game")) && s[1].equals(query.get("series"))) {
                        best.add(s);
                    }
                }
            }
            best.sort((a, b) -> Integer.parseInt(b[3]) - Integer.parseInt(a[3]));
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < best.size() && i < Integer.parseInt(query.get("top")); i++) {
                body.append(i > 0 ? "~~" : "").append(best.get(i)[2]).append("~~").append(best.get(i)[3]);
            }
            reply(exchange, body.toString());
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
