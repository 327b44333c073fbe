package newsserver;

/** The news server stand-in's routes of the app's login part. */
class LoginRoutes {

    static void register(NewsServer server) {
    }
}
