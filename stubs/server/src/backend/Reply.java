/*
 * Part of the backend replacement: the app's answer envelope {resCode, resMsg, resData}.
 */
package backend;

import java.util.LinkedHashMap;

public final class Reply extends LinkedHashMap<String, Object> {
    private Reply(int code, String msg, Object data) {
        put("resCode", code);
        put("resMsg", msg);
        put("resData", data);
    }

    public static Reply ok(Object data) {
        return new Reply(1, "成功", data);
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(1, msg, data);
    }

    /** A failure; resData is "" (the app never gets null). */
    public static Reply fail(String msg) {
        return new Reply(0, msg, "");
    }

    public static Reply of(int code, String msg, Object data) {
        return new Reply(code, msg, data);
    }
}
