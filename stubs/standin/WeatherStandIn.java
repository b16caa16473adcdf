/*
 * Stand-in for the Open-Meteo forecast API, served on this machine with the JDK's HttpServer.
 * It reads a CSV of observations that the run or the test gives (one per line:
 * `lat,lon,weather_code,temperature_c,wind_kmh`) and answers `/v1/forecast?latitude=..&longitude=..`
 * with the `current` block (temperature_2m, weather_code, wind_speed_10m) of the observation
 * nearest to the asked position.
 *
 * Start: java -cp target/classes standin.WeatherStandIn <port> <observations.csv>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WeatherStandIn {
    private final List<double[]> rows = new ArrayList<>();
    private final HttpServer server;
    /** Method and address of each request received, in order. */
    public final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());

    public WeatherStandIn(int port, File csv) throws IOException {
        for (String line : Files.readAllLines(csv.toPath())) {
            String[] c = line.trim().split(",");
            if (c.length < 5 || !Character.isDigit(c[0].replace("-", "").charAt(0))) continue;
            double[] row = new double[5];
            for (int i = 0; i < 5; i++) row[i] = Double.parseDouble(c[i].trim());
            rows.add(row);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/forecast", this::forecast);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void forecast(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        double lat = Double.NaN, lon = Double.NaN;
        String q = ex.getRequestURI().getQuery();
        for (String kv : q == null ? new String[0] : q.split("&")) {
            if (kv.startsWith("latitude=")) lat = Double.parseDouble(kv.substring(9));
            if (kv.startsWith("longitude=")) lon = Double.parseDouble(kv.substring(10));
        }
        if (Double.isNaN(lat) || Double.isNaN(lon) || rows.isEmpty()) {
            OverpassStandIn.send(ex, 400, "application/json", "{\"error\":true,\"reason\":\"latitude and longitude required\"}");
            return;
        }
        double[] best = rows.get(0);
        for (double[] r : rows) {
            if (Math.hypot(r[0] - lat, r[1] - lon) < Math.hypot(best[0] - lat, best[1] - lon)) best = r;
        }
        OverpassStandIn.send(ex, 200, "application/json", String.format(Locale.US,
                "{\"latitude\":%.4f,\"longitude\":%.4f,\"current\":{\"temperature_2m\":%.1f,\"weather_code\":%d,\"wind_speed_10m\":%.1f}}",
                lat, lon, best[3], (int) best[2], best[4]));
    }

    public static void main(String[] args) throws Exception {
        WeatherStandIn s = new WeatherStandIn(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Weather stand-in on http://127.0.0.1:" + s.port() + "/v1/forecast");
    }
}
