/*
 * Copies one InitEntity into app-wide static state, into the application's parameter map and into
 * the data manager's global cache.
 */
package net.dravator.temp.help;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.InitEntity;

public class UtilsMethod {

	/** Applies the server's init data: skin, home items and the JiWei global cache. */
	public static void setInitInfo(InitEntity init) {
		UIApplication.skinIndex = init.getSkinIndex();
		UIApplication.application.setParam("homeItems", init.getHomeItems());
		// The cache fields are overwritten in place, so any code holding this GlobalCache object
		// sees the new values.
		GlobalCache cache = DataManager.getInstance(UIApplication.application).getGlobalCache();
		cache.AppId = init.getAppId();
		cache.AppKey = init.getAppKey();
		cache.AppColor = init.getAppColor();
		cache.UrlIndex = init.getUrlIndex();
	}
}
