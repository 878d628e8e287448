/*
 * Part of the backend replacement: lessons and bus booking, my school, coaches, reviews, refunds.
 *
 * The user's school is the one of the user's paid order (users.order_num names the row of "orders").
 * Lesson hours ("hours", one a school, time of day and subject) carry a day offset from today, so
 * their dates follow the server's clock; bookings go to "hour_orders" and "bus_orders". Ratings are
 * rows of the shared "comments": a school's (com_school_id) or a coach's (tea_id, com_type 1).
 */
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BookingApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private BookingApi() {
    }

    static void register(Backend backend) {
        backend.route("/Api/Order/getUserOrderInfo", BookingApi::orderInfo);
        backend.route("/Api/Hour/getUserHour", BookingApi::userHours);
        backend.route("/Api/Hour/getMonthHour", BookingApi::monthHours);
        backend.route("/Api/Hour/getDayHour", BookingApi::dayHours);
        backend.route("/Api/Hour/addHourOrder", BookingApi::bookHour);
        backend.route("/Api/Bus/getUserBus", BookingApi::userBus);
        backend.route("/Api/Bus/getLineSite", BookingApi::lineSites);
        backend.route("/Api/Bus/addBusOrder", BookingApi::bookBus);
        backend.route("/Api/Comment/getLabel", (req, store) ->
                Reply.ok(store.where("comment_labels", "lab_type", req.p("type"))));
        backend.route("/Api/Comment/addComment", BookingApi::addComment);
        backend.route("/Api/Comment/getUserComment", BookingApi::userComments);
        backend.route("/Api/Teacher/getTeacherList", BookingApi::teacherList);
        backend.route("/Api/Teacher/getTeacherComment", BookingApi::teacherComments);
        backend.route("/Api/Teacher/addIntention", BookingApi::addIntention);
        backend.route("/Api/Refund/getRefundState", BookingApi::refundState);
        backend.route("/Api/Refund/addRefund", BookingApi::addRefund);
    }

    /** The user's paid order (ord_status 2), or null when the user is unknown or not enrolled. */
    static Map<String, Object> enrolment(Store store, Map<String, Object> user) {
        String number = user == null ? "" : Store.text(user.get("order_num"));
        Map<String, Object> order = number.isEmpty() || number.equals("0") ? null : store.find("orders", "ord_number", number);
        return order == null || !Store.text(order.get("ord_status")).equals("2") ? null : order;
    }

    /** A time the tables hold in seconds, as a local date and time. */
    private static LocalDateTime at(Object seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(Long.parseLong(Store.text(seconds))), ZoneId.systemDefault());
    }

    private static Object orderInfo(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        Map<String, Object> order = enrolment(store, user);
        if (order == null) {
            return Reply.of(0, "未报名", new LinkedHashMap<>());
        }
        Map<String, Object> school = store.find("schools", "sch_id", user.get("ord_school_id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ord_class_name", Store.text(store.find("classes", "cla_id", order.get("ord_class_id")).get("cla_name")));
        info.put("ord_school_name", Store.text(school.get("sch_name")));
        info.put("ord_driv_name", Store.text(user.get("driv_name")));
        info.put("sch_photo", store.url(Store.text(((List<?>) school.get("sch_photo")).get(0))));
        info.put("ord_school_id", Store.text(user.get("ord_school_id")));
        info.put("ord_ctime", at(order.get("ord_ctime")).toLocalDate().toString());
        info.put("stu_study", order.containsKey("stu_study") ? Store.text(order.get("stu_study")) : "0");
        return Reply.ok(info);
    }

    // ---- lesson hours -------------------------------------------------------------------------

    /** The date of a seeded hour: its day offset from today. */
    private static LocalDate day(Map<String, Object> hour) {
        return LocalDate.now().plusDays(Long.parseLong(Store.text(hour.get("day"))));
    }

    private static int num(Object value) {
        return Integer.parseInt(Store.text(value));
    }

    /** The hours of the user's school on a date, in the order of their time and subject. */
    private static List<Map<String, Object>> hoursOn(Store store, Object schoolId, LocalDate date) {
        List<Map<String, Object>> hours = new ArrayList<>();
        for (Map<String, Object> hour : store.where("hours", "sch_id", schoolId)) {
            if (day(hour).equals(date)) {
                hours.add(hour);
            }
        }
        hours.sort(Comparator.comparing((Map<String, Object> h) -> Store.text(h.get("hour_time")))
                .thenComparing(h -> Store.text(h.get("hour_study"))));
        return hours;
    }

    /** The user's booking of an hour, or null. */
    private static Map<String, Object> booking(Store store, Object userId, Object hourId) {
        for (Map<String, Object> row : store.where("hour_orders", "hour_id", hourId)) {
            if (Store.text(row.get("stu_id")).equals(Store.text(userId))) {
                return row;
            }
        }
        return null;
    }

    private static Object monthHours(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new ArrayList<>());
        }
        List<Object> days = new ArrayList<>();
        LocalDate first;
        try {
            first = LocalDate.parse(req.p("mouthTime") + "-01");
        } catch (DateTimeParseException e) {
            return Reply.of(0, "日期格式不对", days);
        }
        for (LocalDate date = first; date.getMonth() == first.getMonth(); date = date.plusDays(1)) {
            List<Map<String, Object>> hours = hoursOn(store, user.get("ord_school_id"), date);
            if (hours.isEmpty()) {
                continue;
            }
            int people = 0;
            int booked = 0;
            List<String> times = new ArrayList<>();
            for (Map<String, Object> hour : hours) {
                people += num(hour.get("hour_people"));
                booked += num(hour.get("yuyue_num"));
                if (!times.contains(Store.text(hour.get("hour_time")))) {
                    times.add(Store.text(hour.get("hour_time")));
                }
            }
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("day_num", times.size());
            day.put("hour_day", date.toString());
            day.put("people_num", people);
            day.put("y_num", booked);
            days.add(day);
        }
        return Reply.ok(days);
    }

    /** A day's lessons: one row a time of day, its hours (one a subject) in "study". */
    private static Object dayHours(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new ArrayList<>());
        }
        LocalDate date;
        try {
            date = LocalDate.parse(req.p("dayTime"));
        } catch (DateTimeParseException e) {
            return Reply.of(0, "日期格式不对", new ArrayList<>());
        }
        Map<String, Object> school = store.find("schools", "sch_id", user.get("ord_school_id"));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> hour : hoursOn(store, user.get("ord_school_id"), date)) {
            Map<String, Object> row = rows.get(Store.text(hour.get("hour_time")));
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("hour_day", date.toString());
                row.put("hour_time", Store.text(hour.get("hour_time")));
                row.put("cla_name", Store.text(store.find("classes", "cla_id", hour.get("cla_id")).get("cla_name")));
                row.put("sch_name", Store.text(school.get("sch_name")));
                row.put("tea_name", Store.text(store.find("teachers", "cla_tea_id", hour.get("tea_id")).get("tea_name")));
                row.put("yuyue_hour_id", "");
                row.put("yuyue_num", 0);
                row.put("hour_people", 0);
                row.put("is_sign_up", 0);
                row.put("hour_study", "");
                row.put("study", new ArrayList<Object>());
                rows.put(Store.text(hour.get("hour_time")), row);
            }
            Map<String, Object> mine = booking(store, user.get("stu_id"), hour.get("hour_id"));
            if (mine != null) {
                row.put("yuyue_hour_id", Store.text(mine.get("y_id")));
            }
            row.put("yuyue_num", (int) row.get("yuyue_num") + num(hour.get("yuyue_num")));
            row.put("hour_people", (int) row.get("hour_people") + num(hour.get("hour_people")));
            row.put("is_sign_up", (int) row.get("is_sign_up") + (mine == null ? 0 : 1));
            row.put("hour_study", (row.get("hour_study").equals("") ? "" : row.get("hour_study") + ",") + Store.text(hour.get("hour_study")));
            Map<String, Object> study = Store.pick(hour, "hour_id", "hour_people", "hour_study", "yuyue_num", "sch_id");
            study.replaceAll((key, value) -> Store.text(value));
            study.put("is_sign_up", mine == null ? "0" : "1");
            @SuppressWarnings("unchecked")
            List<Object> studies = (List<Object>) row.get("study");
            studies.add(study);
        }
        return Reply.ok(Store.page(new ArrayList<>(rows.values()), req.i("page", 1), req.i("num", 10)));
    }

    private static Object bookHour(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new LinkedHashMap<>());
        }
        Map<String, Object> hour = store.find("hours", "hour_id", req.p("hour"));
        if (hour == null || !Store.text(hour.get("sch_id")).equals(Store.text(user.get("ord_school_id")))) {
            return Reply.of(0, "课程不存在", new LinkedHashMap<>());
        }
        LocalDate today = LocalDate.now();
        if (!day(hour).isAfter(today)) {
            return Reply.of(0, "课程已过期", new LinkedHashMap<>());
        }
        if (day(hour).equals(today.plusDays(1)) && LocalTime.now().getHour() >= 12) {
            return Reply.of(0, "请在12:00之前预约明天的课程", new LinkedHashMap<>());
        }
        if (booking(store, user.get("stu_id"), hour.get("hour_id")) != null) {
            return Reply.of(0, "已预约此课程", new LinkedHashMap<>());
        }
        if (num(hour.get("yuyue_num")) >= num(hour.get("hour_people"))) {
            return Reply.of(0, "已约满", new LinkedHashMap<>());
        }
        hour.put("yuyue_num", num(hour.get("yuyue_num")) + 1);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("y_id", store.nextId("hour_orders", "y_id"));
        row.put("hour_id", Store.text(hour.get("hour_id")));
        row.put("stu_id", Store.text(user.get("stu_id")));
        row.put("ctime", LocalDateTime.now().format(TIME));
        store.table("hour_orders").add(row);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("y_id", Integer.parseInt((String) row.get("y_id")));
        return Reply.ok("预约成功", data);
    }

    /** The user's booked lessons of each subject, latest first: 进行中 until the day is over, then 已完成. */
    private static Object userHours(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        Map<String, Object> lists = new LinkedHashMap<>();
        lists.put("topics2", new ArrayList<>());
        lists.put("topics3", new ArrayList<>());
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", lists);
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : store.where("hour_orders", "stu_id", user.get("stu_id"))) {
            mine.add(store.find("hours", "hour_id", row.get("hour_id")));
        }
        mine.sort(Comparator.comparing((Map<String, Object> h) -> day(h)).thenComparing(h -> Store.text(h.get("hour_time"))).reversed());
        for (String subject : new String[]{"2", "3"}) {
            List<Object> topics = new ArrayList<>();
            for (Map<String, Object> hour : mine) {
                if (!Store.text(hour.get("hour_study")).equals(subject)) {
                    continue;
                }
                Map<String, Object> topic = new LinkedHashMap<>();
                topic.put("hour_state", day(hour).isBefore(LocalDate.now()) ? "2" : "1");
                topic.put("hour_id", Store.text(hour.get("hour_id")));
                topic.put("hour_day", day(hour).toString());
                topic.put("hour_time", Store.text(hour.get("hour_time")));
                topic.put("hour_study", subject);
                topic.put("tea_name", Store.text(store.find("teachers", "cla_tea_id", hour.get("tea_id")).get("tea_name")));
                topic.put("sch_name", Store.text(store.find("schools", "sch_id", hour.get("sch_id")).get("sch_name")));
                topic.put("cla_name", Store.text(store.find("classes", "cla_id", hour.get("cla_id")).get("cla_name")));
                topics.add(topic);
            }
            lists.put("topics" + subject, Store.page(topics, req.i("page", 1), req.i("num", 10)));
        }
        return Reply.ok(lists);
    }

    // ---- shuttle bus --------------------------------------------------------------------------

    /** The user's coming bus booking (today or later); a failure when there is none. */
    private static Object userBus(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        Map<String, Object> latest = null;
        for (Map<String, Object> row : store.where("bus_orders", "stu_id", user == null ? "" : user.get("stu_id"))) {
            if (!LocalDate.parse(Store.text(row.get("day"))).isBefore(LocalDate.now())) {
                latest = row;
            }
        }
        if (latest == null) {
            return Reply.of(0, "未预约大巴", new LinkedHashMap<>());
        }
        Map<String, Object> site = store.find("bus_sites", "site_id", latest.get("site_id"));
        Map<String, Object> line = store.find("bus_lines", "bl_id", site.get("bl_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bl_name", Store.text(line.get("bl_name")));
        data.put("sch_name", Store.text(store.find("schools", "sch_id", line.get("sch_id")).get("sch_name")));
        data.put("site_name", Store.text(site.get("site_name")));
        data.put("site_time", Store.text(site.get("site_time")));
        data.put("state", Store.text(latest.get("state")));
        data.put("time", Store.text(latest.get("day")));
        data.put("site_x", Store.text(site.get("site_x")));
        data.put("site_y", Store.text(site.get("site_y")));
        return Reply.ok(data);
    }

    /** The stations of the school's bus lines, each with its departures (one a line). */
    private static Object lineSites(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new ArrayList<>());
        }
        Map<String, Map<String, Object>> stations = new LinkedHashMap<>();
        for (Map<String, Object> line : store.where("bus_lines", "sch_id", user.get("ord_school_id"))) {
            for (Map<String, Object> site : store.where("bus_sites", "bl_id", line.get("bl_id"))) {
                Map<String, Object> station = stations.get(Store.text(site.get("site_name")));
                if (station == null) {
                    station = new LinkedHashMap<>();
                    station.put("site_name", Store.text(site.get("site_name")));
                    station.put("site_info", new ArrayList<Object>());
                    stations.put(Store.text(site.get("site_name")), station);
                }
                @SuppressWarnings("unchecked")
                List<Object> times = (List<Object>) station.get("site_info");
                times.add(Store.pick(site, "bl_id", "site_id", "site_name", "site_time", "site_x", "site_y"));
            }
        }
        return Reply.ok(new ArrayList<>(stations.values()));
    }

    private static Object bookBus(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new LinkedHashMap<>());
        }
        Map<String, Object> site = store.find("bus_sites", "site_id", req.p("siteid"));
        Map<String, Object> line = site == null ? null : store.find("bus_lines", "bl_id", site.get("bl_id"));
        if (line == null || !Store.text(line.get("sch_id")).equals(Store.text(user.get("ord_school_id")))) {
            return Reply.of(0, "请选择站点和时间", new LinkedHashMap<>());
        }
        LocalDate date;
        try {
            date = LocalDate.parse(req.p("dayTime"));
        } catch (DateTimeParseException e) {
            return Reply.of(0, "日期格式不对", new LinkedHashMap<>());
        }
        if (!date.isAfter(LocalDate.now())) {
            return Reply.of(0, "只能预约明天及以后的大巴", new LinkedHashMap<>());
        }
        for (Map<String, Object> row : store.where("bus_orders", "stu_id", user.get("stu_id"))) {
            if (!LocalDate.parse(Store.text(row.get("day"))).isBefore(LocalDate.now())) {
                return Reply.of(0, "已预约大巴", new LinkedHashMap<>());
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("y_id", store.nextId("bus_orders", "y_id"));
        row.put("stu_id", Store.text(user.get("stu_id")));
        row.put("site_id", Store.text(site.get("site_id")));
        row.put("day", date.toString());
        row.put("state", "0");
        store.table("bus_orders").add(row);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("y_id", Integer.parseInt((String) row.get("y_id")));
        return Reply.ok("预约成功", data);
    }

    // ---- reviews and coaches ------------------------------------------------------------------

    /** The user's intended coach, "0" for none. */
    private static String intention(Map<String, Object> user) {
        Object id = user == null ? null : user.get("tn_tea_id");
        return id == null || Store.text(id).isEmpty() ? "0" : Store.text(id);
    }

    /** A coach as the app's TeacherInfo, with the class he teaches; an unknown name gives a coach of that name only. */
    private static Map<String, Object> teacherInfo(Store store, Map<String, Object> teacher, String name, Map<String, Object> user) {
        Map<String, Object> info = Store.pick(teacher, "cla_tea_id", "tea_name", "tea_star", "tea_sex", "tea_already", "tea_now", "tea_bao");
        Map<String, Object> cls = teacher == null ? null : store.find("classes", "cla_tea_id", teacher.get("cla_tea_id"));
        info.putAll(Store.pick(cls, "cla_id", "cla_name", "driv_name"));
        info.put("driv_id", Store.text(cls == null ? "" : cls.get("cla_driv_id")));
        info.put("tea_photo", teacher == null ? "" : store.url(Store.text(teacher.get("tea_photo"))));
        info.put("hosturl", store.host());
        info.put("tn_tea_id", intention(user));
        if (teacher == null) {
            info.put("tea_name", name);
        }
        info.replaceAll((key, value) -> Store.text(value));
        return info;
    }

    /** A comment as the app's UserComment (by a user, or by a student the row names); its time (seconds) shown as a date and time. */
    private static Map<String, Object> comment(Store store, Map<String, Object> row, Map<String, Object> viewer) {
        Map<String, Object> author = store.find("users", "stu_id", row.get("com_stu_id"));
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("com_id", Store.text(row.get("com_id")));
        comment.put("stu_name", Store.text((author == null ? row : author).get("stu_name")));
        comment.put("stu_photo", store.url(Store.text((author == null ? row : author).get("stu_photo"))));
        comment.put("time", at(row.get("time")).format(TIME));
        comment.put("com_star", Store.text(row.get("com_star")));
        comment.put("com_text", Store.text(row.get("com_text")));
        comment.put("sch_name", Store.text(store.find("schools", "sch_id", row.get("sch_id")).get("sch_name")));
        comment.put("stu_type", "学员");
        comment.put("teainfo", teacherInfo(store, store.find("teachers", "cla_tea_id", row.get("tea_id")), Store.text(row.get("tea_name")), viewer));
        comment.put("hosturl", store.host());
        return comment;
    }

    /**
     * Rates the user's school (type 2: a comment of the school, com_school_id, as its page lists them)
     * or the coach of a booked lesson (type 1: tea_id / tea_name, not one of the school's comments).
     */
    private static Object addComment(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new ArrayList<>());
        }
        String type = req.p("type");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.of(0, "评价类型不对", new ArrayList<>());
        }
        if (!req.p("sch_id").equals(Store.text(user.get("ord_school_id")))) {
            return Reply.of(0, "只能评价自己的驾校", new ArrayList<>());
        }
        int star = req.i("star", 0);
        if (star < 1 || star > 5) {
            return Reply.of(0, "请打分", new ArrayList<>());
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("com_id", store.nextId("comments", "com_id"));
        row.put("com_stu_id", Store.text(user.get("stu_id")));
        row.put("com_school_id", type.equals("2") ? req.p("sch_id") : "");
        row.put("sch_id", req.p("sch_id"));
        row.put("com_type", type);
        row.put("com_star", String.valueOf(star));
        row.put("com_text", req.p("content"));
        row.put("com_state", "1");
        row.put("label", req.p("label"));
        row.put("yuyue_hour_id", "");
        row.put("tea_id", "");
        row.put("tea_name", "");
        if (type.equals("1")) {
            Map<String, Object> booked = store.find("hour_orders", "y_id", req.p("yuyue_hour_id"));
            if (booked == null || !Store.text(booked.get("stu_id")).equals(Store.text(user.get("stu_id")))) {
                return Reply.of(0, "没有此预约", new ArrayList<>());
            }
            if (store.find("comments", "yuyue_hour_id", req.p("yuyue_hour_id")) != null) {
                return Reply.of(0, "已评价过此课程", new ArrayList<>());
            }
            row.put("yuyue_hour_id", req.p("yuyue_hour_id"));
            row.put("tea_name", req.p("tea_name"));
            for (Map<String, Object> teacher : store.where("teachers", "sch_id", req.p("sch_id"))) {
                if (Store.text(teacher.get("tea_name")).equals(req.p("tea_name"))) {
                    row.put("tea_id", Store.text(teacher.get("cla_tea_id")));
                }
            }
        }
        row.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        store.table("comments").add(row);
        return Reply.ok("评价成功", new ArrayList<>());
    }

    private static Object userComments(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new ArrayList<>());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.newestFirst(store.where("comments", "com_stu_id", user.get("stu_id")), "com_id")) {
            if (Store.text(row.get("com_type")).equals(req.p("type"))) {
                rows.add(comment(store, row, user));
            }
        }
        return Reply.ok(Store.page(rows, req.i("page", 1), req.i("num", 10)));
    }

    private static Object teacherList(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new ArrayList<>());
        }
        List<Map<String, Object>> teachers = new ArrayList<>();
        for (Map<String, Object> teacher : store.where("teachers", "sch_id", user.get("ord_school_id"))) {
            teachers.add(teacherInfo(store, teacher, "", user));
        }
        return Reply.ok(Store.page(teachers, req.i("page", 1), req.i("num", 10)));
    }

    /** The reviews of a coach's lessons, latest first. */
    private static Object teacherComments(Req req, Store store) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (store.find("teachers", "cla_tea_id", req.p("tea_id")) == null) {
            return Reply.of(0, "没有此教练", rows);
        }
        for (Map<String, Object> row : Store.newestFirst(store.where("comments", "tea_id", req.p("tea_id")), "com_id")) {
            rows.add(comment(store, row, null));
        }
        return Reply.ok(Store.page(rows, req.i("page", 1), req.i("num", 15)));
    }

    private static Object addIntention(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new LinkedHashMap<>());
        }
        Map<String, Object> teacher = store.find("teachers", "cla_tea_id", req.p("tea_id"));
        if (teacher == null || !Store.text(teacher.get("sch_id")).equals(Store.text(user.get("ord_school_id")))) {
            return Reply.of(0, "不是本驾校的教练", new LinkedHashMap<>());
        }
        if (intention(user).equals(req.p("tea_id"))) {
            return Reply.of(0, "已是意向教练", new LinkedHashMap<>());
        }
        user.put("tn_tea_id", req.p("tea_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("y_id", num(req.p("tea_id")));
        return Reply.ok("添加成功", data);
    }

    // ---- refunds ------------------------------------------------------------------------------

    /** The user's latest refund application; app_state "0" when there is none. */
    private static Object refundState(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("app_state", "0");
        state.put("manage_time", "");
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", state);
        }
        for (Map<String, Object> row : store.where("refunds", "stu_id", user.get("stu_id"))) {
            state.put("app_state", Store.text(row.get("app_state")));
            state.put("manage_time", Store.text(row.get("manage_time")));
        }
        return Reply.ok(state);
    }

    /**
     * A refund application: reason, types (1..6), stage of study (1..4), up to 3 photos. It starts at
     * app_state 1 (提交资料); the school moves it on (2 审核中, 3 处理中, 4 同意退款, 5 拒绝退款).
     */
    private static Object addRefund(Req req, Store store) {
        Map<String, Object> user = store.user(req);
        if (enrolment(store, user) == null) {
            return Reply.of(0, "未报名", new ArrayList<>());
        }
        if (req.p("content").trim().isEmpty()) {
            return Reply.of(0, "请输入退款原因", new ArrayList<>());
        }
        if (!req.p("type").matches("[1-6](,[1-6])*")) {
            return Reply.of(0, "请选择退费类型", new ArrayList<>());
        }
        if (!req.p("study").matches("[1-4]")) {
            return Reply.of(0, "请选择学习阶段", new ArrayList<>());
        }
        if (req.files.size() > 3) {
            return Reply.of(0, "最多3张图片", new ArrayList<>());
        }
        for (Map<String, Object> row : store.where("refunds", "stu_id", user.get("stu_id"))) {
            if (!Store.text(row.get("app_state")).equals("5")) {
                return Reply.of(0, "已申请退款", new ArrayList<>());
            }
        }
        List<String> photos = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
            photos.add(store.keep("refund_" + file.getKey() + ".jpg", file.getValue()));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("app_id", store.nextId("refunds", "app_id"));
        row.put("stu_id", Store.text(user.get("stu_id")));
        row.put("type", req.p("type"));
        row.put("content", req.p("content"));
        row.put("study", req.p("study"));
        row.put("photos", photos);
        row.put("app_state", "1");
        row.put("manage_time", LocalDateTime.now().format(TIME));
        store.table("refunds").add(row);
        return Reply.ok("申请成功", new ArrayList<>());
    }
}
