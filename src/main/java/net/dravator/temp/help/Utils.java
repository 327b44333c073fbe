package net.dravator.temp.help;

import net.dravator.dangzeng.R;

public class Utils {
	/** One skin only: every index gets the same drawable. */
	public static int getResForgetPwd(int skinIndex) {
		return R.drawable.forget_pwd_click;
	}

	public static int getResBtnClick(int skinIndex) {
		return R.drawable.btn_click;
	}
}
