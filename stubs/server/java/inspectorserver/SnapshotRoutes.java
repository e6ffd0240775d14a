/* Stand-in server routes (part of the app's backend replacement): snapshots. */
package inspectorserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SnapshotRoutes {
    private SnapshotRoutes() {
    }

    static void register(InspectorServer s) {
        Store st = s.store();
        s.route("api/ducha/Snapshot", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("snapshot_tasks")) {
                JsonObject t = e.getAsJsonObject(), o = Req.pick(t, "id", "name", "project_id", "project_name",
                        "question_category_id", "start_time", "end_time", "description", "type", "create_time", "update_time");
                JsonArray units = new JsonArray(), areas = new JsonArray();
                for (JsonElement id : t.getAsJsonArray("institution_ids")) units.add(st.find("institutions", id.getAsInt()));
                for (JsonElement a : st.list("areas")) areas.add(Req.pick(a.getAsJsonObject(), "id", "name", "delete_time"));
                o.add("institutions", units);
                o.add("areas", areas);
                out.add(o);
            }
            return Req.ok(out);
        });
        s.route("api/ducha/Snapshot/questionCount", r -> Req.ok(mine(st, r.user, 101).size()));
        s.route("api/ducha/Snapshot/submit", r -> {
            JsonObject area = st.find("areas", r.num("area_id", 0));
            if (st.find("snapshot_tasks", r.num("task_id", 0)) == null) return Req.fail("任务不存在");
            if (r.str("title").isEmpty()) return Req.fail("请输入标题");
            if (area == null) return Req.fail("请选择区域");
            if (r.str("address").isEmpty()) return Req.fail("请输入地址");
            if (!(r.str("longitude") + "," + r.str("latitude")).matches("\\d+(\\.\\d+)?,\\d+(\\.\\d+)?")) return Req.fail("未获取坐标");
            if (r.str("description").isEmpty()) return Req.fail("请输入描述问题");
            JsonArray images = new JsonArray();
            for (String p : r.str("images").split(",")) if (!p.trim().isEmpty() && !p.trim().equals("null")) images.add(p.trim());
            if (images.size() == 0) return Req.fail("请拍摄图片");
            JsonObject o = new JsonObject();
            o.addProperty("id", st.nextId("snapshots"));
            o.addProperty("task_id", r.num("task_id", 0));
            o.addProperty("user_id", Store.i(r.user, "id"));
            for (String k : new String[]{"title", "description", "address"}) o.addProperty(k, r.str(k));
            o.addProperty("area_id", Store.i(area, "id"));
            o.addProperty("longitude", Double.parseDouble(r.str("longitude")));
            o.addProperty("latitude", Double.parseDouble(r.str("latitude")));
            o.add("images", images);
            o.addProperty("status", 0);
            o.addProperty("remark", "");
            o.addProperty("point_id", 0);
            o.addProperty("create_time", Store.now());
            o.addProperty("update_time", Store.now());
            st.list("snapshots").add(o);
            return Req.ok("提交成功，等待审核", new JsonObject());
        });
        s.route("api/ducha/Snapshot/log", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : mine(st, r.user, r.num("status", 101))) {
                JsonObject row = Req.pick(o, "id", "title", "address", "create_time", "description", "remark", "status");
                row.addProperty("area_name", area(st, o));
                row.addProperty("user_name", Store.s(r.user, "user_nickname"));
                row.addProperty("point_name", Store.s(st.find("points", Store.i(o, "point_id")), "name"));
                row.add("more", more(st, o));
                out.add(row);
            }
            return Req.ok(Req.page(out, r.page()));
        });
        s.route("api/ducha/Snapshot/info", r -> {
            JsonObject o = st.find("snapshots", r.num("id", 0));
            if (o == null || Store.i(o, "user_id") != Store.i(r.user, "id")) return Req.fail("记录不存在");
            JsonObject d = Req.pick(o, "id", "title", "address", "description", "create_time", "remark");
            JsonArray images = new JsonArray();
            for (JsonElement p : o.getAsJsonArray("images")) images.add(r.url(p.getAsString()));
            d.add("images", images);
            d.add("more", more(st, o));
            return Req.ok(d);
        });
        s.route("api/ducha/AppraisalContent/index", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("appraisal_contents")) {
                JsonObject o = Req.pick(e.getAsJsonObject(), "id", "name");
                o.addProperty("parent_id", 0);
                out.add(o);
            }
            return Req.ok(out);
        });
    }

    /** The user's own records, newest first; status -1/0/1 filters, anything else (101) is all. */
    static List<JsonObject> mine(Store st, JsonObject user, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("snapshots")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.i(o, "user_id") == Store.i(user, "id") && (status < -1 || status > 1 || Store.i(o, "status") == status)) out.add(o);
        }
        out.sort((a, b) -> Store.i(b, "id") - Store.i(a, "id"));
        return out;
    }

    static String area(Store st, JsonObject o) {
        return Store.s(st.find("areas", Store.i(o, "area_id")), "name");
    }

    static JsonObject more(Store st, JsonObject o) {
        JsonObject m = new JsonObject();
        m.addProperty("area", area(st, o));
        return m;
    }
}
