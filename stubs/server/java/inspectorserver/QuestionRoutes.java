/*
 * Stand-in server routes (part of the app's backend replacement): questions and rectifications.
 * Stored question (data/questions.json "questions"): id, project_id, task_id, point_id, appraisal_task_id,
 * category_id, user_id (who raised it), institutions_id (the point's unit), team_id, area_id, description,
 * images (paths relative to the server root), status (1 待整改, 2 待复核, 3 已完成), create_time,
 * complete_time (unix seconds, 0 until done), logs (every step: title, content, status, user_id, create_time).
 */
package inspectorserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class QuestionRoutes {
    static final int TO_RECTIFY = 1, TO_REVIEW = 2, DONE = 3;

    private QuestionRoutes() {
    }

    static void register(InspectorServer s) {
        Store st = s.store();
        s.route("api/ducha/question/point", r -> {
            JsonObject task = st.find("tasks", r.num("task_id", 0));
            String kw = r.str("keyword");
            List<JsonElement> out = new ArrayList<>();
            if (task != null) for (JsonElement id : task.getAsJsonArray("point_ids")) {
                JsonObject p = st.find("points", id.getAsInt());
                int n = 0;
                for (JsonObject q : questions(st, r.user)) if (Store.i(q, "task_id") == Store.i(task, "id") && Store.i(q, "point_id") == id.getAsInt()) n++;
                if (p == null || n == 0 || !kw.isEmpty() && !Store.s(p, "name").contains(kw) && !Store.s(p, "address").contains(kw)) continue;
                JsonObject o = Req.pick(p, "id", "name", "type_id", "category", "level", "area_id", "street", "address", "principal", "tel_phone");
                o.addProperty("type_name", name(st, "point_types", p, "type_id"));
                o.addProperty("area_name", name(st, "areas", p, "area_id"));
                o.addProperty("institution_name", name(st, "institutions", p, "institution_id"));
                o.addProperty("team_name", name(st, "teams", p, "team_id"));
                o.addProperty("question_count", n);
                o.add("images", urls(r, p.get("images")));
                out.add(o);
            }
            return Req.ok(Req.page(out, r.page()));
        });
        s.route("api/ducha/question/index", r -> {
            int task = r.num("task_id", 0), point = r.num("point_id", 0), unit = r.num("institutions_id", 0), status = r.num("status", 0);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject q : questions(st, r.user)) {
                if (task > 0 && task != Store.i(q, "task_id") || point > 0 && point != Store.i(q, "point_id")
                        || unit > 0 && unit != Store.i(q, "institutions_id") || status >= 1 && status <= 3 && status != Store.i(q, "status")) continue;
                out.add(0, question(st, r, q));
            }
            JsonObject page = Req.page(out, r.page()), auth = new JsonObject();
            auth.addProperty("is_allot", Store.i(r.user, "user_type") == 1 ? 1 : 0);
            page.add("auth", auth);
            return Req.ok(page);
        });
        s.route("api/ducha/Rectification", r -> {
            int task = r.num("task_id", 0), status = r.num("status", 101);
            String kw = r.str("keyword");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : st.list("rectifications")) {
                JsonObject x = e.getAsJsonObject(), q = st.find("questions", Store.i(x, "question_id"));
                if (q == null || !visible(q, r.user) || task > 0 && task != Store.i(x, "task_id") || status != 101 && status != Store.i(x, "status2")) continue;
                JsonObject o = rectification(st, r, x, q);
                if (!kw.isEmpty() && !(o.getAsJsonObject("more").getAsJsonObject("point").get("name").getAsString() + Store.s(q, "description") + Store.s(x, "content")).contains(kw)) continue;
                out.add(o);
            }
            // latest change first
            out.sort(java.util.Comparator.comparing((JsonElement e) -> Store.s(e.getAsJsonObject(), "update_time"))
                    .thenComparing(e -> Store.i(e.getAsJsonObject(), "id")).reversed());
            return Req.ok(Req.page(out, r.page()));
        });
        s.route("api/ducha/Rectification/info", r -> {
            JsonObject x = st.find("rectifications", r.num("id", 0)), q = x == null ? null : st.find("questions", Store.i(x, "question_id"));
            if (q == null || !visible(q, r.user)) return Req.fail("整改不存在", new JsonObject());
            JsonObject o = rectification(st, r, x, q);
            JsonArray logs = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("logs")) {
                JsonObject l = e.getAsJsonObject().deepCopy(), u = st.find("users", Store.i(l, "user_id"));
                boolean unit = u == null || Store.i(u, "user_type") == 4;
                l.addProperty("user_name", u != null ? Store.s(u, "user_nickname") : name(st, "institutions", q, "institutions_id"));
                l.addProperty("identity", unit ? "责任单位" : "督查人员");
                l.addProperty("team_name", unit ? name(st, "institutions", q, "institutions_id") : name(st, "teams", u, "team_id"));
                logs.add(l);
            }
            o.add("logs", logs);
            return Req.ok(o);
        });
        s.route("api/ducha/Rectification/submit", r -> done(submit(st, r.user, r.num("question_id", 0), r.str("content"), r.str("images")), "提交成功"));
        s.route("api/ducha/Rectification/edit", r -> {
            JsonObject x = st.find("rectifications", r.num("id", 0)), q = x == null ? null : st.find("questions", Store.i(x, "question_id"));
            if (q == null || !visible(q, r.user) || Store.i(r.user, "user_type") != 4) return Req.fail("无权修改该整改");
            if (Store.i(x, "status2") == 1) return Req.fail("该整改已通过，不能修改");
            if (r.str("content").isEmpty()) return Req.fail("请输入整改内容");
            x.addProperty("status2", 0);
            x.addProperty("remark2", "");
            q.addProperty("status", TO_REVIEW);
            x.addProperty("content", r.str("content"));
            x.add("images", paths(r.str("images")));
            x.addProperty("update_time", Store.now());
            log(st, q, r.user, "修改整改", r.str("content"), TO_REVIEW);
            return Req.ok("修改成功", new JsonObject());
        });
        s.route("api/ducha/Rectification/check", r -> {
            int status = r.num("status", 0);
            return done(check(st, r.user, r.num("id", 0), status, r.str("remark")), status == 1 ? "审核通过" : "已驳回");
        });
    }

    private static JsonObject done(String error, String msg) {
        return error != null ? Req.fail(error) : Req.ok(msg, new JsonObject());
    }

    /** The unit submits (or, after a rejection, resubmits) the rectification of its 待整改 question: it goes 待复核. Returns the error, or null. */
    public static String submit(Store st, JsonObject user, int questionId, String content, String images) {
        JsonObject q = st.find("questions", questionId);
        if (q == null) return "问题不存在";
        if (Store.i(user, "user_type") != 4 || !visible(q, user)) return "无权整改该问题";
        if (Store.i(q, "status") != TO_RECTIFY) return "该问题不在待整改状态";
        if (content == null || content.trim().isEmpty()) return "请输入整改内容";
        JsonObject x = st.find("rectifications", "question_id", questionId);
        boolean again = x != null;
        if (x == null) {
            x = new JsonObject();
            x.addProperty("id", st.nextId("rectifications"));
            x.addProperty("question_id", questionId);
            for (String k : new String[]{"institutions_id", "area_id", "point_id", "task_id"}) x.addProperty(k, Store.i(q, k));
            x.addProperty("admin_user_id", 0);
            x.addProperty("create_time", Store.now());
            st.list("rectifications").add(x);
        }
        x.addProperty("user_id", Store.i(user, "id"));
        x.addProperty("content", content.trim());
        x.add("images", paths(images));
        x.addProperty("status2", 0);
        x.addProperty("remark2", "");
        x.addProperty("update_time", Store.now());
        q.addProperty("status", TO_REVIEW);
        log(st, q, user, again ? "重新提交整改" : "提交整改", content.trim(), TO_REVIEW);
        return null;
    }

    /** An inspection user passes (status 1: question 已完成) or rejects (-1, with a note: question 待整改 again) a 待复核 rectification. Returns the error, or null. */
    public static String check(Store st, JsonObject user, int id, int status, String remark) {
        JsonObject x = st.find("rectifications", id), q = x == null ? null : st.find("questions", Store.i(x, "question_id"));
        if (q == null) return "整改不存在";
        if (Store.i(user, "user_type") != 1) return "无权复核整改";
        if (Store.i(x, "status2") != 0) return "该整改已复核";
        if (status != 1 && status != -1) return "审核状态错误";
        remark = remark == null || remark.trim().equals("null") ? "" : remark.trim();
        if (status == -1 && remark.isEmpty()) return "请输入驳回说明";
        x.addProperty("status2", status);
        x.addProperty("remark2", remark);
        x.addProperty("admin_user_id", Store.i(user, "id"));
        x.addProperty("update_time", Store.now());
        q.addProperty("status", status == 1 ? DONE : TO_RECTIFY);
        if (status == 1) q.addProperty("complete_time", System.currentTimeMillis() / 1000);
        log(st, q, user, status == 1 ? "整改通过" : "整改驳回", remark, status == 1 ? DONE : TO_RECTIFY);
        return null;
    }

    /** A unit user (user_type 4) sees only its own unit's questions; inspection users see all. */
    static boolean visible(JsonObject q, JsonObject user) {
        return Store.i(user, "user_type") != 4 || Store.i(q, "institutions_id") == Store.i(user, "institutions_id");
    }

    static List<JsonObject> questions(Store st, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("questions")) if (visible(e.getAsJsonObject(), user)) out.add(e.getAsJsonObject());
        return out;
    }

    /** QuestionIndexEntity.DataDTO / QuestionInfoEntity. */
    static JsonObject question(Store st, Req r, JsonObject q) {
        JsonObject o = Req.pick(q, "id", "project_id", "task_id", "appraisal_task_id", "user_id", "point_id", "description", "status",
                "category_id", "is_allot", "team_id", "create_time", "complete_time", "area_id");
        JsonObject p = st.find("points", Store.i(q, "point_id")), item = st.find("appraisal_items", Store.i(q, "appraisal_task_id"));
        o.addProperty("parent_id", 0);
        o.addProperty("inspector_user_id", Store.i(q, "user_id"));
        o.addProperty("admin_user_id", 0);
        o.addProperty("address", Store.s(p, "address"));
        o.addProperty("longitude", Store.s(p, "longitude"));
        o.addProperty("latitude", Store.s(p, "latitude"));
        o.addProperty("end_time", "");
        o.addProperty("type", 0);
        o.add("images", urls(r, q.get("images")));
        o.addProperty("type_name", name(st, "appraisal_contents", q, "category_id"));
        JsonObject x = st.find("rectifications", "question_id", Store.i(q, "id"));
        o.addProperty("is_rectification", x != null && Store.i(x, "status2") != -1 ? 1 : 0);
        o.addProperty("title", Store.s(item, "appraisal_card"));
        o.addProperty("status_name", STATUS[Math.max(0, Math.min(3, Store.i(q, "status")))]);
        JsonObject more = new JsonObject(), appraisal = new JsonObject(), project = new JsonObject();
        JsonObject task = st.find("tasks", Store.i(q, "task_id")), proj = st.find("projects", Store.i(task, "project_id"));
        more.addProperty("area", name(st, "areas", q, "area_id"));
        more.addProperty("task", Store.s(task, "name"));
        more.add("point", point(st, p));
        appraisal.addProperty("content_id", Store.i(item, "content_id"));
        appraisal.addProperty("card_id", Store.i(item, "card_id"));
        appraisal.addProperty("card_name", Store.s(item, "appraisal_content"));
        appraisal.addProperty("content", Store.s(item, "content"));
        appraisal.addProperty("task", Store.s(item, "appraisal_card"));
        more.add("appraisal", appraisal);
        project.addProperty("type", Store.s(proj, "type"));
        project.addProperty("name", Store.s(proj, "name"));
        more.add("project", project);
        o.add("more", more);
        return o;
    }

    static final String[] STATUS = {"", "待整改", "待复核", "已完成"}, STATUS2 = {"已驳回", "待复核", "已通过"};

    /** RectificationEntity.DataDTO / RectificationInfoEntity (without logs). */
    static JsonObject rectification(Store st, Req r, JsonObject x, JsonObject q) {
        JsonObject o = Req.pick(x, "id", "question_id", "institutions_id", "user_id", "admin_user_id", "area_id", "point_id", "task_id",
                "content", "images", "create_time", "update_time", "status2", "remark2");
        o.add("images_preview", urls(r, x.get("images")));
        o.addProperty("status2_name", STATUS2[Math.max(-1, Math.min(1, Store.i(x, "status2"))) + 1]);
        JsonObject full = question(st, r, q), question = Req.pick(full, "id", "description", "more", "category_id", "inspector_user_id", "images", "status");
        question.addProperty("category_name", full.get("type_name").getAsString());
        question.addProperty("inspector_user", Store.s(st.find("users", Store.i(q, "user_id")), "user_nickname"));
        o.add("question", question);
        JsonObject more = new JsonObject(), unit = new JsonObject(), inst = st.find("institutions", Store.i(x, "institutions_id"));
        more.addProperty("area", name(st, "areas", x, "area_id"));
        unit.addProperty("name", Store.s(inst, "name"));
        unit.addProperty("type", Store.s(inst, "type"));
        more.add("institutions", unit);
        more.add("point", point(st, st.find("points", Store.i(x, "point_id"))));
        o.add("more", more);
        return o;
    }

    private static JsonObject point(Store st, JsonObject p) {
        JsonObject o = new JsonObject();
        JsonArray units = new JsonArray();
        units.add(name(st, "institutions", p, "institution_id"));
        o.addProperty("name", Store.s(p, "name"));
        o.addProperty("type", name(st, "point_types", p, "type_id"));
        o.add("institutions_1", units);
        o.add("institutions_2", new JsonArray());
        o.addProperty("address", Store.s(p, "address"));
        o.addProperty("area", name(st, "areas", p, "area_id"));
        return o;
    }

    private static String name(Store st, String kind, JsonObject o, String key) {
        return Store.s(st.find(kind, Store.i(o, key)), "name");
    }

    private static JsonArray urls(Req r, JsonElement images) {
        JsonArray out = new JsonArray();
        if (images != null && images.isJsonArray()) for (JsonElement e : images.getAsJsonArray()) out.add(r.url(e.getAsString()));
        return out;
    }

    /** Raises a question (status 待整改, one log entry) on a point of a task and stores it; images: comma-joined or a list, absolute or relative. */
    public static JsonObject create(Store st, JsonObject user, int taskId, int pointId, int appraisalTaskId, String description, Object images) {
        JsonObject task = st.find("tasks", taskId), point = st.find("points", pointId), item = st.find("appraisal_items", appraisalTaskId);
        JsonObject q = new JsonObject();
        q.addProperty("id", st.nextId("questions"));
        q.addProperty("project_id", Store.i(task, "project_id"));
        q.addProperty("task_id", taskId);
        q.addProperty("point_id", pointId);
        q.addProperty("appraisal_task_id", appraisalTaskId);
        q.addProperty("category_id", Store.i(item, "content_id"));
        q.addProperty("user_id", Store.i(user, "id"));
        q.addProperty("institutions_id", Store.i(point, "institution_id"));
        q.addProperty("team_id", Store.i(point, "team_id"));
        q.addProperty("area_id", Store.i(point, "area_id"));
        q.addProperty("description", description == null ? "" : description.trim());
        q.add("images", paths(images));
        q.addProperty("status", TO_RECTIFY);
        q.addProperty("is_allot", 0);
        q.addProperty("create_time", Store.now());
        q.addProperty("complete_time", 0);
        q.add("logs", new JsonArray());
        log(st, q, user, "发现问题", q.get("description").getAsString(), TO_RECTIFY);
        st.list("questions").add(q);
        return q;
    }

    /** Appends a step to the question's log. */
    static void log(Store st, JsonObject q, JsonObject user, String title, String content, int status) {
        JsonArray logs = q.getAsJsonArray("logs");
        JsonObject l = new JsonObject();
        l.addProperty("id", logs.size() + 1);
        l.addProperty("title", title);
        l.addProperty("content", content);
        l.addProperty("status", status);
        l.addProperty("user_id", Store.i(user, "id"));
        l.addProperty("create_time", Store.now());
        l.addProperty("update_time", Store.now());
        logs.add(l);
    }

    /** Image paths relative to the server root from a comma-joined string or a list of (absolute or relative) URLs. */
    static JsonArray paths(Object images) {
        JsonArray out = new JsonArray();
        Iterable<?> all = images instanceof Iterable ? (Iterable<?>) images
                : java.util.Arrays.asList(images == null ? new String[0] : String.valueOf(images).split(","));
        for (Object o : all) {
            String p = o instanceof JsonElement ? ((JsonElement) o).getAsString() : String.valueOf(o);
            p = p.trim().replaceFirst("^https?://[^/]+/", "").replaceFirst("^/+", "");
            if (!p.isEmpty() && !p.equals("null")) out.add(p);
        }
        return out;
    }
}
