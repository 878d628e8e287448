/*
 * Part of the backend replacement: schools, enrolment, orders, payment, coupons, cuts, notifications, JKB, QR scan.
 *
 * Orders: "collected" (ord_status 0, SchoolCollection), "filled" (1, addOrder), "paid" (2). A payment
 * (orderPay) only records what is to be paid and its trade number; the order becomes paid when the
 * app requests the payment's call_url after the payment app said paid. Then the user's record names
 * the order (order_num, ord_school_id, driv_name) and the JKB stages start (stu_pay_bao 1).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SchoolApi {
    /** What one friend who opens a share link cuts off the tuition, in yuan. */
    private static final double CUT_PER_FRIEND = 10;

    private SchoolApi() {
    }

    static void register(Backend backend) {
        backend.route("/Api/Area/getOpenCity", (req, store) -> Reply.ok(rows(store.table("open_cities"), "area_id", "area_name")));
        backend.route("/Api/Banner/getBanner", (req, store) -> {
            List<Map<String, Object>> banners = rows(store.table("banners"), "ban_id", "ban_photo", "ban_title", "ban_url", "ban_sort");
            banners.sort(Comparator.comparingDouble(b -> num(b.get("ban_sort"))));
            for (Map<String, Object> banner : banners) {
                banner.put("ban_photo", store.url(Store.text(banner.get("ban_photo"))));
            }
            return Reply.ok(banners);
        });
        backend.route("/Api/School/getSchoolList", SchoolApi::schoolList);
        backend.route("/Api/SchoolIntro/getSchoolInfo", SchoolApi::schoolInfo);
        backend.route("/Api/SchoolIntro/getSchoolClass", SchoolApi::schoolClasses);
        backend.route("/Api/SchoolIntro/getSchoolComm", SchoolApi::schoolComments);
        backend.route("/Api/SchoolIntro/getSchoolClaOrd", (req, store) -> {
            Map<String, Object> order = order(store, store.user(req), req.p("sch_id"), req.p("cla_id"));
            return Reply.ok(Store.one("ord_number", order == null ? "" : order.get("ord_number")));
        });
        backend.route("/Api/SchoolIntro/getSchoolCoup", SchoolApi::schoolCoupons);
        backend.route("/Api/Order/SchoolCollection", SchoolApi::collect);
        backend.route("/Api/Order/addOrder", SchoolApi::addOrder);
        backend.route("/Api/Order/getStuInfoByOrderNum", SchoolApi::orderInfo);
        backend.route("/Api/Order/getNoPayOrder", SchoolApi::unpaidOrders);
        backend.route("/Api/Order/orderPay", SchoolApi::orderPay);
        backend.route("/Api/Order/payNotify", SchoolApi::payNotify);
        backend.route("/Api/Version/StateFlag", (req, store) -> {
            Map<String, Object> flags = store.table("state_flags").isEmpty() ? null : store.table("state_flags").get(0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("UnionPay", (int) num(flags == null ? null : flags.get("UnionPay")));
            data.put("loan", (int) num(flags == null ? null : flags.get("loan")));
            return Reply.ok(data);
        });
        backend.route("/Api/Coup/getCoupList", SchoolApi::couponList);
        backend.route("/Api/Cut/getShare", SchoolApi::share);
        backend.route("/Api/Cut/setShareSu", SchoolApi::shared);
        backend.route("/Api/Cut/cutPage", SchoolApi::cutPage);
        backend.route("/Api/Inform/getInformList", SchoolApi::informs);
        backend.route("/Api/Inform/getConByid", (req, store) -> {
            Map<String, Object> inform = store.find("informs", "if_id", req.p("id"));
            return html(inform == null ? "消息不存在" : Store.text(inform.get("if_title")),
                    inform == null ? "" : Store.text(inform.get("if_content")));
        });
        backend.route("/Api/DrivingBao/getStuInfo", SchoolApi::jkbInfo);
        backend.route("/Api/DrivingBao/setStuPay", SchoolApi::jkbPay);
        backend.route("/Api/Scan/checkIn", SchoolApi::checkIn);
    }

    // ---- schools

    private static Object schoolList(Req req, Store store) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> school : store.table("schools")) {
            if (req.p("areaid").isEmpty() || req.p("areaid").equals(Store.text(school.get("area_id")))) {
                items.add(listItem(store, school, cheapestClass(store, school.get("sch_id")), req.p("lon"), req.p("lat")));
            }
        }
        String field = req.p("sort_type").isEmpty() ? "reg_num" : req.p("sort_type");
        String key = field.equals("price") ? "cla_huo_price" : field.equals("com_num") ? "comm_num" : field;
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(item -> num(item.get(key)));
        // sort 1: ascending, 2: descending; none (the home page's recommendation): most sign-ups first
        items.sort("1".equals(req.p("sort")) ? order : order.reversed());
        return Reply.ok(req.p("num").isEmpty() ? items : Store.page(items, req.i("page", 1), req.i("num", 15)));
    }

    /** A school as the lists show it (DrivingList), with the given class's prices. */
    private static Map<String, Object> listItem(Store store, Map<String, Object> school, Map<String, Object> cls, String lon, String lat) {
        Map<String, Object> item = Store.pick(school, "sch_id", "sch_name", "sch_address", "sch_x", "sch_y", "reg_num");
        item.put("sch_photo", store.url(firstPhoto(school)));
        item.put("distance", distance(school, lon, lat));
        item.put("comm_num", store.where("comments", "com_school_id", school.get("sch_id")).size());
        item.put("cla_id", cls == null ? "" : Store.text(cls.get("cla_id")));
        item.put("cla_huo_price", cls == null ? "" : Store.text(cls.get("cla_huo_price")));
        item.put("cla_fa_price", cls == null ? "" : Store.text(cls.get("cla_fa_price")));
        return item;
    }

    private static Object schoolInfo(Req req, Store store) {
        Map<String, Object> school = store.find("schools", "sch_id", req.p("sch_id"));
        if (school == null) {
            return Reply.fail("驾校不存在");
        }
        Map<String, Object> cls = schoolClass(store, school, req.p("cla_id"));
        Map<String, Object> order = order(store, store.user(req), req.p("sch_id"), cls == null ? "" : Store.text(cls.get("cla_id")));
        Map<String, Object> info = Store.pick(school, "sch_id", "sch_name", "sch_x", "sch_y", "area_id");
        Map<String, Object> area = store.find("open_cities", "area_id", school.get("area_id"));
        info.put("city", area == null ? "" : area.get("area_name"));
        info.put("order_num", order == null ? "" : order.get("ord_number"));
        info.put("intro_path", store.url(Store.text(school.get("intro_path"))));
        info.put("baomin_sum", Store.text(school.get("reg_num")));
        info.put("juli", String.valueOf(distance(school, req.p("stu_x"), req.p("stu_y"))));
        info.put("sch_photo", urls(store, school.get("sch_photo")));
        info.put("lable_com", rows(store.where("lable_com", "com_school_id", school.get("sch_id")),
                "com_school_id", "lab_name", "lab_depict", "lc_lab_id", "labcount"));
        List<Map<String, Object>> grounds = new ArrayList<>();
        for (Map<String, Object> ground : store.where("grounds", "sch_id", school.get("sch_id"))) {
            Map<String, Object> area2 = Store.pick(ground, "x", "y", "name", "sareaid");
            area2.put("area_photo", urls(store, ground.get("area_photo")));
            grounds.add(area2);
        }
        info.put("school_area", grounds);
        Map<String, Object> classInfo = Store.pick(cls, "cla_name", "cla_car", "cla_fa_price", "cla_huo_price", "cla_te", "cla_driv_id", "cla_tea_id", "driv_name");
        classInfo.put("classid", cls == null ? "" : Store.text(cls.get("cla_id")));
        info.put("class_info", classInfo);
        return Reply.ok(info);
    }

    /** The school's classes by licence, then by class name, then the cars (SchoolClass). */
    private static Object schoolClasses(Req req, Store store) {
        Map<String, Map<String, Object>> licences = new LinkedHashMap<>();
        for (Map<String, Object> cls : store.where("classes", "sch_id", req.p("sch_id"))) {
            Map<String, Object> licence = licences.computeIfAbsent(Store.text(cls.get("cla_driv_id")), id -> {
                Map<String, Object> row = Store.pick(cls, "cla_driv_id", "driv_name");
                row.put("data", new ArrayList<Map<String, Object>>());
                return row;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> names = (List<Map<String, Object>>) licence.get("data");
            Map<String, Object> name = null;
            for (Map<String, Object> row : names) {
                if (row.get("cla_name").equals(Store.text(cls.get("cla_name")))) {
                    name = row;
                }
            }
            if (name == null) {
                name = Store.pick(cls, "cla_name");
                name.put("data", new ArrayList<Map<String, Object>>());
                names.add(name);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> cars = (List<Map<String, Object>>) name.get("data");
            cars.add(Store.pick(cls, "cla_id", "cla_tea_id", "cla_car", "cla_huo_price", "cla_fa_price", "cla_te"));
        }
        return Reply.ok(new ArrayList<>(licences.values()));
    }

    private static Object schoolComments(Req req, Store store) {
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> row : store.where("comments", "com_school_id", req.p("sch_id"))) {
            Map<String, Object> comment = Store.pick(row, "com_id", "com_stu_id", "com_school_id", "time", "com_star", "com_text", "com_state");
            Map<String, Object> student = store.find("users", "stu_id", row.get("com_stu_id"));
            String name = Store.text(student != null ? student.get("stu_name") : row.get("stu_name"));
            String photo = Store.text(student != null ? student.get("stu_photo") : row.get("stu_photo"));
            comment.put("stu_name", name);
            comment.put("stu_photo", store.url(photo.isEmpty() ? "/files/avatar.png" : photo));
            comments.add(comment);
        }
        comments.sort(Comparator.comparingDouble((Map<String, Object> c) -> num(c.get("time"))).reversed());
        return Reply.ok(Store.page(comments, req.i("page", 1), req.i("num", 50)));
    }

    // ---- orders

    /** The user's order at the school (for the class when one is named; paid or not), or null. */
    private static Map<String, Object> order(Store store, Map<String, Object> user, String schoolId, String classId) {
        Map<String, Object> found = null;
        for (Map<String, Object> order : user == null ? new ArrayList<Map<String, Object>>() : store.where("orders", "ord_stu_id", user.get("stu_id"))) {
            if (Store.text(order.get("ord_school_id")).equals(schoolId)
                    && (classId.isEmpty() || Store.text(order.get("ord_class_id")).equals(classId))) {
                found = order;
            }
        }
        return found;
    }

    private static Map<String, Object> ownOrder(Store store, Map<String, Object> user, String number) {
        Map<String, Object> order = store.find("orders", "ord_number", number);
        return user == null || order == null || !Store.text(order.get("ord_stu_id")).equals(Store.text(user.get("stu_id"))) ? null : order;
    }

    private static boolean enrolled(Map<String, Object> user) {
        String number = Store.text(user.get("order_num"));
        return !number.isEmpty() && !number.equals("0");
    }

    private static Object collect(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> cls = store.find("classes", "cla_id", req.p("class_id"));
        if (cls == null || !Store.text(cls.get("sch_id")).equals(req.p("school_id"))) {
            return Reply.fail("班级不存在");
        }
        if (order(store, user, req.p("school_id"), req.p("class_id")) != null) {
            return Reply.fail("订单已存在");
        }
        Map<String, Object> order = newOrder(store, user, cls);
        return Reply.ok("收藏成功", Store.one("ord_number", order.get("ord_number")));
    }

    private static Map<String, Object> newOrder(Store store, Map<String, Object> user, Map<String, Object> cls) {
        String id = store.nextId("orders", "ord_id");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ord_id", id);
        order.put("ord_number", String.valueOf(20190000 + Integer.parseInt(id)));
        order.put("ord_stu_id", Store.text(user.get("stu_id")));
        order.put("ord_status", "0");
        order.put("ord_ctime", now());
        for (String field : new String[]{"ord_username", "ord_tel", "ord_idcard", "ord_ishave_temp", "ord_ishave_photo", "ord_ishave_physical", "ord_paytime"}) {
            order.put(field, "");
        }
        setClass(order, cls);
        store.table("orders").add(order);
        return order;
    }

    private static void setClass(Map<String, Object> order, Map<String, Object> cls) {
        order.put("ord_school_id", Store.text(cls.get("sch_id")));
        order.put("ord_class_id", Store.text(cls.get("cla_id")));
        order.put("ord_driv_id", Store.text(cls.get("cla_driv_id")));
        order.put("ord_tea_id", Store.text(cls.get("cla_tea_id")));
    }

    private static Object addOrder(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (enrolled(user)) {
            return Reply.fail("您已经报名,请不要重复提交报名.");
        }
        if (req.p("username").isEmpty() || req.p("tel").isEmpty() || req.p("idcard").isEmpty()) {
            return Reply.fail("请填写姓名、电话和身份证号");
        }
        Map<String, Object> cls = store.find("classes", "cla_id", req.p("class_id"));
        if (cls == null || !Store.text(cls.get("sch_id")).equals(req.p("school_id"))) {
            return Reply.fail("班级不存在");
        }
        Map<String, Object> order = req.p("ordernum").isEmpty() ? order(store, user, req.p("school_id"), req.p("class_id"))
                : ownOrder(store, user, req.p("ordernum"));
        if (order == null) {
            order = newOrder(store, user, cls);
        } else if ("2".equals(order.get("ord_status"))) {
            return Reply.fail("订单已支付");
        }
        setClass(order, cls);
        order.put("ord_username", req.p("username"));
        order.put("ord_tel", req.p("tel"));
        order.put("ord_idcard", req.p("idcard"));
        order.put("ord_ishave_temp", req.p("temp"));
        order.put("ord_ishave_photo", req.p("photo"));
        order.put("ord_ishave_physical", req.p("physical"));
        order.put("ord_status", "1");
        return Reply.ok("报名成功", Store.one("ord_number", order.get("ord_number")));
    }

    private static Object orderInfo(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        Map<String, Object> order = ownOrder(store, user, req.p("ordernum").isEmpty() && user != null ? Store.text(user.get("order_num")) : req.p("ordernum"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        Map<String, Object> info = Store.pick(order, "ord_username", "ord_tel", "ord_idcard", "ord_ishave_temp", "ord_ishave_photo", "ord_ishave_physical");
        info.put("ord_school_name", Store.text(store.find("schools", "sch_id", order.get("ord_school_id")).get("sch_name")));
        return Reply.ok(info);
    }

    private static Object unpaidOrders(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> order : store.where("orders", "ord_stu_id", user.get("stu_id"))) {
            if (!"2".equals(order.get("ord_status"))) {
                items.add(listItem(store, store.find("schools", "sch_id", order.get("ord_school_id")),
                        store.find("classes", "cla_id", order.get("ord_class_id")), "", ""));
            }
        }
        Collections.reverse(items);
        return Reply.ok(Store.page(items, req.i("page", 1), req.i("num", 10)));
    }

    /** Records the payment to be made and answers where the payment app's answer is to be confirmed. */
    private static Object orderPay(Req req, Store store) {
        if ("3".equals(req.p("paytype"))) {
            return ExamApi.guaranteePay(req, store);
        }
        Map<String, Object> user = store.user(req);
        Map<String, Object> order = ownOrder(store, user, req.p("ordernum"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if ("2".equals(order.get("ord_status")) || enrolled(user)) {
            return Reply.fail("您已经报名,请不要重复支付");
        }
        if (!req.p("pay_way").matches("[123]")) {
            return Reply.fail("支付方式错误");
        }
        Map<String, Object> cls = store.find("classes", "cla_id", order.get("ord_class_id"));
        String area = Store.text(store.find("schools", "sch_id", order.get("ord_school_id")).get("area_id"));
        double total = num(cls.get("cla_huo_price"));
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (String id : req.p("coup_id").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            Map<String, Object> coupon = store.find("coupons", "id", id);
            if (coupon == null || !Store.text(coupon.get("stu_id")).equals(Store.text(user.get("stu_id")))
                    || !"1".equals(Store.text(coupon.get("state"))) || !area.equals(Store.text(coupon.get("coup_area")))) {
                return Reply.fail("优惠券不可用");
            }
            coupons.add(coupon);
            total -= num(coupon.get("coup_money"));
        }
        Map<String, Object> cut = null;
        if (!req.p("cut_id").isEmpty()) {
            cut = activeShare(store, user);
            if (cut == null || !req.p("cut_id").equals(Store.text(cut.get("cut_id")))) {
                return Reply.fail("砍价已失效");
            }
            total -= cutMoney(cut);
        }
        total = Math.max(0, Math.round(total * 100) / 100.0);
        if (Math.abs(total - num(req.p("money"))) > 0.005) {
            return Reply.fail("支付金额不符");
        }
        int attempt = (int) num(order.get("ord_pay_count")) + 1;
        String tn = order.get("ord_number") + String.format("%02d", attempt);
        order.put("ord_pay_count", String.valueOf(attempt));
        order.put("ord_tn", tn);
        order.put("ord_pay_way", req.p("pay_way"));
        order.put("ord_money", String.format("%.2f", total));
        order.put("ord_coup_id", req.p("coup_id"));
        order.put("ord_cut_id", cut == null ? "" : Store.text(cut.get("cut_id")));
        Map<String, Object> payinfo = new LinkedHashMap<>();
        payinfo.put("money", total);
        payinfo.put("ordernum", order.get("ord_number"));
        payinfo.put("call_url", store.url("/Api/Order/payNotify/ordernum/" + order.get("ord_number") + "/tn/" + tn));
        payinfo.put("tn", tn);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", total);
        data.put("Callbackinfo", "");
        data.put("payinfo", payinfo);
        return Reply.ok(data);
    }

    /** The payment app said paid: the order is paid and the user enrolled. */
    private static Object payNotify(Req req, Store store) {
        Map<String, Object> order = store.find("orders", "ord_number", req.p("ordernum"));
        if (order == null || req.p("tn").isEmpty() || !req.p("tn").equals(Store.text(order.get("ord_tn")))) {
            return Reply.fail("支付信息不存在");
        }
        if (!"2".equals(order.get("ord_status"))) {
            order.put("ord_status", "2");
            order.put("ord_paytime", now());
            order.put("stu_pay_bao", "1");
            for (String id : Store.text(order.get("ord_coup_id")).split(",")) {
                Map<String, Object> coupon = store.find("coupons", "id", id);
                if (coupon != null) {
                    coupon.put("state", "2");
                    coupon.put("use_time", now());
                }
            }
            Map<String, Object> cut = store.find("cuts", "cut_id", order.get("ord_cut_id"));
            if (cut != null) {
                cut.put("state", "2");
            }
            Map<String, Object> user = store.find("users", "stu_id", order.get("ord_stu_id"));
            user.put("order_num", order.get("ord_number"));
            user.put("ord_school_id", order.get("ord_school_id"));
            user.put("driv_name", Store.text(store.find("classes", "cla_id", order.get("ord_class_id")).get("driv_name")));
        }
        return Reply.ok("支付成功", new LinkedHashMap<>());
    }

    // ---- coupons and cuts

    private static Object couponList(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> row : store.where("coupons", "stu_id", user.get("stu_id"))) {
            if (req.p("state").equals(Store.text(row.get("state")))) {
                Map<String, Object> coupon = Store.pick(row, "id", "coup_id", "coup_name", "number", "coup_use_content", "coup_start",
                        "coup_end", "coup_type", "coup_action", "time", "use_time", "state", "province", "city", "coup_area", "img_url");
                coupon.put("erweima", store.url(Store.text(row.get("erweima"))));
                coupons.add(coupon);
            }
        }
        return Reply.ok(Store.page(coupons, req.i("page", 1), req.i("num", 50)));
    }

    private static Object schoolCoupons(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> row : store.where("coupons", "stu_id", user.get("stu_id"))) {
            if ("1".equals(Store.text(row.get("state"))) && req.p("area_id").equals(Store.text(row.get("coup_area")))) {
                coupons.add(Store.pick(row, "id", "coup_id", "time", "stu_id", "number", "state", "coup_name", "coup_money"));
            }
        }
        Map<String, Object> share = activeShare(store, user);
        Map<String, Object> cut = new LinkedHashMap<>();
        cut.put("cut_money", share == null ? 0.0 : cutMoney(share));
        cut.put("cut_id", share == null ? "" : Store.text(share.get("cut_id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cut", cut);
        data.put("coupinfo", coupons);
        return Reply.ok(data);
    }

    /** The user's share for a tuition cut that no payment has used yet, or null. */
    private static Map<String, Object> activeShare(Store store, Map<String, Object> user) {
        for (Map<String, Object> cut : store.where("cuts", "stu_id", user.get("stu_id"))) {
            if ("1".equals(Store.text(cut.get("state")))) {
                return cut;
            }
        }
        return null;
    }

    private static double cutMoney(Map<String, Object> share) {
        double sum = 0;
        for (Object help : (List<?>) share.get("cutInfo")) {
            sum += num(((Map<?, ?>) help).get("money"));
        }
        return sum;
    }

    private static Object share(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> share = activeShare(store, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flag", share == null ? 0 : 1);
        data.put("rst", store.url("/Api/Cut/cutPage"));
        data.put("coup_id", share == null ? "" : Store.text(share.get("cut_id")));
        data.put("cutInfo", share == null ? new ArrayList<>() : share.get("cutInfo"));
        return Reply.ok(data);
    }

    /** The user shared the cut link: the share starts (or goes on) collecting friends' cuts. */
    private static Object shared(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> share = activeShare(store, user);
        if (share == null) {
            share = new LinkedHashMap<>();
            share.put("cut_id", store.nextId("cuts", "cut_id"));
            share.put("stu_id", Store.text(user.get("stu_id")));
            share.put("state", "1");
            share.put("time", now());
            share.put("cutInfo", new ArrayList<Map<String, Object>>());
            store.table("cuts").add(share);
        } else if (!req.p("coup_id").isEmpty() && !req.p("coup_id").equals(Store.text(share.get("cut_id")))) {
            return Reply.fail("分享已失效");
        }
        return Reply.ok("分享成功", Store.one("coup_id", share.get("cut_id")));
    }

    /** The shared link as a friend opens it (weixin_name: the friend): the friend cuts the tuition once. */
    @SuppressWarnings("unchecked")
    private static Object cutPage(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        Map<String, Object> share = user == null ? null : activeShare(store, user);
        if (share == null) {
            return html("帮好友砍学费", "链接已失效");
        }
        String friend = req.p("weixin_name").isEmpty() ? "微信好友" : req.p("weixin_name");
        List<Map<String, Object>> helps = (List<Map<String, Object>>) share.get("cutInfo");
        for (Map<String, Object> help : helps) {
            if (friend.equals(help.get("weixin_name"))) {
                return html("帮好友砍学费", friend + " 已经帮 " + user.get("stu_name") + " 砍过学费了");
            }
        }
        Map<String, Object> help = new LinkedHashMap<>();
        help.put("weixin_name", friend);
        help.put("money", String.format("%.2f", CUT_PER_FRIEND));
        help.put("time", now());
        help.put("sex", req.p("sex"));
        help.put("headimgurl", store.url("/files/avatar.png"));
        helps.add(help);
        return html("帮好友砍学费", friend + " 帮 " + user.get("stu_name") + " 砍掉了 " + help.get("money") + " 元学费");
    }

    // ---- notifications, JKB, QR scan

    private static Object informs(Req req, Store store) {
        List<Map<String, Object>> informs = new ArrayList<>();
        for (Map<String, Object> row : store.table("informs")) {
            String to = Store.text(row.get("if_stu_id"));
            if (to.isEmpty() || (!req.p("uid").isEmpty() && to.equals(req.p("uid")))) {
                informs.add(Store.pick(row, "if_id", "if_title", "if_ticker", "if_url", "if_info_type", "if_info_id",
                        "tip_content", "tip_title", "tip_photo", "tip_url", "if_time"));
            }
        }
        informs.sort(Comparator.comparingDouble((Map<String, Object> i) -> num(i.get("if_time"))).reversed());
        for (Map<String, Object> inform : informs) {
            inform.remove("if_time");
            inform.put("tip_url", store.url(Store.text(inform.get("tip_url"))));
        }
        // the app counts pages from 0
        return Reply.ok(Store.page(informs, req.i("page", 0) + 1, req.i("num", 20)));
    }

    private static Object jkbInfo(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> order = enrolled(user) ? ownOrder(store, user, Store.text(user.get("order_num"))) : null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ord_state", order == null ? "0" : "1");
        data.put("ord_study_money", order == null ? "0" : Store.text(store.find("classes", "cla_id", order.get("ord_class_id")).get("cla_huo_price")));
        data.put("stu_pay_bao", order == null ? "0" : Store.text(order.get("stu_pay_bao")));
        return Reply.ok(data);
    }

    /** Pays one JKB stage: stu_pay_bao 2..5 (subjects one to four), each only after the one before. */
    private static Object jkbPay(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        Map<String, Object> order = user != null && enrolled(user) ? ownOrder(store, user, Store.text(user.get("order_num"))) : null;
        if (order == null) {
            return Reply.fail("您还没有报名");
        }
        int stage = req.i("stu_pay_bao", 0);
        int paid = (int) num(order.get("stu_pay_bao"));
        if (stage < 2 || stage > 5 || stage <= paid) {
            return Reply.fail("该阶段无需支付");
        }
        if (stage != paid + 1) {
            return Reply.fail("请先支付上一阶段");
        }
        order.put("stu_pay_bao", String.valueOf(stage));
        return Reply.ok("支付成功", Store.one("stu_pay_bao", String.valueOf(stage)));
    }

    /** A training ground's check-in code (path pair sareaid/ID): one check-in a user, ground and day. */
    private static Object checkIn(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> ground = store.find("grounds", "sareaid", req.p("sareaid"));
        if (ground == null) {
            return Reply.fail("无效的签到码");
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Map<String, Object> row : store.where("checkins", "stu_id", user.get("stu_id"))) {
            if (day.equals(row.get("day")) && req.p("sareaid").equals(row.get("sareaid"))) {
                return Reply.fail("今天已经签到过了");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("stu_id", Store.text(user.get("stu_id")));
        row.put("sareaid", req.p("sareaid"));
        row.put("day", day);
        row.put("time", now());
        store.table("checkins").add(row);
        return Reply.ok("签到成功 " + ground.get("name"), row);
    }

    // ---- helpers

    private static List<Map<String, Object>> rows(List<Map<String, Object>> table, String... fields) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            rows.add(Store.pick(row, fields));
        }
        return rows;
    }

    private static Map<String, Object> cheapestClass(Store store, Object schoolId) {
        Map<String, Object> best = null;
        for (Map<String, Object> cls : store.where("classes", "sch_id", schoolId)) {
            if (best == null || num(cls.get("cla_huo_price")) < num(best.get("cla_huo_price"))) {
                best = cls;
            }
        }
        return best;
    }

    private static Map<String, Object> schoolClass(Store store, Map<String, Object> school, String classId) {
        Map<String, Object> cls = store.find("classes", "cla_id", classId);
        return cls != null && Store.text(cls.get("sch_id")).equals(Store.text(school.get("sch_id"))) ? cls : cheapestClass(store, school.get("sch_id"));
    }

    private static String firstPhoto(Map<String, Object> school) {
        Object photos = school.get("sch_photo");
        return photos instanceof List && !((List<?>) photos).isEmpty() ? Store.text(((List<?>) photos).get(0)) : "";
    }

    private static List<String> urls(Store store, Object paths) {
        List<String> urls = new ArrayList<>();
        if (paths instanceof List) {
            for (Object path : (List<?>) paths) {
                urls.add(store.url(Store.text(path)));
            }
        }
        return urls;
    }

    /** Km from the given lon/lat to the school (great circle), 2 decimals; 0 without a position. */
    private static double distance(Map<String, Object> school, String lon, String lat) {
        if (lon.isEmpty() || lat.isEmpty()) {
            return 0;
        }
        double lat1 = Math.toRadians(num(lat));
        double lat2 = Math.toRadians(num(school.get("sch_y")));
        double dLon = Math.toRadians(num(school.get("sch_x")) - num(lon));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }

    private static double num(Object value) {
        try {
            return Double.parseDouble(Store.text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String html(String title, String text) {
        return Store.html(title, "<p>" + text + "</p>");
    }
}
