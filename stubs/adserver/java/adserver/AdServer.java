// Stand-in for the ad SDK's servers (com.brarovik.adsdk.mine.http.Constant's hosts and the IP
// lookup of SDKUtil.httpRequestIP), which can't be had: a small HTTP server on the JDK's
// com.sun.net.httpserver, all on one local port, pointed at by the system property adsdk.host.
// The operator's values (networks, ad places with their caps, game-box config) come from one data
// file (stubs/adserver/data.json); the ad networks themselves are the GDT and Pangle stand-ins.
//
// Routes (form POSTs, answers as the SDK reads them):
//   /appIdAdConfig/getApp (app_id)  {APISTATUS:"2000", APIDATA:{initializeApps, adLists, scenesAdLists, ...}};
//                                    an unknown app_id gets APISTATUS "4004"
//   /box/getGameConfig (app_id)      {APISTATUS:"2000", APIDATA:{gameBoxUrl, GameLists, nav, share, showAddDesk}}
//   /sdk/appLogin                    the app's or the game player's login: {APISTATUS:"2000"}
//   /advert/adExposure, /advert/adClick, /advert/adRequestFail, /advert/adFill, /phone/report,
//   /sdk/sdkException                reports: {APISTATUS:"2000"}
// The game box's counters, from three fields of each app's gameBox: views ({"6": n, "2": n,
// "3": n}, a player's ad views a day of reward video, full-screen video and native), deskReward
// and showOpenView ("0" or "1"):
//   /box/getGameCountEx (app_id, player_id, style_id)  counts a view of the style today: {token}
//   /box/getGameCount (player_id, style_id)  {nowRewardAdViewTotal, nowVideoAdViewTotal,
//                                    nowNativeAdViewTotal}: each style's views less today's count
//   /box/showTimes (player_id, is_install)   {showAddDesk}: the app's, "0" once the player's deskAdd
//   /box/deskAdd (app_id, player_id)         counts the player's desktop icon: {APISTATUS:"2000"}
//   /box/deskInfo (app_id, player_id)        {reward_id: "0" until the player's deskAdd, then "1", reward}
//   /box/showOpenView (app_id, player_id, style_id)  {showOpenView, ignore, show_percent}
//   getGameCount and showTimes carry no app_id: they answer for the app the player's earlier
//   requests named, else the data file's first app. An unknown app_id gets APISTATUS "4004".
// Each request's form but the IP lookup's is kept for requests(path).
//   /                                the IP lookup: the caller's address as text
//   GET /box/...                     the game box's page (a blank one)
package adserver;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    private static final String OK = "{\"APISTATUS\":\"2000\"}";
    /** The routes that answer for the app_id they are given, and refuse an unknown one. */
    private static final Set<String> FOR_AN_APP = new HashSet<>(Arrays.asList("/appIdAdConfig/getApp",
            "/box/getGameConfig", "/box/getGameCountEx", "/box/deskAdd", "/box/deskInfo", "/box/showOpenView"));

    private final HttpServer http;
    private final JsonObject data;
    private final List<Map.Entry<String, Map<String, String>>> requests = new CopyOnWriteArrayList<>();
    /** The app each player's requests named last. */
    private final Map<String, String> playerApps = new ConcurrentHashMap<>();
    /** Views counted, by "app/player/style/day". */
    private final Map<String, Integer> views = new ConcurrentHashMap<>();
    /** "app/player" of each player who added the box to the desktop. */
    private final Set<String> deskAdded = ConcurrentHashMap.newKeySet();

    private AdServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port (0 = a free port), with the operator values of dataFile. */
    public static AdServer start(int port, String dataFile) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            return new AdServer(port, BackendServer.GSON.fromJson(text, JsonObject.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What adsdk.host is to be set to. */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The forms of the requests to the path so far (the reports, logins and config requests), in order. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> forms = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> request : requests) {
            if (request.getKey().equals(path)) {
                forms.add(request.getValue());
            }
        }
        return forms;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        AdServer server = start(port, args.length > 1 ? args[1] : "stubs/adserver/data.json");
        System.out.println("ad servers on " + server.host());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/box/")) {
                send(ex, "text/html; charset=utf-8", "<!DOCTYPE html><html><body></body></html>");
                return;
            }
            Map<String, String> form = BackendServer.parseForm(new String(BackendServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            if (path.equals("/")) {
                send(ex, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress());
                return;
            }
            requests.add(new AbstractMap.SimpleEntry<>(path, form));
            JsonObject app = app(form.get("app_id"));
            String player = form.get("player_id");
            if (app != null && player != null) {
                playerApps.put(player, form.get("app_id"));
            }
            if (app == null && FOR_AN_APP.contains(path)) {
                send(ex, "{\"APISTATUS\":\"4004\",\"APIMSG\":\"no such app\"}");
                return;
            }
            switch (path) {
                case "/appIdAdConfig/getApp":
                    send(ex, answer(config(app)));
                    break;
                case "/box/getGameConfig":
                    send(ex, answer(gameConfig(app)));
                    break;
                case "/box/getGameCountEx":
                    views.merge(viewKey(app, player, form.get("style_id")), 1, Integer::sum);
                    JsonObject token = new JsonObject();
                    token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                    send(ex, answer(token));
                    break;
                case "/box/getGameCount":
                    send(ex, answer(viewsLeft(playersApp(player), player)));
                    break;
                case "/box/showTimes":
                    JsonObject ofPlayer = playersApp(player);
                    JsonObject showAddDesk = new JsonObject();
                    showAddDesk.addProperty("showAddDesk", deskAdded.contains(playerKey(ofPlayer, player))
                            ? "0" : ofPlayer.getAsJsonObject("gameBox").get("showAddDesk").getAsString());
                    send(ex, answer(showAddDesk));
                    break;
                case "/box/deskAdd":
                    deskAdded.add(playerKey(app, player));
                    send(ex, OK);
                    break;
                case "/box/deskInfo":
                    JsonObject reward = new JsonObject();
                    reward.addProperty("reward_id", deskAdded.contains(playerKey(app, player)) ? "1" : "0");
                    reward.add("reward", app.getAsJsonObject("gameBox").get("deskReward"));
                    send(ex, answer(reward));
                    break;
                case "/box/showOpenView":
                    JsonObject openView = new JsonObject();
                    openView.add("showOpenView", app.getAsJsonObject("gameBox").get("showOpenView"));
                    openView.add("ignore", app.get("ignore"));
                    openView.add("show_percent", app.get("show_percent"));
                    send(ex, answer(openView));
                    break;
                case "/sdk/appLogin": case "/advert/adExposure": case "/advert/adClick": case "/advert/adRequestFail":
                case "/advert/adFill": case "/phone/report": case "/sdk/sdkException":
                    send(ex, OK);
                    break;
                default:
                    BackendServer.send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            BackendServer.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject app(String appId) {
        for (JsonElement app : data.getAsJsonArray("apps")) {
            if (app.getAsJsonObject().get("app_id").getAsString().equals(appId)) {
                return app.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app the player's requests named, else the data file's first app. */
    private JsonObject playersApp(String player) {
        JsonObject app = player == null ? null : app(playerApps.get(player));
        return app != null ? app : data.getAsJsonArray("apps").get(0).getAsJsonObject();
    }

    private static String playerKey(JsonObject app, String player) {
        return app.get("app_id").getAsString() + "/" + player;
    }

    private static String viewKey(JsonObject app, String player, String style) {
        return playerKey(app, player) + "/" + style + "/" + LocalDate.now();
    }

    /** GETGAMECOUNT's APIDATA: the views of each style left to the player today. */
    private JsonObject viewsLeft(JsonObject app, String player) {
        JsonObject perDay = app.getAsJsonObject("gameBox").getAsJsonObject("views");
        JsonObject left = new JsonObject();
        String[][] styles = {{"6", "nowRewardAdViewTotal"}, {"2", "nowVideoAdViewTotal"}, {"3", "nowNativeAdViewTotal"}};
        for (String[] style : styles) {
            int seen = views.getOrDefault(viewKey(app, player, style[0]), 0);
            left.addProperty(style[1], Math.max(0, perDay.get(style[0]).getAsInt() - seen));
        }
        return left;
    }

    /** GATAPP's APIDATA: each place's networks in order, with the network's app id and the app's ids filled in. */
    private static JsonObject config(JsonObject app) {
        JsonObject apiData = new JsonObject();
        apiData.add("initializeApps", app.get("networks"));
        JsonArray adLists = new JsonArray();
        for (JsonElement element : app.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            JsonArray adapters = new JsonArray();
            int n = 0;
            for (JsonElement given : place.getAsJsonArray("adapters")) {
                JsonObject adapter = new JsonObject();
                String markName = given.getAsJsonObject().get("markName").getAsString();
                adapter.addProperty("appId", networkAppId(app, markName));
                adapter.addProperty("priority", "0");
                adapter.addProperty("scenes", "0");
                adapter.addProperty("playMax", "0");
                adapter.addProperty("playNow", "0");
                adapter.addProperty("frequencyUnit", "day");
                adapter.addProperty("frequencyMax", "0");
                adapter.addProperty("sdkTimeOut", "3");
                adapter.addProperty("source_id", markName);
                adapter.addProperty("adapter_id", place.get("plc_id").getAsString() + "_" + (++n));
                adapter.add("style_id", place.get("style_id"));
                adapter.add("agent_id", app.get("agent_id"));
                adapter.add("developer_id", app.get("developer_id"));
                adapter.addProperty("openadLive", "0");
                for (Map.Entry<String, JsonElement> field : given.getAsJsonObject().entrySet()) {
                    adapter.add(field.getKey(), field.getValue());
                }
                adapters.add(adapter);
            }
            JsonObject adList = new JsonObject();
            adList.add("plc_id", place.get("plc_id"));
            adList.add("adapters", adapters);
            adLists.add(adList);
        }
        apiData.add("adLists", adLists);
        apiData.add("scenesAdLists", app.get("scenes"));
        for (String key : new String[]{"newUserDate", "developer_id", "scenesSwitchOffVersion", "ignore", "show_percent"}) {
            apiData.add(key, app.get(key));
        }
        return apiData;
    }

    private static String networkAppId(JsonObject app, String markName) {
        for (JsonElement network : app.getAsJsonArray("networks")) {
            if (network.getAsJsonObject().get("markName").getAsString().equals(markName)) {
                return network.getAsJsonObject().get("appId").getAsString();
            }
        }
        return "";
    }

    /** GETGAMECONFIG's APIDATA, its paths made addresses on this server. */
    private JsonObject gameConfig(JsonObject app) {
        JsonObject box = app.getAsJsonObject("gameBox");
        JsonObject apiData = new JsonObject();
        apiData.addProperty("gameBoxUrl", host() + box.get("url").getAsString());
        apiData.add("GameLists", onThisHost(box.getAsJsonArray("games"), "ico", "url"));
        apiData.add("nav", onThisHost(box.getAsJsonArray("nav"), "icon", "url"));
        JsonObject share = new JsonObject();
        share.add("msg", box.get("share"));
        apiData.add("share", share);
        apiData.add("showAddDesk", box.get("showAddDesk"));
        return apiData;
    }

    private JsonArray onThisHost(JsonArray items, String... paths) {
        JsonArray copy = items.deepCopy();
        for (JsonElement item : copy) {
            for (String key : paths) {
                item.getAsJsonObject().addProperty(key, host() + item.getAsJsonObject().get(key).getAsString());
            }
        }
        return copy;
    }

    private static String answer(JsonObject apiData) {
        JsonObject answer = new JsonObject();
        answer.addProperty("APISTATUS", "2000");
        answer.add("APIDATA", apiData);
        return BackendServer.GSON.toJson(answer);
    }

    private static void send(HttpExchange ex, String json) throws IOException {
        send(ex, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        BackendServer.send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
    }
}
