/*
 * Shows a short toast through the application instance, taking either literal text or a string
 * resource id that is resolved to text first.
 */
package net.dravator.temp.dialog;

import android.widget.Toast;

import net.dravator.temp.application.UIApplication;

public class ToastView {
	public static void showToast(int resId) {
		showToast(UIApplication.getInstance().getString(resId));
	}

	public static void showToast(String text) {
		Toast.makeText(UIApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
	}
}
