/*
 * Stand-in for an Overpass API server and for the shared OSM tile store, served on this machine
 * with the JDK's HttpServer. It loads an OSM XML data file (nodes, ways and their tags) that the run
 * or the test gives, and answers each Overpass query (`data=` in the query string or a form body)
 * with the tagged elements inside the query's first bbox `(south,west,north,east)` as Overpass
 * JSON: nodes with lat/lon, ways with their geometry. It does not interpret tag filters; the client
 * sorts elements by their tags. `/upload?tile=<id>` takes a tile's JSON by POST (the "share the
 * tile cache" action) and gives it back by GET.
 *
 * Start: java -cp target/classes standin.OverpassStandIn <port> <map.osm>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class OverpassStandIn {
    private static final Pattern BBOX = Pattern.compile(
            "\\((-?[0-9.]+),(-?[0-9.]+),(-?[0-9.]+),(-?[0-9.]+)\\)");

    private final Map<Long, double[]> nodePos = new HashMap<>();
    private final Map<Long, Map<String, String>> nodeTags = new LinkedHashMap<>();
    private final Map<Long, List<Long>> wayNodes = new LinkedHashMap<>();
    private final Map<Long, Map<String, String>> wayTags = new HashMap<>();
    /** Tiles received by `/upload`, by tile id. */
    public final Map<String, String> uploads = new LinkedHashMap<>();
    /** Overpass queries received, in order. */
    public final List<String> queries = new ArrayList<>();
    private final HttpServer server;

    public OverpassStandIn(int port, File osm) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(osm).getDocumentElement();
        NodeList nodes = root.getElementsByTagName("node");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element n = (Element) nodes.item(i);
            long id = Long.parseLong(n.getAttribute("id"));
            nodePos.put(id, new double[] {Double.parseDouble(n.getAttribute("lat")), Double.parseDouble(n.getAttribute("lon"))});
            Map<String, String> tags = tags(n);
            if (!tags.isEmpty()) nodeTags.put(id, tags);
        }
        NodeList ways = root.getElementsByTagName("way");
        for (int i = 0; i < ways.getLength(); i++) {
            Element w = (Element) ways.item(i);
            long id = Long.parseLong(w.getAttribute("id"));
            List<Long> refs = new ArrayList<>();
            NodeList nds = w.getElementsByTagName("nd");
            for (int j = 0; j < nds.getLength(); j++) refs.add(Long.parseLong(((Element) nds.item(j)).getAttribute("ref")));
            wayNodes.put(id, refs);
            wayTags.put(id, tags(w));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/interpreter", this::interpreter);
        server.createContext("/upload", this::upload);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> tags(Element e) {
        Map<String, String> out = new LinkedHashMap<>();
        NodeList tags = e.getElementsByTagName("tag");
        for (int i = 0; i < tags.getLength(); i++) {
            Element t = (Element) tags.item(i);
            out.put(t.getAttribute("k"), t.getAttribute("v"));
        }
        return out;
    }

    private void interpreter(HttpExchange ex) throws IOException {
        String raw = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : ex.getRequestURI().getRawQuery();
        String query = param(raw == null ? "" : raw, "data");
        Matcher m = BBOX.matcher(query == null ? "" : query);
        // A query with no bbox is refused here with 400, unlike Overpass, which runs such a query
        // over all of its data.
        if (!m.find()) {
            send(ex, 400, "text/plain", "query without a bbox");
            return;
        }
        synchronized (queries) {
            queries.add(query);
        }
        double s = Double.parseDouble(m.group(1)), w = Double.parseDouble(m.group(2));
        double n = Double.parseDouble(m.group(3)), e = Double.parseDouble(m.group(4));
        StringBuilder out = new StringBuilder("{\"version\":0.6,\"generator\":\"EltaTec Overpass stand-in\",\"elements\":[");
        boolean first = true;
        for (Map.Entry<Long, Map<String, String>> node : nodeTags.entrySet()) {
            double[] p = nodePos.get(node.getKey());
            if (p[0] < s || p[0] > n || p[1] < w || p[1] > e) continue;
            out.append(first ? "" : ",").append(String.format(Locale.US,
                    "{\"type\":\"node\",\"id\":%d,\"lat\":%.7f,\"lon\":%.7f,\"tags\":%s}", node.getKey(), p[0], p[1], json(node.getValue())));
            first = false;
        }
        for (Map.Entry<Long, List<Long>> way : wayNodes.entrySet()) {
            Map<String, String> tags = wayTags.get(way.getKey());
            boolean inside = false;
            StringBuilder geom = new StringBuilder();
            for (Long ref : way.getValue()) {
                double[] p = nodePos.get(ref);
                if (p == null) continue;
                // A way counts as inside only when one of its nodes lies in the bbox; Overpass
                // also returns a way whose segment crosses the bbox with no node inside it.
                inside |= p[0] >= s && p[0] <= n && p[1] >= w && p[1] <= e;
                geom.append(geom.length() == 0 ? "" : ",").append(String.format(Locale.US, "{\"lat\":%.7f,\"lon\":%.7f}", p[0], p[1]));
            }
            if (!inside || tags.isEmpty()) continue;
            out.append(first ? "" : ",").append(String.format(Locale.US,
                    "{\"type\":\"way\",\"id\":%d,\"tags\":%s,\"geometry\":[%s]}", way.getKey(), json(tags), geom));
            first = false;
        }
        send(ex, 200, "application/json", out.append("]}").toString());
    }

    private void upload(HttpExchange ex) throws IOException {
        String tile = param(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery(), "tile");
        if (tile == null) {
            send(ex, 400, "text/plain", "no tile");
        } else if ("POST".equals(ex.getRequestMethod())) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.trim().startsWith("{")) {
                send(ex, 400, "text/plain", "not a JSON tile");
                return;
            }
            synchronized (uploads) {
                uploads.put(tile, body);
            }
            send(ex, 200, "text/plain", "stored " + tile);
        } else {
            String body;
            synchronized (uploads) {
                body = uploads.get(tile);
            }
            if (body == null) send(ex, 404, "text/plain", "no such tile");
            else send(ex, 200, "application/json", body);
        }
    }

    private static String param(String raw, String name) {
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0 && kv.substring(0, eq).equals(name)) return URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String json(Map<String, String> tags) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> t : tags.entrySet()) {
            sb.append(sb.length() == 1 ? "" : ",").append(quote(t.getKey())).append(':').append(quote(t.getValue()));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        OverpassStandIn s = new OverpassStandIn(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Overpass stand-in on http://127.0.0.1:" + s.port() + "/api/interpreter (uploads: /upload)");
    }
}
