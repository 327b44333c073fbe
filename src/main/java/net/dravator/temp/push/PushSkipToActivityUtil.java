package net.dravator.temp.push;

import android.app.Activity;
import android.content.Intent;

import com.ixsafen.dznews.activity.NewsDetailJiWeiActivity;

public class PushSkipToActivityUtil {

	/** A launch with "push" true opens the pushed news in the detail and closes the splash. */
	public static void skipToActivity(Activity activity) {
		Intent push = activity.getIntent();
		if (push.getBooleanExtra("push", false)) {
			Intent intent = new Intent(activity, NewsDetailJiWeiActivity.class);
			intent.putExtra("newsId", push.getLongExtra("newsId", 0));
			intent.putExtra("linkUrl", push.getStringExtra("linkUrl"));
			intent.putExtra("isPush", true);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
