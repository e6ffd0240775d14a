/* Stand-in server routes (part of the app's backend replacement): tasks, points, areas, point types, units and appraisal results. */
package inspectorserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register(InspectorServer s) {
        Store st = s.store();
        s.route("api/ducha/task", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject t : tasks(st)) out.add(task(st, t));
            return Req.ok(Req.page(out, r.page()));
        });
        s.route("api/ducha/task/select", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : tasks(st)) out.add(task(st, t));
            return Req.ok(out);
        });
        s.route("api/ducha/task/data", r -> Req.ok(progress(st, task(st, r.num("task_id", 0), 0))));
        s.route("api/ducha/point", r -> {
            JsonObject t = task(st, r.num("task_id", 0), 0);
            String kw = r.str("keyword");
            int area = r.num("area_id", 0), type = r.num("type_id", 0), unit = r.num("institution_id", 0);
            JsonArray out = new JsonArray();
            for (JsonObject p : points(st, t, r.user)) {
                if (area != 0 && area != Store.i(p, "area_id") || type != 0 && type != Store.i(p, "type_id")
                        || unit != 0 && unit != Store.i(p, "institution_id")) continue;
                if (!kw.isEmpty() && !Store.s(p, "name").contains(kw) && !Store.s(p, "address").contains(kw)) continue;
                out.add(point(st, p, t));
            }
            return Req.ok(out);
        });
        s.route("api/ducha/area", r -> Req.ok(options(st, r, "areas", "area_id")));
        s.route("api/ducha/pointType", r -> Req.ok(options(st, r, "point_types", "type_id")));
        s.route("api/ducha/Institutions", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : options(st, r, "institutions", "institution_id"))
                out.add(Req.pick(e.getAsJsonObject(), "id", "type", "name", "linkman", "tel_phone", "create_time", "update_time", "delete_time"));
            return Req.ok(out);
        });
        s.route("api/ducha/Point/info", r -> {
            JsonObject p = st.find("points", r.num("id", 0));
            if (p == null) return Req.fail("点位不存在", new JsonObject());
            JsonObject o = Req.pick(p, "id", "type_id", "name", "address", "principal", "tel_phone", "area_id");
            o.addProperty("type", name(st, "point_types", p, "type_id"));
            o.addProperty("latitude", Store.s(p, "latitude"));
            o.addProperty("longitude", Store.s(p, "longitude"));
            o.addProperty("area", name(st, "areas", p, "area_id"));
            int[] c = counts(st, p, st.find("tasks", r.num("task_id", 0)));
            o.addProperty("question_count", c[0]);
            o.addProperty("rectification_count", c[2]);
            o.addProperty("team_name", name(st, "teams", p, "team_id"));
            o.addProperty("institution_name", name(st, "institutions", p, "institution_id"));
            JsonArray images = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("images")) images.add(r.url(e.getAsString()));
            o.add("images", images);
            return Req.ok(o);
        });
        s.route("api/ducha/AppraisalTaskResult/index", r -> {
            JsonObject t = task(st, r.num("task_id", 0), r.num("point_id", 0));
            int pointId = r.num("point_id", 0);
            JsonArray out = new JsonArray();
            for (JsonObject item : items(st, t)) {
                JsonObject res = result(st, t, pointId, Store.i(item, "id")), o = new JsonObject();
                o.addProperty("id", Store.i(res, "id"));
                o.addProperty("card_id", Store.i(item, "card_id"));
                o.addProperty("content_id", Store.i(item, "content_id"));
                o.addProperty("content_name", name(st, "appraisal_contents", item, "content_id"));
                o.addProperty("content", Store.s(item, "content"));
                o.addProperty("status", Store.i(res, "status"));
                JsonArray images = new JsonArray();
                if (res != null) for (JsonElement e : res.getAsJsonArray("images")) images.add(r.url(e.getAsString()));
                o.add("images", images);
                JsonObject u = res == null ? null : st.find("users", Store.i(res, "user_id"));
                o.add("user", u == null ? null : Req.pick(u, "id", "user_login"));
                if (u != null) o.getAsJsonObject("user").addProperty("name", Store.s(u, "user_nickname"));
                JsonObject q = null;
                if (res != null) {
                    JsonObject question = st.find("questions", Store.i(res, "question_id"));
                    q = new JsonObject();
                    q.addProperty("id", Store.i(res, "question_id"));
                    q.addProperty("description", question != null ? Store.s(question, "description") : Store.s(res, "description"));
                }
                o.add("question", q);
                out.add(o);
            }
            return Req.ok(out);
        });
    }

    /** The appraisal tasks (type 1), in seed order: the first is the default task of the app's screens. */
    static List<JsonObject> tasks(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("tasks")) if (Store.i(e.getAsJsonObject(), "type") == 1) out.add(e.getAsJsonObject());
        return out;
    }

    /** The task of that id; for 0 or an unknown id the first task (holding the point, if one is given). */
    static JsonObject task(Store st, int id, int pointId) {
        JsonObject t = st.find("tasks", id);
        if (t != null && Store.i(t, "type") == 1) return t;
        for (JsonObject x : tasks(st)) if (pointId == 0 || hasPoint(x, pointId)) return x;
        return null;
    }

    static boolean hasPoint(JsonObject task, int pointId) {
        for (JsonElement e : task.getAsJsonArray("point_ids")) if (e.getAsInt() == pointId) return true;
        return false;
    }

    /** The TaskRecordEntity.DataDTO of a task. */
    static JsonObject task(Store st, JsonObject t) {
        JsonObject o = Req.pick(t, "id", "name", "status", "start_time", "end_time");
        o.addProperty("project_name", name(st, "projects", t, "project_id"));
        return o;
    }

    /** The task's points (a unit user, user_type 4, sees only its own unit's). */
    static List<JsonObject> points(Store st, JsonObject task, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        if (task == null) return out;
        for (JsonElement e : task.getAsJsonArray("point_ids")) {
            JsonObject p = st.find("points", e.getAsInt());
            if (p != null && (Store.i(user, "user_type") != 4 || Store.i(p, "institution_id") == Store.i(user, "institutions_id"))) out.add(p);
        }
        return out;
    }

    /** The DataPointEntity of a point, with its question counts in the task. */
    static JsonObject point(Store st, JsonObject p, JsonObject task) {
        JsonObject o = Req.pick(p, "id", "type_id", "name", "address", "latitude", "longitude", "principal", "tel_phone", "status",
                "area_id", "level", "category", "street");
        o.addProperty("type", name(st, "point_types", p, "type_id"));
        o.addProperty("area", name(st, "areas", p, "area_id"));
        int[] c = counts(st, p, task);
        o.addProperty("question_count", c[0]);
        o.addProperty("allot_count", c[1]);
        o.addProperty("rectification_count", c[2]);
        o.addProperty("rectification_check_count", c[2]);
        o.addProperty("complete_count", c[3]);
        return o;
    }

    /** Questions at the point (in the task, if given): all, 待整改 (1), 待复核 (2), 已完成 (3). */
    static int[] counts(Store st, JsonObject p, JsonObject task) {
        int[] c = new int[4];
        for (JsonElement e : st.list("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (Store.i(q, "point_id") != Store.i(p, "id") || task != null && Store.i(q, "task_id") != Store.i(task, "id")) continue;
            c[0]++;
            int status = Store.i(q, "status");
            if (status >= 1 && status <= 3) c[status]++;
        }
        return c;
    }

    /** Areas, point types or units of a task's points (id = task id); every record when id is absent, 0 or no task. */
    static JsonArray options(Store st, Req r, String kind, String key) {
        JsonObject t = st.find("tasks", r.num("id", 0));
        Set<Integer> used = new HashSet<>();
        if (t != null) for (JsonObject p : points(st, t, null)) used.add(Store.i(p, key));
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (t == null || used.contains(Store.i(o, "id"))) out.add(kind.equals("institutions") ? o : Req.pick(o, "id", "name"));
        }
        return out;
    }

    /** The appraisal items of a task. */
    static List<JsonObject> items(Store st, JsonObject task) {
        List<JsonObject> out = new ArrayList<>();
        if (task != null) for (JsonElement e : st.list("appraisal_items")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("task_ids"))
                if (id.getAsInt() == Store.i(task, "id")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject result(Store st, JsonObject task, int pointId, int itemId) {
        for (JsonElement e : st.list("appraisal_results")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.i(o, "task_id") == Store.i(task, "id") && Store.i(o, "point_id") == pointId && Store.i(o, "appraisal_task_id") == itemId) return o;
        }
        return null;
    }

    static String name(Store st, String kind, JsonObject o, String key) {
        return Store.s(st.find(kind, Store.i(o, key)), "name");
    }

    /** TaskProgressEntity: points, inspectors, days since start, points without results, questions done, results per day. */
    static JsonObject progress(Store st, JsonObject t) {
        JsonObject o = new JsonObject(), qs = new JsonObject();
        List<JsonObject> points = points(st, t, null);
        Set<Integer> users = new HashSet<>(), done = new HashSet<>();
        TreeMap<String, Integer> days = new TreeMap<>();
        int count = 0, complete = 0;
        for (JsonElement e : st.list("appraisal_results")) {
            JsonObject res = e.getAsJsonObject();
            if (t == null || Store.i(res, "task_id") != Store.i(t, "id")) continue;
            users.add(Store.i(res, "user_id"));
            done.add(Store.i(res, "point_id"));
            days.merge(Store.s(res, "create_time").substring(0, 10), 1, Integer::sum);
        }
        for (JsonElement e : st.list("questions")) {
            if (t == null || Store.i(e.getAsJsonObject(), "task_id") != Store.i(t, "id")) continue;
            count++;
            if (Store.i(e.getAsJsonObject(), "status") == 3) complete++;
        }
        o.addProperty("point_count", points.size());
        o.addProperty("user_count", users.size());
        long start = t == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(Store.s(t, "start_time")), LocalDate.now());
        o.addProperty("start_day", Math.max(0, start));
        int notDone = 0;
        for (JsonObject p : points) if (!done.contains(Store.i(p, "id"))) notDone++;
        o.addProperty("not_result_point_count", notDone);
        qs.addProperty("count", count);
        qs.addProperty("complete_count", complete);
        o.add("question_schedule", qs);
        JsonArray map = new JsonArray();
        days.forEach((day, n) -> {
            JsonObject d = new JsonObject();
            d.addProperty("count", n);
            d.addProperty("timestamp", day.substring(5));
            map.add(d);
        });
        o.add("map", map);
        return o;
    }
}
