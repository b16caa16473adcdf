/*
 * Stand-in for the official speed-camera feeds (France's CSV, Spain's DATEX II XML), served on
 * this machine with the JDK's HttpServer. It publishes the feed files of a folder that the run or
 * the test gives: `GET /<file name>` returns that file as it is, with its Last-Modified date; a
 * missing file is a 404.
 *
 * Start: java -cp target/classes standin.RadarFeedStandIn <port> <feed folder>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public final class RadarFeedStandIn {
    private final File folder;
    private final HttpServer server;
    /** Method and address of each request received, in order. */
    public final java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public RadarFeedStandIn(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::feed);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void feed(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        File f = new File(folder, new File(ex.getRequestURI().getPath()).getName());
        if (!f.isFile()) {
            OverpassStandIn.send(ex, 404, "text/plain", "no such feed");
            return;
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                .format(Instant.ofEpochMilli(f.lastModified()).atOffset(ZoneOffset.UTC)));
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        RadarFeedStandIn s = new RadarFeedStandIn(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Radar feed stand-in on http://127.0.0.1:" + s.port() + "/<file>");
    }
}
