/*
 * Eager singleton that builds paths under the application's cache folder, where the JSON folder is
 * that path plus "/json"; nothing here creates it.
 */
package net.dravator.temp.help;

import net.dravator.temp.application.UIApplication;

public class FilePathUtil {
	private static final FilePathUtil instance = new FilePathUtil();

	public static FilePathUtil getInstance() {
		return instance;
	}

	/** Folder of the kept JSON answers. */
	public String getCacheJsonDir() {
		return UIApplication.application.getCacheDir() + "/json";
	}
}
