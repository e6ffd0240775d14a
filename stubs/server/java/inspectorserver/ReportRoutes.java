/* Stand-in server routes (part of the app's backend replacement): exported reports. */
package inspectorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class ReportRoutes {
    private ReportRoutes() {
    }

    static void register(InspectorServer s) {
        Store st = s.store();
        s.route("api/ducha/ExportFile/index", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : st.list("export_files")) {
                JsonObject f = e.getAsJsonObject();
                Path p = file(st, f);
                if (p == null) continue;
                JsonObject o = Req.pick(f, "id", "file", "task_id", "task_name", "project_id", "project_name", "create_time", "update_time");
                JsonObject task = st.find("tasks", Store.i(f, "task_id")), project = st.find("projects", Store.i(f, "project_id"));
                if (task != null) o.addProperty("task_name", Store.s(task, "name"));
                if (project != null) o.addProperty("project_name", Store.s(project, "name"));
                o.addProperty("file_size", Math.max(1, (Files.size(p) + 1023) / 1024) + "kb");
                out.add(o);
            }
            out.sort((a, b) -> Store.s(b.getAsJsonObject(), "create_time").compareTo(Store.s(a.getAsJsonObject(), "create_time")));
            return Req.ok(Req.page(out, r.page()));
        });
        s.route("api/ducha/ExportFile/download", true, r -> {
            JsonObject f = st.find("export_files", r.num("id", 0));
            Path p = f == null ? null : file(st, f);
            return p == null ? Req.fail("文件不存在") : Req.file(p);
        });
    }

    /** The record's file under data/reports, or null when it is missing or points elsewhere. */
    static Path file(Store st, JsonObject f) {
        Path root = st.dataDir.resolve("reports"), p = st.dataDir.resolve(Store.s(f, "file")).normalize();
        return p.startsWith(root) && Files.isRegularFile(p) ? p : null;
    }
}
