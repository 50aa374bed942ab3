/*
 * Stand-in for the app's outside servers, which can't be had here: the theme/ad list API
 * (GET /v2/themes/list, /v2/ads/list, /v2/plugins/list ?appid=&num=&page=), the zero-ads API
 * (GET /api/zero/updatetime?appid=, /api/zero/ads?appid=&type=&id=), the no-install theme files
 * (GET /innerapk/<name>.th, one a folder of stubs/data/remote/theme) and the images the lists
 * name (GET /img/<file>). It listens on 127.0.0.1 only and serves from the data files it holds
 * (stubs/data/remote; "{base}" in them becomes this server's address). Run alone:
 * java -cp <build>/classes stubs.remote.RemoteStubServer
 */
package stubs.remote;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubHttpServer;

public class RemoteStubServer extends StubHttpServer {
    /** The port the project's manifest meta-data names. */
    public static final int DEFAULT_PORT = 18086;

    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"");

    /** Answer every request with HTTP 500 (a broken server). */
    public volatile boolean failing = false;

    public RemoteStubServer(int port) throws IOException {
        super(port, new File(System.getProperty("remote.stub.data", "stubs/data/remote")));
    }

    public static RemoteStubServer start(int port) throws IOException {
        return started(new RemoteStubServer(port));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        RemoteStubServer s = start(port);
        System.out.println("remote stand-in on " + s.getBaseUrl() + " serving " + s.dataDir.getAbsolutePath());
    }

    @Override
    protected void serve(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (failing) {
            send(ex, 500, "text/plain", "stand-in set to fail".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/v2/") && path.endsWith("/list")) {
            String kind = path.substring(4, path.length() - 5);
            sendJson(ex, listPage(kind, q.get("appid"), intOf(q.get("num"), 10), intOf(q.get("page"), 1)));
        } else if (path.equals("/api/zero/updatetime")) {
            sendJson(ex, fill(read("zero/updatetime.json")));
        } else if (path.equals("/api/zero/ads")) {
            sendJson(ex, nextAd(q.get("appid"), q.get("id")));
        } else if (path.startsWith("/innerapk/")) {
            sendFile(ex, themeFile(path.substring("/innerapk/".length())), "application/octet-stream");
        } else if (path.startsWith("/img/")) {
            sendFile(ex, new File(dataDir, "img/" + new File(path).getName()), "image/png");
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** One page of the list file for the appid (else default): page 0 and 1 are the first page. */
    private String listPage(String kind, String appid, int num, int page) throws IOException {
        List<String> items = lines("list/" + kind, appid);
        int from = Math.max(page - 1, 0) * num;
        StringBuilder sb = new StringBuilder("{\"data\":[");
        for (int i = from; i < items.size() && i < from + num; i++) {
            if (i > from)
                sb.append(',');
            sb.append(items.get(i));
        }
        return fill(sb.append("]}").toString());
    }

    /** The ad after the one last shown (id), or an empty data array when none is left. */
    private String nextAd(String appid, String lastId) throws IOException {
        List<String> ads = lines("zero/ads", appid);
        int next = 0;
        for (int i = 0; i < ads.size(); i++) {
            Matcher m = ID.matcher(ads.get(i));
            if (m.find() && m.group(1).equals(lastId))
                next = i + 1;
        }
        if (next >= ads.size())
            return "{\"ret\":true,\"id\":\"" + (lastId == null ? "" : lastId) + "\",\"data\":[]}";
        Matcher m = ID.matcher(ads.get(next));
        String id = m.find() ? m.group(1) : String.valueOf(next);
        return fill("{\"ret\":true,\"id\":\"" + id + "\",\"data\":[" + ads.get(next) + "]}");
    }

    /** A theme file the build makes from a folder of stubs/data/remote/theme into classes/remote-stub (scripts/prepare.sh); null (404) for the rest. */
    private File themeFile(String name) {
        java.net.URL url = RemoteStubServer.class.getClassLoader().getResource("remote-stub/" + new File(name).getName());
        if (url == null || !"file".equals(url.getProtocol()))
            return null;
        return new File(url.getPath());
    }

    private List<String> lines(String dir, String appid) throws IOException {
        File f = new File(dataDir, dir + "/" + new File(String.valueOf(appid)).getName() + ".jsonl");
        if (!f.isFile())
            f = new File(dataDir, dir + "/default.jsonl");
        List<String> out = new ArrayList<String>();
        for (String line : read(f).split("\n")) {
            if (line.trim().length() > 0)
                out.add(line.trim());
        }
        return out;
    }

    private String read(String rel) throws IOException {
        return read(new File(dataDir, rel));
    }

    private String fill(String text) {
        return text.replace("{base}", base);
    }
}
