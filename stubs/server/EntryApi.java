/*
 * 服务端替身（见 AppServer）：升学（报考信息、专业、院校、分数、推荐、名师考生）、测评与报告网页。
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.AppServer.*;

/**
 * Registers handlers in the shared ROUTES map that read request fields and the caller's user and
 * answer with JSON built from the data set D; a failed lookup throws fail, and VIP-only actions
 * throw a VIP Fail. Predictions and recommendations use the latest-year minimum score in a
 * school's score rows. recommend skips rows more than 30 above the user's score and splits the
 * rest at 0 and -30 into three lists. Each hand-in replaces the same-subject report, and once all
 * three test flags are 1, one composite report is added. webPage renders these reports as HTML, or
 * null for unknown paths.
 */
class EntryApi {

    static final String SCHOOL = "schoolId name imageUrl provinceName";
    static final String REPORT = "testId initTime gradeName subjectName objectiveTime level";

    static void init() {
        // ----- 报考信息（改生源地需要 VIP） -----
        ROUTES.put("v1/user/exam/get", r -> {
            UserApi.User u = r.need();
            JsonObject e = u.exam;
            return obj("provinceCode", s(e, "provinceCode"), "provinceName", province(s(e, "provinceCode")),
                    "discipline", s(e, "discipline"), "disciplineName", s(D.getAsJsonObject("disciplines"), s(e, "discipline")),
                    "score", s(e, "score"), "rank", s(e, "rank"), "vipStatus", UserApi.vip(u) ? 1 : 0);
        });
        ROUTES.put("v1/user/exam/update", r -> {
            UserApi.User u = r.need();
            String old = s(u.exam, "provinceCode");
            if (!old.isEmpty() && !old.equals(r.s("provinceCode")) && !UserApi.vip(u)) {
                throw new Fail(VIP_NONEXISTENCE, "开通VIP后才能修改生源地");
            }
            for (String key : "provinceCode discipline score rank".split(" ")) {
                u.exam.addProperty(key, r.s(key));
            }
            return null;
        });

        // ----- 专业 -----
        ROUTES.put("v1/major/list", r -> {
            JsonObject node = major(data("majors"), r.s("majorCode"));
            return obj("majorList", tree(r.s("majorCode").isEmpty() ? data("majors") : list(node == null ? null : node.get("majorList"))));
        });
        ROUTES.put("v1/major/get", r -> {
            JsonObject node = major(data("majors"), r.s("majorCode"));
            if (node == null) {
                throw fail("专业不存在");
            }
            return pick(node, "code goal batchName degree term");
        });

        // ----- 院校 -----
        ROUTES.put("v1/school/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sc : data("schools")) {
                if ((r.s("majorCode").isEmpty() || contains(sc, "majorCodes", r.s("majorCode"))) && s(sc, "name").contains(r.s("name"))
                        && match(sc, "provinceCode", r.s("provinceCode")) && match(sc, "typeCode", r.s("type"))
                        && (r.s("level").isEmpty() || contains(sc, "levels", r.s("level")))
                        && (r.s("batch").isEmpty() || contains(sc, "batch", r.s("batch")))) {
                    list.add(pick(sc, SCHOOL + " sort lables"));
                }
            }
            return obj("schoolList", page(list, r.page()));
        });
        ROUTES.put("v1/school/get", r -> pick(school(r), SCHOOL + " type des lables constitution"));
        ROUTES.put("v1/school/image/list", r -> {
            List<JsonObject> images = new ArrayList<>();
            for (JsonElement e : school(r).getAsJsonArray("images")) {
                images.add(obj("imageUrl", e.getAsString()));
            }
            return obj("schoolImageList", page(images, r.page()));
        });
        ROUTES.put("v1/school/scholarship/list", r -> obj("schoolScholarshipList", page(list(school(r).get("scholarships")), r.page())));
        ROUTES.put("v1/school/major/list", r -> obj("schoolMajorList", school(r).get("majorGroups")));
        ROUTES.put("v1/school/plan/type/list", r -> obj("schoolPlanTypeList", school(r).get("types")));
        ROUTES.put("v1/school/score/type/list", r -> obj("schoolScoreTypeList", school(r).get("types")));
        ROUTES.put("v1/school/plan/list", r -> {
            Map<String, List<JsonObject>> map = new LinkedHashMap<>();
            for (JsonObject p : rows(r, "plans")) {
                map.computeIfAbsent(s(p, "batchName"), k -> new ArrayList<>()).add(pick(p, "code majorName num money"));
            }
            JsonObject plans = new JsonObject();
            for (Map.Entry<String, List<JsonObject>> e : map.entrySet()) {
                plans.add(e.getKey(), array(e.getValue()));
            }
            return obj("schoolPlanMap", plans);
        });
        ROUTES.put("v1/school/score/list", r -> {
            needVip(r);
            return obj("provinceName", province(r.s("typeId")), "schoolScoreList",
                    pickAll(rows(r, "scores"), "batchName scoreMax scoreMin scoreAvg lineDiff rankMin"));
        });
        ROUTES.put("v1/school/major/score/batch/list", r -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject m : rows(r, "majorScores")) {
                names.add(s(m, "batchName"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (String name : names) {
                list.add(obj("name", name));
            }
            return obj("schoolMajorScoreBatchList", list);
        });
        ROUTES.put("v1/school/major/score/list", r -> {
            needVip(r);
            return obj("schoolMajorScoreList", pickAll(rows(r, "majorScores"), "majorName rankMin scoreAvg scoreMax scoreMin"));
        });

        // ----- 分数与推荐 -----
        ROUTES.put("v1/score/website/list", r -> obj("scoreWebsiteList", pickAll(data("scoreWebsites"), "provinceName des url")));
        ROUTES.put("v1/score/calculate", r -> {
            if (r.body.has("schoolId")) {
                return prediction(school(r), r.s("fromCode"), r.s("discipline"));
            }
            UserApi.User u = r.need();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sc : data("schools")) {
                JsonObject p = prediction(sc, s(u.exam, "provinceCode"), s(u.exam, "discipline"));
                if (!s(p, "scoreUndergraduate").isEmpty() || !s(p, "scoreSpecialty").isEmpty()) {
                    list.add(p);
                }
            }
            return obj("schoolList", page(list, r.page()));
        });
        ROUTES.put("v1/score/calculate/school/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sc : data("schools")) {
                JsonObject p = prediction(sc, r.s("fromCode"), r.s("discipline"));
                boolean hasLine = !s(p, "scoreUndergraduate").isEmpty() || !s(p, "scoreSpecialty").isEmpty();
                if (match(sc, "provinceCode", r.s("toCode")) && hasLine) {
                    list.add(p);
                }
            }
            return obj("schoolList", list);
        });
        ROUTES.put("v1/score/line/list", r -> {
            JsonObject p = null;
            for (JsonObject o : data("scoreLines")) {
                if (s(o, "provinceCode").equals(r.s("provinceCode")) && s(o, "discipline").equals(r.s("discipline"))) {
                    p = o;
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            int max = r.n("scoreMax") > 0 ? Math.min(750, r.n("scoreMax")) : 750, count = 0;
            for (int score = 750; p != null && score >= r.n("scoreMin"); score--) {
                // 正态分布估出每分人数，count 为该分及以上的累计人数
                double z = (score - n(p, "mu")) / (double) n(p, "sigma");
                int num = (int) Math.round(n(p, "total") * Math.exp(-z * z / 2) / (n(p, "sigma") * Math.sqrt(2 * Math.PI)));
                count += num;
                if (score <= max) {
                    rows.add(obj("score", String.valueOf(score), "num", String.valueOf(num), "count", String.valueOf(count)));
                }
            }
            return obj("scoreLineList", page(rows, r.page()));
        });
        ROUTES.put("v1/school/recommend", r -> {
            List<List<JsonObject>> groups = recommend(r.need());
            int top = groups.get(0).size(), middle = groups.get(1).size(), bottom = groups.get(2).size();
            return obj("topCount", top, "middleCount", middle, "bottomCount", bottom, "total", top + middle + bottom);
        });
        ROUTES.put("v1/school/recommend/list", r -> {
            List<List<JsonObject>> groups = recommend(needVip(r));
            return obj("topList", groups.get(0), "middleList", groups.get(1), "bottomList", groups.get(2));
        });

        // ----- 名师考生 -----
        ROUTES.put("v1/famous/teacher/exam/list", r -> obj("famousTeacherExamList", pickAll(data("teacherExams"), "teacherExamId imageUrl des")));
        ROUTES.put("v1/famous/teacher/exam/get", r -> pick(teacherExam(r), "teacherExamId imageUrl des"));
        ROUTES.put("v1/famous/teacher/exam/appointment", r -> {
            UserApi.User u = r.need();
            JsonObject e = teacherExam(r);
            if (find(u.appointments, "fkId", s(e, "teacherExamId")) != null) {
                throw fail("已预约，请等待老师联系");
            }
            ContentApi.appoint(u, s(e, "teacherExamId"), s(e, "title"), s(e, "imageUrl"));
            return null;
        });

        // ----- 测评 -----
        ROUTES.put("v1/box/evaluation/get", r -> {
            r.need();
            List<JsonObject> questions = new ArrayList<>();
            for (JsonObject q : list(evaluation(r).get("questions"))) {
                JsonObject out = pick(q, "title options");
                for (JsonObject option : list(out.get("options"))) {
                    option.addProperty("selected", false);
                }
                questions.add(out);
            }
            return obj("questionList", questions);
        });
        ROUTES.put("v1/box/evaluation/handin", r -> {
            UserApi.User u = r.need();
            JsonObject e = evaluation(r);
            List<JsonObject> questions = list(e.get("questions"));
            List<String> answers = new ArrayList<>();
            for (JsonElement a : r.body.has("answerList") ? r.body.getAsJsonArray("answerList") : new JsonArray()) {
                answers.add(a.getAsString());
            }
            int right = 0;
            for (int i = 0; i < questions.size(); i++) {
                right += i < answers.size() && answers.get(i).equals(s(questions.get(i), "answer")) ? 1 : 0;
            }
            report(u, s(e, "title"), right, questions.size());
            u.tests[r.n("evaluationId")] = 1;
            composite(u);
            return new JsonObject();
        });
        ROUTES.put("v1/box/test/single/report/list", r -> obj("reportList", pickAll(r.need().reports, REPORT)));
        ROUTES.put("v1/box/test/comprehensive/report/list", r -> obj("reportList",
                pickAll(r.need().composites, "gradeId subjectId initTime gradeName subjectName objectiveTime level")));
        ROUTES.put("v1/box/choose/test/get", r -> {
            UserApi.User u = r.need();
            return obj("completeTest1", u.tests[0], "completeTest2", u.tests[1], "completeTest3", u.tests[2],
                    "gen", u.composites.isEmpty() ? 0 : 1);
        });
        ROUTES.put("v1/box/choose/test/question/list", r -> {
            r.need();
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : data("seniorOne")) {
                groups.add(obj("image", s(g, "image"), "subjectName", s(g, "subjectName"),
                        "questionList", pickAll(list(g.get("questionList")), "questionId chooseQuestionId optionList")));
            }
            return obj("resList", groups);
        });
        ROUTES.put("v1/box/choose/test/question", r -> {
            UserApi.User u = r.need();
            for (JsonObject a : list(r.body.get("questionList"))) {
                if (seniorQuestion("questionId", s(a, "questionId")) == null) {
                    throw fail("题目不存在");
                }
                u.answers.put(s(a, "questionId"), s(a, "answer"));
            }
            for (JsonObject g : data("seniorOne")) {
                int right = 0;
                List<JsonObject> questions = list(g.get("questionList"));
                for (JsonObject q : questions) {
                    right += s(q, "answer").equals(u.answers.get(s(q, "questionId"))) ? 1 : 0;
                }
                report(u, s(g, "subjectName"), right, questions.size());
            }
            u.tests[0] = 1;
            composite(u);
            return null;
        });
    }

    // ---------- 报告网页 ----------

    /** 报告、题目与协议等网页；不认识的路径为 null */
    static String webPage(String path, Map<String, String> query) {
        UserApi.User u = UserApi.TOKENS.get(query.get("cookie"));
        StringBuilder body = new StringBuilder();
        String title = "";
        if (path.equals("report/test-single.html") && u != null) {
            JsonObject report = find(u.reports, "testId", query.get("id"));
            if (report == null) {
                return null;
            }
            title = s(report, "subjectName") + " 测评报告";
            body.append(result(report));
        } else if (path.equals("report/test-composite.html") && u != null && !u.composites.isEmpty()) {
            title = "综合测评报告";
            body.append(result(u.composites.get(0)));
            for (JsonObject report : u.reports) {
                body.append("<p>").append(s(report, "subjectName")).append("：").append(result(report)).append("</p>");
            }
        } else if (path.equals("report/senior-one.html") && u != null) {
            title = "选科诊断报告";
            for (JsonObject g : data("seniorOne")) {
                JsonObject report = null;
                for (JsonObject rep : u.reports) {
                    report = s(rep, "subjectName").equals(s(g, "subjectName")) ? rep : report;
                }
                body.append("<p>").append(s(g, "subjectName")).append("：").append(report == null ? "未作答" : result(report)).append("</p>");
            }
        } else if (path.equals("report/senior-one-question.html") && u != null) {
            JsonObject q = seniorQuestion("chooseQuestionId", query.get("questionId"));
            if (q == null) {
                return null;
            }
            title = s(q, "content");
            for (JsonObject option : list(q.get("optionList"))) {
                body.append("<p>").append(s(option, "name")).append("</p>");
            }
        } else if (D.getAsJsonObject("pages").has(path)) {
            title = s(D.getAsJsonObject("pages"), path);
        } else {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    private static String result(JsonObject report) {
        return "等级 " + s(report, "level") + "，答对 " + n(report, "score") + "/" + n(report, "total");
    }

    // ---------- 测评 ----------

    private static JsonObject evaluation(Req r) {
        JsonObject e = D.getAsJsonObject("evaluations").getAsJsonObject(r.s("evaluationId"));
        if (e == null) {
            throw fail("测评不存在");
        }
        return e;
    }

    private static JsonObject seniorQuestion(String key, String id) {
        for (JsonObject g : data("seniorOne")) {
            JsonObject q = find(list(g.get("questionList")), key, id);
            if (q != null) {
                return q;
            }
        }
        return null;
    }

    private static String level(int right, int total) {
        double rate = total == 0 ? 0 : right / (double) total;
        return rate >= 0.9 ? "A" : rate >= 0.6 ? "B" : rate >= 0.3 ? "C" : "D";
    }

    /** 单项报告（同一科目重做时替换） */
    private static void report(UserApi.User u, String subject, int right, int total) {
        u.reports.removeIf(rep -> s(rep, "subjectName").equals(subject));
        u.reports.add(0, obj("testId", newId("t"), "initTime", now(), "gradeName", s(u.info, "gradeName"), "subjectName", subject,
                "objectiveTime", now(), "level", level(right, total), "score", right, "total", total));
    }

    /** 三项都完成后生成一次综合报告 */
    private static void composite(UserApi.User u) {
        if (u.tests[0] + u.tests[1] + u.tests[2] < 3 || !u.composites.isEmpty()) {
            return;
        }
        int right = 0, total = 0;
        for (JsonObject rep : u.reports) {
            right += n(rep, "score");
            total += n(rep, "total");
        }
        u.composites.add(obj("gradeId", s(u.info, "gradeValue"), "subjectId", "subject_choose", "initTime", now(),
                "gradeName", s(u.info, "gradeName"), "subjectName", "综合", "objectiveTime", now(), "level", level(right, total),
                "score", right, "total", total));
    }

    // ---------- 升学 ----------

    private static UserApi.User needVip(Req r) {
        if (!UserApi.vip(r.need())) {
            throw new Fail(VIP_NONEXISTENCE, "开通VIP后才能查看");
        }
        return r.user;
    }

    private static String province(String code) {
        return s(find(data("provinces"), "code", code), "name");
    }

    private static JsonObject school(Req r) {
        JsonObject sc = find(data("schools"), "schoolId", r.s("schoolId"));
        if (sc == null) {
            throw fail("学校不存在");
        }
        return sc;
    }

    /** 学校的计划或分数行，按类别、年份、文理、批次过滤 */
    private static List<JsonObject> rows(Req r, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : list(school(r).get(key))) {
            if (match(row, "typeId", r.s("typeId")) && match(row, "year", r.s("year")) && match(row, "discipline", r.s("discipline"))
                    && match(row, "batchName", r.s("batchName"))) {
                list.add(row);
            }
        }
        return list;
    }

    private static JsonObject major(List<JsonObject> nodes, String code) {
        for (JsonObject node : nodes) {
            JsonObject found = s(node, "code").equals(code) ? node : major(list(node.get("majorList")), code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<JsonObject> tree(List<JsonObject> nodes) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject node : nodes) {
            JsonObject item = pick(node, "code name");
            if (node.has("majorList")) {
                item.add("majorList", array(tree(list(node.get("majorList")))));
            }
            out.add(item);
        }
        return out;
    }

    /** 最近一年该生源地、文理、批次的分数行 */
    private static JsonObject line(JsonObject school, String fromCode, String discipline, String batch) {
        JsonObject best = null;
        for (JsonObject row : list(school.get("scores"))) {
            if (s(row, "typeId").equals(fromCode) && s(row, "discipline").equals(discipline) && s(row, "batch").equals(batch)
                    && (best == null || s(row, "year").compareTo(s(best, "year")) > 0)) {
                best = row;
            }
        }
        return best;
    }

    private static JsonObject prediction(JsonObject school, String fromCode, String discipline) {
        JsonObject out = pick(school, SCHOOL);
        out.addProperty("scoreUndergraduate", s(line(school, fromCode, discipline, "batch_undergraduate"), "scoreMin"));
        out.addProperty("scoreSpecialty", s(line(school, fromCode, discipline, "batch_specialty"), "scoreMin"));
        return out;
    }

    /** 按报考分数与学校分数线之差：冲（高出30分以内）、稳（低30分以内）、保 */
    private static List<List<JsonObject>> recommend(UserApi.User u) {
        List<List<JsonObject>> groups = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            groups.add(new ArrayList<>());
        }
        int score = n(u.exam, "score");
        for (JsonObject sc : data("schools")) {
            for (String batch : new String[]{"batch_undergraduate", "batch_specialty"}) {
                JsonObject row = line(sc, s(u.exam, "provinceCode"), s(u.exam, "discipline"), batch);
                int diff = n(row, "scoreMin") - score;
                if (row == null || score <= 0 || diff > 30) {
                    continue;
                }
                JsonObject item = pick(sc, SCHOOL);
                item.addProperty("score", s(row, "scoreMin"));
                item.addProperty("rank", s(row, "rankMin"));
                item.addProperty("title", s(row, "batchName"));
                item.addProperty("hideDivider", false);
                groups.get(diff > 0 ? 0 : diff > -30 ? 1 : 2).add(item);
            }
        }
        for (List<JsonObject> group : groups) {
            if (!group.isEmpty()) {
                group.get(group.size() - 1).addProperty("hideDivider", true);
            }
        }
        return groups;
    }

    private static JsonObject teacherExam(Req r) {
        JsonObject e = find(data("teacherExams"), "teacherExamId", r.s("teacherExamId"));
        if (e == null) {
            throw fail("活动不存在");
        }
        return e;
    }
}
