// Stand-in for the app's backend (AppConstants.BASEURL, which can't be had), and for the Aliyun OSS
// and STS servers behind date.OssUploader. A small HTTP server on the JDK's com.sun.net.httpserver:
// form POSTs to the API paths (Api), GET /sts/ and GET /<bucket>/<key> (Oss); object uploads come
// in on a second port, ossPort(), which the OSS SDK is to use as its HTTP proxy (see Oss). State is
// kept in memory; operator values come from one data file (stubs/backend/data.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Api api;
    private final Oss oss;
    private volatile boolean down;
    private final List<String> unanswered = new CopyOnWriteArrayList<>();

    private BackendServer(int port, JsonObject data) throws IOException {
        api = new Api(data);
        oss = new Oss(pool);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on the port (0 = a free port), with the operator values of dataFile. */
    public static BackendServer start(int port, String dataFile) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            return new BackendServer(port, GSON.fromJson(text, JsonObject.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port that takes the OSS SDK's object uploads: its HTTP proxy (host 127.0.0.1). */
    public int ossPort() {
        return oss.port();
    }

    public void stop() {
        http.stop(0);
        try {
            oss.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to the phone (what the user would read on the device), or null. */
    public String lastSmsCode(String phone) {
        return api.lastSmsCode(phone);
    }

    /** Makes the user a VIP member until expireAt ("yyyy-MM-dd HH:mm:ss"), as a paid order would. */
    public void grantMembership(long userId, String expireAt) {
        api.grantMembership(userId, expireAt);
    }

    /** While down, every API call is answered 503, as when the server can't be reached. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The paths of the API calls answered 503 while down, in order. */
    public List<String> unanswered() {
        return new ArrayList<>(unanswered);
    }

    /** Every /mail/send request so far: user_id, email, start_date, end_date, bills (count sent). */
    public List<Map<String, String>> mails() {
        return api.mails();
    }

    /** What the operator does by hand: credits the user of the phone with cash (yuan), logged with the remark. */
    public void credit(String phone, String yuan, String remark) {
        api.credit(phone, yuan, remark);
    }

    /** What the operator does by hand: sets one system value of /system/lists, e.g. minWithdrawalAmount. */
    public void setSystemValue(String sysKey, String sysVal) {
        api.setSystemValue(sysKey, sysVal);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/backend/data.json";
        BackendServer server = start(port, data);
        System.out.println("backend on http://127.0.0.1:" + server.port());
        System.out.println("oss uploads (HTTP proxy for the OSS SDK) on 127.0.0.1:" + server.ossPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (method.equals("GET") && (path.equals("/sts/") || path.equals("/sts"))) {
                send(ex, 200, "application/json", GSON.toJson(oss.sts()).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT") || method.equals("GET") || method.equals("HEAD")) {
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
                Oss.Reply reply = oss.object(method, path, headers, body);
                reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
                send(ex, reply.status, null, reply.body);
            } else if (method.equals("POST") && down) {
                unanswered.add(path);
                send(ex, 503, "text/plain", new byte[0]);
            } else if (method.equals("POST")) {
                String form = new String(body, StandardCharsets.UTF_8);
                Map<String, Object> reply = api.call(path, parseForm(form), ex.getRequestHeaders().getFirst("X-Api-Token"));
                if (reply == null) {
                    send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    public static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return map;
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
