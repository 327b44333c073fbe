package net.dravator.temp.help;

import java.io.File;

public class CacheFileUtils {

	/** Deletes the files kept in dir. */
	public static void ClearCache(String dir) {
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
