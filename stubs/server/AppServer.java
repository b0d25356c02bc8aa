/*
 * 服务端替身：代替应用自己的服务端（不在本仓库中，也无法获得）。
 * 按 http/UrlAction、IRequestApis 的路径作答（参数类的 JSON、ParamUtil 的 multipart），
 * 答案的形状同 model/** 与 bean/**（code、message、data），code 见 http/CodeStatus。
 * 内容来自 stubs/server/data.json，运行中的改动（用户、收藏、订单、钻石……）只保存在内存里。
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class AppServer implements HttpHandler {

    static final int PORT = 18080;
    static final int PAGE_SIZE = 15;
    static final int FAIL = 100;
    static final int TOKEN_UNLESS = 2;
    static final int LIVE_ROOM_NONENTITY = 112;
    static final int VIP_NONEXISTENCE = 125;

    static final long START = System.currentTimeMillis();
    static final Random RANDOM = new Random();
    static final Map<String, Api> ROUTES = new HashMap<>();
    static final Map<String, byte[]> FILES = new HashMap<>(); // 上传的图片
    static JsonObject D; // data.json
    private static final byte[] PLACEHOLDER = png(64, 64, 0xD8DEE6);
    private static int sNextId = 1000;
    private static AppServer sInstance;
    private static boolean sHeld;
    private static boolean sDown;

    interface Api {
        JsonElement call(Req r);
    }

    /** 失败答复：code 与 message */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** 一次请求：参数（JSON 或表单）与 cookie 对应的用户 */
    static class Req {
        JsonObject body = new JsonObject();
        String token;
        UserApi.User user;

        String s(String key) {
            return AppServer.s(body, key);
        }

        int n(String key) {
            return AppServer.n(body, key);
        }

        int page() {
            return Math.max(1, n("page"));
        }

        UserApi.User need() {
            if (user == null) {
                throw new Fail(TOKEN_UNLESS, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    public static synchronized AppServer start() {
        if (sInstance == null) {
            try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
                D = new JsonParser().parse(reader).getAsJsonObject();
                resolveTimes(D);
                UserApi.init();
                ContentApi.init();
                EntryApi.init();
                AppServer server = new AppServer();
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                http.createContext("/", server);
                http.start();
                sInstance = server;
                System.out.println("[server] listening on http://127.0.0.1:" + PORT + "/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sInstance;
    }

    public static void main(String[] args) {
        start();
    }

    // ---------- 测试自己的调用 ----------

    /** 加一个兑换码：kind 为 course、live、replay、card 或 vip，id 为其编号 */
    public static synchronized void addCdKey(String code, String kind, String id) {
        UserApi.CDKEYS.put(code, new String[]{kind, id});
    }

    public static synchronized void creditDiamonds(String userId, int diamonds) {
        UserApi.USERS.get(userId).balance += diamonds;
    }

    public static synchronized void markOrderPaid(String orderId) {
        UserApi.pay(UserApi.ORDERS.get(orderId));
    }

    /** 用户最近一笔订单的编号 */
    public static synchronized String lastOrderId(String userId) {
        String last = null;
        for (UserApi.Order order : UserApi.ORDERS.values()) {
            if (order.userId.equals(userId)) {
                last = order.id;
            }
        }
        return last;
    }

    /** 提供试用 VIP 的小时数（0 为不提供） */
    public static synchronized void offerTrialVip(int hours) {
        UserApi.sTrialHours = hours;
    }

    /**
     * 网络的延迟：held 时请求等着，放开后才作答。测试和设备替身在建页面时拿住它，
     * 让回答像真机上一样在页面第一次布局之后才到。
     */
    public static synchronized void hold(boolean held) {
        sHeld = held;
        AppServer.class.notifyAll();
    }

    /** 服务端停止服务：down 时每个请求都答 503 */
    public static synchronized void down(boolean down) {
        sDown = down;
    }

    /** 最近发给这个号码的验证码（服务端日志里也有） */
    public static synchronized String lastCode(String phone) {
        return UserApi.CODES.get(phone);
    }

    /** 盒子或平板显示的登录二维码内容 */
    public static synchronized void addScanCode(String code) {
        UserApi.SCAN_CODES.add(code);
    }

    /** 这个号码的用户（聊天室里的另一个成员）：userId、nickname、imageUrl */
    public static synchronized String[] member(String phone) {
        UserApi.User u = UserApi.PHONES.get(phone);
        return new String[]{u.id, s(u.info, "nickname"), s(u.info, "imageUrl")};
    }

    // ---------- HTTP ----------

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] raw = readAll(ex.getRequestBody());
        String type = "application/json;charset=UTF-8";
        byte[] out;
        String page;
        int status = 200;
        synchronized (AppServer.class) {
            while (sHeld) {
                try {
                    AppServer.class.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
            Api api = ROUTES.get(path);
            if (sDown) {
                out = "down".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
                status = 503;
            } else if (api != null && "POST".equals(ex.getRequestMethod())) {
                out = answer(api, ex, raw, path).getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif)") || path.startsWith("images/")) {
                out = FILES.containsKey(path) ? FILES.get(path) : PLACEHOLDER;
                type = "image/png";
            } else if (path.endsWith(".html") && (page = EntryApi.webPage(path, query(ex))) != null) {
                out = page.getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else if (path.startsWith("download/") || path.startsWith("video/") || path.startsWith("live/")) {
                out = ("djx file " + path + "\n").getBytes(StandardCharsets.UTF_8);
                type = "application/octet-stream";
            } else {
                out = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
                status = 404;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(Api api, HttpExchange ex, byte[] raw, String path) {
        JsonObject res = new JsonObject();
        try {
            Req r = new Req();
            r.token = ex.getRequestHeaders().getFirst("cookie");
            r.user = r.token == null ? null : UserApi.TOKENS.get(r.token);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                r.body = multipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9));
            } else if (new String(raw, StandardCharsets.UTF_8).trim().startsWith("{")) {
                r.body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            JsonElement data = api.call(r);
            res.addProperty("code", 0);
            res.addProperty("message", "成功");
            if (data != null) {
                res.add("data", data.deepCopy());
            }
        } catch (Fail f) {
            res.addProperty("code", f.code);
            res.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res.addProperty("code", -1);
            res.addProperty("message", "服务器错误");
        }
        absolute(res, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
        System.out.println("[server] POST /" + path + " -> " + res.get("code"));
        return res.toString();
    }

    /** 网页与视频地址在数据中是相对路径，答复时接上本服务的地址 */
    private static void absolute(JsonElement e, String host) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                absolute(item, host);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            boolean link = s(o, "type").matches(".*(activity|link)");
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                boolean url = key.matches("url|videoUrl|replayUrl") || link && key.equals("info");
                if (url && value.isJsonPrimitive() && !value.getAsString().isEmpty() && !value.getAsString().startsWith("http")) {
                    entry.setValue(new JsonPrimitive(host + value.getAsString()));
                } else {
                    absolute(value, host);
                }
            }
        }
    }

    private static JsonObject multipart(byte[] raw, String boundary) {
        JsonObject body = new JsonObject();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                String file = "images/upload/" + newId("f") + ".png";
                FILES.put(file, content);
                body.addProperty(name, file);
            } else {
                body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
        }
        return body;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    map.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IOException e) {
                    map.put(kv[0], kv[1]);
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** 单色 PNG 占位图 */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream header = new DataOutputStream(ihdr);
            header.writeInt(width);
            header.writeInt(height);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---------- 数据与 JSON ----------

    /** *Time 的数字是相对启动的分钟数，year 的数字是相对今年的年数 */
    private static void resolveTimes(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                resolveTimes(item);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                boolean number = v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber();
                if (number && entry.getKey().endsWith("Time")) {
                    entry.setValue(new JsonPrimitive(time(START + v.getAsLong() * 60000L)));
                } else if (number && entry.getKey().equals("year")) {
                    entry.setValue(new JsonPrimitive(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + v.getAsInt())));
                } else {
                    resolveTimes(v);
                }
            }
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(millis);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String newId(String prefix) {
        return prefix + (sNextId++);
    }

    static String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static Fail fail(String message) {
        return new Fail(FAIL, message);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        return "true".equals(s(o, key));
    }

    static List<JsonObject> list(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static List<JsonObject> data(String key) {
        return list(D.get(key));
    }

    static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** 空条件不过滤 */
    static boolean match(JsonObject o, String key, String want) {
        return want == null || want.isEmpty() || want.equals(s(o, key));
    }

    static boolean contains(JsonObject o, String key, String value) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() && e.getAsJsonArray().contains(new JsonPrimitive(value));
    }

    static <T> List<T> page(List<T> items, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= items.size() ? Collections.<T>emptyList() : items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    /** 按 bean 的字段名（空格分隔）取出 */
    static JsonObject pick(JsonObject src, String fields) {
        JsonObject out = new JsonObject();
        for (String f : fields.split(" ")) {
            if (src.has(f)) {
                out.add(f, src.get(f).deepCopy());
            }
        }
        return out;
    }

    static JsonArray pickAll(Collection<JsonObject> items, String fields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(pick(o, fields));
        }
        return out;
    }

    static JsonArray array(Collection<?> items) {
        JsonArray out = new JsonArray();
        for (Object item : items) {
            out.add(json(item));
        }
        return out;
    }

    /** 由 键, 值, 键, 值… 组成对象 */
    static JsonObject obj(Object... kv) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            out.add((String) kv[i], json(kv[i + 1]));
        }
        return out;
    }

    private static JsonElement json(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            return array((Collection<?>) v);
        }
        return new JsonPrimitive(v == null ? "" : v.toString());
    }
}
