/*
 * Stand-in for the public current-weather service, which these machines cannot reach: a small
 * HTTP server on plain JDK classes for runs and tests on this machine.
 *
 *   java stubs/weather/WeatherServer.java PORT READINGS_FILE
 *
 * It answers GET /data/2.5/weather?id=CITY_ID[&units=metric] on 127.0.0.1 with the JSON that the
 * app's WeatherManager reads, built from the city's line of the readings file, which is read again
 * for each request. A line holds, separated by ';': city id, name, weather id, description, icon,
 * temperature in kelvin, humidity, pressure, sunrise and sunset (Unix times). Lines starting with
 * '#' are comments. With units=metric the temperature is given in Celsius. An unknown city gets 404.
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class WeatherServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Weather stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/weather");
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free one) and returns it running. */
    public static HttpServer start(int port, Path readings) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/weather", exchange -> answer(exchange, readings));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path readings) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }

        String[] city = null;
        for (String line : Files.readAllLines(readings, StandardCharsets.UTF_8)) {
            String[] fields = line.split(";");
            if (!line.startsWith("#") && fields.length == 10 && fields[0].trim().equals(query.get("id")))
                city = fields;
        }

        int status = 404;
        String body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
        if (city != null) {
            double temperature = Double.parseDouble(city[5].trim());
            if ("metric".equals(query.get("units")))
                temperature = Math.round((temperature - 273.15) * 100) / 100.0;
            status = 200;
            body = "{\"id\":" + city[0].trim() + ",\"name\":" + quote(city[1])
                    + ",\"weather\":[{\"id\":" + city[2].trim() + ",\"description\":" + quote(city[3])
                    + ",\"icon\":" + quote(city[4]) + "}]"
                    + ",\"main\":{\"temp\":" + temperature + ",\"humidity\":" + city[6].trim()
                    + ",\"pressure\":" + city[7].trim() + "}"
                    + ",\"sys\":{\"sunrise\":" + city[8].trim() + ",\"sunset\":" + city[9].trim() + "}"
                    + ",\"cod\":200}";
        }

        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String quote(String text) {
        return "\"" + text.trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
