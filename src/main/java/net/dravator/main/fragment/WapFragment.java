/*
 * Shows one web page in a BaseLocalWebView with back, forward and refresh buttons, and an overlay
 * that switches between a loading spinner and a tap-to-reload message. The URL is fixed at
 * construction, optionally with common parameters added by HttpPostHeader. onCreateView binds the
 * views through initWidget, and loading starts in onActivityCreated. loadUrl, loadingWeb and
 * webViewLoadError toggle the same overlay views and the web view, and tapping the overlay in the
 * error state calls loadUrl again. Links open inside the same web view, apk links go to
 * DownLoadApk, and page views are reported to AnalyticsAgent on resume and pause.
 */
package net.dravator.main.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.d1018.R;
import net.dravator.main.common.JavaScriptInterface;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.UIAlertView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class WapFragment extends BaseFragment implements View.OnClickListener
{

    private UIAlertView alertView;

    /**
     * Final URL to load; set only by the three-argument constructor and already carrying any
     * common parameters.
     */
    private String linkUrl;

    private BaseLocalWebView localWebView;

    private ImageButton ibtnBack, ibtnGo, ibtnRefresh;

    private RelativeLayout rayBottom;

    private boolean isFirstLoad = true;

    private FrameLayout frameLoadLayout;

    /** 显示tvClickLoad,llLoadingLayout不同的两个视图 */
    private LinearLayout llLoadingLayout;

    /** 显示点击加载 */
    private TextView tvClickLoad;

    /**
     * Optional; when set, its userVote is called on every onResume, for example after returning
     * from another screen.
     */
    private JavaScriptInterface.VoteListener voteListener;

    /**
     * When true, onActivityCreated hides the bottom bar holding the back, forward and refresh
     * buttons.
     */
    private boolean isHideBottom;

    public WapFragment()
    {}

    /**
     * A hasComParam of exactly 1 adds the common request parameters from HttpPostHeader to url;
     * any other value keeps url unchanged.
     */
    public WapFragment(String url, boolean isHide, int hasComParam)
    {
        if (hasComParam == 1)
        {
            this.linkUrl = HttpPostHeader.getInstance().getUrlWithParams(url);
        }
        else
        {
            this.linkUrl = url;
        }
        isHideBottom = isHide;
    }

    public void setVoteListener(JavaScriptInterface.VoteListener voteListener)
    {
        this.voteListener = voteListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views are bound here so they exist before onActivityCreated uses rayBottom and the web
        // view.
        View view = inflater.inflate(R.layout.wap_detail_fragment, null);
        initWidget(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (isHideBottom)
        {
            rayBottom.setVisibility(View.GONE);
        }
        loadUrl();

    }

    /**
     * The web view starts GONE and becomes visible only through loadingWeb or through the progress
     * listener's cancelProgress.
     */
    public void initWidget(View view)
    {
        alertView = view.findViewById(R.id.alertView);
        localWebView = view.findViewById(R.id.localWebView);
        localWebView.setVisibility(View.GONE);
        ibtnBack = view.findViewById(R.id.ibtnBack);
        ibtnBack.setOnClickListener(this);
        ibtnGo = view.findViewById(R.id.ibtnGo);
        ibtnGo.setOnClickListener(this);
        ibtnRefresh = view.findViewById(R.id.ibtnRefresh);
        ibtnRefresh.setOnClickListener(this);
        rayBottom = view.findViewById(R.id.rlBottomLayout);
        frameLoadLayout = view.findViewById(R.id.frameLoadLayout);
        tvClickLoad = view.findViewById(R.id.tvClickLoad);
        llLoadingLayout = view.findViewById(R.id.llLoadingLayout);
        localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter()
            {
                // Called by BaseLocalWebView when progress finishes; it removes the overlay and
                // reveals the page.
                public void cancelProgress()
                {
                    frameLoadLayout.setVisibility(View.GONE);
                    localWebView.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadState(boolean isLoadOk)
                {
                    if (isLoadOk)
                    {
                        webViewLoadError();
                    }
                    else
                    {
                        localWebView.post(new Runnable()
                            {
                                public void run()
                                {
                                    localWebView.loadUrl(linkUrl);
                                }
                            });
                    }
                }
            });
        localWebView.setWebViewClient(new WebViewClient()
            {
                // Returning true in every case stops the WebView's own handling, so each URL is
                // dispatched here. URLs ending in apk go to DownLoadApk, tel: URLs are dropped,
                // empty URLs are ignored, and all others load in the same view.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    if (!TextUtils.isEmpty(url))
                    {
                        if (url.endsWith("apk"))
                        {
                            DownLoadApk.downloadApk(url, getActivity());
                        }
                        else
                        {
                            if (!url.startsWith("tel:"))
                            {
                                view.loadUrl(url);
                            }

                        }
                    }
                    return true;
                }

                // Cancelling the handler aborts the load on any certificate error; the error
                // itself is only logged.
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
                {
                    handler.cancel();
                    Log.v("DEG", error.toString());
                }

                // Stops the failed load, clears the page and switches to the tap-to-reload
                // overlay.
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
                {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    view.stopLoading();
                    view.clearView();
                    webViewLoadError();
                }

            });
        // Pages reach this object as jsInterface; it receives the activity, this fragment and the
        // web view.
        localWebView.addJavascriptInterface(new JavaScriptInterface(getActivity(), this, localWebView), "jsInterface");
    }

    /**
     * Without network nothing is requested: an alert is shown and the reload overlay appears, so
     * tapping the overlay retries once network is back.
     */
    public void loadUrl()
    {
        if (UIApplication.application.isHasNetWork())
        {
            loadingWeb();
            localWebView.loadUrl(linkUrl);
        }
        else
        {
            alertView.show(R.drawable.network_error, R.string.network_error);
            webViewLoadError();
        }
    }

    /**
     * Error state: the overlay shows the tap message while the spinner and the web view are
     * hidden. The overlay click listener is set again on each call and simply reruns loadUrl.
     */
    public void webViewLoadError()
    {
        // 显示点击加载页面
        frameLoadLayout.setVisibility(View.VISIBLE);
        localWebView.setVisibility(View.GONE);
        llLoadingLayout.setVisibility(View.GONE);
        tvClickLoad.setVisibility(View.VISIBLE);
        frameLoadLayout.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    loadUrl();
                }
            });
    }

    /**
     * Turns off JavaScript in the web view on destroy; this relies on initWidget having bound
     * localWebView.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        localWebView.getSettings().setJavaScriptEnabled(false);
    }

    /**
     * Loading state: the overlay with its spinner and the web view are both visible until
     * cancelProgress hides the overlay.
     */
    public void loadingWeb()
    {
        // 显示加载中的视图
        frameLoadLayout.setVisibility(View.VISIBLE);
        localWebView.setVisibility(View.VISIBLE);
        llLoadingLayout.setVisibility(View.VISIBLE);
        tvClickLoad.setVisibility(View.GONE);
    }

    /**
     * Each bottom button maps to BaseLocalWebView's own navigation: back to beforePage, forward to
     * nextPage, refresh to refresh.
     */
    public void onClick(View v)
    {
        if (v.getId() == R.id.ibtnBack)
        {
            localWebView.beforePage();
        }
        else if (v.getId() == R.id.ibtnGo)
        {
            localWebView.nextPage();

        }
        else if (v.getId() == R.id.ibtnRefresh)
        {
            localWebView.refresh();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (voteListener != null)
        {
            voteListener.userVote();
        }

        // Start and end are both keyed by the class name, so analytics measure the time between
        // onResume and onPause.
        AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
    }

    @Override
    public void onPause()
    {
        super.onPause();

        AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
    }

}
