/*
 * Stand-in for the SDK's data server (a game's ad and data service, not served by any registry).
 * It speaks the protocol as the SDK reads it: a POST to <url>?requestId=N&a=1&b=1 whose body is
 * Encrypt2.compress(Encrypt2.encode(json, "1")), answered with status 200 and the gzip of
 * Encrypt2.encode(replyJson, "1"). Its plain values come from data-server.properties beside it;
 * it also serves the ad's icon file to BitmapLoader's GET, and keeps each decoded request.
 */
package com.zenravex.datasdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenravex.datasdk.frame.util.ChannelHelper;
import com.zenravex.encrypt.Encrypt2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves a local HTTP endpoint: a GET returns the class resource named by the path (404 if
 * absent), while a POST takes requestId from the query, gunzips the body and decodes it with key
 * "1", stores the pair under the object's lock for received(), then answers 200 with a gzipped,
 * encoded JSON reply chosen by requestId. Ids 1, 7, 8 and 10 add fields from values or, for 10,
 * from a key registered by addCdkey. Other ids get only the status object, and a JSON error
 * answers 400 with an empty body.
 */
public class DataServer implements HttpHandler {

    /** Values of the replies, loaded from data-server.properties; a run may change them. */
    public final Properties values = new Properties();

    private final HttpServer server;
    private final String base;
    private final List<String[]> received = new ArrayList<String[]>();
    private final Map<String, String[]> cdkeys = new ConcurrentHashMap<String, String[]>();

    /** Listens on 127.0.0.1 at the port of url, the SDK's XX_DATA_URL setting. */
    public DataServer(String url) throws IOException {
        URL u = new URL(url);
        base = u.getProtocol() + "://" + u.getHost() + ":" + u.getPort() + "/";
        try (InputStream in = DataServer.class.getResourceAsStream("data-server.properties")) {
            values.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", u.getPort()), 0);
        server.createContext("/", this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a CD-key with its products (JSON array text), signed with the app's xxkey. */
    public void addCdkey(String key, String products, String xxkey) {
        cdkeys.put(key, new String[] { products, ChannelHelper.digest(key + "&" + products + "&" + xxkey) });
    }

    /** The decoded JSON bodies received so far under requestId. */
    public synchronized List<String> received(int requestId) {
        List<String> bodies = new ArrayList<String>();
        for (String[] r : received) {
            if (r[0].equals(String.valueOf(requestId))) {
                bodies.add(r[1]);
            }
        }
        return bodies;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange);
                return;
            }
            String requestId = queryValue(exchange.getRequestURI().getQuery(), "requestId");
            String body = Encrypt2.decode(new String(readAll(new GZIPInputStream(exchange.getRequestBody())),
                    StandardCharsets.UTF_8), "1");
            synchronized (this) {
                received.add(new String[] { requestId, body });
            }
            String reply = reply(Integer.parseInt(requestId), new JSONObject(body)).toString();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Encrypt2.compress(out, Encrypt2.encode(reply, "1"), "1");
            send(exchange, 200, out.toByteArray());
        } catch (JSONException e) {
            send(exchange, 400, new byte[0]);
        }
    }

    private JSONObject reply(int requestId, JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject();
        JSONObject result = new JSONObject().put("a", 0).put("b", "ok");
        reply.put("r", result);
        switch (requestId) {
        case 1:
            result.put("c", values.getProperty("activate.seconds"));
            break;
        case 7:
            reply.put("t", new JSONObject()
                    .put("a", Integer.parseInt(values.getProperty("switch.delay")))
                    .put("b", values.getProperty("switch.value"))
                    .put("c", values.getProperty("switch.descr"))
                    .put("d", values.getProperty("switch.host")));
            break;
        case 8:
            reply.put("u", new JSONObject()
                    .put("a", values.getProperty("ad.id"))
                    .put("b", values.getProperty("ad.title"))
                    .put("c", values.getProperty("ad.url"))
                    .put("d", base + values.getProperty("ad.icon"))
                    .put("e", values.getProperty("ad.update"))
                    .put("f", Integer.parseInt(values.getProperty("ad.full"))));
            break;
        case 10:
            String key = request.getJSONObject("k").optString("a");
            String[] known = cdkeys.get(key);
            if (known != null) {
                reply.put("k", new JSONObject().put("a", key).put("b", known[0]).put("c", known[1]));
            }
            break;
        default:
            break;
        }
        return reply;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        InputStream in = DataServer.class.getResourceAsStream(exchange.getRequestURI().getPath().substring(1));
        if (in == null) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, readAll(in));
        }
    }

    private static String queryValue(String query, String name) {
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
