/*
 * Read-only holder filled by Gson. Fields with no matching key keep Java defaults: 0 for the
 * numbers, null for the strings and homeItems.
 */
package net.dravator.temp.bean;

import java.util.List;

/** Server init data (JSON keys = field names). */
public class InitEntity {
	private int skinIndex;
	private long appId;
	private String appKey;
	private String appColor;
	private String urlIndex;
	private List<ShowLinkedModel> homeItems;

	public int getSkinIndex() {
		return skinIndex;
	}

	public long getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppColor() {
		return appColor;
	}

	public String getUrlIndex() {
		return urlIndex;
	}

	public List<ShowLinkedModel> getHomeItems() {
		return homeItems;
	}
}
