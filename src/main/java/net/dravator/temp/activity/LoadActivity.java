/*
 * Splash screen that fetches the server's init parameters, stores and applies them, and then opens
 * the home screen. On a normal launch, initAction posts to a config URL read by reflection from
 * HttpParams. A non-empty reply is saved under "initInfo", applied through setData, and then
 * starts showLocalAction, which saves the local-app switch. An empty reply falls back to the
 * reflected skin index and clears the JSON cache. With the "push" extra, initAction never runs; if
 * the app has not been opened yet, Appconfig.initConfig is called by reflection instead.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;

import net.dravator.dangzeng.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.InitListEntity;
import net.dravator.temp.bean.LocalAppSwitchModle;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.CacheFileUtils;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.help.UtilsMethod;
import net.dravator.temp.push.PushSkipToActivityUtil;

import org.apache.http.message.BasicNameValuePair;

public class LoadActivity extends Activity {
	private BaseAction initAction;
	/**
	 * Executed from inside initAction's background work, so it must be built and configured (as
	 * onCreate does) before initAction.execute runs, or that call would hit a null field.
	 */
	private RequestAction showLocalAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushSkipToActivityUtil.skipToActivity(this);
		// 进入客户端统计埋点
		BeHaviorUtils.customEventStatistics(LoadActivity.this, "", "024", "进入客户端");
		final String packs = UIApplication.getInstance().getPackageName();
		initAction = new BaseAction(this) {

			@Override
			protected void doInbackground() {
				String appSign;
				// The app sign is the reflected APPSING value when present; otherwise it is the
				// last segment of the package name, e.g. "a.b.app" gives "app".
				if (Reflection.getStaticProperty("net.dravator.main.common.HttpParams", "APPSING") != null) {
					appSign = "" + Reflection.getStaticProperty("net.dravator.main.common.HttpParams", "APPSING");
				} else {
					appSign = packs.substring(packs.lastIndexOf(".") + 1, packs.length());
				}
				String url = Reflection.getStaticProperty("net.dravator.main.common.HttpParams", "ACTION_CONFIG_INIT")
						+ "/Main/GetServerParam?appSign=" + appSign;
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				String result = HttpPostHeader.getInstance().doPost(params, url);
				SharedPreferencesBase.getInstance(LoadActivity.this).getStrParams("initInfo", "");
				// Only a non-empty reply is stored and applied, and only then is the local-app
				// switch requested.
				if (!TextUtils.isEmpty(result)) {
					SharedPreferencesBase.getInstance(context).saveParams("initInfo", result);
					LoadActivity.this.setData(result);
					showLocalAction.execute(true);
				} else {
					// With no reply, the skin index comes from the reflected SKIN_INDEX, cast to
					// Integer.
					UIApplication.skinIndex = (Integer) Reflection.getStaticProperty(
							"net.dravator.main.common.HttpParams", "SKIN_INDEX");
					CacheFileUtils.ClearCache(FilePathUtil.getInstance().getCacheJsonDir());
				}
				// homeTitle is written in both branches, after the reply has been handled.
				SharedPreferencesBase.getInstance(LoadActivity.this).saveParams("homeTitle",
						LoadActivity.this.getResources().getString(R.string.app_name));
			}

		};
		showLocalAction = new RequestAction(this);
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", "General/GetLocalAppSwitch");
		para.getPara().put("appId", TempHttpParams.appConfing[1]);
		para.isIndepenAnalysis = true;
		para.isCache = true;
		para.setCacheKey("General/GetLocalAppSwitch");
		showLocalAction.setRequestpPara(para);
		showLocalAction.setIndepenAnalysis(new RequestAction.IndepenAnalysis() {

			@Override
			public Object parseData(String jsonResult) {
				LocalAppSwitchModle modle = null;
				try {
					modle = new Gson().fromJson(jsonResult, LocalAppSwitchModle.class);
					if (modle != null && modle.getData() != null)
						SharedPreferencesBase.getInstance(LoadActivity.this).saveParams("localAppSwitch",
								modle.getData().getLocalAppSwitch());
				} catch (Exception e) {
					// 解析失败时不返回结果
					modle = null;
				}
				return modle;
			}
		});
		// Done, on success or not: the home screen opens and the splash closes.
		initAction.setTaskListener(new BaseAction.TaskListener() {
			public void onPreExecute() {
			}

			public void onPostExecute() {
				startActivity(new Intent().setClassName(LoadActivity.this, "net.dravator.main.activity.FragmentHomeActivity"));
				finish();
			}
		});
		// A push launch skips the network init, so the listener above does not open the home
		// screen from here.
		boolean push = getIntent().getBooleanExtra("push", false);
		if (!push) {
			initAction.execute(true);
		} else {
			// Config init runs only when the app is not already open. The method is static, so the
			// class object passed as receiver is ignored; on failure the trace is printed and skin
			// and title are still set.
			if (!UIApplication.application.isHasOpenApp()) {
				try {
					Class<?> localClass = Class.forName("net.dravator.main.common.Appconfig");
					Method localMethod = localClass.getMethod("initConfig", new Class[] { Context.class });
					localMethod.invoke(localClass, this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				UIApplication.skinIndex = (Integer) Reflection.getStaticProperty("net.dravator.main.common.HttpParams",
						"SKIN_INDEX");
				SharedPreferencesBase.getInstance(this).saveParams("homeTitle",
						getResources().getString(R.string.app_name));
			}
		}

	}

	/**
	 * Each step of the chain is null-checked, so an empty, unparsable or data-less reply leaves
	 * the init info unchanged.
	 */
	private void setData(String result) {
		if (!TextUtils.isEmpty(result)) {
			InitListEntity entitys = GsonTools.getObject(result, InitListEntity.class);
			if (entitys != null) {
				InitEntity init = entitys.getData();
				if (init != null) {
					UtilsMethod.setInitInfo(init);
				}
			}
		}
	}

}
