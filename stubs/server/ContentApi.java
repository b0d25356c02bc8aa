/*
 * 服务端替身（见 AppServer）：启动广告、首页、课程、老师、直播与回放、活动、搜索。
 */
package server;

import com.google.gson.JsonObject;
import com.im.helper.lib.ChatroomKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.AppServer.*;

class ContentApi {

    static final String COURSE = "courseId title subtitle imageUrl originalDiamond presentDiamond clickCount videoCount appointmentCount";
    static final String LIVE = "liveId title imageUrl endTime startTime freeStatus liveStatus recommendStatus hot scheduleCount";
    static final String COURSE_TEACHER = "courseTeacherId courseTeacherName imageUrl des gradeName subjectName focusCount courseCount focusStatus";
    static final String FAMOUS_TEACHER = "famousTeacherId famousTeacherName des imageUrl gradeName subjectName focusCount appointmentCount";
    static final String REPLAY = "replayId title des imageUrl";

    static final Map<String, Set<String>> ADMINS = new HashMap<>(); // 直播间 -> 管理员
    static final Map<String, Long> BANS = new HashMap<>(); // 直播间:用户 -> 禁言截止

    static void init() {
        for (JsonObject c : data("courses")) {
            c.addProperty("videoCount", list(c.get("videoList")).size());
        }
        ROUTES.put("v1/advertising/get", r -> {
            JsonObject chosen = null;
            for (JsonObject o : data("splash")) {
                if (sameArea(s(o, "adcode"), r.s("adcode"), 2) || chosen == null && s(o, "adcode").isEmpty()) {
                    chosen = o;
                }
            }
            return pick(chosen, "imageUrl");
        });
        ROUTES.put("v1/main/get", r -> {
            String grade = r.s("grade");
            List<JsonObject> recommend = new ArrayList<>(), seckill = new ArrayList<>(), free = new ArrayList<>();
            for (JsonObject c : courses("", grade, "")) {
                if (b(c, "recommend")) {
                    recommend.add(course(c));
                }
                if (b(c, "seckill")) {
                    seckill.add(course(c));
                }
                if (n(c, "presentDiamond") == 0) {
                    free.add(course(c));
                }
            }
            List<JsonObject> latest = courseList(courses("", grade, ""));
            long seconds = (START + n(D, "seckillMinutes") * 60000L - System.currentTimeMillis()) / 1000;
            JsonObject home = obj("unread", r.user == null ? 0 : UserApi.unread(r.user), "bannerList", banners("home", ""),
                    "courseRecommendList", recommend, "courseLatestList", latest.subList(0, Math.min(4, latest.size())),
                    "courseTeacherRecommendList", teachers(grade, "", r.user),
                    "seckill", Math.max(0, seconds), "courseSeckillList", seckill, "divideList", banners("divide", ""),
                    "courseFreeList", free, "vipStatus", UserApi.vip(r.user) ? 1 : 0);
            for (String subject : "Mathematics Chinese English Physics Chemistry Biology History Geography Politics".split(" ")) {
                home.add("course" + subject + "List", array(courseList(courses("", grade, "subject_" + subject.toLowerCase()))));
            }
            return home;
        });
        ROUTES.put("v1/activity/list", r -> obj("activityList", pickAll(data("activities"), "title subtitle imageUrl url")));
        ROUTES.put("v1/search/tag/list", r -> obj("tagList", pickAll(data("searchTags"), "tagId tagName")));
        ROUTES.put("v1/search/list", r -> {
            List<JsonObject> found = new ArrayList<>();
            String keyword = r.s("keyword").trim();
            for (JsonObject c : data("courses")) {
                String text = s(c, "title") + s(c, "subtitle") + s(c, "des");
                if (!keyword.isEmpty() && !"offline".equals(s(c, "kind")) && text.contains(keyword)) {
                    found.add(course(c));
                }
            }
            return obj("courseList", page(found, r.page()));
        });

        // ----- 课程 -----
        ROUTES.put("v1/course/list", r -> obj("courseList",
                page(courseList(courses("", r.s("grade"), r.s("subject"))), r.page())));
        ROUTES.put("v1/course/business/list", r -> obj("courseBusinessList",
                page(courseList(courses("business", r.s("grade"), r.s("subject"))), r.page())));
        ROUTES.put("v1/course/free/list", r -> {
            List<JsonObject> free = new ArrayList<>();
            for (JsonObject c : courses("", "", "")) {
                if (n(c, "presentDiamond") == 0) {
                    free.add(course(c));
                }
            }
            return obj("courseFreeList", free);
        });
        ROUTES.put("v1/course/recommend/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : courses("", r.s("grade"), "")) {
                if (b(c, "recommend")) {
                    list.add(course(c));
                }
            }
            return obj("courseRecommendList", page(list, r.page()));
        });
        ROUTES.put("v1/course/teacher/recommend/list", r -> obj("courseTeacherRecommendList",
                page(teachers(r.s("grade"), r.s("subject"), r.user), r.page())));
        ROUTES.put("v1/course/get", r -> {
            JsonObject c = findCourse(r.s("courseId"));
            String id = s(c, "courseId");
            c.addProperty("clickCount", n(c, "clickCount") + 1);
            JsonObject out = pick(c, "title des content imageUrl videoCount clickCount originalDiamond book");
            out.addProperty("diamond", n(c, "presentDiamond"));
            out.addProperty("buyStatus", UserApi.owns(r.user, "course", id) ? 1 : 0);
            out.addProperty("collectStatus", r.user != null && r.user.collects.contains(id) ? 1 : 0);
            out.add("videoList", pickAll(list(c.get("videoList")), "videoId title freeStatus"));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject o : courses(s(c, "kind"), "", "")) {
                if (!o.equals(c) && others.size() < 4 && (match(o, "subject", s(c, "subject")) || match(o, "grade", s(c, "grade")))) {
                    others.add(course(o));
                }
            }
            out.add("courseRecommendList", array(others));
            List<JsonObject> teachers = new ArrayList<>();
            JsonObject teacher = find(data("courseTeachers"), "courseTeacherId", s(c, "teacherId"));
            if (teacher != null) {
                teachers.add(courseTeacher(teacher, r.user));
            }
            out.add("courseTeacherList", array(teachers));
            return out;
        });
        ROUTES.put("v1/course/teacher/get", r -> {
            JsonObject t = find(data("courseTeachers"), "courseTeacherId", r.s("courseTeacherId"));
            if (t == null) {
                throw fail("老师不存在");
            }
            String id = s(t, "courseTeacherId");
            JsonObject out = courseTeacher(t, r.user);
            for (String key : "tag courseTeacherImage coverImageUrl".split(" ")) {
                out.add(key, t.get(key));
            }
            List<JsonObject> courses = new ArrayList<>(), lives = new ArrayList<>();
            for (JsonObject c : data("courses")) {
                if (id.equals(s(c, "teacherId"))) {
                    courses.add(course(c));
                }
            }
            for (JsonObject l : data("lives")) {
                if (contains(l, "teacherIds", id)) {
                    lives.add(live(l));
                }
            }
            out.add("courseList", array(courses));
            out.add("liveList", array(lives));
            return out;
        });
        ROUTES.put("v1/course/offline/get", r -> pick(offline(r), "imageUrl des appointmentCount gradeName subjectName"));
        ROUTES.put("v1/course/offline/appointment", r -> {
            UserApi.User u = r.need();
            JsonObject c = offline(r);
            if (find(u.appointments, "fkId", s(c, "courseId")) != null) {
                throw fail("已预约，请等待老师联系");
            }
            c.addProperty("appointmentCount", n(c, "appointmentCount") + 1);
            appoint(u, s(c, "courseId"), s(c, "title"), s(c, "imageUrl"));
            return null;
        });
        ROUTES.put("v1/video/access/token", r -> {
            UserApi.User u = r.need();
            JsonObject c = findCourse(r.s("courseId"));
            JsonObject video = find(list(c.get("videoList")), "videoId", r.s("videoId"));
            if (video == null) {
                throw fail("视频不存在");
            }
            if (n(video, "freeStatus") != 1 && n(c, "presentDiamond") > 0 && !UserApi.owns(u, "course", s(c, "courseId"))) {
                throw fail("购买课程后才能观看");
            }
            u.history.removeIf(h -> s(h, "courseId").equals(s(c, "courseId")));
            JsonObject entry = course(c);
            entry.addProperty("createTime", now());
            u.history.add(0, entry);
            return obj("url", s(video, "url"));
        });

        // ----- 名师 -----
        ROUTES.put("v1/famous/teacher/list", r -> {
            String adcode = r.s("adcode");
            List<JsonObject> province = new ArrayList<>(), city = new ArrayList<>(), offline = new ArrayList<>();
            for (JsonObject t : data("famousTeachers")) {
                if (match(t, "grade", r.s("grade")) && match(t, "subject", r.s("subject"))) {
                    if (sameArea(s(t, "adcode"), adcode, 4)) {
                        city.add(pick(t, FAMOUS_TEACHER));
                    } else if (adcode.isEmpty() || sameArea(s(t, "adcode"), adcode, 2)) {
                        province.add(pick(t, FAMOUS_TEACHER));
                    }
                }
            }
            for (JsonObject c : courses("offline", r.s("grade"), r.s("subject"))) {
                if (adcode.isEmpty() || sameArea(s(c, "adcode"), adcode, 2)) {
                    offline.add(course(c));
                }
            }
            return obj("provinceTeacherList", province, "cityTeacherList", city, "courseOfflineList", offline);
        });
        ROUTES.put("v1/famous/banner/list", r -> obj("bannerList", banners("famous", r.s("adcode"))));
        ROUTES.put("v1/famous/teacher/get", r -> {
            JsonObject t = famous(r.s("famousTeacherId"));
            JsonObject out = pick(t, FAMOUS_TEACHER + " tag famousTeacherImage videoUrl videoImageUrl appointmentList");
            out.addProperty("focusStatus", r.user != null && r.user.focus.contains(s(t, "famousTeacherId")) ? 1 : 0);
            return out;
        });
        ROUTES.put("v1/famous/teacher/appointment", r -> {
            UserApi.User u = r.need();
            JsonObject t = famous(r.s("teacherId"));
            t.addProperty("appointmentCount", n(t, "appointmentCount") + 1);
            appoint(u, s(t, "famousTeacherId"), s(t, "famousTeacherName") + " " + r.s("course"), s(t, "imageUrl"));
            return null;
        });

        // ----- 直播 -----
        ROUTES.put("v1/live/switch", r -> obj("open", n(D, "liveOpen")));
        ROUTES.put("v1/live/banner/list", r -> obj("bannerList", banners("live", "")));
        ROUTES.put("v1/live/list", r -> {
            List<JsonObject> weekend = new ArrayList<>(), normal = new ArrayList<>();
            for (JsonObject l : data("lives")) {
                (b(l, "weekend") ? weekend : normal).add(live(l));
            }
            return obj("weekendList", weekend, "normalList", normal);
        });
        ROUTES.put("v1/live/teacher/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : data("courseTeachers")) {
                if (b(t, "live")) {
                    list.add(obj("teacherId", s(t, "courseTeacherId"), "imageUrl", s(t, "imageUrl")));
                }
            }
            return obj("liveTeacherList", list);
        });
        ROUTES.put("v1/live/status", r -> obj("liveStatus", liveStatus(findLive(r.s("liveId")))));
        ROUTES.put("v1/live/get", r -> {
            JsonObject l = findLive(r.s("liveId"));
            String id = s(l, "liveId");
            JsonObject out = pick(l, "liveId title des imageUrl freeStatus presentDiamond hot rate desImageUrlList");
            out.addProperty("buyStatus", UserApi.owns(r.user, "live", id) ? 1 : 0);
            out.addProperty("collectStatus", r.user != null && r.user.liveCollects.contains(id) ? 1 : 0);
            List<JsonObject> teachers = new ArrayList<>(), courses = new ArrayList<>();
            for (JsonObject t : liveTeachers(l)) {
                teachers.add(obj("teacherId", s(t, "courseTeacherId"), "realname", s(t, "courseTeacherName"), "des", s(t, "des"),
                        "imageUrl", s(t, "imageUrl"), "gradeName", s(t, "gradeName"), "subjectName", s(t, "subjectName"),
                        "focusCount", n(t, "focusCount"), "courseCount", courseCount(t)));
            }
            for (JsonObject c : data("courses")) {
                if (contains(l, "courseIds", s(c, "courseId"))) {
                    courses.add(course(c));
                }
            }
            out.add("teacherList", array(teachers));
            out.add("courseList", array(courses));
            List<JsonObject> schedules = list(l.get("scheduleList").deepCopy());
            for (JsonObject parent : schedules) {
                for (JsonObject child : list(parent.get("childrenList"))) {
                    child.addProperty("liveStatus", liveStatus(child));
                    if (!UserApi.owns(r.user, "live", id) && !UserApi.owns(r.user, "replay", s(child, "replayId"))) {
                        child.addProperty("replayUrl", ""); // 回放地址只给报名或买了的用户
                    }
                }
            }
            out.add("scheduleList", array(schedules));
            return out;
        });
        ROUTES.put("v1/live/enter", r -> {
            UserApi.User u = r.need();
            JsonObject l = findLive(r.s("liveId"));
            String id = s(l, "liveId");
            if (!UserApi.owns(u, "live", id)) {
                throw fail("请先报名该直播");
            }
            List<JsonObject> teachers = liveTeachers(l), replays = new ArrayList<>();
            for (JsonObject p : data("replays")) {
                if (id.equals(s(p, "liveId"))) {
                    replays.add(pick(p, REPLAY));
                }
            }
            return obj("liveId", id, "title", s(l, "title"), "realname", teachers.isEmpty() ? "" : s(teachers.get(0), "courseTeacherName"),
                    "imageUrl", s(l, "imageUrl"), "startTime", s(l, "startTime"), "url", s(l, "url"), "liveStatus", liveStatus(l),
                    "adminStatus", admins(id).contains(u.id) ? 1 : 0, "replayList", replays);
        });
        ROUTES.put("v1/live/user/get", r -> {
            r.need();
            String live = s(findLive(r.s("liveId")), "liveId");
            UserApi.User target = roomUser(r);
            Long until = BANS.get(live + ":" + target.id);
            return obj("userId", target.id, "nickname", s(target.info, "nickname"), "imageUrl", s(target.info, "imageUrl"),
                    "banStatus", until != null && until > System.currentTimeMillis() ? 1 : 0,
                    "adminStatus", admins(live).contains(target.id) ? 1 : 0);
        });
        ROUTES.put("v1/live/user/ban", r -> {
            r.need();
            String live = s(findLive(r.s("liveId")), "liveId");
            long until = System.currentTimeMillis() + r.n("minute") * 60000L;
            BANS.put(live + ":" + roomUser(r).id, until);
            ChatroomKit.ban(live, roomUser(r).id, until); // 同时告知聊天服务，直播间按它收发
            return null;
        });
        ROUTES.put("v1/live/user/unban", r -> {
            r.need();
            String live = s(findLive(r.s("liveId")), "liveId");
            BANS.remove(live + ":" + roomUser(r).id);
            ChatroomKit.unban(live, roomUser(r).id);
            return null;
        });
        ROUTES.put("v1/live/admin/insert", r -> {
            r.need();
            admins(s(findLive(r.s("liveId")), "liveId")).add(roomUser(r).id);
            return null;
        });
        ROUTES.put("v1/live/admin/delete", r -> {
            r.need();
            admins(s(findLive(r.s("liveId")), "liveId")).remove(roomUser(r).id);
            return null;
        });
        ROUTES.put("v1/live/start", r -> {
            UserApi.User u = r.need();
            JsonObject l = findLive(r.s("liveId"));
            if (u.teacherId == null) {
                throw fail("你还不是主播，无法发起直播");
            }
            if (!rooms(u).contains(l)) {
                throw fail("这不是你的直播间");
            }
            return null;
        });
        ROUTES.put("v1/replay/list", r -> obj("replayList", pickAll(data("replays"), REPLAY)));
        ROUTES.put("v1/replay/get", r -> {
            JsonObject p = findReplay(r.s("replayId"));
            boolean open = n(p, "diamond") == 0 || UserApi.owns(r.user, "replay", s(p, "replayId"));
            JsonObject out = pick(p, REPLAY + " endTime diamond teacherId" + (open ? " url" : ""));
            out.addProperty("buyStatus", open ? 1 : 0);
            JsonObject t = find(data("courseTeachers"), "courseTeacherId", s(p, "teacherId"));
            out.addProperty("realname", s(t, "courseTeacherName"));
            out.addProperty("teacherImageUrl", s(t, "imageUrl"));
            out.addProperty("focusStatus", r.user != null && r.user.focus.contains(s(p, "teacherId")) ? 1 : 0);
            out.addProperty("courseCount", courseCount(t));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject o : data("replays")) {
                if (!o.equals(p) && s(o, "teacherId").equals(s(p, "teacherId"))) {
                    others.add(pick(o, REPLAY));
                }
            }
            out.add("replayList", array(others));
            return out;
        });
    }

    // ---------- 查找 ----------

    static JsonObject findCourse(String id) {
        JsonObject c = find(data("courses"), "courseId", id);
        if (c == null) {
            throw fail("课程不存在");
        }
        return c;
    }

    static JsonObject findLive(String id) {
        JsonObject l = find(data("lives"), "liveId", id);
        if (l == null) {
            throw new Fail(LIVE_ROOM_NONENTITY, "直播间不存在");
        }
        return l;
    }

    static JsonObject findReplay(String id) {
        JsonObject p = find(data("replays"), "replayId", id);
        if (p == null) {
            throw fail("回放不存在");
        }
        return p;
    }

    /** 课程老师或名师 */
    static JsonObject findTeacher(String id) {
        JsonObject t = find(data("courseTeachers"), "courseTeacherId", id);
        return t != null ? t : famous(id);
    }

    private static JsonObject famous(String id) {
        JsonObject t = find(data("famousTeachers"), "famousTeacherId", id);
        if (t == null) {
            throw fail("老师不存在");
        }
        return t;
    }

    private static JsonObject offline(Req r) {
        JsonObject c = findCourse(r.s("courseId"));
        if (!"offline".equals(s(c, "kind"))) {
            throw fail("不是线下课程");
        }
        return c;
    }

    /** 主播自己的直播间：其老师任课的直播 */
    static List<JsonObject> rooms(UserApi.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : data("lives")) {
            if (u.teacherId != null && contains(l, "teacherIds", u.teacherId)) {
                list.add(l);
            }
        }
        return list;
    }

    private static UserApi.User roomUser(Req r) {
        UserApi.User u = UserApi.USERS.get(r.s("userId"));
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    private static Set<String> admins(String liveId) {
        return ADMINS.computeIfAbsent(liveId, k -> new HashSet<>());
    }

    // ---------- 答复的形状 ----------

    /** kind 为空是普通课程；grade、subject 为空不过滤 */
    static List<JsonObject> courses(String kind, String grade, String subject) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : data("courses")) {
            if (kind.equals(s(c, "kind")) && match(c, "grade", grade) && match(c, "subject", subject)) {
                list.add(c);
            }
        }
        return list;
    }

    private static List<JsonObject> courseList(List<JsonObject> courses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : courses) {
            list.add(course(c));
        }
        return list;
    }

    static JsonObject course(JsonObject c) {
        return pick(c, COURSE);
    }

    static JsonObject live(JsonObject l) {
        JsonObject out = pick(l, LIVE);
        out.addProperty("liveStatus", liveStatus(l));
        int count = 0;
        for (JsonObject parent : list(l.get("scheduleList"))) {
            count += list(parent.get("childrenList")).size();
        }
        out.addProperty("scheduleCount", count);
        return out;
    }

    /** 1 直播中，0 未开始或已结束 */
    static int liveStatus(JsonObject o) {
        long now = System.currentTimeMillis();
        return millis(s(o, "startTime")) <= now && now <= millis(s(o, "endTime")) ? 1 : 0;
    }

    private static List<JsonObject> liveTeachers(JsonObject l) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : data("courseTeachers")) {
            if (contains(l, "teacherIds", s(t, "courseTeacherId"))) {
                list.add(t);
            }
        }
        return list;
    }

    private static List<JsonObject> teachers(String grade, String subject, UserApi.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : data("courseTeachers")) {
            if (match(t, "grade", grade) && match(t, "subject", subject)) {
                list.add(courseTeacher(t, u));
            }
        }
        return list;
    }

    private static JsonObject courseTeacher(JsonObject t, UserApi.User u) {
        JsonObject out = pick(t, COURSE_TEACHER);
        out.addProperty("courseCount", courseCount(t));
        out.addProperty("focusStatus", u != null && u.focus.contains(s(t, "courseTeacherId")) ? 1 : 0);
        return out;
    }

    private static int courseCount(JsonObject teacher) {
        int count = 0;
        for (JsonObject c : data("courses")) {
            count += s(c, "teacherId").equals(s(teacher, "courseTeacherId")) ? 1 : 0;
        }
        return count;
    }

    /** 我的关注里的一位老师 */
    static JsonObject focusTeacher(String id) {
        JsonObject t = findTeacher(id);
        boolean famous = t.has("famousTeacherId");
        return obj("teacherId", id, "teacherName", s(t, famous ? "famousTeacherName" : "courseTeacherName"),
                "type", famous ? "teacher_famous" : "teacher_course", "des", s(t, "des"), "imageUrl", s(t, "imageUrl"),
                "gradeName", s(t, "gradeName"), "subjectName", s(t, "subjectName"), "focusCount", n(t, "focusCount"),
                "courseCount", famous ? 0 : courseCount(t), "appointmentCount", n(t, "appointmentCount"));
    }

    private static List<JsonObject> banners(String place, String adcode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : data("banners")) {
            if (place.equals(s(o, "place")) && (s(o, "adcode").isEmpty() || sameArea(s(o, "adcode"), adcode, 2))) {
                list.add(pick(o, "type title info imageUrl"));
            }
        }
        return list;
    }

    /** 我的预约（了解详情）里的一条 */
    static void appoint(UserApi.User u, String fkId, String title, String imageUrl) {
        u.appointments.add(0, obj("fkId", fkId, "famousTeacherName", title, "imageUrl", imageUrl,
                "createTime", now(), "appointmentStatus", "待联系"));
    }

    /** 行政区划码前 digits 位相同（2 为同省，4 为同市） */
    private static boolean sameArea(String a, String b, int digits) {
        return a.length() >= digits && b.length() >= digits && a.substring(0, digits).equals(b.substring(0, digits));
    }
}
