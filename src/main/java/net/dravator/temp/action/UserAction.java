/*
 * Logs a user in. login stores the credentials and runs the action, whose background step posts
 * them with the app id to User/Login and parses the reply. Only a reply with status 2002 puts its
 * user into the application object.
 */
package net.dravator.temp.action;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import android.content.Context;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;

public class UserAction extends BaseAction {
	private String account;
	private String pwd;

	public UserAction(Context context) {
		super(context);
	}

	public void login(String account, String pwd) {
		this.account = account;
		this.pwd = pwd;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("appId", TempHttpParams.appConfing[1]));
		params.add(new BasicNameValuePair("account", account));
		params.add(new BasicNameValuePair("password", pwd));
		String json = HttpPostHeader.getInstance().doPost(params, HttpPostHeader.getActionUrl("User/Login"));
		UserModelList list = GsonTools.getObject(json, UserModelList.class);
		if (list != null && list.getStatus() == 2002) {
			UIApplication.getInstance().setUserModel(list.getData());
		}
		// The parsed reply is kept even for other statuses, and it is null when the reply was
		// empty or not JSON.
		setData(list);
	}
}
