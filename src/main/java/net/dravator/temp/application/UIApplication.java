/*
 * Holds app-wide state on the single Application object. onCreate sets the static application
 * field, and the logged-in user, the opened-app flag and a key-value params map all live on it.
 * getInstance returns null if it is called before onCreate has run.
 */
package net.dravator.temp.application;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import mobile.xinhuamm.common.network.status.NetWork;
import net.dravator.temp.bean.UserModel;

public class UIApplication extends Application {
	public static UIApplication application;
	public static int skinIndex;
	private UserModel userModel;
	private boolean hasOpenApp;
	/**
	 * Unsynchronized; entries stay until removeParam is called or the process ends.
	 */
	private final Map<String, Object> params = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public static UIApplication getInstance() {
		return application;
	}

	public boolean isHasNetWork() {
		return NetWork.getNetworkStatus(this);
	}

	public UserModel getUserModel() {
		return userModel;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	public boolean isHasOpenApp() {
		return hasOpenApp;
	}

	public void setHasOpenApp(boolean hasOpenApp) {
		this.hasOpenApp = hasOpenApp;
	}

	public Object getParam(String key) {
		return params.get(key);
	}

	public void setParam(String key, Object value) {
		params.put(key, value);
	}

	public void removeParam(String key) {
		params.remove(key);
	}
}
