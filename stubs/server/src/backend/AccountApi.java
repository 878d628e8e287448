/*
 * Part of the backend replacement: sign-in, registration, password reset, profile, cities (issue: the account).
 */
package backend;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Backend backend) {
        // the area's routes are registered here
    }
}
