/*
 * Login reply wrapper holding a status code and the user data.
 */
package net.dravator.temp.bean;

public class UserModelList {
	private int status;
	private UserModel data;

	public int getStatus() {
		return status;
	}

	public UserModel getData() {
		return data;
	}
}
