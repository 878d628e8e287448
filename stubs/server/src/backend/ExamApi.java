/*
 * Part of the backend replacement: exam results and records, exam-mates, skill videos, pass guarantee, question-bank version.
 *
 * Exam-mates posts ("friends") belong to a subject; a post whose topic is a question number (stxh)
 * is a comment on that question. The 3-yuan pass guarantee is an order per user and subject
 * ("insured_orders"): paid once the app reports the payment (paySuccess with the pay id handed out
 * by orderPay), claimable once the user has a failed exam result of that subject stored after it
 * was paid.
 */
package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExamApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter NUMBER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private ExamApi() {
    }

    static void register(Backend backend) {
        backend.route("/Api/Version/getTkVersion", ExamApi::bankVersion);
        backend.route("/Api/About/getLogo", (req, store) -> logo(store, "about"));
        backend.route("/Api/Exam/getLink", (req, store) -> logo(store, "exam"));
        backend.route("/Api/Exam/getAdPhoto", ExamApi::adPhoto);
        backend.route("/Api/Exam/getVideoList", ExamApi::videos);
        backend.route("/Api/Exam/addExamResult", ExamApi::addResult);
        backend.route("/Api/Exam/getExamList", ExamApi::results);
        backend.route("/Api/Friends/getList", ExamApi::posts);
        backend.route("/Api/Friends/addComment", ExamApi::addPost);
        backend.route("/Api/Insured/getFlag", ExamApi::guaranteeState);
        backend.route("/Api/Insured/addOrder", ExamApi::addGuarantee);
        backend.route("/Api/Insured/claim", ExamApi::claim);
        backend.route("/Api/Order/paySuccess", ExamApi::guaranteePaid);
    }

    /** The question bank's version in its own envelope; the app imports its bundled bank unless it is newer. */
    private static Object bankVersion(Req req, Store store) {
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> versions = store.table("tk_versions");
        if (versions.isEmpty()) {
            answer.put("resultCode", 0);
            answer.put("message", "暂无题库");
            return answer;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", Integer.parseInt(Store.text(versions.get(versions.size() - 1).get("version"))));
        answer.put("resultCode", 1);
        answer.put("data", data);
        answer.put("message", "");
        return answer;
    }

    private static Object logo(Store store, String name) {
        Map<String, Object> row = store.find("logos", "name", name);
        if (row == null) {
            return Reply.of(0, "暂无", new LinkedHashMap<>());
        }
        Map<String, Object> logo = Store.pick(row, "url", "url_1");
        logo.put("hosturl", store.host());
        return Reply.ok(logo);
    }

    private static Object adPhoto(Req req, Store store) {
        List<Map<String, Object>> ads = store.table("exam_ads");
        if (ads.isEmpty()) {
            return Reply.of(0, "暂无广告", new LinkedHashMap<>());
        }
        Map<String, Object> ad = ads.get(ads.size() - 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("photo", store.url(Store.text(ad.get("photo"))));
        data.put("url", store.url(Store.text(ad.get("url"))));
        return Reply.ok(data);
    }

    /** A page of a subject's skill videos, with the subject's pages and skill tiles. */
    private static Object videos(Req req, Store store) {
        String subject = req.p("subject");
        Map<String, Object> pages = store.find("skill_pages", "subject", subject);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("kmxj", pages == null ? "" : store.url(Store.text(pages.get("kmxj"))));
        data.put("kfpp", pages == null ? "" : store.url(Store.text(pages.get("kfpp"))));
        List<Map<String, Object>> skills = new ArrayList<>();
        for (Map<String, Object> row : store.where("skills", "subject", subject)) {
            Map<String, Object> skill = Store.pick(row, "title", "time");
            skill.put("url", store.url(Store.text(row.get("url"))));
            skills.add(skill);
        }
        data.put("skill", skills);
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> row : Store.page(store.where("videos", "subject", subject), req.i("page", 1), req.i("num", 10))) {
            Map<String, Object> video = Store.pick(row, "id", "name", "subject", "size", "time", "detail", "isHot",
                    "operation", "annotation", "judge");
            video.put("photo", store.url(Store.text(row.get("photo"))));
            video.put("url", store.url("/files/" + Store.text(row.get("file")) + ".mp4"));
            videos.add(video);
        }
        data.put("info", videos);
        return Reply.ok(data);
    }

    /** A mock exam's result; signed-out results are kept under an empty stu_id. */
    private static Object addResult(Req req, Store store) {
        String subject = req.p("subject");
        if (!subject.equals("1") && !subject.equals("4")) {
            return Reply.of(0, "科目不对", new ArrayList<>());
        }
        int score = req.i("score", -1);
        if (score < 0 || score > (subject.equals("1") ? 100 : 50) || !req.p("state").matches("[01]")) {
            return Reply.of(0, "成绩不对", new ArrayList<>());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", store.nextId("exam_results", "id"));
        result.put("stu_id", req.p("stu_id"));
        result.put("subject", subject);
        result.put("driv_name", req.p("driv_name"));
        result.put("use_time", req.p("use_time"));
        result.put("score", String.valueOf(score));
        result.put("state", req.p("state"));
        result.put("time", LocalDateTime.now().format(TIME));
        store.table("exam_results").add(result);
        return Reply.ok("上传成功", new ArrayList<>());
    }

    /** The user's results of a subject and car type, newest first; beat: the stored results of the subject with a lower score. */
    private static Object results(Req req, Store store) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.where("exam_results", "stu_id", req.p("stu_id"))) {
            if (Store.text(row.get("subject")).equals(req.p("subject")) && Store.text(row.get("driv_name")).equals(req.p("driv_name"))) {
                rows.add(0, row);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> row : Store.page(rows, req.i("page", 1), req.i("num", 10))) {
            Map<String, Object> result = Store.pick(row, "driv_name", "subject", "use_time", "score", "state");
            int beat = 0;
            for (Map<String, Object> other : store.where("exam_results", "subject", row.get("subject"))) {
                if (Integer.parseInt(Store.text(other.get("score"))) < Integer.parseInt(Store.text(row.get("score")))) {
                    beat++;
                }
            }
            result.put("beat", String.valueOf(beat));
            page.add(result);
        }
        return Reply.ok(page);
    }

    /** A page of a subject's posts on one topic ("" the circle, else a question number), newest first. */
    private static Object posts(Req req, Store store) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.where("friends", "subject", req.p("subject"))) {
            if (Store.text(row.get("topic")).equals(req.p("topic"))) {
                rows.add(0, row);
            }
        }
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> row : Store.page(rows, req.i("page", 1), req.i("num", 10))) {
            Map<String, Object> post = Store.pick(row, "stu_name", "stu_photo", "stu_type", "content", "time");
            post.put("hosturl", store.host());
            info.add(post);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", String.valueOf(rows.size()));
        data.put("info", info);
        return Reply.ok(data);
    }

    private static Object addPost(Req req, Store store) {
        Map<String, Object> user = store.signedIn(req);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (req.p("content").trim().isEmpty()) {
            return Reply.fail("评论内容为空");
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", store.nextId("friends", "id"));
        post.put("subject", req.p("subject"));
        post.put("topic", req.p("topic"));
        post.put("stu_id", user.get("stu_id"));
        post.put("stu_name", user.get("stu_name"));
        post.put("stu_photo", user.get("stu_photo"));
        post.put("stu_type", "1");
        post.put("content", req.p("content"));
        post.put("time", LocalDateTime.now().format(TIME));
        store.table("friends").add(post);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rst", Integer.parseInt(Store.text(post.get("id"))));
        return Reply.ok("评论成功", data);
    }

    /** The user's guarantee of a subject: pay_state, and exam_state 0 covered, 1 claimable, 2 claimed. */
    private static Object guaranteeState(Req req, Store store) {
        Map<String, Object> user = store.signedIn(req);
        if (user == null) {
            return Reply.of(0, "请先登录", new LinkedHashMap<>());
        }
        Map<String, Object> order = guarantee(store, user, req.p("subject"));
        Map<String, Object> state = Store.pick(null, "day", "time", "order_num", "id");
        if (order == null || !"1".equals(order.get("pay_state"))) {
            state.put("pay_state", "0");
            state.put("exam_state", "0");
            return Reply.ok(state);
        }
        String examState = "1".equals(order.get("claim")) ? "2" : failedSincePaid(store, order) ? "1" : "0";
        state.put("pay_state", "1");
        state.put("exam_state", examState);
        state.put("day", Store.text(order.get("paid_time")).substring(0, 10));
        state.put("time", order.get("paid_time"));
        state.put("order_num", order.get("ordernum"));
        state.put("id", order.get("id"));
        return Reply.ok(state);
    }

    /** The guarantee order of the user and subject: the unpaid one again, or a new one. */
    private static Object addGuarantee(Req req, Store store) {
        Map<String, Object> user = store.signedIn(req);
        if (user == null) {
            return Reply.of(0, "请先登录", new LinkedHashMap<>());
        }
        String subject = req.p("subject");
        if (BookingApi.enrolment(store, user) == null || !(subject.equals("1") || subject.equals("4"))) {
            return Reply.of(0, "未报名", new LinkedHashMap<>());
        }
        Map<String, Object> order = guarantee(store, user, subject);
        if (order != null && "1".equals(order.get("pay_state"))) {
            return Reply.of(0, "已投保", new LinkedHashMap<>());
        }
        if (order == null) {
            order = new LinkedHashMap<>();
            String id = store.nextId("insured_orders", "id");
            order.put("id", id);
            order.put("ordernum", "SY" + LocalDateTime.now().format(NUMBER) + id);
            order.put("stu_id", user.get("stu_id"));
            order.put("subject", subject);
            order.put("driv_name", req.p("driv_name"));
            order.put("money", "3");
            order.put("pay_state", "0");
            order.put("pay_id", "");
            order.put("claim", "0");
            store.table("insured_orders").add(order);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ordernum", order.get("ordernum"));
        return Reply.ok(data);
    }

    /**
     * The guarantee's case of /Api/Order/orderPay (paytype 3): hands out a pay id for the order's 3
     * yuan, which paySuccess later names. Called by that route.
     */
    static Object guaranteePay(Req req, Store store) {
        Map<String, Object> user = store.signedIn(req);
        Map<String, Object> order = store.find("insured_orders", "ordernum", req.p("ordernum"));
        if (user == null || order == null || !Store.text(order.get("stu_id")).equals(Store.text(user.get("stu_id")))) {
            return Reply.of(0, "订单不存在", new LinkedHashMap<>());
        }
        if ("1".equals(order.get("pay_state"))) {
            return Reply.of(0, "订单已支付", new LinkedHashMap<>());
        }
        if (!req.p("money").equals(Store.text(order.get("money")))) {
            return Reply.of(0, "金额不对", new LinkedHashMap<>());
        }
        String payId = order.get("ordernum") + "-" + req.p("pay_way") + "-" + (store.table("insured_pays").size() + 1);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("pay_id", payId);
        pay.put("ordernum", order.get("ordernum"));
        pay.put("pay_way", req.p("pay_way"));
        store.table("insured_pays").add(pay);
        double money = Double.parseDouble(Store.text(order.get("money")));
        Map<String, Object> payinfo = new LinkedHashMap<>();
        payinfo.put("money", money);
        payinfo.put("ordernum", order.get("ordernum"));
        payinfo.put("call_url", store.url("/Api/Order/paySuccess/payinfo/" + payId));
        payinfo.put("tn", req.p("pay_way").equals("3") ? payId : "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", money);
        data.put("payinfo", payinfo);
        data.put("Callbackinfo", payId);
        return Reply.ok(data);
    }

    /** The app reports a paid guarantee: its order becomes paid. */
    private static Object guaranteePaid(Req req, Store store) {
        Map<String, Object> pay = store.find("insured_pays", "pay_id", req.p("payinfo"));
        Map<String, Object> order = pay == null ? null : store.find("insured_orders", "ordernum", pay.get("ordernum"));
        if (order == null) {
            return Reply.fail("支付信息不存在");
        }
        if (!"1".equals(order.get("pay_state"))) {
            order.put("pay_state", "1");
            order.put("pay_id", pay.get("pay_id"));
            order.put("paid_time", LocalDateTime.now().format(TIME));
            order.put("paid_after", store.nextId("exam_results", "id"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rst", 0);
        return Reply.ok("支付成功", data);
    }

    private static Object claim(Req req, Store store) {
        Map<String, Object> user = store.signedIn(req);
        Map<String, Object> order = store.find("insured_orders", "id", req.p("id"));
        if (user == null || order == null || !Store.text(order.get("stu_id")).equals(Store.text(user.get("stu_id")))
                || !"1".equals(order.get("pay_state"))) {
            return Reply.of(0, "未投保", new ArrayList<>());
        }
        if ("1".equals(order.get("claim"))) {
            return Reply.of(0, "已申请理赔", new ArrayList<>());
        }
        if (!failedSincePaid(store, order)) {
            return Reply.of(0, "考试未通过后才能申请理赔", new ArrayList<>());
        }
        order.put("claim", "1");
        return Reply.ok("理赔申请已提交", new ArrayList<>());
    }

    private static Map<String, Object> guarantee(Store store, Map<String, Object> user, String subject) {
        for (Map<String, Object> order : store.where("insured_orders", "stu_id", user.get("stu_id"))) {
            if (Store.text(order.get("subject")).equals(subject)) {
                return order;
            }
        }
        return null;
    }

    /** Whether the user failed an exam of the guarantee's subject after paying for it. */
    private static boolean failedSincePaid(Store store, Map<String, Object> order) {
        long after = Long.parseLong(Store.text(order.get("paid_after")));
        for (Map<String, Object> result : store.where("exam_results", "stu_id", order.get("stu_id"))) {
            if (Store.text(result.get("subject")).equals(Store.text(order.get("subject")))
                    && "0".equals(result.get("state")) && Long.parseLong(Store.text(result.get("id"))) >= after) {
                return true;
            }
        }
        return false;
    }
}
