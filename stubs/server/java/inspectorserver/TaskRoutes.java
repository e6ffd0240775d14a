/* Stand-in server routes (part of the app's backend replacement): tasks, points, areas, point types, units and appraisal results (issue 4). */
package inspectorserver;

final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register(InspectorServer s) {
    }
}
