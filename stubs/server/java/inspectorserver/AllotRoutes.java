/* Stand-in server routes (part of the app's backend replacement): allotment letters (issue 7). */
package inspectorserver;

final class AllotRoutes {
    private AllotRoutes() {
    }

    static void register(InspectorServer s) {
    }
}
