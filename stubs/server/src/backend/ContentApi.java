/*
 * Part of the backend replacement: tips, topics, coupon transfer, feedback, about, app version.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Backend backend) {
        backend.route("/Api/Tips/getList", (req, store) -> {
            List<Map<String, Object>> tips = new ArrayList<>();
            for (Map<String, Object> tip : Store.newestFirst(store.table("tips"), "tip_id")) {
                Map<String, Object> row = Store.pick(tip, "tip_id", "tip_title", "tip_time", "tip_photo", "tip_ticker", "tip_name");
                row.put("tip_url", store.url(Store.text(tip.get("tip_url"))));
                row.put("hosturl", store.host());
                tips.add(row);
            }
            return Reply.ok(Store.page(tips, req.i("page", 1), req.i("num", 15)));
        });

        backend.route("/Api/Topic/getList", (req, store) -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            List<Map<String, Object>> user = new ArrayList<>();
            for (Map<String, Object> topic : Store.newestFirst(store.table("topics"), "top_id")) {
                if ("1".equals(Store.text(topic.get("hot")))) {
                    if (req.p("stu_id").isEmpty() && hot.size() < 4) {
                        Map<String, Object> row = Store.pick(topic, "top_id", "top_pic", "top_title", "top_time", "top_content", "lfsum");
                        row.put("hosturl", store.host());
                        row.put("cy_sum", String.valueOf(replierCount(store, topic.get("top_id"))));
                        hot.add(row);
                    }
                } else if (req.p("stu_id").isEmpty() || req.p("stu_id").equals(Store.text(topic.get("stu_id")))) {
                    Map<String, Object> row = Store.pick(topic, "top_id", "stu_name", "top_time", "top_content", "stu_photo", "stu_type", "top_title", "top_pic");
                    row.put("sum", String.valueOf(store.where("topic_replies", "top_id", topic.get("top_id")).size()));
                    row.put("hosturl", store.host());
                    user.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hot", hot);
            data.put("user", Store.page(user, req.i("page", 1), req.i("num", 15)));
            return Reply.ok(data);
        });

        backend.route("/Api/Topic/getOneInfo", (req, store) -> {
            Map<String, Object> topic = store.find("topics", "top_id", req.p("topic_id"));
            if (topic == null) {
                return Reply.fail("话题不存在或已删除");
            }
            if (req.i("page", 1) == 1) {
                topic.put("lfsum", String.valueOf(Integer.parseInt(Store.text(topic.get("lfsum")).isEmpty() ? "0" : Store.text(topic.get("lfsum"))) + 1));
            }
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> reply : Store.newestFirst(store.where("topic_replies", "top_id", topic.get("top_id")), "id")) {
                Map<String, Object> row = Store.pick(reply, "time", "top_id", "stu_id", "content", "state", "stu_name", "stu_type");
                row.put("stu_photo", store.url(Store.text(reply.get("stu_photo"))));
                replies.add(row);
            }
            return Reply.ok(Store.page(replies, req.i("page", 1), req.i("num", 15)));
        });

        backend.route("/Api/Topic/TopicAdd", (req, store) -> {
            Map<String, Object> author = store.signedIn(req);
            if (author == null) {
                return Reply.fail("请先登录");
            }
            if (req.p("title").trim().isEmpty() || req.p("content").trim().length() < 10) {
                return Reply.fail("标题不能为空，内容不能少于10个字");
            }
            if (req.files.size() > 9) {
                return Reply.fail("最多上传9张图片");
            }
            List<String> pics = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
                pics.add(store.keep("topic_" + file.getKey() + ".jpg", file.getValue()));
            }
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("top_id", store.nextId("topics", "top_id"));
            topic.put("hot", "0");
            topic.put("stu_id", author.get("stu_id"));
            topic.put("stu_name", author.get("stu_name"));
            topic.put("stu_photo", Store.text(author.get("stu_photo")));
            topic.put("stu_type", studentType(author));
            topic.put("top_title", req.p("title"));
            topic.put("top_content", req.p("content"));
            topic.put("top_time", now());
            topic.put("top_pic", pics);
            topic.put("lfsum", "0");
            store.table("topics").add(topic);
            return Reply.ok("发表成功", Store.pick(topic, "top_id"));
        });

        backend.route("/Api/Topic/TopicRAdd", (req, store) -> {
            Map<String, Object> author = store.signedIn(req);
            if (author == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> topic = store.find("topics", "top_id", req.p("top_id"));
            if (topic == null) {
                return Reply.fail("话题不存在或已删除");
            }
            if (req.p("content").trim().isEmpty()) {
                return Reply.fail("留言不能为空");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("id", store.nextId("topic_replies", "id"));
            reply.put("top_id", topic.get("top_id"));
            reply.put("stu_id", author.get("stu_id"));
            reply.put("stu_name", author.get("stu_name"));
            reply.put("stu_photo", Store.text(author.get("stu_photo")));
            reply.put("stu_type", studentType(author));
            reply.put("content", req.p("content"));
            reply.put("state", "1");
            reply.put("time", now());
            store.table("topic_replies").add(reply);
            return Reply.ok("回复成功", Store.pick(reply, "id"));
        });

        backend.route("/Api/Public/DonationPhone", (req, store) -> {
            Map<String, Object> giver = store.signedIn(req);
            if (giver == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> coupon = store.find("coupons", "id", req.p("id"));
            if (coupon == null || !Store.text(coupon.get("stu_id")).equals(Store.text(giver.get("stu_id")))
                    || !"1".equals(Store.text(coupon.get("state")))) {
                return Reply.fail("该优惠券不可转赠");
            }
            String phone = req.p("phone").replaceAll("[^0-9]", "");
            if (!phone.matches("1[3-9][0-9]{9}")) {
                return Reply.fail("手机号不正确");
            }
            if (phone.equals(Store.text(giver.get("stu_phone")))) {
                return Reply.fail("不能转赠给自己");
            }
            Map<String, Object> receiver = store.find("users", "stu_phone", phone);
            coupon.put("stu_id", receiver == null ? "" : receiver.get("stu_id"));
            Map<String, Object> donation = new LinkedHashMap<>();
            donation.put("id", store.nextId("donations", "id"));
            donation.put("coupon_id", coupon.get("id"));
            donation.put("from_stu_id", giver.get("stu_id"));
            donation.put("phone", phone);
            donation.put("time", now());
            store.table("donations").add(donation);
            return Reply.ok("转赠成功", Store.pick(donation, "id"));
        });

        backend.route("/Api/Public/DonationCheck", (req, store) -> {
            Map<String, Object> coupon = store.find("coupons", "id", req.p("id"));
            Map<String, Object> giver = store.find("users", "stu_id", req.p("stu_id"));
            String text;
            if (coupon == null || giver == null || !Store.text(coupon.get("stu_id")).equals(Store.text(giver.get("stu_id")))
                    || !"1".equals(Store.text(coupon.get("state")))) {
                text = "<p>优惠券已被领取或已失效</p>";
            } else {
                text = "<p>" + giver.get("stu_name") + "送你一张" + Store.text(coupon.get("coup_name")) + "，有效期至"
                        + Store.text(coupon.get("coup_end")) + "</p><form action=\"/Api/Public/DonationPhone\">"
                        + "<input type=\"hidden\" name=\"stu_id\" value=\"" + Store.text(giver.get("stu_id")) + "\">"
                        + "<input type=\"hidden\" name=\"id\" value=\"" + Store.text(coupon.get("id")) + "\">"
                        + "<input name=\"phone\" placeholder=\"手机号\"><button>领取</button></form>";
            }
            return Store.html("领取优惠券", text);
        });

        backend.route("/Api/Feedback/addFeedback", (req, store) -> {
            if (req.p("con").trim().isEmpty()) {
                return Reply.fail("请输入反馈内容");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("fee_id", store.nextId("feedback", "fee_id"));
            feedback.put("con", req.p("con"));
            feedback.put("time", now());
            store.table("feedback").add(feedback);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fee_id", Integer.parseInt(Store.text(feedback.get("fee_id"))));
            return Reply.ok("提交成功", data);
        });

        backend.route("/Api/About/getList", (req, store) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hosturl", store.host());
            data.put("info", Store.pick(store.table("about").isEmpty() ? null : store.table("about").get(0), "xyht", "fwxy", "mzsm", "gydd"));
            return Reply.ok(data);
        });

        backend.route("/Api/Version/Android", (req, store) -> {
            Map<String, Object> release = store.find("app_versions", "platform", "android");
            if (release == null) {
                return Reply.fail("暂无版本信息");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", Integer.parseInt(Store.text(release.get("version"))));
            data.put("url", store.url(Store.text(release.get("url"))));
            return Reply.ok(data);
        });
    }

    /** "1" for an enrolled student (has an order), else "0". */
    private static String studentType(Map<String, Object> user) {
        String orders = Store.text(user.get("order_num"));
        return orders.isEmpty() || orders.equals("0") ? "0" : "1";
    }

    /** How many different students replied to a topic. */
    private static int replierCount(Store store, Object topId) {
        Set<String> students = new HashSet<>();
        for (Map<String, Object> reply : store.where("topic_replies", "top_id", topId)) {
            students.add(Store.text(reply.get("stu_id")));
        }
        return students.size();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
