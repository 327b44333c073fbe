package net.dravator.temp.data;

import com.google.gson.Gson;

public class GsonTools {

	/** The parsed object, or null when the json does not parse. */
	public static <T> T getObject(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
