/*
 * Collects the server endpoints as constants made by appending fixed paths to
 * AppConstants.BASE_URL, plus the local question bank folder and two links filled in at run time.
 * The final values are computed once, when the class loads. The base must therefore be settled
 * before any code first touches AppUrls; changing the system property later has no effect on them.
 */
package com.talvilia.student.dadaapp.Utils;

import android.os.Environment;

/**
 * 接口地址
 */
public class AppUrls {

    /**
     * Taken from AppConstants.BASE_URL, which has no trailing slash, so every path below starts
     * with "/".
     */
    private static final String BASE = AppConstants.BASE_URL;

    // 启动图和考试页链接, 由服务器返回后赋值
    public static String LOGO_URL = "";
    /**
     * Like LOGO_URL, this is not final and starts empty, so readers must expect "" until a server
     * reply sets it.
     */
    public static String SITE_URL = "";

    /**
     * 题库文件目录
     */
    public static final String TK_DIR = Environment.getExternalStorageDirectory().getPath() + "/Dada/tk/";

    /**
     * Each endpoint is BASE followed by a path under /Api that names a group and an action.
     */
    public static final String VERSION_URL = BASE + "/Api/Version/getTkVersion";
    public static final String ABOUT_LOGO_URL = BASE + "/Api/About/getLogo";
    public static final String EXAM_LINK_URL = BASE + "/Api/Exam/getLink";

    // 考试
    public static final String EXAM_AD_PHOTO = BASE + "/Api/Exam/getAdPhoto";
    public static final String EXAM_AD_PHOTO_URL = BASE + "/Api/Exam/getAdPhoto";
    public static final String EXAM_VIDEO_LIST_URL = BASE + "/Api/Exam/getVideoList";
    public static final String EXAM_RESULT_URL = BASE + "/Api/Exam/addExamResult";
    public static final String EXAM_RECORD_LIST_URL = BASE + "/Api/Exam/getExamList";
    public static final String SHARE_PAGE_URL = BASE + "/Api/Exam/share";
    /**
     * Unlike its neighbours, this points at a file under /Public/uploads and not at an /Api
     * action.
     */
    public static final String SHARE_IMAGE_URL = BASE + "/Public/uploads/share.png";

    // 考友圈
    public static final String FRIENDS_LIST_URL = BASE + "/Api/Friends/getList";
    public static final String FRIENDS_ADD_URL = BASE + "/Api/Friends/addComment";

    // 三元保过
    public static final String INSURED_FLAG_URL = BASE + "/Api/Insured/getFlag";
    public static final String EXAM_ORDER_ADD_URL = BASE + "/Api/Insured/addOrder";
    public static final String EXAM_CLAIM_URL = BASE + "/Api/Insured/claim";
    public static final String STATE_FLAG_URL = BASE + "/Api/Version/StateFlag";
    public static final String ORDER_PAY_URL = BASE + "/Api/Order/orderPay";
    /**
     * Despite the _PATH suffix, it holds the full address with BASE included, like the others.
     */
    public static final String ORDER_PAY_SUCCESS_URL_PATH = BASE + "/Api/Order/paySuccess";

    // 订单
    public static final String USER_ORDER_INFO_URL = BASE + "/Api/Order/getUserOrderInfo";
    public static final String UNPAID_ORDER_URL = BASE + "/Api/Order/getNoPayOrder";

    // 约课, 约大巴
    public static final String USER_BOOKING_URL = BASE + "/Api/Hour/getUserHour";
    public static final String BOOKING_MONTH_URL = BASE + "/Api/Hour/getMonthHour";
    public static final String BOOKING_DAY_URL = BASE + "/Api/Hour/getDayHour";
    public static final String BOOKING_HOUR_URL = BASE + "/Api/Hour/addHourOrder";
    public static final String USER_BOOKING_BUS_URL = BASE + "/Api/Bus/getUserBus";
    public static final String BOOKING_LINE_SITE_URL = BASE + "/Api/Bus/getLineSite";
    public static final String BOOKING_BUS_URL = BASE + "/Api/Bus/addBusOrder";

    // 评价
    public static final String COMMENT_LABEL_URL = BASE + "/Api/Comment/getLabel";
    public static final String COMMENT_ADD_URL = BASE + "/Api/Comment/addComment";
    public static final String COMMENT_HISTORY_URL = BASE + "/Api/Comment/getUserComment";

    // 教练
    public static final String TEACHER_LIST_URL = BASE + "/Api/Teacher/getTeacherList";
    public static final String TEACHER_INFO_URL = BASE + "/Api/Teacher/getTeacherComment";
    public static final String TEACHER_INTENTION_ADD_URL = BASE + "/Api/Teacher/addIntention";

    // 我的
    public static final String TOPIC_LIST_URL = BASE + "/Api/Topic/getList";
    public static final String REFUND_STATE_URL = BASE + "/Api/Refund/getRefundState";
    public static final String REFUND_ADD_URL = BASE + "/Api/Refund/addRefund";
    public static final String FEEDBACK_ADD_URL = BASE + "/Api/Feedback/addFeedback";
}
