/*
 * Reports a custom event: an anonymous BaseAction posts the app id, user id, event code and name
 * to Statistics/CustomEvent.
 */
package net.dravator.temp.common;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import android.content.Context;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;

public class BeHaviorUtils {
	/** Posts a behaviour event (who, code, name) to the server, which counts it. */
	public static void customEventStatistics(Context context, String userId, String code, String name) {
		final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("appId", TempHttpParams.appConfing[1]));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("eventCode", code));
		params.add(new BasicNameValuePair("eventName", name));
		// Called on the main thread, the post runs on a new thread; called from any other thread,
		// it runs before this method returns. The reply is ignored.
		new BaseAction(context) {
			@Override
			protected void doInbackground() {
				HttpPostHeader.getInstance().doPost(params, HttpPostHeader.getActionUrl("Statistics/CustomEvent"));
			}
		}.execute(true);
	}
}
