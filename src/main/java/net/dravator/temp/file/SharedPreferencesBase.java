/*
 * Reads and writes string and int values in the private "config" preferences file, and each
 * getInstance call wraps a new object around that same file.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesBase {
	private final SharedPreferences preferences;

	private SharedPreferencesBase(Context context) {
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static SharedPreferencesBase getInstance(Context context) {
		return new SharedPreferencesBase(context);
	}

	public String getStrParams(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public int getIntParams(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void saveParams(String key, String value) {
		// commit() writes to disk before it returns, so the calling thread blocks until the write
		// is done.
		preferences.edit().putString(key, value).commit();
	}

	public void saveParams(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
