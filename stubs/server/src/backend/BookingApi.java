/*
 * Part of the backend replacement: lessons and bus booking, my school, coaches, reviews, refunds (issue: lesson and bus booking ...).
 */
package backend;

final class BookingApi {
    private BookingApi() {
    }

    static void register(Backend backend) {
        // the area's routes are registered here
    }
}
