/*
 * 服务端替身（见 AppServer）：用户、登录凭证、我的信息、收藏关注、订单与钻石、优惠券、特权卡、VIP、一对一。
 */
package server;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static server.AppServer.*;

class UserApi {

    static class User {
        String id, phone, password, imToken, inviter, teacherId; // teacherId: 主播账号对应的老师
        final JsonObject info = new JsonObject();
        final JsonObject exam = new JsonObject();
        int balance, spent;
        long vipUntil;
        boolean trialTaken;
        final Set<String> owned = new HashSet<>();
        final Set<String> collects = new LinkedHashSet<>(), liveCollects = new LinkedHashSet<>(), focus = new LinkedHashSet<>();
        final List<JsonObject> coupons = new ArrayList<>(), messages = new ArrayList<>(), history = new ArrayList<>(),
                appointments = new ArrayList<>(), recharges = new ArrayList<>(), buys = new ArrayList<>(),
                reports = new ArrayList<>(), composites = new ArrayList<>();
        final Map<String, String> answers = new LinkedHashMap<>(); // 选科测试的答案
        final int[] tests = new int[3];
    }

    static class Order {
        String id, userId, kind, itemId, title, price;
        int diamond;
        boolean paid;
    }

    static final Map<String, User> USERS = new LinkedHashMap<>(), PHONES = new HashMap<>(), TOKENS = new HashMap<>();
    static final Map<String, String> CODES = new HashMap<>();
    static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    static final Map<String, String[]> CDKEYS = new HashMap<>();
    static final Set<String> SCAN_CODES = new HashSet<>();
    static int sTrialHours;

    static final String USER_INFO = "userId token imToken phone nickname imageUrl gradeName gradeValue homeGradeName homeGradeValue";
    static final String DETAIL_INFO = "nickname imageUrl realname gender birthday gradeName gradeValue school liveAddress liveAdcode shipAddress email";

