/*
 * Part of the backend replacement: tips, topics, coupon transfer, feedback, about, app version (issue: Discover tab ...).
 */
package backend;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Backend backend) {
        // the area's routes are registered here
    }
}
