/*
 * Stand-in for the offline-packs CDN (`https://cdn.example/packs`), served on this machine with the
 * JDK's HttpServer. It serves a folder that the run or the test gives: `GET /<path>` returns the
 * file `<folder>/<path>` as it is (a pack zip, or a map tile when the run points the tile URL
 * here); a missing file is a 404. `GET /<dir>/manifest.json` is worked out at each request from the
 * zips `<region>-<version>.zip` in `<folder>/<dir>`: per region its version, the zip's sha256 and
 * size, and how many `overpass/` and `raster/` files it holds (with several zips of one region,
 * the last by name wins).
 *
 * Start: java -cp target/classes standin.PackCdnStandIn <port> <folder>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class PackCdnStandIn {
    private final File folder;
    private final HttpServer server;
    /** Method and address of each request received, in order. */
    public final java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public PackCdnStandIn(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        String path = ex.getRequestURI().getPath();
        File f = new File(folder, path);
        if (path.contains("..")) {
            OverpassStandIn.send(ex, 404, "text/plain", "no such file");
        } else if (f.getName().equals("manifest.json")) {
            OverpassStandIn.send(ex, 200, "application/json", manifest(f.getParentFile()));
        } else if (!f.isFile()) {
            OverpassStandIn.send(ex, 404, "text/plain", "no such file");
        } else {
            byte[] bytes = Files.readAllBytes(f.toPath());
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static String manifest(File dir) throws IOException {
        File[] zips = dir.listFiles((d, n) -> n.endsWith(".zip") && n.contains("-"));
        Map<String, String> packs = new TreeMap<>();
        if (zips != null) {
            Arrays.sort(zips);
            for (File zip : zips) {
                String name = zip.getName().substring(0, zip.getName().length() - 4);
                int dash = name.lastIndexOf('-');
                int tiles = 0;
                int rasters = 0;
                try (ZipFile z = new ZipFile(zip)) {
                    for (ZipEntry e : Collections.list(z.entries())) {
                        if (e.isDirectory()) continue;
                        if (e.getName().startsWith("overpass/")) tiles++;
                        if (e.getName().startsWith("raster/")) rasters++;
                    }
                }
                packs.put(name.substring(0, dash), String.format("{\"version\":\"%s\",\"sha256\":\"%s\","
                                + "\"size_bytes\":%d,\"tile_count\":%d,\"raster_tile_count\":%d}",
                        name.substring(dash + 1), sha256(zip), zip.length(), tiles, rasters));
            }
        }
        StringBuilder json = new StringBuilder();
        packs.forEach((region, entry) -> json.append(json.length() > 0 ? "," : "").append('"').append(region).append("\":").append(entry));
        return "{\"packs\":{" + json + "}}";
    }

    private static String sha256(File f) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(f.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        PackCdnStandIn s = new PackCdnStandIn(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Packs CDN stand-in on http://127.0.0.1:" + s.port() + "/packs/manifest.json");
    }
}
