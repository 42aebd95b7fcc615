/*
 * Back-end stand-in (test code, not part of the app): a small HTTP server on loopback
 * (com.sun.net.httpserver) that answers every call the app makes from its in-memory State,
 * seeded from data/backend-seed.json on the classpath. /api/... paths go to Api and answer in the
 * envelope {"head":{"status":..,"msg":..},"body":..}; GET /live is the wallet's web page
 * (BuildConfig.API_WITH_DRAW_CASH), naming the user whose "uid" and "utoken" its user agent carries
 * as the app's getUidJson writes them; any other path is the file store:
 * PUT stores an object (the OSS SDK's "PUT <endpoint>/<bucket>/<objectKey>"), GET serves it, and
 * GET of a missing /media/ file makes one (a solid PNG for images, filler bytes for the rest, e.g.
 * media/lajinlive.apk). The store is <java.io.tmpdir>/qcloud, where the Tencent upload stand-in
 * writes videos too. Seed times below 1e9 are offsets from the start (-3600 = an hour before).
 * Tests: BackendServer s = BackendServer.start(0); s.getBaseUrl(); s.state(); s.stop().
 */
package com.elrevex.live.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final List<String> TIME_KEYS = Arrays.asList("created_time", "time", "start_time",
            "end_time", "startTime", "endTime");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final State mState;
    private final Api mApi;
    private final File mRoot;
    private final String mBaseUrl;

    private BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mRoot = new File(System.getProperty("java.io.tmpdir"), "qcloud");
        mRoot.mkdirs();
        mState = loadSeed(mBaseUrl);
        mApi = new Api(mState, mBaseUrl, mRoot);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        mServer.setExecutor(Executors.newFixedThreadPool(4));
        mServer.start();
    }

    /** Starts the server on the loopback port (0 = any free port), state fresh from the seed. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /** The live state; lock on it (synchronized) while a request could be running. */
    public State state() {
        return mState;
    }

    /** The folder of the file store (uploads and media). */
    public File root() {
        return mRoot;
    }

    public void stop() {
        mServer.stop(0);
        ((java.util.concurrent.ExecutorService) mServer.getExecutor()).shutdownNow();
    }

    static State loadSeed(String baseUrl) throws IOException {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend-seed.json");
        if (in == null) {
            throw new IOException("backend-seed.json not on the classpath");
        }
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[8192];
        int n;
        while ((n = reader.read(buf)) > 0) {
            sb.append(buf, 0, n);
        }
        reader.close();
        JsonElement seed = JsonParser.parseString(sb.toString().replace("{HOST}", baseUrl));
        relativeTimes(seed, System.currentTimeMillis() / 1000);
        return GSON.fromJson(seed, State.class);
    }

    /** Seed times below 1e9 count from now (-3600 = an hour ago, 86400 = in a day): the seed never ages. */
    private static void relativeTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                relativeTimes(item, now);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (TIME_KEYS.contains(entry.getKey()) && v.isJsonPrimitive() && v.getAsLong() < 1000000000L) {
                    entry.setValue(new JsonPrimitive(now + v.getAsLong()));
                } else {
                    relativeTimes(v, now);
                }
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), "UTF-8");
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/api/")) {
            Api.Req req = new Api.Req();
            req.parseQuery(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                req.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                req.parseQuery(new String(body, StandardCharsets.UTF_8));
            }
            req.uid = ex.getRequestHeaders().getFirst("uid");
            req.utoken = ex.getRequestHeaders().getFirst("utoken");
            String json;
            synchronized (mState) {
                json = mApi.call(path, req);
            }
            if (json == null) {
                send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(mRoot, path);
        if (path.equals("/live")) {
            send(ex, 200, "text/html; charset=utf-8", walletPage(ex.getRequestHeaders().getFirst("User-Agent"))
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.contains("..")) {
            send(ex, 403, "text/plain", new byte[0]);
        } else if ("PUT".equals(method) || "POST".equals(method)) {
            // OSS object upload: any credentials accepted
            file.getParentFile().mkdirs();
            // A POST is stored byte for byte like a PUT, form framing and all, unlike an OSS form
            // upload (PostObject), which stores only the file field of the multipart body.
            OutputStream out = new FileOutputStream(file);
            out.write(body);
            out.close();
            // OSS answers a simple PUT with the hex MD5 of the object as its ETag. Here the ETag
            // is only the hex of Arrays.hashCode of the body, so it cannot be checked against a
            // digest of the upload.
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", String.valueOf(System.nanoTime()));
            ex.sendResponseHeaders(200, -1);
        } else if (file.isFile()) {
            send(ex, 200, contentType(path), Files.readAllBytes(file.toPath()));
        } else if (path.startsWith("/media/")) {
            send(ex, 200, contentType(path), makeMedia(path));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private String walletPage(String agent) {
        String name = "";
        synchronized (mState) {
            for (State.User u : mState.users.values()) {
                if (agent != null && !u.utoken.isEmpty() && agent.contains("\"uid\":\"" + u.uid + "\"")
                        && agent.contains("\"utoken\":\"" + u.utoken + "\"")) {
                    name = u.nickname;
                }
            }
        }
        return "<html><body><p>" + name + "</p></body></html>";
    }

    private static byte[] makeMedia(String path) throws IOException {
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        byte[] bytes = new byte[16 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        return bytes;
    }

    private static String contentType(String path) {
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/png";
        }
        if (path.endsWith(".mp4")) {
            return "video/mp4";
        }
        return path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    static String toJson(Object o) {
        return GSON.toJson(o);
    }

    static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server on args[0] (default 8080) and prints its URL; runs until killed. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back-end stand-in at " + server.getBaseUrl() + " (files in " + server.root() + ")");
    }
}
