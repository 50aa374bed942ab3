/*
 * Shared plumbing of the local HTTP stand-ins (stubs.gif.GifStubServer, stubs.remote.RemoteStubServer),
 * no stand-in itself: it listens on 127.0.0.1 only, notes each request, hands it to the subclass's
 * serve(...) and holds the helpers they answer with (their data files, JSON, query parsing).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class StubHttpServer {
    private final HttpServer server;
    protected final File dataDir;
    protected final String base;
    public final List<String> requests = new ArrayList<String>();

    protected StubHttpServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                synchronized (requests) {
                    requests.add(ex.getRequestURI().toString());
                }
                try {
                    serve(ex, path, q);
                } finally {
                    ex.close();
                }
            }
        });
    }

    /** Answers one request (path, decoded query); the exchange is closed afterwards. */
    protected abstract void serve(HttpExchange ex, String path, Map<String, String> q) throws IOException;

    protected static <T extends StubHttpServer> T started(T s) {
        ((StubHttpServer) s).server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return base;
    }

    protected static String read(File f) throws IOException {
        return new String(bytes(f), StandardCharsets.UTF_8);
    }

    protected static byte[] bytes(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    protected static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    protected static void sendFile(HttpExchange ex, File f, String type) throws IOException {
        if (f == null || !f.isFile())
            send(ex, 404, "text/plain", new byte[0]);
        else
            send(ex, 200, type, bytes(f));
    }

    protected static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    protected static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }
}
