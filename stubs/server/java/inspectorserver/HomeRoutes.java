/*
 * Routes of the stand-in server (the app's backend replacement) for login and the user, the home
 * screen (slides, newest messages), the message centre, password change, the version check, the two
 * agreement pages and the image upload.
 */
package inspectorserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class HomeRoutes {
    static final String[] USER_KEYS = {"id", "user_login", "user_nickname", "avatar", "user_type", "role_id",
            "institutions_id", "institutions_type", "team_id", "team_type", "more"};
    static final String[] MESSAGE_KEYS = {"id", "type", "params", "content", "title", "create_time", "to_user_id"};

    private HomeRoutes() {
    }

    static void register(InspectorServer s) {
        Store st = s.store();
        s.route("api/ducha/Public/login", true, r -> {
            String name = r.str("username"), password = r.str("password");
            if (name.isEmpty() || password.isEmpty()) return Req.fail("请输入账号和密码");
            JsonObject u = st.find("users", "user_login", name);
            if (u == null || !Store.s(u, "password").equals(password)) return Req.fail("账号或密码错误");
            JsonObject data = user(r, u);
            data.addProperty("token", st.issueToken(u));
            return Req.ok("登录成功", data);
        });
        s.route("api/ducha/user/info", r -> Req.ok(user(r, r.user)));
        s.route("api/ducha/user/editPassword", r -> {
            String old = r.str("old_password"), password = r.str("password");
            if (old.isEmpty()) return Req.fail("请输入旧密码");
            if (!old.equals(Store.s(r.user, "password"))) return Req.fail("原密码错误");
            if (password.isEmpty()) return Req.fail("请输入新密码");
            if (!password.equals(r.str("password_confirm"))) return Req.fail("两次密码不一致");
            r.user.addProperty("password", password);
            st.dropTokens(Store.i(r.user, "id"));
            return Req.ok("修改成功", new JsonObject());
        });
        s.route("api/ducha/slides/items", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : st.list("slides")) out.add(Req.pick(e.getAsJsonObject(), "id", "image", "title", "description", "content"));
            return Req.ok(out);
        });
        s.route("api/ducha/Messages/newest", r -> {
            List<JsonElement> all = messages(st, r.user), out = new ArrayList<>();
            for (JsonElement e : all.subList(0, Math.min(5, all.size())))
                out.add(Req.pick(e.getAsJsonObject(), "id", "type", "params", "content", "title", "create_time"));
            return Req.ok(out);
        });
        s.route("api/ducha/Messages/index", r -> Req.ok(Req.page(messages(st, r.user), r.page())));
        s.route("api/ducha/AppVersion/check", true, r -> {
            JsonObject v = st.db.getAsJsonObject("app_version");
            JsonObject d = Req.pick(v, "versions", "version_code", "vcon");
            d.addProperty("android", r.url("app/" + Store.s(v, "file")));
            d.addProperty("status", Store.i(v, "status"));
            return Req.ok(d);
        });
        s.route("api/ducha/userAgreement.html", true, r -> Req.file(st.dataDir.resolve("userAgreement.html")));
        s.route("api/ducha/privacyPolicy.html", true, r -> Req.file(st.dataDir.resolve("privacyPolicy.html")));
        s.route("api/user/upload/one", r -> {
            Req.Upload f = r.files.get("file");
            if (f == null || f.bytes.length == 0) return Req.fail("请选择要上传的文件");
            String ext = f.name.matches(".*\\.[A-Za-z0-9]{1,5}") ? f.name.substring(f.name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date()), stored = Store.randomHex(8) + ext;
            Path dir = Files.createDirectories(st.uploadDir.resolve(day));
            Files.write(dir.resolve(stored), f.bytes);
            JsonObject d = new JsonObject();
            d.addProperty("id", String.valueOf(st.nextId("uploads")));
            d.addProperty("name", f.name);
            d.addProperty("filename", stored);
            d.addProperty("filepath", "uploads/" + day + "/" + stored);
            d.addProperty("user_id", Store.i(r.user, "id"));
            d.addProperty("create_time", Store.now());
            st.list("uploads").add(d);
            JsonObject out = Req.pick(d, "id", "name", "filename", "filepath");
            out.addProperty("url", r.url(Store.s(d, "filepath")));
            out.addProperty("preview_url", r.url(Store.s(d, "filepath")));
            return Req.ok("上传成功", out);
        });
    }

    /** The LoginEntity shape (no token): avatar as an absolute URL, more always an object. */
    static JsonObject user(Req r, JsonObject u) {
        JsonObject o = Req.pick(u, USER_KEYS);
        o.addProperty("avatar", r.url(Store.s(u, "avatar")));
        if (!o.has("more") || !o.get("more").isJsonObject()) o.add("more", new JsonObject());
        return o;
    }

    /** Messages to this user or to everyone (to_user_id 0), newest first. */
    static List<JsonElement> messages(Store st, JsonObject user) {
        List<JsonElement> out = new ArrayList<>();
        int id = Store.i(user, "id");
        for (JsonElement e : st.list("messages")) {
            int to = Store.i(e.getAsJsonObject(), "to_user_id");
            if (to == 0 || to == id) out.add(Req.pick(e.getAsJsonObject(), MESSAGE_KEYS));
        }
        out.sort((a, b) -> {
            int c = Store.s(b.getAsJsonObject(), "create_time").compareTo(Store.s(a.getAsJsonObject(), "create_time"));
            return c != 0 ? c : Store.i(b.getAsJsonObject(), "id") - Store.i(a.getAsJsonObject(), "id");
        });
        return out;
    }
}
