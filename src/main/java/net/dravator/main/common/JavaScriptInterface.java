package net.dravator.main.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

import net.dravator.temp.view.BaseLocalWebView;

/** The object pages reach as "jsInterface"; the first commit calls none of its methods. */
public class JavaScriptInterface
{

    public interface VoteListener
    {
        void userVote();
    }

    public JavaScriptInterface(Activity activity)
    {
    }

    public JavaScriptInterface(Activity activity, Fragment fragment, BaseLocalWebView webView)
    {
    }
}
