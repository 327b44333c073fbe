/*
 * One screen serves two flows chosen by the type extra, which only changes the title shown.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.dravator.dangzeng.R;

/** Phone flow screen: type 1 registers, type 2 recovers the password (only the titled screen). */
public class RegisterWithPhoneActivity extends BaseActivity {

	public static void launcher(Context context, int type) {
		Intent intent = new Intent(context, RegisterWithPhoneActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_layout);
		initView();
		// A missing extra defaults to 1, and any value other than 2 shows register_title; a type
		// of 3 also gets the registration title.
		int type = getIntent().getIntExtra("type", 1);
		showLeftButton(getString(type == 2 ? R.string.find_pwd_title : R.string.register_title), R.xml.white_back_click);
	}
}
