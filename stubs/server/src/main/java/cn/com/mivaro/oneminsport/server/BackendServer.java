package cn.com.mivaro.oneminsport.server;

/*
 * Stand-in for the app's REST backend, which cannot be reached: serves the calls the app makes at the same
 * paths under /rest/, in the ServiceResult envelope, with in-memory state seeded from seed.json on the
 * class path. SMS codes are printed on the console in place of the SMS gateway. It also serves the pictures it
 * hands out: uploaded files byte for byte, and each seeded picture as a plain PNG of one colour of its own.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    /** Business error: answered with HTTP 200, the code in exceptionCode and the text in errorMessage. */
    public static class Fail extends Exception {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    static class Req {
        final Map<String, String> path = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] bytes = new byte[0];
        String type = "";

        String p(String k) {
            return path.get(k);
        }

        long pl(String k) throws Fail {
            return num(path.get(k), k);
        }

        double pd(String k) throws Fail {
            try {
                return Double.parseDouble(path.get(k));
            } catch (RuntimeException e) {
                throw new Fail("0001", "参数错误：" + k);
            }
        }

        static long num(String v, String k) throws Fail {
            try {
                return Long.parseLong(v);
            } catch (RuntimeException e) {
                try {
                    return (long) Double.parseDouble(v);
                } catch (RuntimeException e2) {
                    throw new Fail("0001", "参数错误：" + k);
                }
            }
        }
    }

    private static final String BASE = "/rest/";
    private static final long MIN = 60_000L, DAY = 86_400_000L;
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
    private final List<Object[]> routes = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer http;

    // state
    private JsonObject seed;
    /** seed.json's text as loaded, which names the seeded pictures. */
    private String seedText;
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> thirdParty = new LinkedHashMap<>();
    private final Map<Long, JsonObject> stores = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<Long, JsonObject> deviceTypes = new LinkedHashMap<>();
    private final Map<Long, JsonObject> records = new LinkedHashMap<>();
    private final Map<String, Long> running = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<Long, JsonObject> reservations = new LinkedHashMap<>();
    private final Map<Long, JsonObject> slotReservations = new LinkedHashMap<>();
    private final Map<Long, JsonObject> coupons = new LinkedHashMap<>();
    private final Map<Long, JsonObject> topics = new LinkedHashMap<>();
    private final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    private final List<JsonObject> feeDetails = new ArrayList<>();
    private final List<JsonObject> giftRecords = new ArrayList<>();
    private final List<JsonObject> crashLogs = new ArrayList<>();
    private final List<JsonObject> repairs = new ArrayList<>();
    private final List<String> idleRequests = new ArrayList<>();
    private final Map<Long, JsonObject> pushDevices = new HashMap<>();
    private final Map<Long, Set<Long>> seenAds = new HashMap<>();
    private final Set<String> helpRead = new HashSet<>();
    private final List<String> doorsOpened = new ArrayList<>();
    private final List<String> uploads = new ArrayList<>();
    /** Uploaded files by the path they are served at. */
    private final Map<String, byte[]> files = new HashMap<>();
    private long seq = 1000;
    private long orderSeq = 0;

    // ---------------------------------------------------------------- start, stop, state access

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("[backend] listening on " + s.baseUrl());
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.load();
        s.routes();
        s.http.createContext("/", s::serve);
        s.http.createContext("/app/", s::serveApk);
        s.http.createContext("/img/", s::servePicture);
        s.http.createContext("/files/", s::servePicture);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return host() + BASE;
    }

    private String host() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for this phone number, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A copy of the user's state as the login replies carry it, or null. */
    public synchronized JsonObject user(long userId) {
        JsonObject u = users.get(userId);
        return u == null ? null : userReply(u);
    }

    /** A copy of an order, or null. */
    public synchronized JsonObject order(String orderFormNo) {
        JsonObject o = orders.get(orderFormNo);
        return o == null ? null : o.deepCopy();
    }

    /** Requests received so far, by kind: "repair", "crash", "door" (store numbers), "idle" (user/store/type), "upload" (file names). */
    public synchronized List<Object> received(String kind) {
        switch (kind) {
            case "repair":
                return new ArrayList<>(repairs);
            case "crash":
                return new ArrayList<>(crashLogs);
            case "door":
                return new ArrayList<>(doorsOpened);
            case "idle":
                return new ArrayList<>(idleRequests);
            case "upload":
                return new ArrayList<>(uploads);
            default:
                throw new IllegalArgumentException(kind);
        }
    }

    /** Moves the start of the user's ongoing reservation the given minutes back, as if it had been held that long. */
    public synchronized void holdReservation(long userId, long minutes) {
        JsonObject rs = activeReservation(userId);
        rs.addProperty("orderDate", l(rs, "orderDate") - minutes * MIN);
    }

    /** A finished and paid run of the user on the device, begun at 19:00 the given days ago. */
    public synchronized void pastRun(long userId, String deviceNo, long daysAgo, long seconds) {
        long begin = startOfDay(now() - daysAgo * DAY) + 19 * 60 * MIN;
        JsonObject rec = o("id", ++seq, "deviceNo", deviceNo, "userId", userId,
                "storeId", l(devices.get(deviceNo), "storeId"), "beginTime", begin);
        finishRecord(rec, begin + seconds * 1000);
        JsonObject order = orders.get(s(rec, "orderFormNo"));
        if (order != null) {
            order.addProperty("status", 1);
            order.addProperty("createdDate", l(rec, "endTime"));
        }
    }

    /** Ids of the marketing ads the user has been recorded as having seen. */
    public synchronized Set<Long> seenAds(long userId) {
        return new HashSet<>(seenAds.getOrDefault(userId, Set.of()));
    }

    /** The numbers of the orders made so far, oldest first. */
    public synchronized List<String> orderNos() {
        return new ArrayList<>(orders.keySet());
    }

    /** Gives the device an alert for sports_info (as its controller would report it: 3 and 7 notices, 8 fault 09); 0 clears it. */
    public synchronized void deviceAlert(String deviceNo, int alertType, String message) {
        JsonObject dv = devices.get(deviceNo);
        dv.addProperty("alertType", alertType);
        dv.addProperty("alertMessage", message);
    }

    /** Offers a newer app version whose package this backend serves under /app/. */
    public synchronized void offerVersion(int versionCode, int updateForce) {
        JsonObject v = seed.getAsJsonObject("appVersion");
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", versionCode + ".0.0");
        v.addProperty("updateForce", updateForce);
        v.addProperty("url", host() + "/app/oms_" + versionCode + ".apk");
        v.addProperty("fileSize", APK_SIZE);
    }

    /** Marks an order paid as the payment provider's notice would (Alipay/WeChat orders). */
    public synchronized void paidBySdk(String orderFormNo) throws Fail {
        markPaid(order0(orderFormNo));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String reply;
        int status = 200;
        try {
            String raw = ex.getRequestURI().getRawPath();
            if (!raw.startsWith(BASE)) {
                throw new IllegalArgumentException("not found");
            }
            String[] segs = raw.substring(BASE.length()).split("/", -1);
            for (int i = 0; i < segs.length; i++) {
                segs[i] = decode(segs[i]);
            }
            byte[] bytes = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            reply = dispatch(ex.getRequestMethod(), segs, bytes, type);
            if (reply == null) {
                status = 404;
                reply = envelope("404", "接口不存在", null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = envelope("500", String.valueOf(e), null);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static final int APK_SIZE = 64 * 1024;

    /** The offered version's package (filler bytes); any other file is not found. */
    private void serveApk(HttpExchange ex) throws IOException {
        String url;
        synchronized (this) {
            url = s(seed.getAsJsonObject("appVersion"), "url");
        }
        boolean found = url.endsWith(ex.getRequestURI().getRawPath());
        byte[] bytes = found ? new byte[APK_SIZE] : new byte[0];
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Serves an uploaded file back, or a picture that the seed names as a plain PNG of a colour of its own. */
    private void servePicture(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(path);
            if (bytes == null && seedText.contains(path)) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics g = img.getGraphics();
                g.setColor(new Color(path.hashCode() & 0xFFFFFF));
                g.fillRect(0, 0, 64, 64);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                bytes = out.toByteArray();
            }
        }
        ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    private synchronized String dispatch(String method, String[] segs, byte[] bytes, String type) {
        String bodyText = type.startsWith("multipart/") ? "" : new String(bytes, StandardCharsets.UTF_8);
        for (Object[] route : routes) {
            String[] pat = (String[]) route[1];
            if (!route[0].equals(method) || pat.length != segs.length) {
                continue;
            }
            Req r = new Req();
            r.bytes = bytes;
            r.type = type;
            boolean ok = true;
            for (int i = 0; i < pat.length && ok; i++) {
                if (pat[i].startsWith("{")) {
                    r.path.put(pat[i].substring(1, pat[i].length() - 1), segs[i]);
                } else {
                    ok = pat[i].equals(segs[i]);
                }
            }
            if (!ok) {
                continue;
            }
            if (!bodyText.isBlank()) {
                JsonElement b = new JsonParser().parse(bodyText);
                if (b.isJsonObject()) {
                    r.body = b.getAsJsonObject();
                }
            }
            try {
                return envelope("", "", ((Handler) route[2]).handle(r));
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), null);
            }
        }
        return null;
    }

    private String envelope(String code, String message, Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("exceptionCode", code);
        env.addProperty("errorMessage", message);
        env.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return gson.toJson(env);
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private void on(String method, String path, Handler h) {
        routes.add(new Object[]{method, path.split("/", -1), h});
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(obj, (String) kv[i], kv[i + 1]);
        }
        return obj;
    }

    private static void put(JsonObject obj, String k, Object v) {
        if (v == null) {
            obj.add(k, JsonNull.INSTANCE);
        } else if (v instanceof JsonElement) {
            obj.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            obj.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            obj.addProperty(k, (Boolean) v);
        } else {
            obj.addProperty(k, v.toString());
        }
    }

    private static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    private static long l(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsLong() : 0L;
    }

    private static double d(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsDouble() : 0.0;
    }

    private static String s(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : "";
    }

    private static JsonObject obj(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static long startOfDay(long t) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(t), ZONE).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private static long startOfWeek(long t) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(t), ZONE).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private static long startOfMonth(long t) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(t), ZONE).withDayOfMonth(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private static long plusMonths(long t, int n) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZONE).plusMonths(n).atZone(ZONE).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------- seed

    private void load() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            // the seeded pictures are served by this backend, on its own port
            seedText = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("http://127.0.0.1/img/", host() + "/img/");
            seed = new JsonParser().parse(seedText).getAsJsonObject();
        }
        long t = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            if (has(u, "registDate")) {
                u.addProperty("registDate", LocalDate.parse(s(u, "registDate")).atStartOfDay(ZONE).toInstant().toEpochMilli());
            }
            if (has(u, "depositLevelId")) {
                u.add("deposit", o("id", ++seq, "userId", l(u, "id"), "payDate", t - 30 * DAY,
                        "depositLevel", depositLevel(l(u, "depositLevelId")), "status", 1, "orderFormNo", ""));
                u.remove("depositLevelId");
            }
            users.put(l(u, "id"), u);
            tokens.put(s(u, "loginToken"), l(u, "id"));
        }
        for (JsonElement e : seed.getAsJsonArray("deviceTypes")) {
            deviceTypes.put(l(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            stores.put(l(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            JsonObject dv = e.getAsJsonObject();
            devices.put(s(dv, "deviceNo"), dv);
            if (has(dv, "runningUserId")) {
                JsonObject rec = o("id", ++seq, "deviceNo", s(dv, "deviceNo"), "userId", l(dv, "runningUserId"),
                        "storeId", l(dv, "storeId"), "beginTime", t - 12 * MIN);
                records.put(l(rec, "id"), rec);
                running.put(s(dv, "deviceNo"), l(rec, "id"));
                dv.remove("runningUserId");
            }
        }
        for (JsonElement e : seed.getAsJsonArray("sportsRecords")) {
            JsonObject sr = e.getAsJsonObject();
            pastRun(l(sr, "userId"), s(sr, "deviceNo"), l(sr, "daysAgo"), l(sr, "durationSec"));
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (has(c, "effectiveDaysAgo")) {
                c.addProperty("effectiveDate", startOfDay(t) - l(c, "effectiveDaysAgo") * DAY);
                c.addProperty("expiredDate", startOfDay(t) + l(c, "expiredInDays") * DAY);
            }
            coupons.put(l(c, "id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject tp = e.getAsJsonObject();
            JsonObject u = users.get(l(tp, "userId"));
            JsonObject topic = o("id", l(tp, "id"), "userId", l(tp, "userId"), "authName", s(u, "userName"),
                    "photoUrl", s(u, "photoUrl"), "sex", l(u, "sex"), "createdDate", t - l(tp, "minutesAgo") * MIN,
                    "content", s(tp, "content"), "forumType", 1, "forumRelId", l(tp, "storeId"),
                    "topicsFlag", l(tp, "topicsFlag"), "userType", l(tp, "userType"),
                    "agrees", new JsonArray(), "replys", new JsonArray(), "images", new JsonArray());
            topics.put(l(topic, "id"), topic);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("sendDate", t - l(m, "minutesAgo") * MIN);
            messages.put(l(m, "id"), m);
        }
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject user0(long id) throws Fail {
        JsonObject u = users.get(id);
        if (u == null) {
            throw new Fail("0101", "用户不存在");
        }
        return u;
    }

    private JsonObject store0(long id) throws Fail {
        JsonObject st = stores.get(id);
        if (st == null) {
            throw new Fail("0201", "门店不存在");
        }
        return st;
    }

    private JsonObject device0(String no) throws Fail {
        JsonObject dv = devices.get(no);
        if (dv == null) {
            throw new Fail("0301", "设备不存在");
        }
        return dv;
    }

    private JsonObject order0(String no) throws Fail {
        JsonObject od = orders.get(no);
        if (od == null) {
            throw new Fail("0401", "订单不存在");
        }
        return od;
    }

    private JsonObject topic0(long id) throws Fail {
        JsonObject tp = topics.get(id);
        if (tp == null) {
            throw new Fail("0601", "留言不存在");
        }
        return tp;
    }

    private JsonObject depositLevel(long id) {
        for (JsonElement e : seed.getAsJsonArray("depositLevels")) {
            if (l(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private JsonObject equityCard(long id) throws Fail {
        for (JsonElement e : seed.getAsJsonArray("equityCards")) {
            if (l(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("0701", "权益卡不存在");
    }

    private JsonObject userReply(JsonObject u) {
        JsonObject r = u.deepCopy();
        JsonObject card = obj(r, "userEquityCardModel");
        if (card != null && l(card, "expireDate") < now()) {
            r.add("userEquityCardModel", JsonNull.INSTANCE);
        }
        return r;
    }

    private String issueToken(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("loginToken", token);
        tokens.put(token, l(u, "id"));
        return token;
    }

    private void checkCode(String phone, String code) throws Fail {
        String made = smsCodes.get(phone);
        if (made == null || !made.equals(code)) {
            throw new Fail("0102", "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone.equals(s(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    private String identity(JsonObject login) {
        String id = s(login, "openId");
        return s(login, "loginType") + ":" + (id.isEmpty() ? s(login, "loginCode") : id);
    }

    private boolean cardValid(JsonObject u) {
        JsonObject card = obj(u, "userEquityCardModel");
        return card != null && l(card, "expireDate") > now();
    }

    // ---------------------------------------------------------------- stores, devices, sports records

    private JsonObject storeReply(JsonObject st) {
        JsonObject r = st.deepCopy();
        int total = 0, busy = 0;
        for (JsonObject dv : devices.values()) {
            if (l(dv, "storeId") == l(st, "id")) {
                total++;
                if (running.containsKey(s(dv, "deviceNo"))) {
                    busy++;
                }
            }
        }
        r.addProperty("deviceCount", total);
        r.addProperty("runningDeviceCount", busy);
        r.remove("feePerMin");
        List<JsonObject> kings = kings(l(st, "id"), startOfWeek(now()) - 7 * DAY, 1);
        r.add("sportsKing", kings.isEmpty() ? JsonNull.INSTANCE : kings.get(0));
        return r;
    }

    private void finishRecord(JsonObject rec, long end) {
        long dur = Math.max(1, (end - l(rec, "beginTime")) / 1000);
        double distance = Math.round(dur * 2.5);
        JsonObject st = stores.get(l(rec, "storeId"));
        double fee = money(Math.ceil(dur / 60.0) * d(st, "feePerMin"));
        rec.addProperty("endTime", end);
        rec.addProperty("duration", dur);
        rec.addProperty("distance", distance);
        rec.addProperty("energy", Math.round(distance * 0.065));
        rec.addProperty("steps", Math.round(distance / 0.8));
        rec.addProperty("fee", fee);
        rec.add("deviceType", o("typeName", s(deviceTypes.get(l(devices.get(s(rec, "deviceNo")), "deviceTypeId")), "name")));
        rec.addProperty("orderFormNo", "");
        records.put(l(rec, "id"), rec);
        if (fee > 0) {
            JsonObject goods = o("goodsName", "运动" + (long) Math.ceil(dur / 60.0) + "分钟", "remark", s(st, "storeName"),
                    "price", fee, "goodsType", "SPORTS");
            JsonObject od = newOrder(l(rec, "userId"), "SPORTS", "跑步机运动", fee, goods);
            od.addProperty("storeId", l(rec, "storeId"));
            od.addProperty("sportsId", l(rec, "id"));
            try {
                reprice(od, 0, 0);
            } catch (Fail f) {
                throw new IllegalStateException(f);
            }
            rec.addProperty("orderFormNo", s(od, "orderFormNo"));
        }
    }

    private List<JsonObject> finished(long userId, long storeId, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records.values()) {
            if (has(rec, "endTime") && (userId == 0 || l(rec, "userId") == userId) && (storeId == 0 || l(rec, "storeId") == storeId)
                    && l(rec, "beginTime") >= from && l(rec, "beginTime") < to) {
                out.add(rec);
            }
        }
        return out;
    }

    private static String dataKey(long rankDataType) {
        return rankDataType == 2 ? "distance" : rankDataType == 3 ? "energy" : "duration";
    }

    /** Totals per user, largest first. */
    private List<long[]> totals(List<JsonObject> recs, String key) {
        Map<Long, Long> sum = new LinkedHashMap<>();
        for (JsonObject rec : recs) {
            sum.merge(l(rec, "userId"), l(rec, key), Long::sum);
        }
        List<long[]> list = new ArrayList<>();
        sum.forEach((u, v) -> list.add(new long[]{u, v}));
        list.sort(Comparator.comparingLong((long[] a) -> -a[1]).thenComparingLong(a -> a[0]));
        return list;
    }

    private List<JsonObject> kings(long storeId, long weekStart, int size) {
        List<JsonObject> out = new ArrayList<>();
        for (long[] t : totals(finished(0, storeId, weekStart, weekStart + 7 * DAY), "duration")) {
            if (out.size() >= size) {
                break;
            }
            JsonObject u = users.get(t[0]);
            int wins = 1;
            while (true) {
                List<long[]> prev = totals(finished(0, storeId, weekStart - wins * 7 * DAY, weekStart - (wins - 1) * 7 * DAY), "duration");
                if (prev.isEmpty() || prev.get(0)[0] != t[0]) {
                    break;
                }
                wins++;
            }
            out.add(o("userId", t[0], "name", s(u, "userName"), "photoUrl", s(u, "photoUrl"), "sex", l(u, "sex"),
                    "rankData", t[1], "winTimes", out.isEmpty() ? wins : 1));
        }
        return out;
    }

    // ---------------------------------------------------------------- orders

    private JsonObject newOrder(long userId, String type, String name, double price, JsonObject goods) {
        String no = String.format("%tY%<tm%<td%06d", now(), ++orderSeq);
        JsonArray goodsList = new JsonArray();
        goodsList.add(goods);
        JsonObject od = o("orderFormNo", no, "serialNo", no, "userId", userId, "orderType", type, "orderName", name,
                "basePrice", money(price), "price", money(price), "discount", 0.0, "equityCardPrice", 0.0, "goods", goodsList,
                "baseGoods", goods, "createdDate", now(), "status", 0, "couponId", 0, "buyCardId", 0);
        orders.put(no, od);
        return od;
    }

    /** Works out the price of an order from its base price, a coupon and a card to buy (0: none). */
    private JsonObject reprice(JsonObject od, long couponId, long cardId) throws Fail {
        JsonObject u = users.get(l(od, "userId"));
        double base = d(od, "basePrice");
        JsonArray goods = new JsonArray();
        goods.add(od.get("baseGoods"));
        double reduction = 0, cardCost = 0;
        boolean sports = "SPORTS".equals(s(od, "orderType"));
        if (cardId > 0) {
            if (!sports) {
                throw new Fail("0702", "此订单不能购买权益卡");
            }
            JsonObject card = equityCard(cardId);
            cardCost = d(card, "nowCost");
            reduction = base * (1 - d(card, "rate"));
            goods.add(o("goodsName", s(card, "title"), "remark", s(card, "remark"), "price", cardCost, "goodsType", "EQUITY_CARD",
                    "equityCardId", cardId));
        } else if (sports && cardValid(u)) {
            reduction = base * (1 - d(obj(u, "userEquityCardModel"), "rate"));
        }
        reduction = money(reduction);
        double discount = 0;
        JsonObject coupon = null;
        if (couponId > 0) {
            coupon = coupons.get(couponId);
            if (coupon == null || l(coupon, "userId") != l(od, "userId") || !usable(coupon, l(od, "createdDate"))) {
                throw new Fail("0501", "优惠券不可用");
            }
            discount = money(Math.min(d(coupon, "discountFee"), base - reduction));
        }
        od.addProperty("couponId", couponId);
        od.addProperty("buyCardId", cardId);
        od.add("goods", goods);
        od.addProperty("equityCardPrice", reduction);
        od.addProperty("discount", discount);
        od.add("usedCoupon", coupon == null ? JsonNull.INSTANCE : coupon.deepCopy());
        od.addProperty("price", money(Math.max(0, base - reduction - discount) + cardCost));
        return od;
    }

    private boolean usable(JsonObject c, long date) {
        if (l(c, "usedStatus") != 1) {
            return false;
        }
        long at = date > 0 ? date : now();
        return (!has(c, "effectiveDate") || l(c, "effectiveDate") <= at) && (!has(c, "expiredDate") || l(c, "expiredDate") >= at);
    }

    private JsonObject unpaid(long userId, String type) {
        for (JsonObject od : orders.values()) {
            if (l(od, "userId") == userId && l(od, "status") == 0 && (type == null ? !"RECHARGE".equals(s(od, "orderType"))
                    && !"DEPOSIT".equals(s(od, "orderType")) : type.equals(s(od, "orderType")))) {
                return od;
            }
        }
        return null;
    }

    private void addFee(long userId, String title, double fee, boolean income) {
        feeDetails.add(o("id", ++seq, "userId", userId, "feeTitle", title, "feeDate", now(), "fee", fee, "income", income,
                "iconUrl", ""));
    }

    private void markPaid(JsonObject od) throws Fail {
        if (l(od, "status") != 0) {
            throw new Fail("0402", "订单已支付");
        }
        JsonObject u = user0(l(od, "userId"));
        od.addProperty("status", 1);
        od.addProperty("payDate", now());
        JsonObject coupon = coupons.get(l(od, "couponId"));
        if (coupon != null) {
            coupon.addProperty("usedStatus", 2);
        }
        if (l(od, "buyCardId") > 0) {
            JsonObject card = equityCard(l(od, "buyCardId"));
            u.add("userEquityCardModel", o("id", l(card, "id"), "name", s(card, "title"), "expireDate", now() + l(card, "days") * DAY,
                    "level", l(card, "levle"), "maxLevel", l(card, "maxLevel"), "rate", d(card, "rate")));
        }
        switch (s(od, "orderType")) {
            case "RECHARGE":
                obj(u, "balance").addProperty("amount", money(d(obj(u, "balance"), "amount") + d(od, "price")));
                addFee(l(u, "id"), "钱包充值", d(od, "price"), true);
                break;
            case "DEPOSIT":
                u.add("deposit", o("id", ++seq, "userId", l(u, "id"), "payDate", now(), "depositLevel", depositLevel(l(od, "depositLevelId")),
                        "status", 1, "orderFormNo", s(od, "orderFormNo")));
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // --- account
        on("POST", "auth_code/create", r -> {
            String phone = s(r.body, "phoneNum");
            if (phone.isEmpty()) {
                throw new Fail("0103", "请输入手机号码");
            }
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + " (type " + l(r.body, "authType") + "): " + code);
            return true;
        });
        on("GET", "auth_code/check/{uuid}/{authType}/{authCode}/{phoneNum}", r -> {
            String made = smsCodes.get(r.p("phoneNum"));
            boolean ok = made != null && made.equals(r.p("authCode"));
            if (ok) {
                smsCodes.remove(r.p("phoneNum"));
            }
            return ok;
        });
        on("POST", "cl/bind", r -> {
            String phone = s(r.body, "phoneNum");
            checkCode(phone, s(r.body, "authCode"));
            JsonObject u = userByPhone(phone);
            if (u == null) {
                long id = ++seq;
                u = o("id", id, "mobile", phone, "userName", "跑友" + phone.substring(Math.max(0, phone.length() - 4)), "photoUrl", "",
                        "sex", 0, "idCardNo", "", "realName", "", "balance", o("amount", 0.0), "score", 0, "remainScore", 0,
                        "registDate", now(), "buyEquityCardUrl", "http://127.0.0.1/html/equity_card.htm");
                users.put(id, u);
            }
            JsonObject third = obj(r.body, "thirdPartyUserData");
            if (third != null && !s(third, "loginType").isEmpty()) {
                thirdParty.put(identity(third), l(u, "id"));
            }
            issueToken(u);
            return userReply(u);
        });
        on("POST", "cl/auto_login", r -> {
            Long id = tokens.get(s(r.body, "loginToken"));
            JsonObject u = id == null ? null : users.get(id);
            if (u == null || !s(u, "mobile").equals(s(r.body, "phoneNum"))) {
                throw new Fail("0104", "登录已失效，请重新登录");
            }
            return userReply(u);
        });
        on("POST", "cl/thrid_party_login", r -> {
            String key = identity(r.body);
            Long id = thirdParty.get(key);
            JsonObject user = id == null ? o("id", 0) : userReply(users.get(id));
            return o("openId", key.substring(key.indexOf(':') + 1), "user", user);
        });
        on("POST", "cl/modify_phone_num", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            String phone = s(r.body, "newPhoneNum");
            checkCode(phone, s(r.body, "smsAuthCode"));
            JsonObject other = userByPhone(phone);
            if (other != null && other != u) {
                throw new Fail("0105", "该手机号码已被使用");
            }
            u.addProperty("mobile", phone);
            tokens.values().removeIf(v -> v == l(u, "id"));
            issueToken(u);
            return userReply(u);
        });
        on("GET", "cl/logout/{userId}", r -> {
            long id = user0(r.pl("userId")).get("id").getAsLong();
            tokens.values().removeIf(v -> v == id);
            return true;
        });
        on("GET", "cl/query_third_bind/{userId}", r -> {
            long id = user0(r.pl("userId")).get("id").getAsLong();
            Set<String> types = new TreeSet<>();
            thirdParty.forEach((k, v) -> {
                if (v == id) {
                    types.add(k.substring(0, k.indexOf(':')));
                }
            });
            return String.join(",", types);
        });
        on("POST", "cl/thrid_party_bind", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            JsonObject login = obj(r.body, "loginData");
            if (login == null || s(login, "loginType").isEmpty()) {
                throw new Fail("0106", "绑定信息不完整");
            }
            String key = identity(login);
            Long owner = thirdParty.get(key);
            if (owner != null && owner != l(u, "id")) {
                throw new Fail("0107", "该账号已绑定其他用户");
            }
            thirdParty.put(key, l(u, "id"));
            return s(login, "loginType");
        });
        on("DELETE", "cl/del_third_bind/{userId}/{bindType}", r -> {
            long id = user0(r.pl("userId")).get("id").getAsLong();
            String prefix = r.p("bindType") + ":";
            return thirdParty.entrySet().removeIf(e -> e.getValue() == id && e.getKey().startsWith(prefix));
        });
        on("POST", "cl/edit", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            if (has(r.body, "nickName")) {
                u.addProperty("userName", s(r.body, "nickName"));
            }
            if (has(r.body, "photoUrl")) {
                u.addProperty("photoUrl", s(r.body, "photoUrl"));
            }
            return true;
        });
        on("POST", "cl/update_body_params", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            u.add("bodyParams", r.body.deepCopy());
            u.addProperty("sex", l(r.body, "sex"));
            return true;
        });
        on("POST", "cl/real_name_auth", r -> {
            JsonObject u = user0(l(r.body, "id"));
            String name = s(r.body, "realName"), card = s(r.body, "idCardNo");
            if (name.isEmpty() || !card.matches("\\d{17}[\\dXx]")) {
                return 2;
            }
            u.addProperty("realName", name);
            u.addProperty("idCardNo", card);
            return 1;
        });

        // --- start screen
        on("GET", "setting/sys_cfg", r -> seed.getAsJsonObject("sysConfigs"));
        on("GET", "setting/about_us", r -> seed.getAsJsonObject("contact"));
        on("GET", "setting/sys_sp_rd_page_ad", r -> seed.getAsJsonArray("sportRecordAds"));
        on("GET", "app_version/check_v2/{versionTypeCode}/{versionCode}/{userId}", r -> {
            JsonObject v = seed.getAsJsonObject("appVersion");
            boolean newer = s(v, "versionTypeCode").equals(r.p("versionTypeCode")) && l(v, "versionCode") > r.pl("versionCode");
            return newer ? v : null;
        });
        on("POST", "app_version/err_log", r -> {
            crashLogs.add(r.body);
            System.out.println("[backend] crash log from user " + l(r.body, "userId") + ": " + s(r.body, "logTrace"));
            return true;
        });
        on("GET", "store/list_ex/{userId}/{lon1}/{lat1}/{lon2}/{lat2}", r -> {
            double lon1 = r.pd("lon1"), lat1 = r.pd("lat1"), lon2 = r.pd("lon2"), lat2 = r.pd("lat2");
            boolean box = lon1 != 0 || lat1 != 0 || lon2 != 0 || lat2 != 0;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : stores.values()) {
                double lon = d(st, "lon"), lat = d(st, "lat");
                if (!box || (lon >= Math.min(lon1, lon2) && lon <= Math.max(lon1, lon2) && lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2))) {
                    out.add(storeReply(st));
                }
            }
            return arr(out);
        });
        on("GET", "msg/get_last_ex/{userId}", r -> {
            JsonObject u = user0(r.pl("userId"));
            long id = l(u, "id");
            JsonObject msg = o("messageType", 0, "content", "", "params", "");
            JsonObject rec = runningOf(id);
            JsonObject od = unpaid(id, null);
            JsonObject res = activeReservation(id);
            if (rec != null) {
                msg = o("messageType", 3, "content", "您正在运动中", "params", "{\"deviceNo\":\"" + s(rec, "deviceNo") + "\"}");
            } else if (od != null) {
                msg = o("messageType", 1, "content", "您有一笔未支付的订单", "params", "{\"orderFormNo\":\"" + s(od, "orderFormNo") + "\"}");
            } else if (res != null) {
                msg = o("messageType", 4, "content", "您有一个进行中的预约", "params", "{\"storeId\":" + l(res, "storeId") + "}");
            }
            int unread = 0;
            for (JsonObject m : messages.values()) {
                if (l(m, "userId") == id && l(m, "messageType") == 1 && !m.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            return o("consoleMessage", msg, "newSysMsgCount", unread);
        });
        on("POST", "msg/update_token", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            pushDevices.put(l(u, "id"), r.body);
            return true;
        });
        on("GET", "activity/ad_and_banners/{userId}", r -> {
            long id = r.pl("userId");
            Set<Long> seen = seenAds.getOrDefault(id, Set.of());
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("ads")) {
                if (!seen.contains(l(e.getAsJsonObject(), "id"))) {
                    ads.add(e.getAsJsonObject());
                }
            }
            return o("adList", arr(ads), "bannerList", seed.getAsJsonArray("banners"));
        });
        on("POST", "activity/log/{userId}/{activityIds}", r -> {
            long id = r.pl("userId");
            for (String a : r.p("activityIds").split(",")) {
                if (!a.isBlank()) {
                    seenAds.computeIfAbsent(id, k -> new HashSet<>()).add(Req.num(a.trim(), "activityIds"));
                }
            }
            return true;
        });

        // --- messages
        on("POST", "msg/sys_msg_index/{userId}", r -> {
            long id = l(user0(r.pl("userId")), "id");
            JsonObject res = o("activities", seed.getAsJsonArray("messageActivities"), "sysMsgUnreadCount", 0, "customerMsgUnreadCount", 0);
            for (long type = 1; type <= 2; type++) {
                int unread = 0;
                JsonObject first = null;
                for (JsonObject m : messages.values()) {
                    if (l(m, "userId") == id && l(m, "messageType") == type) {
                        unread += m.get("read").getAsBoolean() ? 0 : 1;
                        if (first == null || l(m, "sendDate") > l(first, "sendDate")) {
                            first = m;
                        }
                    }
                }
                res.addProperty(type == 1 ? "sysMsgUnreadCount" : "customerMsgUnreadCount", unread);
                res.add(type == 1 ? "firstSysMsg" : "firstCustomerMsg", first == null ? JsonNull.INSTANCE : first);
            }
            return res;
        });
        on("POST", "msg/sys_msg/query", r -> {
            long id = l(user0(l(r.body, "userId")), "id");
            long lastId = l(r.body, "lastId");
            boolean down = has(r.body, "pullDownRefresh") && r.body.get("pullDownRefresh").getAsBoolean();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : messages.values()) {
                if (l(m, "userId") == id && l(m, "messageType") == l(r.body, "messageType")
                        && (lastId == 0 || (down ? l(m, "id") > lastId : l(m, "id") < lastId))) {
                    list.add(m);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject m) -> -l(m, "id")));
            return arr(list.subList(0, (int) Math.min(list.size(), Math.max(1, l(r.body, "pageSize")))));
        });

        // --- stores, reservations
        on("GET", "store/open_door/{storeNo}/{userId}", r -> {
            user0(r.pl("userId"));
            for (JsonObject st : stores.values()) {
                if (s(st, "qrCode").equals(r.p("storeNo"))) {
                    doorsOpened.add(r.p("storeNo"));
                    return true;
                }
            }
            throw new Fail("0202", "无效的门禁码");
        });
        on("GET", "forum/get_topics_num_by_rel_id/{relId}", r -> {
            long storeId = l(store0(r.pl("relId")), "id");
            return topics.values().stream().filter(t -> l(t, "forumRelId") == storeId).count();
        });
        on("GET", "reserv2/devices/{storeId}/{userId}", r -> {
            JsonObject st = store0(r.pl("storeId"));
            long userId = r.pl("userId");
            Map<Long, int[]> counts = new LinkedHashMap<>();
            for (JsonObject dv : devices.values()) {
                if (l(dv, "storeId") == l(st, "id")) {
                    int[] c = counts.computeIfAbsent(l(dv, "deviceTypeId"), k -> new int[2]);
                    c[1]++;
                    c[0] += running.containsKey(s(dv, "deviceNo")) ? 1 : 0;
                }
            }
            for (JsonObject rs : reservations.values()) {
                if (l(rs, "status") == 0 && l(rs, "storeId") == l(st, "id") && counts.containsKey(l(rs, "deviceTypeId"))) {
                    counts.get(l(rs, "deviceTypeId"))[0]++;
                }
            }
            List<JsonObject> types = new ArrayList<>();
            boolean free = false;
            for (Map.Entry<Long, int[]> e : counts.entrySet()) {
                JsonObject dt = deviceTypes.get(e.getKey());
                int occupied = Math.min(e.getValue()[0], e.getValue()[1]);
                free |= occupied < e.getValue()[1];
                types.add(o("deviceTypeId", e.getKey(), "deviceTypeName", s(dt, "name"), "deviceIconUrl", s(dt, "iconUrl"),
                        "occupiedCount", occupied, "totalCount", e.getValue()[1]));
            }
            JsonObject mine = null;
            for (JsonObject rs : reservations.values()) {
                if (l(rs, "status") == 0 && l(rs, "userId") == userId && l(rs, "storeId") == l(st, "id")) {
                    mine = rs;
                }
            }
            JsonObject reservation = mine != null ? mine : o("id", 0, "storeId", l(st, "id"), "feeSettings", seed.getAsJsonArray("feeSettings"));
            return o("store", storeReply(st), "devices", arr(types), "reservation", reservation,
                    "feePerMin", String.valueOf(d(st, "feePerMin")), "canReservation", free ? 1 : 0);
        });
        on("POST", "reserv2/new", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            JsonObject st = store0(l(r.body, "storeId"));
            long type = l(r.body, "deviceTypeId");
            if (!has(u, "deposit")) {
                throw new Fail("0901", "请先交纳押金");
            }
            if (activeReservation(l(u, "id")) != null) {
                throw new Fail("0902", "您已有进行中的预约");
            }
            if (unpaid(l(u, "id"), null) != null) {
                throw new Fail("0403", "您有未支付的订单");
            }
            int total = 0, occupied = 0;
            for (JsonObject dv : devices.values()) {
                if (l(dv, "storeId") == l(st, "id") && l(dv, "deviceTypeId") == type) {
                    total++;
                    occupied += running.containsKey(s(dv, "deviceNo")) ? 1 : 0;
                }
            }
            for (JsonObject rs : reservations.values()) {
                occupied += l(rs, "status") == 0 && l(rs, "storeId") == l(st, "id") && l(rs, "deviceTypeId") == type ? 1 : 0;
            }
            if (total == 0) {
                throw new Fail("0903", "该门店没有此类设备");
            }
            if (occupied >= total) {
                throw new Fail("0904", "设备已满");
            }
            JsonObject rs = o("id", ++seq, "userId", l(u, "id"), "storeId", l(st, "id"), "deviceTypeId", type, "orderDate", now(),
                    "payMode", l(r.body, "payMode"), "status", 0, "payStatus", 0, "feeSettings", seed.getAsJsonArray("feeSettings"));
            reservations.put(l(rs, "id"), rs);
            return rs;
        });
        on("POST", "reserv2/pay_mode/{reservationId}/{payMode}", r -> {
            JsonObject rs = reservation0(r.pl("reservationId"));
            rs.addProperty("payMode", r.pl("payMode"));
            return o("id", l(rs, "id"), "payMode", l(rs, "payMode"));
        });
        on("GET", "reserv2/calcen/{reservationId}", r -> {
            JsonObject rs = reservation0(r.pl("reservationId"));
            return o("fee", endReservation(rs), "orderFormNo", s(rs, "orderFormNo"));
        });
        on("POST", "reserv2/idle_noti/{userId}/{storeId}/{deviceTypeId}", r -> {
            user0(r.pl("userId"));
            store0(r.pl("storeId"));
            idleRequests.add(r.pl("userId") + "/" + r.pl("storeId") + "/" + r.pl("deviceTypeId"));
            return true;
        });
        // the first reservation flow: time slots per device type, paid in advance
        on("GET", "store/devices/{storeId}/{userId}", r -> {
            JsonObject st = store0(r.pl("storeId"));
            JsonObject u = users.get(r.pl("userId"));
            JsonObject mine = null;
            for (JsonObject rs : slotReservations.values()) {
                if (u != null && l(rs, "userId") == l(u, "id") && l(rs, "storeId") == l(st, "id") && l(orders.get(s(rs, "orderFormNo")), "status") < 2) {
                    mine = rs;
                }
            }
            List<JsonObject> types = new ArrayList<>();
            for (long type : slotTypes(st)) {
                JsonObject c = slotCount(st, type, 0, Long.MAX_VALUE);
                c.addProperty("enabled", has(u, "deposit") ? 1 : 0);
                if (mine != null) {
                    for (JsonElement e : mine.getAsJsonArray("devices")) {
                        if (l(e.getAsJsonObject(), "deviceTypeId") == type) {
                            c.addProperty("beginTime", l(e.getAsJsonObject(), "beginTime"));
                            c.addProperty("endTime", l(e.getAsJsonObject(), "endTime"));
                            c.addProperty("price", d(e.getAsJsonObject(), "price"));
                        }
                    }
                }
                types.add(c);
            }
            return o("devices", arr(types), "reservationId", mine == null ? 0 : l(mine, "id"),
                    "orderFormNo", mine == null ? null : s(mine, "orderFormNo"),
                    "orderFormStatus", mine == null ? null : l(orders.get(s(mine, "orderFormNo")), "status"),
                    "feePerMin", String.valueOf(d(st, "feePerMin")));
        });
        on("POST", "store/device_count", r -> {
            JsonObject st = store0(l(r.body, "storeId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.body.getAsJsonArray("devices")) {
                JsonObject sel = e.getAsJsonObject();
                out.add(slotCount(st, l(sel, "deviceTypeId"), l(sel, "beginTime"), l(sel, "endTime")));
            }
            return arr(out);
        });
        on("POST", "store/sub_reservation", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            JsonObject st = store0(l(r.body, "storeId"));
            if (!has(u, "deposit")) {
                throw new Fail("0901", "请先交纳押金");
            }
            JsonArray sels = has(r.body, "devices") ? r.body.getAsJsonArray("devices") : new JsonArray();
            if (sels.size() == 0) {
                throw new Fail("0001", "参数错误：devices");
            }
            double price = 0;
            List<String> names = new ArrayList<>();
            for (JsonElement e : sels) {
                JsonObject sel = e.getAsJsonObject();
                JsonObject c = slotCount(st, l(sel, "deviceTypeId"), l(sel, "beginTime"), l(sel, "endTime"));
                if (l(c, "occupiedCount") >= l(c, "openedCount")) {
                    throw new Fail("0904", "设备已满");
                }
                sel.addProperty("price", d(c, "price"));
                price += d(c, "price");
                names.add(s(c, "deviceTypeName"));
            }
            JsonObject od = newOrder(l(u, "id"), "RESERVATION", "设备预约", money(price),
                    o("goodsName", String.join("、", names), "remark", s(st, "storeName"), "price", money(price), "goodsType", "RESERVATION"));
            od.addProperty("storeId", l(st, "id"));
            JsonObject rs = o("id", ++seq, "userId", l(u, "id"), "storeId", l(st, "id"), "devices", sels, "orderFormNo", s(od, "orderFormNo"));
            slotReservations.put(l(rs, "id"), rs);
            od.addProperty("reservationId", l(rs, "id"));
            return o("orderFormNo", s(od, "orderFormNo"));
        });
        on("GET", "store/cancel_prompt/{userId}/{reservationId}", r -> {
            JsonObject rs = slotReservations.get(r.pl("reservationId"));
            if (rs == null || l(rs, "userId") != r.pl("userId")) {
                throw new Fail("0905", "预约不存在");
            }
            double paid = d(orders.get(s(rs, "orderFormNo")), "price");
            return List.of("取消后将退还${0}元，扣除手续费${1}元，${2}分钟内无法再次预约", String.valueOf(money(paid * 0.9)),
                    String.valueOf(money(paid * 0.1)), "30");
        });
        on("POST", "device/repair", r -> {
            user0(l(r.body, "userId"));
            boolean known = devices.containsKey(s(r.body, "deviceNo"))
                    || stores.values().stream().anyMatch(st -> s(st, "qrCode").equals(s(r.body, "storeNo")));
            if (!known) {
                throw new Fail("0203", "门店或设备不存在");
            }
            repairs.add(r.body);
            return true;
        });

        // --- sports
        on("GET", "sports/sports_info/{deviceNo}/{userId}", r -> {
            JsonObject dv = device0(r.p("deviceNo"));
            long userId = l(user0(r.pl("userId")), "id");
            JsonObject res = o("alertType", 0, "maxSportsMins", 120);
            JsonObject rec = runningOf(userId);
            JsonObject od = unpaid(userId, "SPORTS");
            if (rec != null) {
                res.add("currentSports", rec);
            } else if (od != null) {
                res.addProperty("alertType", 1);
                res.addProperty("orderFormNo", s(od, "orderFormNo"));
                res.addProperty("alertMessage", "您有一笔未支付的运动订单，请先支付");
            } else if (!has(users.get(userId), "deposit")) {
                res.addProperty("alertType", 2);
                res.addProperty("alertMessage", "请先交纳押金");
            } else if (l(dv, "alertType") != 0) {
                res.addProperty("alertType", l(dv, "alertType"));
                res.add("alertMessage", dv.get("alertMessage"));
            }
            return res;
        });
        on("GET", "sports/start/{deviceNo}/{userId}", r -> {
            JsonObject dv = device0(r.p("deviceNo"));
            JsonObject u = user0(r.pl("userId"));
            long userId = l(u, "id");
            if (running.containsKey(s(dv, "deviceNo"))) {
                throw new Fail("0302", "设备正在使用中");
            }
            if (runningOf(userId) != null) {
                throw new Fail("0303", "您正在其他设备上运动");
            }
            if (!has(u, "deposit")) {
                throw new Fail("0901", "请先交纳押金");
            }
            if (unpaid(userId, null) != null) {
                throw new Fail("0403", "您有未支付的订单");
            }
            JsonObject rs = activeReservation(userId);
            if (rs != null && l(rs, "storeId") == l(dv, "storeId")) {
                endReservation(rs);
            }
            JsonObject rec = o("id", ++seq, "deviceNo", s(dv, "deviceNo"), "userId", userId, "storeId", l(dv, "storeId"),
                    "beginTime", now());
            records.put(l(rec, "id"), rec);
            running.put(s(dv, "deviceNo"), l(rec, "id"));
            return rec;
        });
        on("GET", "sports/end/{deviceNo}/{userId}", r -> {
            JsonObject dv = device0(r.p("deviceNo"));
            long userId = l(user0(r.pl("userId")), "id");
            Long recId = running.get(s(dv, "deviceNo"));
            if (recId == null || l(records.get(recId), "userId") != userId) {
                throw new Fail("0304", "您没有在此设备上运动");
            }
            running.remove(s(dv, "deviceNo"));
            JsonObject rec = records.get(recId);
            finishRecord(rec, now());
            addScore(users.get(userId), l(rec, "duration") / 60);
            return rec;
        });
        on("GET", "sports/heartbeat/{deviceNo}", r -> {
            JsonObject dv = device0(r.p("deviceNo"));
            Long recId = running.get(s(dv, "deviceNo"));
            if (recId == null) {
                return o("heartbeatTime", now(), "distance", 0, "energy", 0, "speed", 0);
            }
            long dur = (now() - l(records.get(recId), "beginTime")) / 1000;
            long distance = Math.round(dur * 2.5);
            return o("heartbeatTime", now(), "sportsId", recId, "distance", distance, "energy", Math.round(distance * 0.065),
                    "speed", 9, "slope", 0, "heartRate", 120, "steps", Math.round(distance / 0.8));
        });
        on("POST", "sports/set_help/{topics}/{userId}", r -> {
            long userId = l(user0(r.pl("userId")), "id");
            return o("isRead", helpRead.contains(r.p("topics") + "/" + userId) ? 1 : 0, "url", s(seed, "helpVideoUrl"));
        });
        on("POST", "sports/set_help/{topics}/{userId}/{status}", r -> {
            long userId = l(user0(r.pl("userId")), "id");
            String key = r.p("topics") + "/" + userId;
            if (r.pl("status") == 1) {
                helpRead.add(key);
            } else {
                helpRead.remove(key);
            }
            return true;
        });
        on("GET", "sports/stat_and_order/{orderFormNo}", r -> {
            JsonObject od = order0(r.p("orderFormNo"));
            JsonObject rec = records.get(l(od, "sportsId"));
            if (rec == null) {
                throw new Fail("0404", "不是运动订单");
            }
            return statAndOrder(od, rec);
        });
        on("GET", "sports/last_sports_stat/{orderFormNo}", r -> {
            JsonObject rec = records.get(l(order0(r.p("orderFormNo")), "sportsId"));
            if (rec == null || !has(rec, "endTime")) {
                throw new Fail("0404", "不是运动订单");
            }
            return o("duration", l(rec, "duration"), "totalTimes", finished(l(rec, "userId"), 0, 0, Long.MAX_VALUE).size(),
                    "distance", d(rec, "distance"), "energy", d(rec, "energy"));
        });
        on("GET", "sports/chart_data/{id}", r -> {
            JsonObject rec = records.get(r.pl("id"));
            if (rec == null || !has(rec, "endTime")) {
                throw new Fail("0305", "运动记录不存在");
            }
            return chartData(rec);
        });
        on("POST", "sports/query", r -> {
            long userId = l(user0(l(r.body, "userId")), "id");
            long lastId = l(r.body, "lastId");
            List<JsonObject> list = finished(userId, 0, 0, Long.MAX_VALUE);
            list.removeIf(rec -> lastId > 0 && l(rec, "id") >= lastId);
            list.sort(Comparator.comparingLong((JsonObject rec) -> -l(rec, "id")));
            return arr(list.subList(0, (int) Math.min(list.size(), Math.max(1, l(r.body, "pageSize")))));
        });
        on("POST", "sports/stat", r -> {
            long userId = l(user0(l(r.body, "userId")), "id");
            long statBy = l(r.body, "statBy");
            long t = now();
            List<JsonObject> out = new ArrayList<>();
            if (statBy == 4) {
                out.add(stat(userId, 0, t));
            } else {
                for (int i = 6; i >= 0; i--) {
                    long from = statBy == 1 ? startOfDay(t) - i * DAY : statBy == 2 ? startOfWeek(t) - i * 7 * DAY : plusMonths(startOfMonth(t), -i);
                    long to = statBy == 1 ? from + DAY : statBy == 2 ? from + 7 * DAY : plusMonths(from, 1);
                    out.add(stat(userId, from, to - 1));
                }
            }
            return arr(out);
        });
        on("POST", "sports/rank", r -> {
            long userId = l(r.body, "userId");
            long type = Math.max(1, l(r.body, "rankDataType"));
            long timeType = l(r.body, "rankTimeType");
            long t = now();
            long from = timeType == 2 ? startOfMonth(t) : timeType == 3 ? startOfWeek(t) : startOfDay(t);
            int size = (int) (l(r.body, "size") > 0 ? l(r.body, "size") : 30);
            List<JsonObject> ranks = new ArrayList<>();
            boolean own = false;
            for (long[] row : totals(finished(0, l(r.body, "storeId"), from, Long.MAX_VALUE), dataKey(type))) {
                if (ranks.size() >= size) {
                    break;
                }
                ranks.add(rankRow(row[0], ranks.size() + 1, row[1]));
                own |= row[0] == userId;
            }
            if (!own && users.containsKey(userId)) {
                ranks.add(rankRow(userId, 0, 0));
            }
            return o("rankDataType", type, "ranks", arr(ranks));
        });
        on("POST", "sports/query_sports_rank_record", r -> {
            JsonObject st = store0(l(r.body, "storeId"));
            long weeks = Math.max(1, l(r.body, "pageSize"));
            int size = (int) Math.max(1, l(r.body, "rankSize"));
            List<JsonObject> times = new ArrayList<>();
            long week = startOfWeek(now()) - 7 * DAY;
            for (int i = 0; i < weeks; i++, week -= 7 * DAY) {
                List<JsonObject> kings = kings(l(st, "id"), week, size);
                if (!kings.isEmpty()) {
                    long last = finished(0, l(st, "id"), week, week + 7 * DAY).stream().mapToLong(x -> l(x, "endTime")).max().getAsLong();
                    times.add(o("lastRecordTime", last, "sportsKings", arr(kings)));
                }
            }
            return o("storeId", l(st, "id"), "storeName", s(st, "storeName"), "sportsRankRecordTimes", arr(times));
        });
        on("GET", "sports/query_achievement/{userId}/{weekstarttime}", r -> achievement(user0(r.pl("userId")), r.pl("weekstarttime")));
        on("POST", "uc/q/{userId}/{myUserId}", r -> userCenter(user0(r.pl("userId"))));

        // --- orders and payment
        on("GET", "order_form/query/{orderFormNo}", r -> orderReply(order0(r.p("orderFormNo"))));
        on("GET", "order_form/use_coupon/{orderFormNo}/{couponId}/{uiOnly}", r -> {
            JsonObject od = order0(r.p("orderFormNo"));
            return applyPrice(od, r.pl("couponId"), l(od, "buyCardId"), r.pl("uiOnly") == 1);
        });
        on("GET", "order_form/use_coupon/{orderFormNo}/{couponId}/{equityCardId}/{uiOnly}", r -> {
            JsonObject od = order0(r.p("orderFormNo"));
            return applyPrice(od, r.pl("couponId"), r.pl("equityCardId"), r.pl("uiOnly") == 1);
        });
        on("GET", "equity_card/select/{userId}/{equityId}/{couponId}/{orderFormNo}/{buy}", r -> {
            JsonObject od = order0(r.p("orderFormNo"));
            if (l(od, "userId") != r.pl("userId")) {
                throw new Fail("0405", "不是您的订单");
            }
            return applyPrice(od, r.pl("couponId"), r.pl("buy") == 1 ? r.pl("equityId") : 0, false);
        });
        on("GET", "order_form/balance_pay/{orderFormNo}", r -> {
            JsonObject od = order0(r.p("orderFormNo"));
            if ("RECHARGE".equals(s(od, "orderType"))) {
                throw new Fail("0406", "充值订单不能使用余额支付");
            }
            JsonObject u = user0(l(od, "userId"));
            JsonObject balance = obj(u, "balance");
            double price = d(od, "price");
            if (l(od, "status") != 0) {
                throw new Fail("0402", "订单已支付");
            }
            if (d(balance, "amount") < price) {
                throw new Fail("0801", "余额不足");
            }
            balance.addProperty("amount", money(d(balance, "amount") - price));
            markPaid(od);
            od.addProperty("payType", "BALANCE");
            addFee(l(u, "id"), s(od, "orderName"), price, false);
            return o("balance", balance.deepCopy(), "balanceDetail", o("orderFormNo", s(od, "orderFormNo"), "fee", price,
                    "createdDate", now()));
        });
        on("POST", "order_form/fee_details", r -> {
            long userId = l(user0(l(r.body, "userId")), "id");
            long lastId = l(r.body, "lastId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : feeDetails) {
                if (l(f, "userId") == userId && (lastId == 0 || l(f, "id") < lastId)) {
                    list.add(f);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject f) -> -l(f, "id")));
            list = list.subList(0, (int) Math.min(list.size(), Math.max(1, l(r.body, "pageSize"))));
            List<JsonObject> out = new ArrayList<>();
            int month = -1;
            for (JsonObject f : list) {
                LocalDate day = LocalDate.ofInstant(Instant.ofEpochMilli(l(f, "feeDate")), ZONE);
                int m = day.getYear() * 100 + day.getMonthValue();
                if (m != month) {
                    month = m;
                    double income = 0, expenses = 0;
                    for (JsonObject g : feeDetails) {
                        LocalDate gd = LocalDate.ofInstant(Instant.ofEpochMilli(l(g, "feeDate")), ZONE);
                        if (l(g, "userId") == userId && gd.getYear() * 100 + gd.getMonthValue() == m) {
                            if (g.get("income").getAsBoolean()) {
                                income += d(g, "fee");
                            } else {
                                expenses += d(g, "fee");
                            }
                        }
                    }
                    out.add(o("id", l(f, "id"), "monthSummary", o("month", m, "income", money(income), "expenses", money(expenses))));
                }
                out.add(f);
            }
            return arr(out);
        });
        on("GET", "payment/aliapppayInfo/{orderFormNo}", r -> {
            JsonObject od = payable(r.p("orderFormNo"));
            // This order string has out_trade_no and total_amount as top-level parameters and
            // carries no sign. Alipay's app-pay order string is different: it puts those fields
            // inside a biz_content JSON and is signed.
            return "app_id=oms&method=alipay.trade.app.pay&out_trade_no=" + s(od, "orderFormNo") + "&total_amount=" + d(od, "price");
        });
        on("GET", "payment/new_wxapppayInfo/{orderFormNo}/{ipAddress}/{appId}", r -> {
            JsonObject od = payable(r.p("orderFormNo"));
            Map<String, String> m = new LinkedHashMap<>();
            m.put("appId", r.p("appId"));
            m.put("partnerId", "1000000000");
            m.put("prepayId", "wx" + s(od, "orderFormNo"));
            m.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            m.put("timeStamp", String.valueOf(now() / 1000));
            m.put("packageValue", "Sign=WXPay");
            // Here partnerId is fixed, prepayId is built from the order number, and the sign is
            // the upper-case hex of Java's String.hashCode over the order number and nonce. In
            // WeChat Pay, prepayId comes from its order API, and the sign is a digest of all the
            // parameters with the merchant's key.
            m.put("sign", Integer.toHexString((s(od, "orderFormNo") + m.get("nonceStr")).hashCode()).toUpperCase());
            return m;
        });

        // --- wallet, coupons, deposit, equity cards
        on("POST", "balance/my_wallet/{userId}", r -> {
            JsonObject u = user0(r.pl("userId"));
            JsonObject dep = obj(u, "deposit");
            long count = coupons.values().stream().filter(c -> l(c, "userId") == l(u, "id") && usable(c, 0)).count();
            return o("balance", d(obj(u, "balance"), "amount"), "deposit", dep == null ? 0.0 : d(obj(dep, "depositLevel"), "fee"),
                    "depositLevelName", dep == null ? "" : s(obj(dep, "depositLevel"), "levelName"), "couponCount", count,
                    "ads", seed.getAsJsonArray("walletAds"));
        });
        on("POST", "balance/recharge/{userId}/{amount}", r -> {
            JsonObject u = user0(r.pl("userId"));
            double amount = r.pd("amount");
            if (amount <= 0) {
                throw new Fail("0802", "充值金额不正确");
            }
            JsonObject od = newOrder(l(u, "id"), "RECHARGE", "钱包充值", amount,
                    o("goodsName", "钱包充值", "remark", "", "price", amount, "goodsType", "RECHARGE"));
            return o("orderFormNo", s(od, "orderFormNo"));
        });
        on("GET", "coupon/query/{userId}/{date}/{showAll}", r -> {
            long userId = l(user0(r.pl("userId")), "id");
            long date = r.pl("date");
            boolean all = r.pl("showAll") == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : coupons.values()) {
                if (l(c, "userId") == userId && (all || usable(c, date))) {
                    list.add(c);
                }
            }
            return arr(list);
        });
        on("GET", "coupon/list/{userId}/{date}/{status}", r -> {
            long userId = l(user0(r.pl("userId")), "id");
            long date = r.pl("date");
            boolean current = r.pl("status") == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : coupons.values()) {
                if (l(c, "userId") == userId && usable(c, date) == current) {
                    list.add(c);
                }
            }
            return arr(list);
        });
        on("GET", "deposit/levels", r -> seed.getAsJsonArray("depositLevels"));
        on("GET", "deposit/upgrade/{userId}/{newLevelId}", r -> {
            JsonObject u = user0(r.pl("userId"));
            JsonObject level = depositLevel(r.pl("newLevelId"));
            if (level == null) {
                throw new Fail("0803", "押金档位不存在");
            }
            JsonObject dep = obj(u, "deposit");
            double paid = dep == null ? 0 : d(obj(dep, "depositLevel"), "fee");
            if (paid >= d(level, "fee")) {
                throw new Fail("0804", "此档押金已交");
            }
            JsonObject od = newOrder(l(u, "id"), "DEPOSIT", s(level, "levelName"), d(level, "fee") - paid,
                    o("goodsName", s(level, "levelName"), "remark", s(level, "remark"), "price", d(level, "fee") - paid, "goodsType", "DEPOSIT"));
            od.addProperty("depositLevelId", l(level, "id"));
            return o("userId", l(u, "id"), "depositLevel", level, "status", 0, "orderFormNo", s(od, "orderFormNo"));
        });
        on("GET", "deposit/check/{userId}", r -> obj(user0(r.pl("userId")), "deposit"));
        on("POST", "deposit/return/{userId}", r -> {
            JsonObject u = user0(r.pl("userId"));
            if (!has(u, "deposit")) {
                throw new Fail("0805", "您还没有交纳押金");
            }
            if (unpaid(l(u, "id"), null) != null || runningOf(l(u, "id")) != null || activeReservation(l(u, "id")) != null) {
                throw new Fail("0806", "您有未完成的运动、预约或订单，暂不能退还押金");
            }
            JsonObject dep = obj(u, "deposit");
            u.remove("deposit");
            return o("success", true, "refundFee", d(obj(dep, "depositLevel"), "fee"));
        });
        on("POST", "equity_card/list", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            long level = cardValid(u) ? l(obj(u, "userEquityCardModel"), "level") : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("equityCards")) {
                if (l(e.getAsJsonObject(), "levle") > level) {
                    list.add(e.getAsJsonObject());
                }
            }
            return arr(list);
        });
        on("GET", "equity_card/findMyEquityCard/{userId}", r -> {
            JsonObject u = user0(r.pl("userId"));
            return cardValid(u) ? obj(u, "userEquityCardModel") : null;
        });

        // --- file upload (multipart: a "fileName" text part and a "file" part); the file is kept and served back at
        // its address and at its small_ address
        on("POST", "upload/upload/ex", r -> {
            int at = r.type.indexOf("boundary=");
            String body = new String(r.bytes, StandardCharsets.ISO_8859_1);
            for (String part : at < 0 ? new String[0] : body.split("--" + r.type.substring(at + 9).replace("\"", ""))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (!m.find()) {
                    continue;
                }
                byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                int width = 0, height = 0;
                try {
                    BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
                    if (img != null) {
                        width = img.getWidth();
                        height = img.getHeight();
                    }
                } catch (IOException e) {
                    // not a picture: no size
                }
                uploads.add(name);
                String path = "/files/" + (++seq) + "/";
                files.put(path + name, data);
                files.put(path + "small_" + name, data);
                String url = host() + path;
                return o("url", url + name, "smallUrl", url + "small_" + name, "width", width, "height", height);
            }
            throw new Fail("1101", "上传失败");
        });

        // --- forum
        on("POST", "forum/query_topics", r -> {
            long relId = l(r.body, "forumRelId");
            store0(relId);
            long lastId = l(r.body, "lastId");
            boolean down = has(r.body, "pullDownRefresh") && r.body.get("pullDownRefresh").getAsBoolean();
            boolean withPinned = l(r.body, "searchFlags") == 1;
            List<JsonObject> pinned = new ArrayList<>(), list = new ArrayList<>();
            for (JsonObject t : topics.values()) {
                if (l(t, "forumRelId") != relId) {
                    continue;
                }
                if (l(t, "topicsFlag") == 1) {
                    pinned.add(t);
                } else if (lastId == 0 || (down ? l(t, "id") > lastId : l(t, "id") < lastId)) {
                    list.add(t);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject t) -> -l(t, "id")));
            list = new ArrayList<>(list.subList(0, (int) Math.min(list.size(), Math.max(1, l(r.body, "pageSize")))));
            if (withPinned) {
                list.addAll(0, pinned);
            }
            return arr(list);
        });
        on("POST", "forum/create_topics", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            long relId = l(store0(l(r.body, "forumRelId")), "id");
            if (s(r.body, "content").isBlank()) {
                throw new Fail("0602", "请输入留言内容！");
            }
            JsonObject t = o("id", ++seq, "userId", l(u, "id"), "authName", s(u, "userName"), "photoUrl", s(u, "photoUrl"),
                    "sex", l(u, "sex"), "createdDate", now(), "content", s(r.body, "content"), "forumType", 1, "forumRelId", relId,
                    "topicsFlag", 0, "userType", 0, "agrees", new JsonArray(), "replys", new JsonArray(),
                    "images", has(r.body, "images") ? r.body.getAsJsonArray("images") : new JsonArray());
            topics.put(l(t, "id"), t);
            return t;
        });
        on("POST", "forum/create_reply", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            JsonObject t = topic0(l(r.body, "topicsId"));
            if (s(r.body, "content").isBlank()) {
                throw new Fail("0603", "请输入回复内容！");
            }
            JsonObject reply = o("id", ++seq, "userId", l(u, "id"), "name", s(u, "userName"), "content", s(r.body, "content"),
                    "createdDate", now());
            long to = l(r.body, "toReplyId");
            if (to > 0) {
                JsonObject target = null;
                for (JsonElement e : t.getAsJsonArray("replys")) {
                    if (l(e.getAsJsonObject(), "id") == to) {
                        target = e.getAsJsonObject();
                    }
                }
                if (target == null) {
                    throw new Fail("0604", "回复不存在");
                }
                reply.add("toReply", o("id", to, "name", s(target, "name"), "userId", l(target, "userId")));
            }
            t.getAsJsonArray("replys").add(reply);
            return t;
        });
        on("POST", "forum/delete_reply", r -> {
            long userId = l(r.body, "userId");
            Set<Long> ids = new HashSet<>();
            r.body.getAsJsonArray("replyIds").forEach(e -> ids.add(e.getAsLong()));
            for (JsonObject t : topics.values()) {
                JsonArray kept = new JsonArray();
                boolean hit = false;
                for (JsonElement e : t.getAsJsonArray("replys")) {
                    JsonObject rp = e.getAsJsonObject();
                    if (ids.contains(l(rp, "id"))) {
                        if (l(rp, "userId") != userId) {
                            throw new Fail("0605", "只能删除自己的回复");
                        }
                        hit = true;
                    } else {
                        kept.add(rp);
                    }
                }
                if (hit) {
                    t.add("replys", kept);
                    return t;
                }
            }
            throw new Fail("0604", "回复不存在");
        });
        on("POST", "forum/delete_topics", r -> {
            long userId = l(r.body, "userId");
            for (JsonElement e : r.body.getAsJsonArray("topicsIds")) {
                if (!topics.containsKey(e.getAsLong())) {
                    return false; // already deleted
                }
                JsonObject t = topic0(e.getAsLong());
                if (l(t, "userId") != userId) {
                    throw new Fail("0606", "只能删除自己的留言");
                }
            }
            r.body.getAsJsonArray("topicsIds").forEach(e -> topics.remove(e.getAsLong()));
            return true;
        });
        on("GET", "forum/forum_topics_agree/{userId}/{topicsId}/{agree}", r -> {
            JsonObject u = user0(r.pl("userId"));
            JsonObject t = topic0(r.pl("topicsId"));
            JsonArray agrees = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("agrees")) {
                if (l(e.getAsJsonObject(), "userId") != l(u, "id")) {
                    agrees.add(e);
                }
            }
            if (r.pl("agree") == 1) {
                agrees.add(o("id", ++seq, "userId", l(u, "id"), "name", s(u, "userName")));
            }
            t.add("agrees", agrees);
            return t;
        });

        // --- score gifts
        on("POST", "gift_give/query_sports_score_gift", r -> {
            long userId = l(user0(l(r.body, "userId")), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("gifts")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("status", giftStatus(userId, g));
                list.add(g);
            }
            return arr(list);
        });
        on("POST", "gift_give/get_gift", r -> {
            JsonObject u = user0(l(r.body, "userId"));
            JsonObject gift = null;
            for (JsonElement e : seed.getAsJsonArray("gifts")) {
                if (l(e.getAsJsonObject(), "giftGiveSchemeId") == l(r.body, "giftSchemeId")) {
                    gift = e.getAsJsonObject();
                }
            }
            if (gift == null) {
                throw new Fail("1001", "礼品不存在");
            }
            int status = giftStatus(l(u, "id"), gift);
            if (status == 1) {
                throw new Fail("1002", "您的兑换次数已达上限");
            } else if (status != 0) {
                throw new Fail("1003", "商品已兑完");
            }
            if (l(u, "remainScore") < l(gift, "price")) {
                throw new Fail("1004", "您的积分不够");
            }
            u.addProperty("remainScore", l(u, "remainScore") - l(gift, "price"));
            u.addProperty("score", l(u, "remainScore"));
            gift.addProperty("stock", l(gift, "stock") - 1);
            giftRecords.add(o("userId", l(u, "id"), "giftGiveSchemeId", l(gift, "giftGiveSchemeId"), "image", s(gift, "image"),
                    "remark", s(gift, "remark"), "price", l(gift, "price"), "exchangeDate", now()));
            return o("schemeId", l(gift, "giftGiveSchemeId"), "getGifts", o("status", giftStatus(l(u, "id"), gift),
                    "sportsScore", o("userId", l(u, "id"), "remainScore", l(u, "remainScore"))));
        });
        on("POST", "gift_give/query_my_sports_score_gift", r -> {
            long userId = l(user0(l(r.body, "userId")), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : giftRecords) {
                if (l(g, "userId") == userId) {
                    list.add(0, g);
                }
            }
            return arr(list);
        });
    }

    // ---------------------------------------------------------------- route helpers

    private JsonObject runningOf(long userId) {
        for (Long id : running.values()) {
            if (l(records.get(id), "userId") == userId) {
                return records.get(id);
            }
        }
        return null;
    }

    /** The device types a store has, in device order. */
    private Set<Long> slotTypes(JsonObject st) {
        Set<Long> types = new LinkedHashSet<>();
        for (JsonObject dv : devices.values()) {
            if (l(dv, "storeId") == l(st, "id")) {
                types.add(l(dv, "deviceTypeId"));
            }
        }
        return types;
    }

    /** A device type of a store for a time slot: devices, slots booked over it and the slot's price. */
    private JsonObject slotCount(JsonObject st, long type, long begin, long end) {
        JsonObject dt = deviceTypes.get(type);
        int total = 0, booked = 0;
        for (JsonObject dv : devices.values()) {
            total += l(dv, "storeId") == l(st, "id") && l(dv, "deviceTypeId") == type ? 1 : 0;
        }
        for (JsonObject rs : slotReservations.values()) {
            if (l(rs, "storeId") != l(st, "id") || l(orders.get(s(rs, "orderFormNo")), "status") > 1) {
                continue;
            }
            for (JsonElement e : rs.getAsJsonArray("devices")) {
                JsonObject sel = e.getAsJsonObject();
                booked += l(sel, "deviceTypeId") == type && l(sel, "beginTime") < end && l(sel, "endTime") > begin ? 1 : 0;
            }
        }
        double price = end == Long.MAX_VALUE ? 0 : money(Math.max(0, end - begin) / (double) MIN * d(st, "feePerMin"));
        return o("deviceTypeId", type, "deviceTypeCode", s(dt, "code"), "deviceTypeName", s(dt, "name"), "totalCount", total,
                "openedCount", total, "occupiedCount", booked, "price", price, "beginTime", 0, "endTime", 0, "enabled", 1, "remark", "");
    }

    private JsonObject activeReservation(long userId) {
        for (JsonObject rs : reservations.values()) {
            if (l(rs, "status") == 0 && l(rs, "userId") == userId) {
                return rs;
            }
        }
        return null;
    }

    private JsonObject reservation0(long id) throws Fail {
        JsonObject rs = reservations.get(id);
        if (rs == null) {
            throw new Fail("0905", "预约不存在");
        }
        if (l(rs, "status") != 0) {
            throw new Fail("0906", "预约已结束");
        }
        return rs;
    }

    /** Ends a reservation and charges the held minutes by the fee tiers (only the free tier when payMode is 0). */
    private double endReservation(JsonObject rs) {
        long mins = (long) Math.ceil((now() - l(rs, "orderDate")) / 60000.0);
        double fee = 0;
        JsonArray tiers = rs.getAsJsonArray("feeSettings");
        int n = l(rs, "payMode") == 0 ? 1 : tiers.size();
        for (int i = 0; i < n; i++) {
            JsonObject tier = tiers.get(i).getAsJsonObject();
            long used = Math.max(0, Math.min(mins, l(tier, "endMin")) - l(tier, "beginMin"));
            fee += used * d(tier, "feePerMin");
        }
        fee = money(fee);
        rs.addProperty("status", 1);
        rs.addProperty("orderFormNo", "");
        if (fee > 0) {
            JsonObject od = newOrder(l(rs, "userId"), "RESERVATION", "设备预约", fee,
                    o("goodsName", "预约保留" + mins + "分钟", "remark", s(stores.get(l(rs, "storeId")), "storeName"), "price", fee,
                            "goodsType", "RESERVATION"));
            od.addProperty("storeId", l(rs, "storeId"));
            od.addProperty("reservationId", l(rs, "id"));
            rs.addProperty("orderFormNo", s(od, "orderFormNo"));
        }
        return fee;
    }

    private JsonObject orderReply(JsonObject od) {
        JsonObject r = od.deepCopy();
        if ("RESERVATION".equals(s(od, "orderType"))) {
            r.addProperty("remainTime", Math.max(0, l(od, "createdDate") + 15 * MIN - now()));
        }
        return r;
    }

    private JsonObject applyPrice(JsonObject od, long couponId, long cardId, boolean uiOnly) throws Fail {
        if (l(od, "status") != 0) {
            throw new Fail("0402", "订单已支付");
        }
        JsonObject target = uiOnly ? od.deepCopy() : od;
        reprice(target, couponId, cardId);
        return orderReply(target);
    }

    private JsonObject payable(String no) throws Fail {
        JsonObject od = order0(no);
        if (l(od, "status") != 0) {
            throw new Fail("0402", "订单已支付");
        }
        return od;
    }

    private void addScore(JsonObject u, long points) {
        u.addProperty("score", l(u, "score") + points);
        u.addProperty("remainScore", l(u, "remainScore") + points);
    }

    private int giftStatus(long userId, JsonObject gift) {
        long month = startOfMonth(now());
        long mine = giftRecords.stream().filter(g -> l(g, "userId") == userId && l(g, "giftGiveSchemeId") == l(gift, "giftGiveSchemeId")
                && l(g, "exchangeDate") >= month).count();
        return mine >= l(gift, "monthLimit") ? 1 : l(gift, "stock") <= 0 ? 2 : 0;
    }

    private JsonObject rankRow(long userId, int rank, long total) {
        JsonObject u = users.get(userId);
        return o("userId", userId, "rank", rank, "totalData", total, "userName", s(u, "userName"), "photoUrl", s(u, "photoUrl"),
                "sex", l(u, "sex"));
    }

    private JsonObject stat(long userId, long from, long to) {
        long dur = 0, steps = 0;
        double distance = 0, energy = 0, total = 0, actual = 0;
        for (JsonObject rec : finished(userId, 0, from, to + 1)) {
            dur += l(rec, "duration");
            steps += l(rec, "steps");
            distance += d(rec, "distance");
            energy += d(rec, "energy");
            total += d(rec, "fee");
            JsonObject od = orders.get(s(rec, "orderFormNo"));
            actual += od != null && l(od, "status") == 1 ? d(od, "price") : 0;
        }
        return o("beginDate", from, "endDate", to, "duration", dur, "distance", distance, "energy", energy, "steps", steps,
                "totalFee", money(total), "actualFee", money(actual));
    }

    private JsonObject statAndOrder(JsonObject od, JsonObject rec) {
        long userId = l(rec, "userId");
        List<JsonObject> mine = finished(userId, 0, 0, Long.MAX_VALUE);
        long totalSec = mine.stream().mapToLong(x -> l(x, "duration")).sum();
        List<long[]> all = totals(finished(0, 0, 0, Long.MAX_VALUE), "duration");
        long below = all.stream().filter(t -> t[1] < totalSec).count();
        long index = mine.stream().filter(x -> l(x, "id") <= l(rec, "id")).count();
        JsonArray foods = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("foods")) {
            JsonObject f = e.getAsJsonObject();
            foods.add(o("foodName", s(f, "foodName"), "foodUnit", s(f, "foodUnit"), "foodIcon", s(f, "foodIcon"),
                    "foodNum", money(d(rec, "energy") / d(f, "kcal"))));
        }
        return o("orderForm", orderReply(od), "storeId", l(rec, "storeId"), "storeName", s(stores.get(l(rec, "storeId")), "storeName"),
                "sportsId", l(rec, "id"), "beginTime", l(rec, "beginTime"), "orderIndex", index,
                "totalMins", totalSec / 60, "thisMins", (long) Math.ceil(l(rec, "duration") / 60.0),
                "defeatPercent", all.isEmpty() ? 0 : below * 100 / all.size(),
                "km", money(d(rec, "distance") / 1000), "kcal", d(rec, "energy"), "foods", foods);
    }

    private JsonObject chartData(JsonObject rec) {
        long dur = l(rec, "duration");
        long points = Math.max(2, Math.min(30, dur / 60));
        JsonArray freqs = new JsonArray(), speeds = new JsonArray(), paces = new JsonArray();
        int[] counts = new int[3];
        for (int i = 0; i < points; i++) {
            long time = dur * 1000 * i / (points - 1);
            int freq = 150 + (int) ((l(rec, "id") * 7 + i * 13) % 30);
            counts[freq < 160 ? 0 : freq < 170 ? 1 : 2]++;
            freqs.add(o("time", time, "stepFreq", freq));
            speeds.add(o("time", time, "speed", 8.0 + ((i * 3) % 5) * 0.5));
        }
        long kms = (long) (d(rec, "distance") / 1000);
        for (int i = 1; i <= kms; i++) {
            paces.add(o("kmIndex", i, "seconds", 380 + (i * 17) % 40, "isFastest", i == 1));
        }
        JsonArray distri = new JsonArray();
        distri.add(o("count", counts[0], "color", "#4CAF50", "label", "150-160", "minFreq", 150, "maxFreq", 160));
        distri.add(o("count", counts[1], "color", "#FFC107", "label", "160-170", "minFreq", 160, "maxFreq", 170));
        distri.add(o("count", counts[2], "color", "#F44336", "label", "170-180", "minFreq", 170, "maxFreq", 180));
        return o("stepFreqs", freqs, "freqDistris", distri, "paces", paces, "speeds", speeds);
    }

    private JsonObject achievement(JsonObject u, long time) {
        long userId = l(u, "id");
        long week = startOfWeek(time);
        List<JsonObject> recs = finished(userId, 0, week, week + 7 * DAY);
        long dur = recs.stream().mapToLong(x -> l(x, "duration")).sum();
        double distance = recs.stream().mapToDouble(x -> d(x, "distance")).sum();
        double energy = recs.stream().mapToDouble(x -> d(x, "energy")).sum();
        long rank = rankOf(userId, week), before = rankOf(userId, week - 7 * DAY);
        JsonArray detail = new JsonArray();
        detail.add(o("name", "运动次数", "data", String.valueOf(recs.size()), "unit", "次"));
        detail.add(o("name", "运动时长", "data", String.valueOf(dur / 60), "unit", "分钟"));
        detail.add(o("name", "运动距离", "data", String.valueOf(money(distance / 1000)), "unit", "公里"));
        detail.add(o("name", "消耗热量", "data", String.valueOf(Math.round(energy)), "unit", "千卡"));
        detail.add(o("name", "运动天数", "data", String.valueOf(recs.stream().map(x -> startOfDay(l(x, "beginTime"))).distinct().count()), "unit", "天"));
        detail.add(o("name", "本周排名", "data", String.valueOf(rank), "unit", "名"));
        JsonArray radar = new JsonArray();
        radar.add(o("name", "时长", "data", String.valueOf(Math.min(100, dur / 60))));
        radar.add(o("name", "距离", "data", String.valueOf(Math.min(100, Math.round(distance / 100)))));
        radar.add(o("name", "热量", "data", String.valueOf(Math.min(100, Math.round(energy / 5)))));
        radar.add(o("name", "次数", "data", String.valueOf(Math.min(100, recs.size() * 20))));
        radar.add(o("name", "坚持", "data", String.valueOf(Math.min(100, recs.size() * 15))));
        return o("beginTime", week, "endTime", week + 7 * DAY - 1, "userName", s(u, "userName"), "userImage", s(u, "photoUrl"),
                "thisRank", rank, "changeRank", rank == 0 || before == 0 ? 0 : rank - before,
                "detailInfo", detail, "radarInfo", radar, "userKeyWord", recs.isEmpty() ? "蓄势待发" : "坚持不懈",
                "nextMessage", "下周继续保持，每周运动3次以上", "bannerImg", s(seed.getAsJsonObject("weekReport"), "bannerImg"),
                "bottomImg", s(seed.getAsJsonObject("weekReport"), "bottomImg"));
    }

    private long rankOf(long userId, long week) {
        List<long[]> list = totals(finished(0, 0, week, week + 7 * DAY), "duration");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)[0] == userId) {
                return i + 1;
            }
        }
        return 0;
    }

    private JsonObject userCenter(JsonObject u) {
        long userId = l(u, "id");
        long recent = now() - 30 * DAY;
        List<JsonObject> all = finished(userId, 0, 0, Long.MAX_VALUE);
        Map<Long, Long> byStore = new HashMap<>();
        all.forEach(x -> byStore.merge(l(x, "storeId"), l(x, "duration"), Long::sum));
        Long fav = byStore.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
        JsonObject res = o("id", userId, "nickName", s(u, "userName"), "photoUrl", s(u, "photoUrl"), "sex", l(u, "sex"),
                "age", l(obj(u, "bodyParams"), "age"), "registDate", l(u, "registDate"),
                "favoriteStoreId", fav, "favoriteStoreName", fav == null ? "" : s(stores.get(fav), "storeName"));
        String[] keys = {"duration", "energy", "distance", "steps"};
        String[] names = {"Duration", "Energy", "Distance", "Steps"};
        for (int i = 0; i < keys.length; i++) {
            String k = keys[i];
            res.addProperty("total" + names[i], all.stream().mapToDouble(x -> d(x, k)).sum());
            res.addProperty("recent" + names[i], all.stream().filter(x -> l(x, "beginTime") >= recent).mapToDouble(x -> d(x, k)).sum());
        }
        // partners: other users who ran in the same store on the same day
        Map<Long, Long> together = new LinkedHashMap<>();
        for (JsonObject x : all) {
            for (JsonObject y : finished(0, l(x, "storeId"), startOfDay(l(x, "beginTime")), startOfDay(l(x, "beginTime")) + DAY)) {
                if (l(y, "userId") != userId) {
                    together.merge(l(y, "userId"), l(y, "duration"), Long::sum);
                }
            }
        }
        JsonArray partners = new JsonArray();
        together.forEach((id, sec) -> {
            JsonObject p = users.get(id);
            partners.add(o("userId", id, "nickName", s(p, "userName"), "photoUrl", s(p, "photoUrl"), "sex", l(p, "sex"),
                    "age", l(obj(p, "bodyParams"), "age"), "seconds", sec));
        });
        res.add("togetherSports", partners);
        return res;
    }
}
