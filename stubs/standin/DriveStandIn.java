/*
 * Stand-in for the Google Drive v3 files API, served on this machine with the JDK's HttpServer. It keeps, in
 * memory, one appDataFolder per bearer token and answers the calls the Drive client makes for DriveSync:
 *   GET  /drive/v3/files?spaces=appDataFolder            the folder's files, the last modified first
 *   GET  /drive/v3/files/{id}?alt=media                  a file's content as it was uploaded
 *   POST /upload/drive/v3/files?uploadType=resumable     create: takes the metadata (name) and answers the
 *                                                        upload address in Location; a PUT there stores the content
 *   PATCH /upload/drive/v3/files/{id}?uploadType=resumable  update, the same way (PATCH may come as a POST with
 *                                                        X-HTTP-Method-Override)
 * A request without "Authorization: Bearer ..." is refused with 401.
 *
 * Start: java -cp target/classes standin.DriveStandIn <port>, then -Deltatec.drive.url=http://127.0.0.1:<port>/
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DriveStandIn {
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern UPLOAD_ID = Pattern.compile("[?&]upload_id=(\\w+)");

    private static final class DriveFile {
        String id, name = "", mimeType = "application/octet-stream", content = "";
        long modifiedMs, sequence;

        String metadata() {
            return "{\"kind\":\"drive#file\",\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"mimeType\":\""
                + mimeType + "\",\"parents\":[\"appDataFolder\"],\"modifiedTime\":\""
                + Instant.ofEpochMilli(modifiedMs) + "\"}";
        }
    }

    /** Bearer token -> file id -> file. */
    private final Map<String, Map<String, DriveFile>> folders = new HashMap<>();
    /** Upload id -> the file being created (no id yet) or updated. */
    private final Map<String, DriveFile> uploads = new HashMap<>();
    private final HttpServer server;
    /** Method and address of each request received, in order. */
    public final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    private long counter;

    public DriveStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The root URL to give DriveSync.rootUrl. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            OverpassStandIn.send(ex, 401, "application/json", "{\"error\":{\"code\":401,\"message\":\"unauthorized\"}}");
            return;
        }
        Map<String, DriveFile> folder = folders.computeIfAbsent(auth.substring(7), k -> new HashMap<>());
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = "&" + ex.getRequestURI().getQuery() + "&";
        Matcher uploadId = UPLOAD_ID.matcher(query);
        String upload = uploadId.find() ? uploadId.group(1) : "";
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String fileId = path.replaceFirst("^/(upload/)?drive/v3/files/?", "");
        DriveFile file = folder.get(fileId);

        if (path.startsWith("/drive/v3/files") && method.equals("GET") && fileId.isEmpty()) {
            List<DriveFile> files = new ArrayList<>(query.contains("appDataFolder") ? folder.values() : List.of());
            files.sort((a, b) -> Long.compare(b.sequence, a.sequence));
            List<String> items = new ArrayList<>();
            for (DriveFile f : files) items.add(f.metadata());
            OverpassStandIn.send(ex, 200, "application/json", "{\"files\":[" + String.join(",", items) + "]}");
        } else if (path.startsWith("/drive/v3/files/") && method.equals("GET") && file != null) {
            boolean media = query.contains("&alt=media&");
            OverpassStandIn.send(ex, 200, media ? file.mimeType : "application/json", media ? file.content : file.metadata());
        } else if (path.startsWith("/upload/") && method.equals("PUT") && uploads.containsKey(upload)) {
            DriveFile target = uploads.remove(upload);
            if (target.id == null) {
                target.id = "file" + (++counter);
                folder.put(target.id, target);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null) target.mimeType = type.split(";")[0];
            target.content = body;
            target.modifiedMs = System.currentTimeMillis();
            target.sequence = ++counter;
            OverpassStandIn.send(ex, 200, "application/json", target.metadata());
        } else if (path.startsWith("/upload/") && (method.equals("POST") && fileId.isEmpty() || method.equals("PATCH") && file != null)) {
            DriveFile target = file != null ? file : new DriveFile();
            Matcher name = NAME.matcher(body);
            if (name.find()) target.name = name.group(1);
            String id = String.valueOf(++counter);
            uploads.put(id, target);
            ex.getResponseHeaders().set("Location", url() + path.substring(1) + "?uploadType=resumable&upload_id=" + id);
            OverpassStandIn.send(ex, 200, "application/json", "");
        } else {
            OverpassStandIn.send(ex, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"File not found: " + fileId + "\"}}");
        }
    }

    public static void main(String[] args) throws Exception {
        DriveStandIn s = new DriveStandIn(Integer.parseInt(args[0]));
        System.out.println("Drive stand-in on " + s.url());
    }
}
