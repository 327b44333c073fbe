/*
 * JSON wrapper exposing one int, localAppSwitch, inside its data object.
 */
package net.dravator.temp.bean;

public class LocalAppSwitchModle {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private int localAppSwitch;

		public int getLocalAppSwitch() {
			return localAppSwitch;
		}
	}
}
