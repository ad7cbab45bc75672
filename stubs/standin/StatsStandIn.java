package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the stats endpoint that app.stats.StatsSyncManager flushes to, which can't be had here. POST
 * /stats/{tag} with the X-TNL-* headers: the signature is checked as the app makes it (HMAC-SHA256 over the
 * headers, keyed with label_appId_deviceId_timestamp), and the batches of a valid request are kept.
 */
public final class StatsStandIn implements HttpHandler {
    public static final String PREFIX = "/stats/";

    /** A received batch: its tag and its JSON body. */
    public static final class Batch {
        public final String tag;
        public final JsonElement body;

        Batch(String tag, JsonElement body) {
            this.tag = tag;
            this.body = body;
        }
    }

    private final String label;
    public final List<Batch> batches = new ArrayList<>();

    /** label is the secret part of the signing key that the app's stats configuration holds too. */
    public StatsStandIn(String label) {
        this.label = label;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String tag = exchange.getRequestURI().getPath().substring(PREFIX.length());
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        if (!exchange.getRequestMethod().equals("POST") || !signed(exchange)) {
            ContestApiStandIn.send(exchange, 401, null);
            return;
        }
        batches.add(new Batch(tag, body));
        ContestApiStandIn.send(exchange, 200, null);
    }

    private boolean signed(HttpExchange exchange) {
        String appId = header(exchange, "X-TNL-APPID"), version = header(exchange, "X-TNL-APPVERSION");
        String device = header(exchange, "X-TNL-DEVICEID"), os = header(exchange, "X-TNL-DEVICEOS");
        String features = header(exchange, "X-TNL-FEATURES"), time = header(exchange, "X-TNL-TIMESTAMP");
        String data = "X-TNL-APPID:" + appId + "_X-TNL-APPVERSION:" + version + "_X-TNL-DEVICEID:" + device
                + "_X-TNL-DEVICEOS:" + os + "_X-TNL-FEATURES:" + features + "_X-TNL-TIMESTAMP:" + time;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((label + "_" + appId + "_" + device + "_" + time).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString().equals(header(exchange, "X-TNL-SIG"));
        } catch (Exception e) {
            return false;
        }
    }

    private static String header(HttpExchange exchange, String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }
}
