/*
 * Base for titled screens. Subclasses set a layout containing tvTitle and btnBack, call initView,
 * then call showLeftButton to set the title and make back finish the activity with a slide
 * animation. launcher starts any activity, with extras only when a bundle is given.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import net.dravator.dangzeng.R;

public class BaseActivity extends Activity {
	protected ImageButton btnBack;
	protected TextView tvTitle;

	/** Finds the title bar views of the layout already set. */
	protected void initView() {
		tvTitle = findViewById(R.id.tvTitle);
		btnBack = findViewById(R.id.btnBack);
	}

	public void showLeftButton(String title, int backgroundRes) {
		tvTitle.setText(title);
		btnBack.setBackgroundResource(backgroundRes);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishactivity(BaseActivity.this);
			}
		});
	}

	public void finishactivity(Activity activity) {
		activity.finish();
		// The transition is set right after finish so that it applies to this closing.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public static void launcher(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}
}
