package net.dravator.main.common;

/**
 * Server settings of this app, read by reflection from the net.dravator.temp classes.
 */
public class HttpParams
{

    /** The news server's base address; every request of the app goes to it. */
    public static String ACTION_CONFIG_INIT = "http://127.0.0.1:8080";

    public static Integer SKIN_INDEX = 0;
}
