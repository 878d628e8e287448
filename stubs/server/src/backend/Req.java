/*
 * Part of the backend replacement: one request. Parameters come from the path's key/value pairs
 * after the controller and action (ThinkPHP style, empty values kept), the query string and the
 * body (form or multipart); a later non-empty value wins. Uploaded files are kept by part name.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    /** The whole path, e.g. /Api/School/getSchoolList/num/15. */
    public final String path;
    /** Controller and action, e.g. /Api/School/getSchoolList (or /User/GetCode). */
    public final String route;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    private Req(String path, String route) {
        this.path = path;
        this.route = route;
    }

    /** A parameter, "" when absent. */
    public String p(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public int i(String key, int otherwise) {
        try {
            return Integer.parseInt(p(key).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Req parse(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        String[] parts = rawPath.split("/", -1);
        // parts[0] is "" (leading slash); /Api/<Ctrl>/<action>/... or /<Ctrl>/<action>/...
        int head = parts.length > 1 && parts[1].equalsIgnoreCase("Api") ? 4 : 3;
        StringBuilder route = new StringBuilder();
        for (int i = 1; i < Math.min(head, parts.length); i++) {
            route.append('/').append(parts[i]);
        }
        Req req = new Req(decode(rawPath), route.toString());
        for (int i = head; i < parts.length; i += 2) {
            req.put(decode(parts[i]), i + 1 < parts.length ? decode(parts[i + 1]) : "");
        }
        req.putAll(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            req.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            req.putAll(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void put(String key, String value) {
        if (key.isEmpty()) {
            return;
        }
        if (!params.containsKey(key) || !value.isEmpty()) {
            params.put(key, value);
        }
    }

    private void putAll(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, bytes);
            } else {
                put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
