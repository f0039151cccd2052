// Stand-in for the Verimatrix key server, a device that cannot be had here. It answers
// POST <path>?t=TYPE&r=RESOURCE_ID&c=COUNT with 200 and records the key request, answers 500 on a
// path that ends in /fail (or always, when started with --fail), and accepts TCP connections on the
// heartbeat port, as the real server's port 12684 does. All on 127.0.0.1.
//
//   VerimatrixKeyServer HTTP_PORT [HEARTBEAT_PORT (12684)] [--fail]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VerimatrixKeyServer {

    private final HttpServer http;
    private final ServerSocket heartbeat;
    private final Thread accept;
    private final List<Map<String, String>> keys = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private volatile boolean failing;

    public VerimatrixKeyServer(int httpPort, int heartbeatPort) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 10);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        heartbeat = new ServerSocket(heartbeatPort, 10, loopback);
        accept = new Thread(new Runnable() {
            public void run() {
                while (!heartbeat.isClosed()) {
                    try (Socket socket = heartbeat.accept()) {
                        // reachability only: the connection is closed at once
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "heartbeat-port");
        accept.setDaemon(true);
        accept.start();
        http.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        int status;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else if (failing || exchange.getRequestURI().getPath().endsWith("/fail")) {
            status = 500;
        } else {
            Map<String, String> key = new LinkedHashMap<String, String>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                key.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
            if (key.get("t") == null || key.get("r") == null || key.get("c") == null) {
                status = 400;
            } else {
                keys.add(key);
                System.out.println("key server: created key t=" + key.get("t") + " r=" + key.get("r") + " c=" + key.get("c"));
                status = 200;
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /** The key requests answered with 200, each with its t, r and c. */
    public List<Map<String, String>> getKeys() {
        synchronized (keys) {
            return new ArrayList<Map<String, String>>(keys);
        }
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Returns once the heartbeat port refuses connections. */
    public void stop() throws IOException, InterruptedException {
        http.stop(0);
        heartbeat.close();
        accept.join();
    }

    public static void main(String[] args) throws Exception {
        VerimatrixKeyServer server = new VerimatrixKeyServer(Integer.parseInt(args[0]),
                args.length > 1 && !args[1].startsWith("--") ? Integer.parseInt(args[1]) : 12684);
        server.setFailing(java.util.Arrays.asList(args).contains("--fail"));
        System.out.println("key server: http://127.0.0.1:" + server.getPort() + "/ heartbeat port "
                + server.heartbeat.getLocalPort());
    }
}
