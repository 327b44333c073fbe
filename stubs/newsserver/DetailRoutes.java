package newsserver;

/** The news server stand-in's routes of the app's detail part. */
class DetailRoutes {

    static void register(NewsServer server) {
    }
}
