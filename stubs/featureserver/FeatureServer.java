package featureserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * STAND-IN for the game center's feature server, which can't be had here: a small HTTP server of
 * its own on 127.0.0.1. It answers FeatureScreenRequest's POST (form fields api, DES-encrypted
 * with the game center's key; pi, the related games installed, each followed by '='; ve) with
 * code 0 and, in msg, the feature screen of the first game of its catalogue that pi does not
 * list, or code 1 when none is left. It serves each game's picture, a plain placeholder, at its
 * featureuri and at the _l variant for landscape screens.
 *
 * Start: java -cp target/classes featureserver.FeatureServer [port]
 */
public final class FeatureServer {
    static final String PATH = "/feature_server_v3/featurescreen";
    private static final String API = "DownloadScreenImageAPI";
    private static final String[] GAMES = { "com.example.bubblepop", "com.example.skyracer", "com.example.chessclub" };
    private static final Color[] COLORS = { new Color(0x1565C0), new Color(0xC62828), new Color(0x2E7D32) };

    private final HttpServer server;

    public FeatureServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::feature);
        server.createContext("/images/", this::image);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address FeatureScreenRequest posts to, for its featurescreen.url setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void feature(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int at = pair.indexOf('=');
            if (at > 0)
                form.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !API.equals(decrypt(form.get("api")))) {
            send(exchange, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String> installed = Arrays.asList(form.getOrDefault("pi", "").split("="));
        String json = "{\"code\":1,\"msg\":\"no game left to feature\"}";
        for (String game : GAMES) {
            if (installed.contains(game))
                continue;
            String image = "http://127.0.0.1:" + port() + "/images/" + game + ".jpg";
            json = "{\"code\":0,\"msg\":\"[{\\\"featureuri\\\":\\\"" + image + "\\\",\\\"marketuri\\\":\\\"market://details?id="
                    + game + "\\\"}]\"}";
            break;
        }
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** /images/GAME.jpg, or GAME_l.jpg for the landscape picture. */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        boolean large = name.endsWith("_l.jpg");
        String game = name.substring(0, name.length() - (large ? "_l.jpg".length() : ".jpg".length()));
        int index = Arrays.asList(GAMES).indexOf(game);
        if (index < 0 || !name.endsWith(".jpg")) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage picture = large ? new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(200, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(COLORS[index]);
        g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", jpeg);
        send(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The game center's DES: the first 8 bytes of its key, ECB, PKCS5 padding, Base64 text. */
    private static String decrypt(String text) {
        if (text == null)
            return null;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf("1234567890ABCDEF".getBytes(), 8), "DES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        FeatureServer server = new FeatureServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("feature server at " + server.url());
    }
}
