/*
 * Part of the backend replacement: sign-in, registration, password reset, profile, cities.
 */
package backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(Backend backend) {
        backend.route("/User/GetCode", (req, store) -> {
            String tel = req.p("tel");
            if (!isPhone(tel)) {
                return Reply.fail("请输入正确的手机号");
            }
            store.smsCodes.put(tel, String.format("%06d", RANDOM.nextInt(1000000)));
            return Reply.ok("验证码已发送", Store.one("rst", tel));
        });
        backend.route("/Api/User/RegDo", (req, store) -> {
            String phone = req.p("username");
            if (!isPhone(phone)) {
                return Reply.fail("请输入正确的手机号");
            }
            if (store.find("users", "stu_phone", phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            if (!useCode(store, phone, req.p("verify"))) {
                return Reply.fail("验证码错误");
            }
            Map<String, Object> user = newUser(store, "0");
            user.put("stu_phone", phone);
            user.put("password", req.p("password"));
            return Reply.ok("注册成功", Store.one("stu_id", user.get("stu_id")));
        });
        backend.route("/Api/User/UserPassUp", (req, store) -> {
            Map<String, Object> user = store.find("users", "stu_phone", req.p("username"));
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!useCode(store, req.p("username"), req.p("verify"))) {
                return Reply.fail("验证码错误");
            }
            user.put("password", req.p("password"));
            return Reply.ok("密码已重置", Store.one("stu_id", user.get("stu_id")));
        });
        backend.route("/Api/User/LoginDo", (req, store) -> {
            String type = req.p("type");
            Map<String, Object> user;
            if (type.equals("0")) {
                user = store.find("users", "stu_phone", req.p("username"));
                if (user == null) {
                    return Reply.fail("该手机号未注册");
                }
                if (!Store.text(user.get("password")).equals(req.p("password"))) {
                    return Reply.fail("密码错误");
                }
            } else if (type.equals("1") || type.equals("2") || type.equals("3")) {
                if (req.p("username").isEmpty()) {
                    return Reply.fail("授权信息不全");
                }
                user = null;
                for (Map<String, Object> row : store.where("users", "login_type", type)) {
                    if (Store.text(row.get("username")).equals(req.p("username"))) {
                        user = row;
                    }
                }
                if (user == null) {
                    user = newUser(store, type);
                    user.put("username", req.p("username"));
                    user.put("openid", req.p("openid"));
                    user.put("stu_name", req.p("stu_name"));
                    user.put("stu_sex", req.p("stu_sex"));
                    user.put("stu_photo", req.p("stu_photo"));
                }
            } else {
                return Reply.fail("登录方式不支持");
            }
            user.put("online", true);
            user.put("phone_code", req.p("phonecode"));
            return Reply.ok("登录成功", Store.one("info", Store.pick(user, "stu_id", "stu_name", "stu_phone")));
        });
        backend.route("/Api/User/LogOut", (req, store) -> {
            Map<String, Object> user = store.user(req);
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            if (signedIn(user, req)) {
                user.put("online", false);
                user.put("phone_code", "");
            }
            return Reply.ok("已退出", "");
        });
        backend.route("/Api/Student/getUserInfo", (req, store) -> {
            Map<String, Object> user = store.user(req);
            if (user == null || !signedIn(user, req)) {
                return refused(user);
            }
            return Reply.ok(userInfo(user, store));
        });
        backend.route("/Api/Student/changeUserInfo", (req, store) -> {
            Map<String, Object> user = store.user(req);
            if (user == null || !signedIn(user, req)) {
                return refused(user);
            }
            Map<String, Object> owner = store.find("users", "stu_phone", req.p("stu_phone"));
            if (owner != null && owner != user) {
                return Reply.fail("该手机号已被使用");
            }
            user.put("stu_phone", req.p("stu_phone"));
            user.put("stu_name", req.p("stu_name"));
            user.put("stu_age", req.p("stu_age").isEmpty() ? "0" : req.p("stu_age"));
            user.put("stu_sex", req.p("stu_sex"));
            user.put("stu_area_id", req.p("stu_area_id"));
            user.put("stu_city", req.p("stu_city"));
            user.put("area_name", areaName(store, req.p("stu_area_id")));
            if (!req.p("stu_photo").isEmpty()) {
                user.put("stu_photo", req.p("stu_photo"));
            }
            return Reply.ok("保存成功", userInfo(user, store));
        });
        backend.route("/Api/Public/headUpload", (req, store) -> {
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                return Reply.fail("请选择图片");
            }
            return Reply.ok("上传成功", Store.one("path", store.keep("head.jpg", file)));
        });
        backend.route("/Api/area/getAllCity", (req, store) -> Reply.ok(store.table("areas")));
    }

    /** Whether the user is signed in on the device that calls (its phone_code). */
    private static boolean signedIn(Map<String, Object> user, Req req) {
        return Boolean.TRUE.equals(user.get("online")) && Store.text(user.get("phone_code")).equals(req.p("phone_code"));
    }

    /** The answer to a device whose session is gone; resCode 0 signs the app out. */
    private static Reply refused(Map<String, Object> user) {
        return Reply.fail(user != null && Boolean.TRUE.equals(user.get("online")) ? "您的账号已在其他设备登录" : "登录已失效，请重新登录");
    }

    /** 11 digits starting with 1, as the app's CommonUtils.isPhoneNumber asks. */
    private static boolean isPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /** Whether the code is the one last sent to the phone; a code serves once. */
    private static boolean useCode(Store store, String phone, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) {
            return false;
        }
        store.smsCodes.remove(phone);
        return true;
    }

    private static Map<String, Object> newUser(Store store, String loginType) {
        Map<String, Object> user = new LinkedHashMap<>(Store.pick(null, "stu_phone", "password", "stu_name",
                "stu_area_id", "stu_city", "area_name", "stu_photo", "ord_school_id", "driv_name", "openid", "username", "phone_code"));
        user.put("stu_id", store.nextId("users", "stu_id"));
        user.put("stu_sex", "0");
        user.put("stu_age", "0");
        user.put("order_num", "0");
        user.put("login_type", loginType);
        user.put("online", false);
        store.table("users").add(user);
        return user;
    }

    /** The UserInfo resData of a user record. */
    private static Map<String, Object> userInfo(Map<String, Object> user, Store store) {
        Map<String, Object> info = Store.pick(user, "stu_id", "stu_name", "stu_phone", "stu_area_id", "stu_sex",
                "stu_age", "stu_photo", "area_name", "order_num", "ord_school_id", "driv_name");
        info.put("hosturl", store.host());
        return info;
    }

    private static String areaName(Store store, String areaId) {
        for (Map<String, Object> province : store.table("areas")) {
            for (Object city : (List<?>) province.get("son_city")) {
                if (Store.text(((Map<?, ?>) city).get("area_id")).equals(areaId)) {
                    return Store.text(((Map<?, ?>) city).get("area_name"));
                }
            }
        }
        return "";
    }
}
