/* Stand-in server routes (part of the app's backend replacement): appraising a point (issue 5). */
package inspectorserver;

final class AppraisalRoutes {
    private AppraisalRoutes() {
    }

    static void register(InspectorServer s) {
    }
}
