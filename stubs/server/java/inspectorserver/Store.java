/*
 * Stand-in server state (part of the app's backend replacement): the seed from data/*.json, one
 * JSON array per kind of record, kept and changed in memory; plus login tokens and the files.
 */
package inspectorserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class Store {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    public final Path dataDir;
    /** Files uploaded at run time (a temp directory, removed on stop). */
    public final Path uploadDir;
    /** The live state: seed.json as loaded, changed by the routes. */
    public final JsonObject db;
    private final Map<String, Integer> tokens = new HashMap<>();

    Store(Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        db = new JsonObject();
        // seed.json and the other *.json files of the data folder, one set of kinds each
        try (Stream<Path> files = Files.list(this.dataDir)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator)
                JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
        }
        uploadDir = Files.createTempDirectory("inspector-uploads");
    }

    public JsonArray list(String kind) {
        if (!db.has(kind)) db.add(kind, new JsonArray());
        return db.getAsJsonArray(kind);
    }

    public JsonObject find(String kind, String key, Object value) {
        for (JsonElement e : list(kind)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && !v.isJsonObject() && !v.isJsonArray() && v.getAsString().equals(String.valueOf(value)))
                return e.getAsJsonObject();
        }
        return null;
    }

    public JsonObject find(String kind, int id) {
        return find(kind, "id", id);
    }

    public int nextId(String kind) {
        int max = 0;
        for (JsonElement e : list(kind)) max = Math.max(max, i(e.getAsJsonObject(), "id"));
        return max + 1;
    }

    public static int i(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        if (v == null || v.isJsonNull()) return 0;
        try {
            return (int) Double.parseDouble(v.getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String s(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public String issueToken(JsonObject user) {
        String t = randomHex(16);
        tokens.put(t, i(user, "id"));
        return t;
    }

    public JsonObject userByToken(String token) {
        synchronized (this) {
            Integer id = token == null ? null : tokens.get(token);
            return id == null ? null : find("users", id);
        }
    }

    public void dropTokens(int userId) {
        tokens.values().removeIf(v -> v == userId);
    }

    /** A served file: uploads/... (run-time uploads first, then data/uploads) or app/... (data/app). */
    public Path file(String rel) {
        Path[] roots;
        String rest;
        if (rel.startsWith("uploads/")) {
            roots = new Path[]{uploadDir, dataDir.resolve("uploads")};
            rest = rel.substring(8);
        } else if (rel.startsWith("app/")) {
            roots = new Path[]{dataDir.resolve("app")};
            rest = rel.substring(4);
        } else return null;
        for (Path root : roots) {
            Path p = root.resolve(rest).normalize();
            if (p.startsWith(root) && Files.isRegularFile(p)) return p;
        }
        return null;
    }

    void close() {
        try (Stream<Path> s = Files.walk(uploadDir)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }
}
