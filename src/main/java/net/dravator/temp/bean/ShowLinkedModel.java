/*
 * Gson-filled item; TemplateLogic builds a WapFragment from its linkUrl and hasComParam.
 */
package net.dravator.temp.bean;

public class ShowLinkedModel {
	private String showModuleType;
	private String title;
	private String linkUrl;
	private int hasComParam;

	public String getShowModuleType() {
		return showModuleType;
	}

	public String getTitle() {
		return title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public int getHasComParam() {
		return hasComParam;
	}
}
