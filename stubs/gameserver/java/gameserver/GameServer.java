package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the servers of the mini-game SDK (com.cmcm.cmgame), which are not rebuilt here: game
 * config, account, pay (game token), play-time report and config CDN, all on one local port. A
 * test starts it, sets the system property "cmgame.host" to {@link #getHost()} before the SDK is
 * initialised (CustomApp.initSDK), and reads {@link #getRequests()} afterwards.
 *
 * <p>Routes (answers are what the SDK's beans read):
 * <ul>
 * <li>GET /xyx_sdk/config/get_game_info?app_id&amp;ver&amp;uid: {resp_common:{ret:0}, data:{game_list, ad_info}}</li>
 * <li>GET /xyx_sdk/config/get_style3_tabs: {resp_common:{ret:0}, data:{tabs}}</li>
 * <li>POST /xyx_sdk/user/tourist_login, /auth_login, /refresh_token: {user_info:{uid, token,
 * restore_payload}}; 403 when X-Md5-Secret is not the MD5 of the body (the gpvm stand-in's
 * digest)</li>
 * <li>POST /v1/thirdgame/getToken: {ret:0, data:{cmcp:{game_token, expire_time}}}</li>
 * <li>GET /gamesdk/{appId|default}/cmgamesdk_ad_config.json and .../cmgamesdk_quit_recommend_info.json</li>
 * <li>POST /xyxjili/gametime_report, /xyxjili/gamedata/report: {ret:0}</li>
 * <li>GET /games/{gameId}/{version}/index.html: a blank game page; anything else 404 (so a
 * first-packet zip is "not found" and the page loads from the network)</li>
 * </ul>
 * The game list has one game more than the bundled asset (cmgamesdkinfo.json), so a test can see
 * the server's answer replace it.
 */
public class GameServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicLong nextUid = new AtomicLong(10001);

    private GameServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on a free local port.
     */
    public static GameServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final GameServer gameServer = new GameServer(httpServer);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                gameServer.handle(exchange);
            }
        });
        httpServer.start();
        return gameServer;
    }

    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * "METHOD path" of every request so far, in order.
     */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = readBody(exchange.getRequestBody());
        requests.add(method + " " + path);

        if (path.equals("/xyx_sdk/config/get_game_info")) {
            // the game pages and icons (404) are served here too
            String gameInfo = GAME_INFO.replace("https://h5.gamesdk.example", getHost())
                    .replace("https://cdn.gamesdk.example", getHost());
            send(exchange, 200, "{\"resp_common\":{\"ret\":0},\"data\":" + gameInfo + "}");
        } else if (path.equals("/xyx_sdk/config/get_style3_tabs")) {
            send(exchange, 200, "{\"resp_common\":{\"ret\":0},\"data\":" + TABS + "}");
        } else if (path.startsWith("/xyx_sdk/user/")) {
            String secret = exchange.getRequestHeaders().getFirst("X-Md5-Secret");
            if (secret == null || !secret.equals(md5(body))) {
                send(exchange, 403, "{\"resp_common\":{\"ret\":403}}");
                return;
            }
            long uid = nextUid.getAndIncrement();
            send(exchange, 200, "{\"resp_common\":{\"ret\":0},\"user_info\":{\"uid\":" + uid
                    + ",\"token\":\"token-" + uid + "\",\"restore_payload\":\"payload-" + uid + "\"}}");
        } else if (path.equals("/v1/thirdgame/getToken")) {
            long expire = System.currentTimeMillis() / 1000 + 7200;
            send(exchange, 200, "{\"ret\":0,\"data\":{\"cmcp\":{\"game_token\":\"cmcp-"
                    + Long.toHexString(System.nanoTime()) + "\",\"expire_time\":" + expire + "}}}");
        } else if (path.startsWith("/gamesdk/") && path.endsWith("/cmgamesdk_ad_config.json")) {
            send(exchange, 200, AD_CONFIG);
        } else if (path.startsWith("/gamesdk/") && path.endsWith("/cmgamesdk_quit_recommend_info.json")) {
            send(exchange, 200, QUIT_RECOMMEND);
        } else if (path.startsWith("/xyxjili/")) {
            send(exchange, 200, "{\"ret\":0}");
        } else if (path.startsWith("/games/") && path.endsWith("/index.html")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            send(exchange, 200, "<!DOCTYPE html><html><body><canvas id=\"game\"></canvas></body></html>");
        } else {
            send(exchange, 404, "");
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), UTF8);
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String game(String id, String name, String tag) {
        return "{\"game_id\":\"" + id + "\",\"name\":\"" + name + "\","
                + "\"icon_url\":\"https://cdn.gamesdk.example/icons/" + id + ".png\","
                + "\"icon_url_square\":\"https://cdn.gamesdk.example/icons/" + id + "_square.png\","
                + "\"type_tag\":[\"" + tag + "\"],"
                + "\"h5_game_url\":\"https://h5.gamesdk.example/games/" + id + "/1.0.1/index.html\","
                + "\"version\":\"1.0.1\"}";
    }

    static final String GAME_INFO = "{\"game_list\":["
            + game("game2048", "2048", "益智") + ","
            + game("lianliankan", "连连看", "休闲") + ","
            + game("xiaoxiaole", "消消乐", "休闲") + ","
            + game("tiaoyitiao", "跳一跳", "休闲")
            + "],\"ad_info\":{\"gamelist_express_feed_id\":\"945000001\",\"gamelist_feed_id\":\"945000002\","
            + "\"game_end_feed_ad_id\":\"945000003\",\"full_video_id\":\"945000004\","
            + "\"express_banner_id\":\"945000005\",\"express_interaction_id\":\"945000006\","
            + "\"gameload_exadid\":\"945000007\",\"inter_id\":\"945000008\","
            + "\"gamelist_express_interaction_id\":\"945000009\"}}";

    static final String TABS = "{\"tabs\":[{\"sort_last_play\":true,\"categories\":["
            + "{\"id\":\"hot\",\"name\":\"热门推荐\",\"max_show_number\":3,\"game_names\":[\"2048\",\"连连看\"]},"
            + "{\"id\":\"more\",\"name\":\"更多好玩\",\"max_show_number\":30,\"game_names\":[\"消消乐\",\"跳一跳\"],"
            + "\"go_to\":\"hot\",\"back_to\":\"more\"}]}]}";

    static final String AD_CONFIG = "{\"ad_config\":{\"common\":{\"interactionADConfig\":{\"default\":"
            + "{\"game_list_ad_switch\":true,\"game_end_feed_ad_switch\":true}}}}}";

    static final String QUIT_RECOMMEND = "[{\"game_id\":\"default\",\"show_type\":1,"
            + "\"recommend_game_ids\":[\"game2048\",\"lianliankan\",\"xiaoxiaole\",\"tiaoyitiao\"]}]";
}
