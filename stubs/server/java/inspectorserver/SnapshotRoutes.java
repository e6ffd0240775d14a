/* Stand-in server routes (part of the app's backend replacement): snapshots (issue 8). */
package inspectorserver;

final class SnapshotRoutes {
    private SnapshotRoutes() {
    }

    static void register(InspectorServer s) {
    }
}
