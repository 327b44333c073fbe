/*
 * User record parsed from the login reply and kept in UIApplication; its fields are read-only.
 */
package net.dravator.temp.bean;

public class UserModel {
	private long userId;
	private String userName;
	private String pushTagName;

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPushTagName() {
		return pushTagName;
	}
}
