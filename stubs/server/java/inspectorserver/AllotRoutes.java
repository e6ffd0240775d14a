/*
 * Stand-in server routes (part of the app's backend replacement): allotment letters 交（督）办函.
 * Stored letter (data/allot.json "question_allots"): id, type, title, content, reference_number, institutions_id,
 * inspector_user_id (list of id strings), tel_phone, task_id, project_id, start_time, end_time, year, status,
 * remark, admin_user_id (creator), check_user_id, question_id (ints), apply_info (the unit's close-out application,
 * images relative, or null), logs (every step). Names (type_name, institutions_name, task_name, inspector_user,
 * status_name) and the questions are filled in on output. Status: 0 待审核 -check-> 1 待整改 | -1 已驳回 -edit-> 0;
 * 1/-3/-4 -applyFor-> 2 待复核 -reCheck-> 3 待销号 | -3 复核驳回; 3 -checkApply-> 4 已销号 | -4 拒绝销号.
 */
package inspectorserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AllotRoutes {
    private static final String[] KEYS = {"id", "type", "title", "content", "reference_number", "institutions_id",
            "inspector_user_id", "tel_phone", "task_id", "project_id", "start_time", "end_time", "year", "status", "remark",
            "admin_user_id", "check_user_id", "receive_user_id", "receive_time", "create_time", "update_time",
            "file_name", "inform_file", "stub_file", "question_id"};

    private AllotRoutes() {
    }

    static void register(InspectorServer s) {
        Store st = s.store();
        s.route("api/ducha/Public/getConfig", true, r -> Req.ok(st.db.getAsJsonObject("config")));
        s.route("api/ducha/User/inspector", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("users"))
                if (Store.i(e.getAsJsonObject(), "user_type") == 1) out.add(Req.pick(e.getAsJsonObject(), "id", "user_login"));
            return Req.ok(out);
        });
        s.route("api/ducha/QuestionAllot", r -> {
            int status = r.num("status", 101);
            String year = r.str("year"), kw = r.str("keyword");
            boolean unit = Store.i(r.user, "user_type") == 4;
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.list("question_allots")) {
                JsonObject a = e.getAsJsonObject();
                int letterStatus = Store.i(a, "status");
                if (unit && (!ownUnit(r.user, a) || letterStatus == 0 || letterStatus == -1)) continue;
                if (status != 101 && status != letterStatus) continue;
                if (year.matches("\\d{4}") && !year.equals(Store.s(a, "year"))) continue;
                JsonObject o = out(st, r, a);
                if (!kw.isEmpty() && !"null".equals(kw) && !Store.s(o, "title").contains(kw)
                        && !Store.s(o, "reference_number").contains(kw) && !Store.s(o, "institutions_name").contains(kw)) continue;
                JsonArray qs = new JsonArray();
                for (JsonObject q : questions(st, a)) qs.add(question(st, r, q));
                o.add("questions", qs);
                out.add(o);
            }
            out.sort((x, y) -> Store.i(y, "id") - Store.i(x, "id"));
            return Req.ok(Req.page(out, r.page()));
        });
        s.route("api/ducha/QuestionAllot/info", r -> {
            JsonObject a = st.find("question_allots", r.num("id", 0));
            if (a == null || Store.i(r.user, "user_type") == 4 && !ownUnit(r.user, a)) return Req.fail("交（督）办函不存在", new JsonObject());
            JsonObject o = out(st, r, a);
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject q : questions(st, a))
                groups.computeIfAbsent(Store.s(st.find("points", Store.i(q, "point_id")), "name"), k -> new JsonArray()).add(question(st, r, q));
            JsonArray qs = new JsonArray();
            groups.forEach((name, list) -> {
                JsonObject g = new JsonObject();
                g.addProperty("name", name);
                g.add("question", list);
                qs.add(g);
            });
            o.add("questions", qs);
            o.add("logs", a.has("logs") ? a.get("logs").deepCopy() : new JsonArray());
            int letterStatus = Store.i(a, "status");
            o.addProperty("is_apply", Store.i(r.user, "user_type") == 4 && ownUnit(r.user, a) && (letterStatus == 1 || letterStatus == -3 || letterStatus == -4) ? 1 : 0);
            JsonElement apply = a.get("apply_info");
            if (apply != null && apply.isJsonObject()) {
                JsonObject ap = apply.getAsJsonObject().deepCopy();
                ap.addProperty("images", r.url(Store.s(ap, "images")));
                o.add("apply_info", ap);
            } else o.add("apply_info", null);
            return Req.ok(o);
        });
        s.route("api/ducha/QuestionAllot/submit", r -> {
            if (Store.i(r.user, "user_type") != 1) return Req.fail("仅督查人员可创建交（督）办函");
            JsonObject a = new JsonObject();
            String err = fill(st, r, a);
            if (err != null) return Req.fail(err);
            String now = Store.now(), year = now.substring(0, 4);
            String prefix = Store.i(a, "type") == 2 ? "督办" : "交办";
            int n = 1;
            for (JsonElement e : st.list("question_allots"))
                if (year.equals(Store.s(e.getAsJsonObject(), "year")) && Store.s(e.getAsJsonObject(), "reference_number").startsWith(prefix)) n++;
            a.addProperty("id", st.nextId("question_allots"));
            a.addProperty("reference_number", prefix + "〔" + year + "〕" + n + "号");
            a.addProperty("year", year);
            a.addProperty("status", 0);
            a.addProperty("remark", "");
            a.addProperty("admin_user_id", Store.i(r.user, "id"));
            for (String k : new String[]{"check_user_id", "receive_user_id", "receive_time"}) a.addProperty(k, 0);
            for (String k : new String[]{"file_name", "inform_file", "stub_file"}) a.addProperty(k, "");
            a.addProperty("create_time", now);
            a.addProperty("update_time", now);
            a.add("apply_info", null);
            a.add("logs", new JsonArray());
            allot(st, a, 1);
            log(st, a, r.user, "创建交（督）办函", Store.s(a, "title"), 0);
            st.list("question_allots").add(a);
            return Req.ok("提交成功，等待审核", new JsonObject());
        });
        s.route("api/ducha/QuestionAllot/edit", r -> {
            JsonObject a = st.find("question_allots", r.num("id", 0));
            if (a == null) return Req.fail("交（督）办函不存在");
            if (Store.i(r.user, "user_type") != 1) return Req.fail("无权限操作");
            int letterStatus = Store.i(a, "status");
            if (letterStatus == 4) return Req.fail("已销号的交（督）办函不可修改");
            if (!r.params.containsKey("title")) {
                if (r.str("end_time").isEmpty()) return Req.fail("请选择整改日期");
                a.addProperty("end_time", r.str("end_time"));
                a.addProperty("content", r.str("content"));
                log(st, a, r.user, "修改整改日期", "整改期限改为 " + r.str("end_time"), 0);
                return Req.ok("修改成功", new JsonObject());
            }
            JsonObject b = a.deepCopy();
            String err = fill(st, r, b);
            if (err != null) return Req.fail(err);
            allot(st, a, 0);
            b.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
            if (letterStatus == -1) {
                a.addProperty("status", 0);
                a.addProperty("remark", "");
            }
            a.addProperty("update_time", Store.now());
            allot(st, a, 1);
            log(st, a, r.user, letterStatus == -1 ? "重新提交" : "修改交（督）办函", Store.s(a, "title"), 0);
            return Req.ok(letterStatus == -1 ? "已重新提交，等待审核" : "修改成功", new JsonObject());
        });
        s.route("api/ducha/QuestionAllot/check", r -> step(st, r, 0, true, 1, -1, "审核通过", "审核驳回"));
        s.route("api/ducha/QuestionAllot/reCheck", r -> step(st, r, 2, false, 3, -3, "复核通过", "复核驳回"));
        s.route("api/ducha/QuestionAllot/checkApply", r -> step(st, r, 3, true, 4, -4, "同意销号", "拒绝销号"));
        s.route("api/ducha/QuestionAllot/applyFor", r -> {
            JsonObject a = st.find("question_allots", r.num("id", 0));
            if (a == null) return Req.fail("交（督）办函不存在");
            int letterStatus = Store.i(a, "status");
            if (Store.i(r.user, "user_type") != 4 || !ownUnit(r.user, a)) return Req.fail("仅责任单位可申请销号");
            if (letterStatus != 1 && letterStatus != -3 && letterStatus != -4) return Req.fail("当前状态不可操作");
            String content = r.str("content");
            if (content.isEmpty()) return Req.fail("请输入销号说明");
            JsonElement old = a.get("apply_info");
            JsonObject ap = old != null && old.isJsonObject() ? old.getAsJsonObject() : new JsonObject();
            String now = Store.now();
            if (!ap.has("id")) {
                int max = 0;
                for (JsonElement e : st.list("question_allots")) {
                    JsonElement x = e.getAsJsonObject().get("apply_info");
                    if (x != null && x.isJsonObject()) max = Math.max(max, Store.i(x.getAsJsonObject(), "id"));
                }
                ap.addProperty("id", max + 1);
                ap.addProperty("create_time", now);
            }
            JsonArray img = QuestionRoutes.paths(r.str("images"));
            ap.addProperty("allot_id", Store.i(a, "id"));
            ap.addProperty("remark", "");
            ap.addProperty("images", img.size() > 0 ? img.get(0).getAsString() : "");
            ap.addProperty("content", content);
            ap.addProperty("admin_user_id", 0);
            ap.addProperty("user_id", Store.i(r.user, "id"));
            ap.addProperty("user_name", Store.s(r.user, "user_nickname"));
            ap.addProperty("status", 0);
            ap.addProperty("update_time", now);
            a.add("apply_info", ap);
            a.addProperty("status", 2);
            a.addProperty("update_time", now);
            log(st, a, r.user, "申请销号", content, 0);
            return Req.ok("申请成功，等待复核", new JsonObject());
        });
    }

    /** One audit step: letter in status `from`, by a leader (role 4/5) or an inspector (role 3); status 1 → pass, -1 → reject. */
    private static JsonObject step(Store st, Req r, int from, boolean leader, int pass, int reject, String passTitle, String rejectTitle) {
        JsonObject a = st.find("question_allots", r.num("id", 0));
        if (a == null) return Req.fail("交（督）办函不存在");
        int role = Store.i(r.user, "role_id");
        if (Store.i(r.user, "user_type") != 1 || (leader ? role != 4 && role != 5 : role != 3)) return Req.fail("无权限操作");
        if (Store.i(a, "status") != from) return Req.fail("当前状态不可操作");
        int verdict = r.num("status", 0);
        String remark = r.str("remark");
        if (verdict != 1 && verdict != -1) return Req.fail("参数错误");
        if (verdict == -1 && (remark.isEmpty() || "null".equals(remark))) return Req.fail("请输入驳回意见");
        a.addProperty("status", verdict == 1 ? pass : reject);
        a.addProperty("update_time", Store.now());
        if (from == 0) a.addProperty("check_user_id", Store.i(r.user, "id"));
        if (verdict == -1) {
            a.addProperty("remark", remark);
            JsonElement ap = a.get("apply_info");
            if (from != 0 && ap != null && ap.isJsonObject()) {
                ap.getAsJsonObject().addProperty("status", -1);
                ap.getAsJsonObject().addProperty("remark", remark);
            }
        } else if (from == 3 && a.get("apply_info") != null && a.get("apply_info").isJsonObject())
            a.getAsJsonObject("apply_info").addProperty("status", 1);
        log(st, a, r.user, verdict == 1 ? passTitle : rejectTitle, "null".equals(remark) ? "" : remark, verdict == 1 ? 0 : 1);
        return Req.ok(verdict == 1 ? passTitle : "已驳回", new JsonObject());
    }

    /** Reads the letter's fields from the request into a; null when valid, else the message of the first missing field. */
    private static String fill(Store st, Req r, JsonObject a) {
        List<Integer> qids = r.ints("question_id");
        if (!r.params.containsKey("title")) {
            // The batch dialog (SubmitUpHandInDialogFragment): questions, deadline and a note; the rest follows the first question.
            if (qids.isEmpty()) return "请选择问题";
            if (r.str("end_time").isEmpty()) return "请选择整改日期";
            JsonObject q = st.find("questions", qids.get(0));
            if (q == null) return "问题不存在";
            JsonObject p = st.find("points", Store.i(q, "point_id"));
            a.addProperty("type", 1);
            a.addProperty("title", Store.s(p, "name") + "问题整改交办函");
            a.addProperty("content", r.str("content"));
            a.addProperty("institutions_id", Store.i(p, "institution_id"));
            JsonArray ins = new JsonArray();
            ins.add(Store.s(r.user, "id"));
            a.add("inspector_user_id", ins);
            a.addProperty("tel_phone", "");
            a.addProperty("task_id", Store.i(q, "task_id"));
            a.addProperty("start_time", Store.now().substring(0, 10));
        } else {
            int type = r.num("type", -99);
            boolean known = false;
            for (JsonElement e : st.db.getAsJsonObject("config").getAsJsonArray("question_allot_type"))
                known |= Store.i(e.getAsJsonObject(), "value") == type;
            if (!known) return "请选择类型";
            if (r.str("title").isEmpty()) return "请输入交（督）办名称";
            if (st.find("institutions", r.num("institutions_id", 0)) == null) return "请选择送达单位";
            JsonArray ins = new JsonArray();
            for (int id : r.ints("inspector_user_id")) {
                JsonObject u = st.find("users", id);
                if (u == null || Store.i(u, "user_type") != 1) return "请选择督查人员";
                ins.add(String.valueOf(id));
            }
            if (ins.size() == 0) return "请选择督查人员";
            if (r.str("tel_phone").isEmpty()) return "请输入联系电话";
            if (st.find("tasks", r.num("task_id", 0)) == null) return "请选择督查项目";
            if (r.str("start_time").isEmpty()) return "请选择交办时间";
            if (r.str("end_time").isEmpty()) return "请选择限期整改时间";
            if (qids.isEmpty()) return "请选择 交（督）办事项";
            for (int id : qids) {
                JsonObject q = st.find("questions", id);
                if (q == null) return "问题不存在";
                if (Store.i(q, "task_id") != r.num("task_id", 0)
                        || Store.i(st.find("points", Store.i(q, "point_id")), "institution_id") != r.num("institutions_id", 0))
                    return "所选问题不属于该单位和督查项目";
            }
            if (r.str("end_time").compareTo(r.str("start_time")) < 0) return "限期整改时间不能早于交办时间";
            a.addProperty("type", type);
            a.addProperty("title", r.str("title"));
            if (!a.has("content")) a.addProperty("content", "");
            a.addProperty("institutions_id", r.num("institutions_id", 0));
            a.add("inspector_user_id", ins);
            a.addProperty("tel_phone", r.str("tel_phone"));
            a.addProperty("task_id", r.num("task_id", 0));
            a.addProperty("start_time", r.str("start_time"));
        }
        a.addProperty("end_time", r.str("end_time"));
        a.addProperty("project_id", Store.i(st.find("tasks", Store.i(a, "task_id")), "project_id"));
        JsonArray ids = new JsonArray();
        for (int id : qids) ids.add(id);
        a.add("question_id", ids);
        return null;
    }

    /** The list/info shape of a stored letter, names filled in, without questions, logs and the application. */
    private static JsonObject out(Store st, Req r, JsonObject a) {
        JsonObject o = Req.pick(a, KEYS);
        int type = Store.i(a, "type");
        String typeName = "";
        for (JsonElement e : st.db.getAsJsonObject("config").getAsJsonArray("question_allot_type"))
            if (Store.i(e.getAsJsonObject(), "value") == type) typeName = Store.s(e.getAsJsonObject(), "name");
        o.addProperty("type_name", typeName);
        o.addProperty("status_name", statusName(Store.i(a, "status")));
        o.addProperty("institutions_name", Store.s(st.find("institutions", Store.i(a, "institutions_id")), "name"));
        o.addProperty("task_name", Store.s(st.find("tasks", Store.i(a, "task_id")), "name"));
        List<String> names = new ArrayList<>();
        for (JsonElement id : a.getAsJsonArray("inspector_user_id")) names.add(Store.s(st.find("users", "id", id.getAsString()), "user_nickname"));
        o.addProperty("inspector_user", String.join(",", names));
        return o;
    }

    private static String statusName(int s) {
        switch (s) {
            case -4: return "拒绝销号";
            case -3: return "复核驳回";
            case -2: return "已逾期";
            case -1: return "已驳回";
            case 0: return "待审核";
            case 1: return "待整改";
            case 2: return "待复核";
            case 3: return "待销号";
            default: return "已销号";
        }
    }

    private static List<JsonObject> questions(Store st, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : a.getAsJsonArray("question_id")) {
            JsonObject q = st.find("questions", id.getAsInt());
            if (q != null) out.add(q);
        }
        return out;
    }

    /** A question as the letter shows it (images absolute, more: area, task, point). */
    private static JsonObject question(Store st, Req r, JsonObject q) {
        JsonObject o = Req.pick(q, "id", "project_id", "task_id", "appraisal_task_id", "point_id", "user_id", "team_id",
                "area_id", "category_id", "description", "status", "create_time", "complete_time");
        o.addProperty("is_allot", 1);
        o.addProperty("inspector_user_id", Store.i(q, "user_id"));
        JsonArray images = new JsonArray();
        if (q.has("images") && q.get("images").isJsonArray()) for (JsonElement e : q.getAsJsonArray("images")) images.add(r.url(e.getAsString()));
        o.add("images", images);
        JsonObject p = st.find("points", Store.i(q, "point_id")), more = new JsonObject(), point = new JsonObject();
        String area = Store.s(st.find("areas", Store.i(p, "area_id")), "name");
        more.addProperty("area", area);
        more.addProperty("task", Store.s(st.find("tasks", Store.i(q, "task_id")), "name"));
        point.addProperty("name", Store.s(p, "name"));
        point.addProperty("type", Store.s(st.find("point_types", Store.i(p, "type_id")), "name"));
        point.addProperty("address", Store.s(p, "address"));
        point.addProperty("area", area);
        more.add("point", point);
        o.add("more", more);
        return o;
    }

    /** Marks the letter's questions as allotted (1) or frees them (0) unless another letter holds them. */
    private static void allot(Store st, JsonObject a, int flag) {
        for (JsonObject q : questions(st, a)) {
            boolean held = false;
            for (JsonElement e : st.list("question_allots"))
                held |= e != a && e.getAsJsonObject().getAsJsonArray("question_id").contains(q.get("id"));
            q.addProperty("is_allot", flag == 1 || held ? 1 : 0);
        }
    }

    private static boolean ownUnit(JsonObject user, JsonObject a) {
        return Store.i(user, "institutions_id") == Store.i(a, "institutions_id");
    }

    /** Appends a step to the letter's log; status 1 marks a rejection. */
    private static void log(Store st, JsonObject a, JsonObject user, String title, String content, int status) {
        JsonArray logs = a.getAsJsonArray("logs");
        int type = Store.i(user, "user_type"), role = Store.i(user, "role_id");
        JsonObject l = new JsonObject();
        l.addProperty("id", logs.size() + 1);
        l.addProperty("title", title);
        l.addProperty("content", content);
        l.addProperty("status", status);
        l.addProperty("user_id", Store.i(user, "id"));
        l.addProperty("user_name", Store.s(user, "user_nickname"));
        l.addProperty("team_name", type == 4 ? Store.s(st.find("institutions", Store.i(user, "institutions_id")), "name")
                : Store.s(st.find("teams", Store.i(user, "team_id")), "name"));
        l.addProperty("identity", type == 4 ? "责任单位" : role == 3 ? "督查组员" : role == 4 || role == 5 ? "督查组长" : "督查人员");
        l.addProperty("create_time", Store.now());
        l.addProperty("update_time", Store.now());
        logs.add(l);
    }
}
