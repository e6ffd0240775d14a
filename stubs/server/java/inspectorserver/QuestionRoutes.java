/* Stand-in server routes (part of the app's backend replacement): questions and rectifications (issue 6). */
package inspectorserver;

final class QuestionRoutes {
    private QuestionRoutes() {
    }

    static void register(InspectorServer s) {
    }
}
