/*
 * Shows title_layout with the find_pwd_title heading and a back button that closes it; no other
 * views are set up.
 */
package net.dravator.temp.activity;

import android.os.Bundle;

import net.dravator.dangzeng.R;

/** Email password recovery screen (only the titled screen). */
public class ForgetPwdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_layout);
		initView();
		showLeftButton(getString(R.string.find_pwd_title), R.xml.white_back_click);
	}
}
