/*
 * Reads and writes ints in one private SharedPreferences file named at construction.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void addInt(String key, int value) {
        // apply writes to disk in the background, but a getInt right after already sees the new
        // value.
        preferences.edit().putInt(key, value).apply();
    }
}
