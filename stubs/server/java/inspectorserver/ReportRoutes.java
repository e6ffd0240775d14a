/* Stand-in server routes (part of the app's backend replacement): exported reports (issue 9). */
package inspectorserver;

final class ReportRoutes {
    private ReportRoutes() {
    }

    static void register(InspectorServer s) {
    }
}
