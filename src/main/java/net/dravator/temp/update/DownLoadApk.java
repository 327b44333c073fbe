/*
 * A background thread streams the URL's body into the app's external cache folder. It then posts
 * to the UI thread an ACTION_VIEW intent for the saved file, typed with the APK MIME type.
 */
package net.dravator.temp.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads an APK off the main thread, then hands it to the installer. */
public class DownLoadApk {
	public static void downloadApk(final String url, final Activity activity) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The file name is whatever follows the last '/', so ".../app.apk" gives
					// "app.apk", and a file with the same name is overwritten.
					final File file = new File(activity.getExternalCacheDir(), url.substring(url.lastIndexOf('/') + 1));
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					// read returns -1 at the end of the stream, which ends the loop.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					in.close();
					out.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							activity.startActivity(intent);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
