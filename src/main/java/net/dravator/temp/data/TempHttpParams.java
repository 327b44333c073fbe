package net.dravator.temp.data;

public class TempHttpParams {
	/** [1] the app id; [13] "0" phone accounts, "1" email accounts. */
	public static String[] appConfing = { "", "1", "", "", "", "", "", "", "", "", "", "", "", "0" };
}
