/*
 * Stand-in for the GIF search API and the search-suggestion service the GIF panel calls, which
 * can't be had here: GET /v1/gifs/search?q=&api_key=[&offset=], GET /v1/gifs/trending?api_key=
 * [&offset=] (25 a page) answering {"data":[{"images":{"original"|"fixed_width"|
 * "fixed_width_small":{"url":...}}}]} for the GIFs whose tags match a word of q; GET /gifs/<file>
 * serving those GIF files; GET /complete/search?q= answering [q,[suggestions]] from its word
 * list. It listens on 127.0.0.1 only and serves the files it holds (stubs/data/gif: index.jsonl,
 * gifs/, suggestions.txt). The app reaches it through the meta-data GIF_API_BASE_URL and
 * GIF_SUGGEST_BASE_URL (or GifApiUrls' setters).
 * Run alone: java -cp <build>/classes stubs.gif.GifStubServer
 */
package stubs.gif;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubHttpServer;

public class GifStubServer extends StubHttpServer {
    /** The port the project's manifest meta-data names. */
    public static final int DEFAULT_PORT = 18087;
    private static final int PAGE = 25;
    private static final String[] SIZES = {"original", "fixed_width", "fixed_width_small"};
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern TAGS = Pattern.compile("\"tags\"\\s*:\\s*\\[([^\\]]*)\\]");

    public GifStubServer(int port) throws IOException {
        super(port, new File(System.getProperty("gif.stub.data", "stubs/data/gif")));
    }

    public static GifStubServer start(int port) throws IOException {
        return started(new GifStubServer(port));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        GifStubServer s = start(port);
        System.out.println("GIF stand-in on " + s.getBaseUrl() + " serving " + s.dataDir.getAbsolutePath());
    }

    @Override
    protected void serve(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("/v1/gifs/search") || path.equals("/v1/gifs/trending")) {
            if (q.get("api_key") == null) {
                send(ex, 403, "application/json", "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String words = path.endsWith("/search") ? String.valueOf(q.get("q")) : null;
            sendJson(ex, gifs(words, intOf(q.get("offset"), 0)));
        } else if (path.startsWith("/gifs/")) {
            sendFile(ex, new File(dataDir, "gifs/" + new File(path).getName()), "image/gif");
        } else if (path.equals("/complete/search")) {
            sendJson(ex, suggestions(q.get("q") == null ? "" : q.get("q")));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** One page of the GIFs whose tags hold a word of the query (every GIF for trending). */
    private String gifs(String words, int offset) throws IOException {
        List<String> names = new ArrayList<String>();
        for (String line : read(new File(dataDir, "index.jsonl")).split("\n")) {
            Matcher n = NAME.matcher(line);
            Matcher t = TAGS.matcher(line);
            if (!n.find())
                continue;
            String tags = t.find() ? t.group(1).toLowerCase(Locale.ROOT) : "";
            boolean match = words == null;
            if (!match) {
                for (String w : words.toLowerCase(Locale.ROOT).split("[\\s+]+")) {
                    if (w.length() > 0 && tags.contains("\"" + w + "\""))
                        match = true;
                }
            }
            if (match)
                names.add(n.group(1));
        }
        StringBuilder sb = new StringBuilder("{\"data\":[");
        for (int i = offset; i < names.size() && i < offset + PAGE; i++) {
            if (i > offset)
                sb.append(',');
            sb.append("{\"images\":{");
            for (int s = 0; s < SIZES.length; s++) {
                if (s > 0)
                    sb.append(',');
                sb.append('"').append(SIZES[s]).append("\":{\"url\":\"").append(base).append("/gifs/")
                        .append(names.get(i)).append('_').append(SIZES[s]).append(".gif\"}");
            }
            sb.append("}}");
        }
        return sb.append("],\"pagination\":{\"total_count\":").append(names.size())
                .append(",\"offset\":").append(offset).append("}}").toString();
    }

    /** [query,[words of the list that start with the query]]. */
    private String suggestions(String query) throws IOException {
        StringBuilder sb = new StringBuilder("[").append(quote(query)).append(",[");
        int count = 0;
        String lower = query.toLowerCase(Locale.ROOT);
        for (String word : read(new File(dataDir, "suggestions.txt")).split("\n")) {
            word = word.trim();
            if (word.length() > 0 && word.startsWith(lower)) {
                if (count++ > 0)
                    sb.append(',');
                sb.append(quote(word));
            }
        }
        return sb.append("]]").toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
