/*
 * Stand-in server routes (part of the app's backend replacement): questions and rectifications (issue 6).
 * Stored question (data/questions.json "questions"): id, project_id, task_id, point_id, appraisal_task_id,
 * category_id, user_id (who raised it), institutions_id (the point's unit), team_id, area_id, description,
 * images (paths relative to the server root), status (1 待整改, 2 待复核, 3 已完成), create_time,
 * complete_time (unix seconds, 0 until done), logs (every step: title, content, status, user_id, create_time).
 */
package inspectorserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class QuestionRoutes {
    static final int TO_RECTIFY = 1, TO_REVIEW = 2, DONE = 3;

    private QuestionRoutes() {
    }

    static void register(InspectorServer s) {
    }

    /** Raises a question (status 待整改, one log entry) on a point of a task and stores it; images: comma-joined or a list, absolute or relative. */
    static JsonObject create(Store st, JsonObject user, int taskId, int pointId, int appraisalTaskId, String description, Object images) {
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
