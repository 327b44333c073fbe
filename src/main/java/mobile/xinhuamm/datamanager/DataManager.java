/*
 * Hands every caller the same instance. The Context is ignored. Its single GlobalCache is
 * therefore shared app-wide.
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;

public class DataManager {
    private static final DataManager instance = new DataManager();
    private final GlobalCache globalCache = new GlobalCache();

    public static DataManager getInstance(Context context) {
        return instance;
    }

    public GlobalCache getGlobalCache() {
        return globalCache;
    }
}
