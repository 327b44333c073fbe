/*
 * Stand-in for the analytics SDK, which is not rebuilt: it only records what the app reports.
 */
package org.xinhua.analytics.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsAgent {
    public static String userId;
    public static String userName;
    /** Each call, as "onPageStart:name", "onResume" and so on. */
    public static final List<String> events = new ArrayList<String>();

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void setUserName(Context context, String name) {
        userName = name;
    }

    public static void onPageStart(Context context, String page) {
        events.add("onPageStart:" + page);
    }

    public static void onPageEnd(Context context, String page) {
        events.add("onPageEnd:" + page);
    }

    public static void onResume(Context context) {
        events.add("onResume");
    }

    public static void onPause(Context context) {
        events.add("onPause");
    }
}
