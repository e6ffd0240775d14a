/*
 * One request to the stand-in server (part of the app's backend replacement): the parameters merged
 * from query string, form body, JSON body and multipart fields, uploaded files, the logged-in user;
 * plus the helpers for the {"code","msg","data"} envelope, paging and raw bodies.
 */
package inspectorserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    public static final int PER_PAGE = 15;
    private static final Pattern INT = Pattern.compile("-?\\d+");

    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    /** The user of the Authorization token, or null. */
    public final JsonObject user;
    /** "http://host:port/" as the client addressed the server. */
    public final String base;
    public final Store store;

    public static class Upload {
        public final String name;
        public final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public static class Raw {
        public final String type;
        public final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        user = store.userByToken(ex.getRequestHeaders().getFirst("Authorization"));
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        else if (type.contains("json") || text.startsWith("{")) {
            try {
                json(text);
            } catch (RuntimeException e) {
                form(text);
            }
        } else form(text);
    }

    private void add(String key, String value) {
        params.computeIfAbsent(key.replaceFirst("\\[\\d*]$", ""), k -> new ArrayList<>()).add(value);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void json(String s) {
        if (s.isEmpty()) return;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) add(e.getKey(), x.isJsonPrimitive() ? x.getAsString() : x.toString());
            else if (v.isJsonPrimitive()) add(e.getKey(), v.getAsString());
            else if (v.isJsonObject()) add(e.getKey(), v.toString());
        }
    }

    private void multipart(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) return;
        // ISO-8859-1 maps bytes 1:1, so the file bytes survive the split.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(m.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) files.put(name.group(1), new Upload(file.group(1), bytes));
            else add(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** First value of a parameter, trimmed; "" when absent. */
    public String str(String key) {
        List<String> v = params.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0).trim();
    }

    public int num(String key, int def) {
        Matcher m = INT.matcher(str(key));
        return m.lookingAt() ? Integer.parseInt(m.group()) : def;
    }

    /** Every int in every value: handles repeated keys, key[] and a stringified "[1, 2]". */
    public List<Integer> ints(String key) {
        List<Integer> out = new ArrayList<>();
        for (String v : params.getOrDefault(key, new ArrayList<>())) {
            Matcher m = INT.matcher(v);
            while (m.find()) out.add(Integer.parseInt(m.group()));
        }
        return out;
    }

    public int page() {
        return Math.max(1, num("page", 1));
    }

    /** Absolute URL of a path relative to the server root (absolute URLs and "" pass through). */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path == null ? "" : path;
        return base + path.replaceFirst("^/+", "");
    }

    public static JsonObject env(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : Store.GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok(String msg, Object data) {
        return env(1, msg, data);
    }

    public static JsonObject ok(Object data) {
        return env(1, "获取成功", data);
    }

    public static JsonObject fail(String msg, Object data) {
        return env(0, msg, data);
    }

    public static JsonObject fail(String msg) {
        return env(0, msg, null);
    }

    /** The paginator the app's list entities parse: current_page, last_page, per_page, total, data. */
    public static JsonObject page(List<? extends JsonElement> items, int page) {
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i >= 0 && i < items.size() && i < page * PER_PAGE; i++) data.add(items.get(i));
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (items.size() + PER_PAGE - 1) / PER_PAGE));
        o.addProperty("per_page", PER_PAGE);
        o.addProperty("total", items.size());
        o.add("data", data);
        return o;
    }

    /** A copy of o with only the given keys (missing ones left out). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o.has(k)) out.add(k, o.get(k).deepCopy());
        return out;
    }

    public static Raw file(Path f) throws IOException {
        String n = f.getFileName().toString().toLowerCase(Locale.ROOT);
        String ext = n.substring(n.lastIndexOf('.') + 1);
        String type;
        switch (ext) {
            case "png": type = "image/png"; break;
            case "jpg": case "jpeg": type = "image/jpeg"; break;
            case "gif": type = "image/gif"; break;
            case "html": type = "text/html; charset=utf-8"; break;
            case "apk": type = "application/vnd.android.package-archive"; break;
            case "xlsx": type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"; break;
            case "pdf": type = "application/pdf"; break;
            default: type = "application/octet-stream";
        }
        return new Raw(type, Files.readAllBytes(f));
    }
}
