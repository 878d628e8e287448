/*
 * Part of the backend replacement: schools, enrolment, orders, payment, coupons, cuts, notifications, JKB, QR scan (issue: driving schools, enrolment and payment).
 */
package backend;

final class SchoolApi {
    private SchoolApi() {
    }

    static void register(Backend backend) {
        // the area's routes are registered here
    }
}
