// Stand-in for the app's servers: the frames server (the trending list and its frame and sample
// images, served as files from the data folder stubs/data) and the artistic-effect server that
// PrismaActivity uses (its config file PrismaURL.txt, the style upload, the outputs and their delete).
// The app names fixed hosts (http://frames-server.example/..., http://prisma-config.example/...);
// the JVM reaches this server through the standard proxy settings http.proxyHost=127.0.0.1 and
// http.proxyPort=<port>, so requests arrive proxied and only their path (and Host header) matter.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    private static final String OUTPUTS = "/neuralstyle/images/outputs/";

    private final Path data;
    private final Map<String, byte[]> outputs = new ConcurrentHashMap<>();
    private final AtomicInteger outputCount = new AtomicInteger();

    private StandInServer(Path data) {
        this.data = data.toAbsolutePath().normalize();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port), serving stubs/data or -Dstandin.data. */
    public static HttpServer start(int port) throws IOException {
        StandInServer handler = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.equals("/neuralstyle/photoframe.php")) {
            Map<String, String> form = readForm(exchange);
            byte[] png = stylize(form.get("image"), form.get("style"));
            String name = form.get("name");
            if (png == null || name == null || name.isEmpty()) {
                sendJson(exchange, "0");
            } else {
                // The app always sends the same name and keeps each result by its URL, so every
                // stored output gets a name of its own.
                String stored = name + "-" + outputCount.incrementAndGet();
                outputs.put(stored, png);
                sendJson(exchange, stored);
            }
        } else if (method.equals("POST") && path.equals(OUTPUTS + "delete.php")) {
            String name = readForm(exchange).get("imgdel");
            sendJson(exchange, name != null && outputs.remove(name) != null ? "1" : "0");
        } else if (method.equals("GET") && path.startsWith(OUTPUTS) && outputs.containsKey(path.substring(OUTPUTS.length()))) {
            send(exchange, 200, "image/png", outputs.get(path.substring(OUTPUTS.length())));
        } else if (method.equals("GET") && path.endsWith("PrismaURL.txt")) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "text/plain", (base + "\n").getBytes(StandardCharsets.UTF_8));
        } else {
            Path file = data.resolve(path.substring(1)).normalize();
            if (method.equals("GET") && file.startsWith(data) && Files.isRegularFile(file)) {
                send(exchange, 200, contentType(file.toString()), Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Fields of a form body "&a=1&b=2"; each value URL-decoded. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * Stand-in for style transfer: rotates each pixel's hue by N*37 degrees and posterizes its
     * colour to 2 + N%5 levels, N from "styleN". Returns PNG bytes, or null if no image is readable.
     */
    private static byte[] stylize(String image, String style) throws IOException {
        if (image == null || !image.contains("base64,")) {
            return null;
        }
        BufferedImage in;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(image.substring(image.indexOf("base64,") + 7));
            in = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (in == null) {
            return null;
        }
        int n = 0;
        try {
            n = Integer.parseInt(style.replaceAll("\\D", ""));
        } catch (RuntimeException e) {
            // no number: style 0
        }
        float shift = (n * 37 % 360) / 360f;
        int levels = 2 + n % 5;
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        float[] hsb = new float[3];
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                int rgb = in.getRGB(x, y);
                Color.RGBtoHSB(rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff, hsb);
                int c = Color.HSBtoRGB(hsb[0] + shift, hsb[1], hsb[2]);
                out.setRGB(x, y, posterize(c >> 16 & 0xff, levels) << 16
                        | posterize(c >> 8 & 0xff, levels) << 8 | posterize(c & 0xff, levels));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return png.toByteArray();
    }

    private static int posterize(int value, int levels) {
        return Math.round(Math.round(value * (levels - 1) / 255f) * 255f / (levels - 1));
    }

    private static String contentType(String name) {
        return name.endsWith(".json") ? "application/json" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static void sendJson(HttpExchange exchange, String status) throws IOException {
        send(exchange, 200, "application/json", ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
