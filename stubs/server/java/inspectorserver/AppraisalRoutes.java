/* Stand-in server routes (part of the app's backend replacement): appraising a point. */
package inspectorserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AppraisalRoutes {
    private AppraisalRoutes() {
    }

    static void register(InspectorServer s) {
        Store st = s.store();
        // the task's items for the point, grouped by content, each with its status there (0 待测评, 1 达标, 2 未达标)
        s.route("api/ducha/AppraisalTask", r -> {
            int pointId = r.num("point_id", 0);
            JsonObject t = TaskRoutes.task(st, r.num("task_id", 0), pointId);
            Map<Integer, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject item : TaskRoutes.items(st, t)) {
                int content = Store.i(item, "content_id");
                JsonObject g = groups.computeIfAbsent(content, c -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("content_id", c);
                    o.addProperty("content_name", TaskRoutes.name(st, "appraisal_contents", item, "content_id"));
                    o.add("tasks", new JsonArray());
                    return o;
                });
                JsonObject o = Req.pick(item, "id", "appraisal_content", "appraisal_card", "content", "card_id", "content_id");
                o.addProperty("status", Store.i(TaskRoutes.result(st, t, pointId, Store.i(item, "id")), "status"));
                g.getAsJsonArray("tasks").add(o);
            }
            JsonArray out = new JsonArray();
            groups.values().forEach(out::add);
            return Req.ok(out);
        });
        s.route("api/ducha/task/result", r -> {
            Object err = check(st, r);
            if (err != null) return err;
            JsonArray images = images(r);
            if (images.size() == 0) return Req.fail("请上传照片");
            result(st, r, 1, images, 0);
            return Req.ok("提交成功", new JsonObject());
        });
        s.route("api/ducha/Task/submit", r -> {
            Object err = check(st, r);
            if (err != null) return err;
            if (r.str("number").isEmpty()) return Req.fail("请输入频次");
            if (r.str("description").isEmpty()) return Req.fail("请输入描述问题");
            JsonArray images = images(r);
            JsonObject q = question(st, r, images);
            q.addProperty("number", r.str("number"));
            for (String k : new String[]{"address", "longitude", "latitude"}) q.addProperty(k, r.str(k));
            result(st, r, 2, images, Store.i(q, "id")).addProperty("description", r.str("description"));
            return Req.ok("提交成功", new JsonObject());
        });
    }

    /** The question raised at the point for the item, in QuestionRoutes' question store. */
    private static JsonObject question(Store st, Req r, JsonArray images) {
        JsonObject t = TaskRoutes.task(st, r.num("task_id", 0), r.num("point_id", 0)), p = st.find("points", r.num("point_id", 0));
        return QuestionRoutes.create(st, r.user, Store.i(t, "id"), Store.i(p, "id"), r.num("appraisal_task_id", 0), r.str("description"), images);
    }

    /** The task, point and item must belong together and the item be still unappraised at that point. */
    private static Object check(Store st, Req r) {
        int pointId = r.num("point_id", 0), itemId = r.num("appraisal_task_id", 0);
        JsonObject t = TaskRoutes.task(st, r.num("task_id", 0), pointId);
        if (t == null || !TaskRoutes.hasPoint(t, pointId)) return Req.fail("点位不在该任务中");
        boolean inTask = false;
        for (JsonObject item : TaskRoutes.items(st, t)) inTask |= Store.i(item, "id") == itemId;
        if (!inTask) return Req.fail("测评项不存在");
        if (TaskRoutes.result(st, t, pointId, itemId) != null) return Req.fail("该测评项已测评");
        return null;
    }

    /** The images field as stored paths: base URL stripped, empty and "null" entries dropped. */
    static JsonArray images(Req r) {
        JsonArray out = new JsonArray();
        for (String v : r.str("images").split(",")) {
            String path = v.trim().replaceFirst("^https?://[^/]+/", "").replaceFirst("^/+", "");
            if (!path.isEmpty() && !path.equals("null")) out.add(path);
        }
        return out;
    }

    private static JsonObject result(Store st, Req r, int status, JsonArray images, int questionId) {
        JsonObject t = TaskRoutes.task(st, r.num("task_id", 0), r.num("point_id", 0)), o = new JsonObject();
        o.addProperty("id", st.nextId("appraisal_results"));
        o.addProperty("task_id", Store.i(t, "id"));
        o.addProperty("point_id", r.num("point_id", 0));
        o.addProperty("appraisal_task_id", r.num("appraisal_task_id", 0));
        o.addProperty("status", status);
        o.add("images", images);
        o.addProperty("user_id", Store.i(r.user, "id"));
        o.addProperty("question_id", questionId);
        o.addProperty("description", "");
        o.addProperty("create_time", Store.now());
        st.list("appraisal_results").add(o);
        return o;
    }
}
