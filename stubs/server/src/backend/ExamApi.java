/*
 * Part of the backend replacement: exam results and records, exam-mates, skill videos, pass guarantee, question-bank version (issue: exam practice ...).
 */
package backend;

final class ExamApi {
    private ExamApi() {
    }

    static void register(Backend backend) {
        // the area's routes are registered here
    }
}
