package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server, for runs and tests on this machine. It answers the
 * MobileApiService endpoints that the app's jobs call: form POSTs in, {code, message, data} out
 * (code 0 is success). Its state lives in memory, seeded from stub-server-data.json, and every
 * answer is computed from that state. Start it with
 * {@code mvn -q test-compile exec:java -Dexec.mainClass=stub.server.StubServer -Dexec.classpathScope=test}
 * (port 8090, UrlProvider's default; another port as the first argument).
 */
public class StubServer {

    public static final int CODE_WRONG_PASSWORD = 10003;
    public static final int CODE_TOKEN_INVALID = 10008;
    public static final int CODE_NO_ACCOUNT = 10009;
    public static final int CODE_BAD_REQUEST = 40000;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<String> registeredDevices = new ArrayList<>();
    private JsonObject state;
    private int sequence;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/distribution/", this::serveDistribution);
        http.createContext("/pictures/", this::servePicture);
        reset();
        endpoints.put("v1/mobile/registerMobileDevice", this::registerMobileDevice);
        endpoints.put("v1/mobile/login", this::login);
        endpoints.put("v1/mobile/getAppConfigInfo", form -> state.get("appConfig"));
        endpoints.put("v1/mobile/getUserVariousInfo", this::getUserVariousInfo);
        new BagEndpoints(this).register(endpoints);
        new BillEndpoints(this).register(endpoints);
        new ActivityCodeEndpoints(this).register(endpoints);
        new InvoiceEndpoints(this).register(endpoints);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.start();
        System.out.println("Stub server at " + server.getBaseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /**
     * Back to the seed data, everyone logged out.
     */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-server-data.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Seed packages are dated from today, so that they stay valid or expired as seeded.
        for (JsonObject bag : objects(state.getAsJsonArray("bags"))) {
            if (bag.has("startInDays")) {
                bag.addProperty("startTime", LocalDate.now().plusDays(bag.remove("startInDays").getAsInt()).toString());
                bag.addProperty("endTime", LocalDate.now().plusDays(bag.remove("endInDays").getAsInt()).toString());
            }
        }
        tokens.clear();
        registeredDevices.clear();
        sequence = 0;
    }

    /**
     * A new number for an order or other record made here.
     */
    String nextId(String prefix) {
        return prefix + (++sequence);
    }

    /**
     * The state as it is now, for a run or test to read or change (e.g. the latest app version).
     */
    public JsonObject getState() {
        return state;
    }

    public List<String> getRegisteredDevices() {
        return registeredDevices;
    }

    // ---- endpoints ----

    private Object registerMobileDevice(Form form) throws Failure {
        String deviceId = form.require("deviceId");
        if (!registeredDevices.contains(deviceId)) {
            registeredDevices.add(deviceId);
        }
        return null;
    }

    private Object login(Form form) throws Failure {
        JsonObject account = findAccount(form.require("account"));
        if (account == null) {
            throw new Failure(CODE_NO_ACCOUNT, "账号不存在");
        }
        if (!account.get("password").getAsString().equals(form.get("password"))) {
            throw new Failure(CODE_WRONG_PASSWORD, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.get("phone").getAsString());
        JsonObject userInfo = new JsonObject();
        for (String key : new String[]{"userId", "phone", "nickName", "userName", "tags"}) {
            userInfo.add(key, account.get(key));
        }
        userInfo.add("amount", account.get("balance"));
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("token", token);
        loginInfo.add("userInfo", userInfo);
        return loginInfo;
    }

    private Object getUserVariousInfo(Form form) throws Failure {
        JsonObject account = form.account();
        JsonObject info = new JsonObject();
        info.addProperty("vehicleNum", account.getAsJsonArray("plates").size());
        info.addProperty("amount", account.get("balance").getAsInt());
        info.addProperty("collectionNum", account.has("collections") ? account.getAsJsonArray("collections").size() : 0);
        info.addProperty("couponNum", account.has("coupons") ? account.getAsJsonArray("coupons").size() : 0);
        int locks = 0;
        for (JsonObject lock : objects(state.getAsJsonArray("locks"))) {
            locks += account.get("phone").equals(lock.get("phone")) ? 1 : 0;
        }
        info.addProperty("lockNum", locks);
        int codes = 0;
        for (JsonObject code : objects(state.getAsJsonArray("activityCodes"))) {
            codes += code.get("phone").equals(account.get("phone")) && code.get("activityStatus").getAsInt() == ActivityCodeEndpoints.UNUSED ? 1 : 0;
        }
        info.addProperty("activityNum", codes);
        int unpaid = 0;
        List<String> plates = BillEndpoints.plateNos(account);
        for (JsonObject record : objects(state.getAsJsonArray("parkRecords"))) {
            if (plates.contains(record.get("plateNo").getAsString()) && record.get("parkState").getAsInt() == BillEndpoints.PARK_UNPAID) {
                unpaid++;
            }
        }
        info.addProperty("parkingBillNum", unpaid);
        return info;
    }

    /**
     * The update platform: distribution/app.xml is the latest version's descriptor (one element a
     * field; its address and MD5 computed here), distribution/NAME-VERSION.apk that version's file.
     */
    private synchronized void serveDistribution(HttpExchange exchange) throws IOException {
        JsonObject version = state.getAsJsonObject("appVersion");
        String apkName = version.get("displayName").getAsString() + "-" + version.get("versionName").getAsString() + ".apk";
        byte[] apk = ("APK " + apkName).getBytes(StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/distribution/app.xml")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><app>");
            for (Map.Entry<String, JsonElement> field : version.entrySet()) {
                xml.append('<').append(field.getKey()).append('>').append(field.getValue().getAsString())
                        .append("</").append(field.getKey()).append('>');
            }
            xml.append("<address>").append(getBaseUrl()).append("distribution/").append(apkName).append("</address>")
                    .append("<plugfileMD5>").append(md5(apk)).append("</plugfileMD5></app>");
            send(exchange, 200, "application/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/distribution/" + apkName)) {
            send(exchange, 200, "application/vnd.android.package-archive", apk);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * pictures/NAME.png: a small picture of one colour made from its name; other names are not
     * found.
     */
    private void servePicture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/pictures/".length());
        if (!name.matches("[\\w-]+\\.png")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(name.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 64, 48);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- plumbing ----

    /**
     * One page of a list: the items after the one whose idField is lastId (0: from the start).
     */
    static JsonObject page(List<JsonObject> items, String idField, long lastId, int pageSize) {
        int from = 0;
        if (lastId != 0) {
            while (from < items.size() && items.get(from).get(idField).getAsLong() != lastId) {
                from++;
            }
            from++;
        }
        JsonArray list = new JsonArray();
        long end = Math.min(items.size(), (long) from + pageSize);
        for (int i = from; i < end; i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", end < items.size() ? 1 : 0);
        return page;
    }

    static JsonObject list(List<JsonObject> items) {
        return page(items, null, 0, Integer.MAX_VALUE);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        array.forEach(e -> objects.add(e.getAsJsonObject()));
        return objects;
    }

    /**
     * A web page an endpoint answers with instead of JSON.
     */
    static final class Html {
        final String body;

        Html(String body) {
            this.body = body;
        }
    }

    JsonObject findAccount(String phone) {
        for (JsonElement element : state.getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Endpoint endpoint = endpoints.get(path);
        JsonObject result = new JsonObject();
        int status = 200;
        if (endpoint == null) {
            status = 404;
            result.addProperty("code", 404);
            result.addProperty("message", "no such endpoint: " + path);
        } else {
            try {
                Object data = endpoint.handle(new Form(exchange));
                if (data instanceof Html) {
                    send(exchange, 200, "text/html; charset=utf-8", ((Html) data).body.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                result.addProperty("code", 0);
                result.addProperty("message", "success");
                result.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
            } catch (Failure failure) {
                result.addProperty("code", failure.code);
                result.addProperty("message", failure.getMessage());
            }
        }
        send(exchange, status, "application/json; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    interface Endpoint {
        Object handle(Form form) throws Failure;
    }

    /**
     * An answer with a failure code and message.
     */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A request's form fields; a repeated field keeps all its values.
     */
    class Form {
        private final Map<String, List<String>> fields = new HashMap<>();

        Form(HttpExchange exchange) throws IOException {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                body = body.isEmpty() ? query : body + "&" + query;
            }
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                String[] parts = pair.split("=", 2);
                fields.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }

        String get(String name) {
            List<String> values = fields.get(name);
            return values == null ? null : values.get(0);
        }

        long getLong(String name) {
            String value = get(name);
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        }

        String require(String name) throws Failure {
            String value = get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure(CODE_BAD_REQUEST, "缺少参数 " + name);
            }
            return value;
        }

        List<String> all(String name) {
            return fields.getOrDefault(name, new ArrayList<>());
        }

        /**
         * The account the request's token belongs to.
         */
        JsonObject account() throws Failure {
            String phone = tokens.get(get("token"));
            if (phone == null) {
                throw new Failure(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return findAccount(phone);
        }
    }
}
