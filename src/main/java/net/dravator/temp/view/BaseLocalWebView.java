/*
 * Wraps WebView so callers can set a progress listener and use back, forward and reload under
 * their own names. The Chrome client reads the listener field at each progress event.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** A WebView with JavaScript on that tells its listener when a page has loaded. */
public class BaseLocalWebView extends WebView {
	private WebViewLoadProgressLisenter lisenter;

	public interface WebViewLoadProgressLisenter {
		void cancelProgress();

		void loadState(boolean isLoadOK);
	}

	public BaseLocalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only a full 100 calls cancelProgress, and because the field is read each time, a
				// listener that is set or cleared later takes effect at the next event.
				if (newProgress == 100 && lisenter != null) {
					lisenter.cancelProgress();
				}
			}
		});
	}

	public void setWebViewLoadProgressLisenter(WebViewLoadProgressLisenter lisenter) {
		this.lisenter = lisenter;
	}

	public void beforePage() {
		goBack();
	}

	public void nextPage() {
		goForward();
	}

	public void refresh() {
		reload();
	}
}
