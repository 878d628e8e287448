/*
 * Part of the backend replacement: the server's state, in memory, seeded from stubs/server/seed.json
 * (system property backend.seed overrides the path). Each top-level key of the seed is a table: a
 * list of records (field -> value; values are strings, numbers, lists or records as the answers
 * need them). The area classes read and change the tables.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private static final Type SEED = new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
    }.getType();

    private final Backend backend;
    private Map<String, List<Map<String, Object>>> tables;
    /** Phone -> the last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();

    Store(Backend backend) {
        this.backend = backend;
        reset();
    }

    synchronized void reset() {
        String path = System.getProperty("backend.seed", "stubs/server/seed.json");
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            tables = Backend.GSON.fromJson(reader, SEED);
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + path, e);
        }
        smsCodes.clear();
    }

    /** A table; created empty when the seed has none. */
    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(name, table);
        }
        return table;
    }

    /** The first record whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (text(row.get(field)).equals(text(value))) {
                return row;
            }
        }
        return null;
    }

    /** Every record whose field equals the value (compared as text). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (text(row.get(field)).equals(text(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One more than the largest numeric value of the field in the table (1 for an empty one). */
    public String nextId(String table, String field) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, (long) Double.parseDouble(text(row.get(field))));
            } catch (NumberFormatException ignored) {
                // not a number: not an id of this sequence
            }
        }
        return String.valueOf(max + 1);
    }

    /** The user a call names by "uid" (or "stu_id"), or null. */
    public Map<String, Object> user(Req req) {
        String id = req.p("uid").isEmpty() ? req.p("stu_id") : req.p("uid");
        return id.isEmpty() ? null : find("users", "stu_id", id);
    }

    /** The user a call names, or null when unknown or signed out. */
    public Map<String, Object> signedIn(Req req) {
        Map<String, Object> user = user(req);
        return user != null && Boolean.TRUE.equals(user.get("online")) ? user : null;
    }

    /** An absolute URL on this server for a path such as /files/school1.png. */
    public String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? text(path) : backend.baseUrl() + path;
    }

    /** This server's root, without a trailing "/", for answers whose paths the app prefixes with hosturl. */
    public String host() {
        return backend.baseUrl();
    }

    /** The page of a list: page is 1-based, num rows a page. */
    public static <T> List<T> page(List<T> rows, int page, int num) {
        int from = Math.max(0, (page - 1) * num);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
    }

    /** A copy of the named fields of a record, absent ones as "". */
    public static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (String field : fields) {
            Object value = row == null ? null : row.get(field);
            copy.put(field, value == null ? "" : value);
        }
        return copy;
    }

    /** A record of one field, e.g. an answer's resData {"ord_number": "..."}; null as "". */
    public static Map<String, Object> one(String key, Object value) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put(key, value == null ? "" : value);
        return record;
    }

    /** A copy of the rows, the largest numeric value of the id field first. */
    public static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String idField) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingDouble((Map<String, Object> row) -> Double.parseDouble(text(row.get(idField)))).reversed());
        return sorted;
    }

    /** A value as the app reads it: text, whole numbers without ".0", null as "". */
    public static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /** A file the server holds: uploads by name, else the placeholder picture (videos: a small clip file). */
    byte[] file(String path) throws IOException {
        for (Map<String, Object> upload : table("uploads")) {
            if (path.equals(upload.get("path"))) {
                return (byte[]) upload.get("bytes");
            }
        }
        if (path.endsWith(".mp4")) {
            byte[] clip = new byte[64 * 1024];
            for (int i = 0; i < clip.length; i++) {
                clip[i] = (byte) i;
            }
            return clip;
        }
        return Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/icon_empty.png"));
    }

    /** Keeps an uploaded file and returns its path on this server. */
    public String keep(String name, byte[] bytes) {
        String path = "/files/upload/" + (table("uploads").size() + 1) + "_" + name;
        Map<String, Object> upload = new HashMap<>();
        upload.put("path", path);
        upload.put("bytes", bytes);
        table("uploads").add(upload);
        return path;
    }

    /** A web page of the backend (agreements, help, rules): its title and text from the seed's "pages". */
    String page(String path) {
        Map<String, Object> page = find("pages", "path", path);
        return html(page == null ? path : text(page.get("title")), "<p>" + (page == null ? "" : text(page.get("text"))) + "</p>");
    }

    /** A web page of the backend with the title and the body's HTML. */
    public static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
