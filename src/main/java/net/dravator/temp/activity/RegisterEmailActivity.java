/*
 * Shows title_layout with the register_email_title heading and a back button that closes it; no
 * other views are set up.
 */
package net.dravator.temp.activity;

import android.os.Bundle;

import net.dravator.dangzeng.R;

/** Email registration screen (only the titled screen). */
public class RegisterEmailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_layout);
		initView();
		showLeftButton(getString(R.string.register_email_title), R.xml.white_back_click);
	}
}
