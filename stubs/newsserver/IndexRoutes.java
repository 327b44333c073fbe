package newsserver;

/** The news server stand-in's routes of the app's index part. */
class IndexRoutes {

    static void register(NewsServer server) {
    }
}
