/*
 * Builds its icon, spinner and label in code and starts hidden. show() puts up an icon with text
 * and schedules the shared hide runnable, while showProgress() swaps the icon for the spinner and
 * cancels any pending hide. The hide runnable hides the view, then tells the animation listener if
 * one is set.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small alert: icon or progress beside a text; show() hides itself after a moment. */
public class UIAlertView extends LinearLayout {
	public interface IAnimListener {
		void stopAnim();
	}

	private final ImageView ivIcon;
	private final ProgressBar progressBar;
	private final TextView tvText;
	private IAnimListener animListener;
	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			setVisibility(GONE);
			if (animListener != null) {
				animListener.stopAnim();
			}
		}
	};

	public UIAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		ivIcon = new ImageView(context);
		progressBar = new ProgressBar(context);
		tvText = new TextView(context);
		addView(ivIcon);
		addView(progressBar);
		addView(tvText);
		setVisibility(GONE);
	}

	public void setAnimListener(IAnimListener animListener) {
		this.animListener = animListener;
	}

	public void show(int icon, int text) {
		ivIcon.setImageResource(icon);
		ivIcon.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);
		tvText.setText(text);
		setVisibility(VISIBLE);
		// Removing the pending hide first means a second show within 1500 ms restarts the delay
		// instead of hiding early.
		removeCallbacks(hide);
		postDelayed(hide, 1500);
	}

	public void showProgress(int text) {
		// With the pending hide cancelled, the progress stays up until a later show() schedules
		// one.
		removeCallbacks(hide);
		ivIcon.setVisibility(GONE);
		progressBar.setVisibility(VISIBLE);
		tvText.setText(text);
		setVisibility(VISIBLE);
	}
}
