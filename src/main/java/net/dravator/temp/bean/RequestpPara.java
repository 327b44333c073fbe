/*
 * Request settings read by RequestAction: the para map carries the form fields including action,
 * and the two flags turn on caching and custom parsing.
 */
package net.dravator.temp.bean;

import java.util.HashMap;
import java.util.Map;

public class RequestpPara {
	public boolean isIndepenAnalysis;
	public boolean isCache;
	private String cacheKey;
	private Map<String, String> para = new HashMap<String, String>();

	public Map<String, String> getPara() {
		return para;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}
