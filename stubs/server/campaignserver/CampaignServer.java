/*
 * A small stand-in for the ads library's campaign server (CONTAIN.apiAds), for running and testing
 * here: on 127.0.0.1 it answers GET /api/getads/users/<id> with the given campaign JSON file, and
 * 404 otherwise. Plain JDK, runs as a single-file program:
 *   java stubs/server/campaignserver/CampaignServer.java 8089 stubs/campaigns.json
 */
package campaignserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class CampaignServer {

    /**
     * Port 0 takes any free port; read it from getAddress().getPort(). The file is read at each
     * request.
     */
    public static HttpServer start(int port, Path campaignsJson) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            boolean found = "GET".equals(exchange.getRequestMethod())
                    && exchange.getRequestURI().getPath().matches("/api/getads/users/[^/]+");
            byte[] body = found ? Files.readAllBytes(campaignsJson) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Campaign server on http://127.0.0.1:" + server.getAddress().getPort() + "/api/getads/users/1");
    }
}
