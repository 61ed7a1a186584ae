/*
 * Stand-in for the game's server, which can't be had here: a small HTTP server on loopback that
 * answers GET /time with its current time as {"data": <ms>}. Its clock may be set ahead or behind
 * this machine's by clockOffset.
 */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TimeServer {
    private final HttpServer server;
    public volatile long clockOffset;

    public TimeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/time", exchange -> {
            byte[] body = ("{\"data\": " + (System.currentTimeMillis() + clockOffset) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
