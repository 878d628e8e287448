package backend;

/** TEMPORARY (exam helper's local check, to be deleted): orderPay's paytype 3 case until SchoolApi calls ExamApi.guaranteePay. */
public final class TmpExamPay {
    public static void install(Backend backend) {
        backend.route("/Api/Order/orderPay", (req, store) -> "3".equals(req.p("paytype")) ? ExamApi.guaranteePay(req, store) : Reply.fail("tmp"));
    }
}