    static void init() {
        // 主播账号：data.json 里的老师登录用的账号
        for (JsonObject p : data("presenters")) {
            User u = register(s(p, "phone"), s(p, "password"));
            u.info.addProperty("nickname", s(p, "nickname"));
            u.teacherId = s(p, "teacherId");
        }
        // ----- 账户 -----
        ROUTES.put("v1/user/verify/code", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            String code = code(6);
            CODES.put(phone, code);
            // The code is only stored in CODES and printed to the console, unlike a real SMS
            // verification service, which sends it to the phone, so a tester must read it from the
            // log before calling register, login or password update.
            System.out.println("[server] 验证码 " + phone + ": " + code);
            return null;
        });
        ROUTES.put("v1/user/register", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            if (PHONES.containsKey(phone)) {
                throw fail("该手机号已注册");
            }
            if (r.s("password").isEmpty()) {
                throw fail("请输入密码");
            }
            checkCode(phone, r.s("authCode"));
            register(phone, r.s("password"));
            return null;
        });
        ROUTES.put("v1/user/login", r -> {
            User u = PHONES.get(r.s("phone"));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (!r.s("verifyCode").isEmpty()) {
                checkCode(u.phone, r.s("verifyCode"));
            } else if (!u.password.equals(r.s("password"))) {
                throw fail("手机号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, u);
            JsonObject all = u.info.deepCopy();
            all.addProperty("token", token);
            return pick(all, USER_INFO);
        });
        ROUTES.put("v1/user/logout", r -> {
            r.need();
            TOKENS.remove(r.token);
            return null;
        });
        ROUTES.put("v1/user/password/update", r -> {
            User u = PHONES.get(r.s("phone"));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (r.s("password").isEmpty()) {
                throw fail("请输入新密码");
            }
            checkCode(u.phone, r.s("verifyCode"));
            u.password = r.s("password");
            return null;
        });
        ROUTES.put("v1/user/check/update", r -> D.get("appUpdate").deepCopy());
        ROUTES.put("upload/token/public", r -> {
            r.need();
            return obj("token", UUID.randomUUID().toString());
        });

        // ----- 我的 -----
        ROUTES.put("v1/user/get", r -> {
            User u = r.need();
            int cards = 0;
            for (JsonObject card : data("cards")) {
                cards += u.owned.contains("card:" + s(card, "cardId")) ? 1 : 0;
            }
            return obj("nickname", s(u.info, "nickname"), "gradeName", s(u.info, "gradeName"), "balance", u.balance,
                    "couponCount", coupons(u, -1).size(), "focusCount", u.focus.size(),
                    "collectCount", u.collects.size() + u.liveCollects.size(), "unread", unread(u),
                    "inviteStatus", u.inviter == null ? 0 : 1, "imageUrl", s(u.info, "imageUrl"), "liveStatus", u.teacherId == null ? 0 : 1,
                    "vipStatus", vip(u) ? 1 : 0, "cardCount", cards, "levelName", s(level(u, 0), "name"), "liveList", pickAll(ContentApi.rooms(u), "liveId title imageUrl"));
        });
        ROUTES.put("v1/user/info/get", r -> pick(r.need().info, DETAIL_INFO));
        ROUTES.put("v1/user/info/update", r -> {
            User u = r.need();
            for (String key : "nickname realname gender birthday school email shipAddress liveAdcode".split(" ")) {
                if (r.body.has(key)) {
                    u.info.addProperty(key, r.s(key));
                }
            }
            if (r.body.has("avatar")) {
                u.info.addProperty("imageUrl", r.s("avatar"));
            }
            if (r.body.has("grade")) {
                JsonObject grade = find(data("grades"), "itemValue", r.s("grade"));
                for (String key : new String[]{"grade", "homeGrade"}) {
                    u.info.addProperty(key + "Value", r.s("grade"));
                    u.info.addProperty(key + "Name", s(grade, "itemName"));
                }
            }
            if (r.body.has("liveAdcode")) {
                u.info.addProperty("liveAddress", area(r.s("liveAdcode")));
            }
            return null;
        });
        ROUTES.put("v1/level/get", r -> {
            User u = r.need();
            JsonObject cur = level(u, 0), next = level(u, 1);
            return obj("level", u.spent, "start", n(cur, "start"), "end", n(next, "start"), "startName", s(cur, "name"),
                    "endName", s(next, "name"), "startContent", s(cur, "content"), "endContent", s(next, "content"),
                    "imageUrl", s(cur, "imageUrl"));
        });
        ROUTES.put("v1/user/cdkey", r -> {
            User u = r.need();
            String[] key = CDKEYS.remove(r.s("cdkey"));
            if (key == null) {
                throw fail("兑换码无效或已使用");
            }
            grant(u, key[0], key[1]);
            return obj("info", "已兑换：" + title(key[0], key[1]));
        });
        ROUTES.put("v1/user/invite", r -> {
            User u = r.need();
            User inviter = PHONES.get(r.s("inviteCode"));
            if (u.inviter != null) {
                throw fail("已填写过邀请码");
            }
            if (inviter == null || inviter == u) {
                throw fail("邀请码无效");
            }
            u.inviter = inviter.id;
            return null;
        });
        ROUTES.put("v1/user/message/list", r -> obj("messageList",
                pickAll(r.need().messages, "type fkId messageId title content createTime readStatus")));
        ROUTES.put("v1/user/message/get", r -> {
            JsonObject message = find(r.need().messages, "messageId", r.s("messageId"));
            if (message == null) {
                throw fail("消息不存在");
            }
            message.addProperty("readStatus", 1);
            return pick(message, "title content createTime imageUrl");
        });
        ROUTES.put("v1/user/message/delete", r -> {
            r.need().messages.clear();
            return null;
        });
        ROUTES.put("v1/user/appointment/list", r -> obj("appointmentList",
                pickAll(r.need().appointments, "famousTeacherName imageUrl createTime appointmentStatus")));
        ROUTES.put("v1/user/history/list", r -> obj("historyList", r.need().history));
        ROUTES.put("v1/user/history/delete", r -> {
            User u = r.need();
            u.history.removeIf(h -> r.s("courseId").isEmpty() || s(h, "courseId").equals(r.s("courseId")));
            return null;
        });
        ROUTES.put("v1/user/course/buy/list", r -> {
            User u = r.need();
            List<JsonObject> courses = new ArrayList<>(), lives = new ArrayList<>();
            for (JsonObject c : data("courses")) {
                if (owns(u, "course", s(c, "courseId"))) {
                    courses.add(ContentApi.course(c));
                }
            }
            for (JsonObject l : data("lives")) {
                if (owns(u, "live", s(l, "liveId"))) {
                    lives.add(ContentApi.live(l));
                }
            }
            return obj("courseList", courses, "liveList", lives);
        });

        // ----- 收藏与关注 -----
        ROUTES.put("v1/user/collect/list", r -> {
            User u = r.need();
            List<JsonObject> courses = new ArrayList<>(), lives = new ArrayList<>();
            for (String id : reversed(u.collects)) {
                courses.add(ContentApi.course(ContentApi.findCourse(id)));
            }
            for (String id : reversed(u.liveCollects)) {
                lives.add(ContentApi.live(ContentApi.findLive(id)));
            }
            return obj("collectList", courses, "collectLiveList", lives);
        });
        ROUTES.put("v1/user/collect/insert", r -> {
            r.need().collects.add(s(ContentApi.findCourse(r.s("courseId")), "courseId"));
            return null;
        });
        ROUTES.put("v1/user/collect/delete", r -> {
            r.need().collects.remove(r.s("courseId"));
            return null;
        });
        ROUTES.put("v1/user/collect/live/insert", r -> {
            r.need().liveCollects.add(s(ContentApi.findLive(r.s("liveId")), "liveId"));
            return null;
        });
        ROUTES.put("v1/user/collect/live/delete", r -> {
            r.need().liveCollects.remove(r.s("liveId"));
            return null;
        });
        ROUTES.put("v1/user/focus/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : reversed(r.need().focus)) {
                list.add(ContentApi.focusTeacher(id));
            }
            return obj("focusList", list);
        });
        ROUTES.put("v1/user/focus/insert", r -> {
            JsonObject teacher = ContentApi.findTeacher(r.s("teacherId"));
            if (r.need().focus.add(r.s("teacherId"))) {
                teacher.addProperty("focusCount", n(teacher, "focusCount") + 1);
            }
            return null;
        });
        ROUTES.put("v1/user/focus/delete", r -> {
            JsonObject teacher = ContentApi.findTeacher(r.s("teacherId"));
            if (r.need().focus.remove(r.s("teacherId"))) {
                teacher.addProperty("focusCount", n(teacher, "focusCount") - 1);
            }
            return null;
        });

        // ----- 钻石、订单、优惠券 -----
        ROUTES.put("v1/user/diamond/get", r -> {
            User u = r.need();
            return obj("balance", u.balance, "rechargeList", u.recharges, "buyList", u.buys);
        });
        ROUTES.put("v1/user/diamond/recharge/get", r -> obj("balance", r.need().balance,
                "diamondList", pickAll(data("diamondProducts"), "productId price num")));
        ROUTES.put("v1/user/diamond/recharge/alipay", r -> {
            Order o = rechargeOrder(r);
            // The body holds only the trade number, amount and subject, unlike the Alipay App
            // SDK's order string, which also needs app_id, method and a sign computed with the
            // merchant's key, so the Alipay client would not accept this body.
            return obj("body", "out_trade_no=" + o.id + "&total_amount=" + o.price + "&subject=" + o.title);
        });
        ROUTES.put("v1/user/diamond/recharge/wxpay", r -> {
            Order o = rechargeOrder(r);
            // nonceStr and sign are random strings here, unlike WeChat Pay, where sign is computed
            // over the other parameters with the merchant key and checked before the payment
            // opens.
            return obj("appId", "djx-wx-app", "partnerId", "djx", "prepayId", o.id, "packageValue", "Sign=WXPay",
                    "nonceStr", code(16), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", code(32));
        });
        ROUTES.put("v1/user/coupon/list", r -> {
            User u = r.need();
            int price = -1;
            if (!r.s("courseId").isEmpty()) {
                price = n(ContentApi.findCourse(r.s("courseId")), "presentDiamond");
            } else if (!r.s("liveId").isEmpty()) {
                price = n(ContentApi.findLive(r.s("liveId")), "presentDiamond");
            } else if (!r.s("replayId").isEmpty()) {
                price = n(ContentApi.findReplay(r.s("replayId")), "diamond");
            }
            List<JsonObject> usable = coupons(u, price);
            JsonArray list = new JsonArray();
            for (JsonObject c : u.coupons) {
                JsonObject out = pick(c, "couponId type full couponValue startTime endTime share");
                out.addProperty("levelDiscount", s(level(u, 0), "discount"));
                out.addProperty("used", usable.contains(c) ? 1 : 0);
                list.add(out);
            }
            return obj("couponList", list, "levelDiscount", s(level(u, 0), "discount"));
        });
        ROUTES.put("v1/course/buy/get", r -> {
            User u = r.need();
            JsonObject c = ContentApi.findCourse(r.s("courseId"));
            JsonObject book = c.has("book") ? c.getAsJsonObject("book") : new JsonObject();
            return obj("title", s(c, "title"), "total", n(c, "total"), "currentCount", n(c, "videoCount"),
                    "bookId", s(book, "bookId"), "bookName", s(book, "bookName"), "shipAddress", s(u.info, "shipAddress"),
                    "diamond", n(c, "presentDiamond"), "couponCount", coupons(u, n(c, "presentDiamond")).size(), "balance", u.balance);
        });
        ROUTES.put("v1/course/buy", r -> {
            JsonObject c = ContentApi.findCourse(r.s("courseId"));
            if ("offline".equals(s(c, "kind"))) {
                throw fail("线下课请预约");
            }
            buy(r.need(), "course", s(c, "courseId"), s(c, "title"), n(c, "presentDiamond"), r.s("couponId"));
            return null;
        });
        ROUTES.put("v1/live/buy/get", r -> {
            User u = r.need();
            JsonObject l = ContentApi.findLive(r.s("liveId"));
            return obj("title", s(l, "title"), "startTime", s(l, "startTime"), "diamond", n(l, "presentDiamond"),
                    "couponCount", coupons(u, n(l, "presentDiamond")).size(), "balance", u.balance);
        });
        ROUTES.put("v1/live/buy", r -> {
            JsonObject l = ContentApi.findLive(r.s("liveId"));
            buy(r.need(), "live", s(l, "liveId"), s(l, "title"), n(l, "presentDiamond"), r.s("couponId"));
            return null;
        });
        ROUTES.put("v1/replay/buy/get", r -> {
            User u = r.need();
            JsonObject p = ContentApi.findReplay(r.s("replayId"));
            return obj("title", s(p, "title"), "diamond", n(p, "diamond"), "couponCount", coupons(u, n(p, "diamond")).size(),
                    "balance", u.balance);
        });
        ROUTES.put("v1/replay/buy", r -> {
            JsonObject p = ContentApi.findReplay(r.s("replayId"));
            buy(r.need(), "replay", s(p, "replayId"), s(p, "title"), n(p, "diamond"), r.s("couponId"));
            return null;
        });

        // ----- 特权卡与 VIP -----
        ROUTES.put("v1/card/list", r -> obj("cardList", pickAll(data("cards"), "cardId imageUrl")));
        ROUTES.put("v1/user/card/list", r -> {
            User u = r.need();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject card : data("cards")) {
                if (u.owned.contains("card:" + s(card, "cardId"))) {
                    mine.add(card);
                }
            }
            return obj("cardList", pickAll(mine, "cardId imageUrl"));
        });
        ROUTES.put("v1/card/get", r -> {
            JsonObject out = pick(card(r), "cardId name imageUrl diamond productList imageList");
            out.addProperty("buyStatus", r.user != null && r.user.owned.contains("card:" + r.s("cardId")) ? 1 : 0);
            return out;
        });
        ROUTES.put("v1/card/buy/get", r -> obj("cardName", s(card(r), "name"), "diamond", n(card(r), "diamond"),
                "balance", r.need().balance));
        ROUTES.put("v1/card/buy", r -> {
            buy(r.need(), "card", s(card(r), "cardId"), s(card(r), "name"), n(card(r), "diamond"), "");
            return null;
        });
        ROUTES.put("v1/vip/temp/buy/get", r -> {
            User u = r.need();
            return obj("hour", String.valueOf(u.trialTaken ? 0 : sTrialHours));
        });
        ROUTES.put("v1/vip/temp/buy", r -> {
            User u = r.need();
            if (u.trialTaken || sTrialHours <= 0) {
                throw fail("暂无试用资格");
            }
            u.trialTaken = true;
            u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + sTrialHours * 3600000L;
            return null;
        });
        ROUTES.put("v1/vip/buy/get", r -> obj("vipId", s(vipPlan(r), "vipId"), "diamond", n(vipPlan(r), "diamond"),
                "balance", r.need().balance));
        ROUTES.put("v1/vip/buy", r -> {
            buy(r.need(), "vip", s(vipPlan(r), "vipId"), s(vipPlan(r), "title"), n(vipPlan(r), "diamond"), "");
            return null;
        });

        // ----- 扫码登录 -----
        Api scan = r -> {
            r.need();
            if (!SCAN_CODES.remove(r.s("inviteCode"))) {
                throw fail("二维码已失效，请刷新后重试");
            }
            return null;
        };
        ROUTES.put("v1/box/login/qrcode", scan);
        ROUTES.put("v1/pad/login/qrcode", scan);

        // ----- 一对一 -----
        ROUTES.put("v1/online/schedule/list", r -> {
            r.need();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : data("one2one")) {
                if (dayOf(o, r.n("year"), r.n("month")) == r.n("day")) {
                    list.add(obj("scheduleId", s(o, "scheduleId"),
                            "time", s(o, "startTime").substring(11) + "-" + s(o, "endTime").substring(11),
                            "subjectName", s(o, "subjectName"), "userName", s(o, "userName"), "status", classStatus(o)));
                }
            }
            return obj("scheduleList", list);
        });
        ROUTES.put("v1/online/schedule/sign", r -> {
            r.need();
            // 一天有多节时：可上课 > 未开始 > 已结束
            Map<Integer, Integer> days = new LinkedHashMap<>();
            for (JsonObject o : data("one2one")) {
                int day = dayOf(o, r.n("year"), r.n("month"));
                if (day > 0) {
                    int status = classStatus(o);
                    Integer old = days.get(day);
                    days.put(day, old == null || status == 1 || old == 0 ? status : old);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : days.entrySet()) {
                list.add(obj("day", e.getKey(), "status", e.getValue()));
            }
            return obj("dayList", list);
        });
        ROUTES.put("v1/online/start", r -> {
            r.need();
            JsonObject o = find(data("one2one"), "scheduleId", r.s("scheduleId"));
            if (o == null) {
                throw fail("课程不存在");
            }
            int status = classStatus(o);
            if (status != 1) {
                throw fail(status == 2 ? "还未到上课时间" : "课程已结束");
            }
            // roomToken and qiniuToken are plain random UUIDs, unlike Qiniu tokens, which are
            // signed strings built from an access key, a signature and an encoded policy.
            return obj("roomId", "room-" + s(o, "scheduleId"), "roomToken", UUID.randomUUID().toString(),
                    "qiniuToken", UUID.randomUUID().toString());
        });
    }

    // ---------- 用户 ----------

    private static void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(CODES.get(phone))) {
            throw fail("验证码错误");
        }
        CODES.remove(phone);
    }

    private static User register(String phone, String password) {
        User u = new User();
        u.id = newId("u");
        u.phone = phone;
        u.password = password;
        u.imToken = UUID.randomUUID().toString();
        u.info.addProperty("userId", u.id);
        u.info.addProperty("imToken", u.imToken);
        u.info.addProperty("phone", phone);
        u.info.addProperty("nickname", "用户" + phone.substring(7));
        // 默认头像: 聊天室消息把头像地址交给 Uri.parse
        u.info.addProperty("imageUrl", "images/avatar/default.png");
        for (JsonObject c : data("coupons")) {
            u.coupons.add(c.deepCopy());
        }
        for (JsonObject m : data("messages")) {
            JsonObject message = m.deepCopy();
            message.addProperty("createTime", now());
            message.addProperty("readStatus", 0);
            u.messages.add(message);
        }
        USERS.put(u.id, u);
        PHONES.put(phone, u);
        return u;
    }

    /** 地区编码所指的地方：查应用自带的地区库，从省起各级名称以空格相连（同编辑资料页选完后的显示），库里没有时为空 */
    private static String area(String adcode) {
        String address = "", sql = "SELECT pid, NAME FROM AREA_INFO WHERE CODE = ?";
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/Deography.db", null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS)) {
            for (String key = adcode; ; sql = "SELECT pid, NAME FROM AREA_INFO WHERE id = ?") {
                try (Cursor c = db.rawQuery(sql, new String[]{key})) {
                    if (!c.moveToFirst()) {
                        return address;
                    }
                    address = address.isEmpty() ? c.getString(1) : c.getString(1) + " " + address;
                    key = c.getString(0);
                }
            }
        }
    }

    static boolean vip(User u) {
        return u != null && u.vipUntil > System.currentTimeMillis();
    }

    static int unread(User u) {
        int unread = 0;
        for (JsonObject m : u.messages) {
            unread += n(m, "readStatus") == 0 ? 1 : 0;
        }
        return unread;
    }

    /** 当前等级（offset 0）或下一级（offset 1）：按累计消费的钻石 */
    static JsonObject level(User u, int offset) {
        List<JsonObject> levels = data("levels");
        int i = 0;
        while (i + 1 < levels.size() && n(levels.get(i + 1), "start") <= u.spent) {
            i++;
        }
        return levels.get(Math.min(levels.size() - 1, i + offset));
    }

    private static <T> List<T> reversed(Set<T> set) {
        List<T> list = new ArrayList<>(set);
        Collections.reverse(list);
        return list;
    }

    // ---------- 购买 ----------

    /** 直接购买、兑换或特权卡所含的商品 */
    static boolean owns(User u, String kind, String id) {
        if (u == null) {
            return false;
        }
        if (u.owned.contains(kind + ":" + id)) {
            return true;
        }
        for (JsonObject card : data("cards")) {
            if (u.owned.contains("card:" + s(card, "cardId"))) {
                for (JsonObject p : list(card.get("productList"))) {
                    if (kind.equals(s(p, "type")) && id.equals(s(p, "fkId"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** 可用于该价格的优惠券（price 为 -1 时不看门槛） */
    static List<JsonObject> coupons(User u, int price) {
        List<JsonObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject c : u.coupons) {
            boolean valid = !b(c, "spent") && millis(s(c, "startTime")) <= now && now <= millis(s(c, "endTime"));
            if (valid && (price < 0 || price >= n(c, "full"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** 以钻石购买：优惠券的算法同购买页，余额不足时订单留作未付 */
    static void buy(User u, String kind, String id, String title, int price, String couponId) {
        if (!"vip".equals(kind) && owns(u, kind, id)) {
            throw fail("已购买，无需重复购买");
        }
        int amount = price;
        JsonObject coupon = null;
        if (price > 0 && !couponId.isEmpty() && !"coupon_none".equals(couponId)) {
            coupon = find(coupons(u, price), "couponId", couponId);
            if (coupon == null) {
                throw fail("优惠券不可用");
            }
            if ("coupon_cash".equals(s(coupon, "type"))) {
                amount = price - n(coupon, "couponValue");
            } else {
                amount = (int) Math.ceil(price * Double.parseDouble(s(coupon, "couponValue")) / 10);
            }
            amount = Math.max(amount, 1);
        }
        Order o = order(u, kind, id, title, amount, "");
        if (amount > u.balance) {
            throw fail("钻石余额不足，请先充值");
        }
        u.balance -= amount;
        u.spent += amount;
        if (amount > 0) {
            u.buys.add(0, obj("title", title, "diamond", amount, "tradeTime", now()));
        }
        if (coupon != null) {
            coupon.addProperty("spent", true);
        }
        pay(o);
    }

    private static Order order(User u, String kind, String id, String title, int diamond, String price) {
        Order o = new Order();
        o.id = newId("order");
        o.userId = u.id;
        o.kind = kind;
        o.itemId = id;
        o.title = title;
        o.diamond = diamond;
        o.price = price;
        ORDERS.put(o.id, o);
        System.out.println("[server] 订单 " + o.id + " " + kind + ":" + id + " " + (price.isEmpty() ? diamond + "钻石" : price + "元"));
        return o;
    }

    private static Order rechargeOrder(Req r) {
        User u = r.need();
        JsonObject product = find(data("diamondProducts"), "productId", r.s("diamondId"));
        if (product == null) {
            throw fail("充值项不存在");
        }
        return order(u, "recharge", s(product, "productId"), n(product, "num") + "钻石", n(product, "num"), s(product, "price"));
    }

    /** 订单已付：充值加钻石，其他给予商品 */
    static void pay(Order o) {
        if (o.paid) {
            return;
        }
        o.paid = true;
        User u = USERS.get(o.userId);
        if ("recharge".equals(o.kind)) {
            u.balance += o.diamond;
            u.recharges.add(0, obj("title", "充值" + o.title, "diamond", o.diamond, "tradeTime", now()));
        } else {
            grant(u, o.kind, o.itemId);
        }
    }

    private static void grant(User u, String kind, String id) {
        if ("vip".equals(kind)) {
            JsonObject plan = find(data("vips"), "vipId", id);
            u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + n(plan, "days") * 86400000L;
        } else {
            u.owned.add(kind + ":" + id);
        }
    }

    private static String title(String kind, String id) {
        switch (kind) {
            case "course":
                return s(ContentApi.findCourse(id), "title");
            case "live":
                return s(ContentApi.findLive(id), "title");
            case "replay":
                return s(ContentApi.findReplay(id), "title");
            case "card":
                return s(find(data("cards"), "cardId", id), "name");
            default:
                return s(find(data("vips"), "vipId", id), "title");
        }
    }

    private static JsonObject card(Req r) {
        JsonObject card = find(data("cards"), "cardId", r.s("cardId"));
        if (card == null) {
            throw fail("特权卡不存在");
        }
        return card;
    }

    private static JsonObject vipPlan(Req r) {
        JsonObject plan = find(data("vips"), "vipId", r.s("vipId"));
        if (plan == null) {
            throw fail("VIP 套餐不存在");
        }
        return plan;
    }

    // ---------- 一对一 ----------

    /** 该月中的哪一天，不在该月为 0 */
    private static int dayOf(JsonObject o, int year, int month) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis(s(o, "startTime")));
        return c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month ? c.get(Calendar.DAY_OF_MONTH) : 0;
    }

    /** 1 可上课（开课前15分钟起），2 未开始，0 已结束 */
    private static int classStatus(JsonObject o) {
        long now = System.currentTimeMillis();
        if (now > millis(s(o, "endTime"))) {
            return 0;
        }
        return now >= millis(s(o, "startTime")) - 15 * 60000L ? 1 : 2;
    }
}
