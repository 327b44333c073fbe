/*
 * Shows one news article in a web view and wires its bottom bar (comment, like, dislike, more
 * menu, back) to a presenter that fetches the article and records reactions. onCreate sets up
 * listeners, loads the intent's link if one is given, and asks the presenter for details when a
 * nonzero newsId arrives and the network is up. The presenter answers through the handle*
 * callbacks, which fill mSimpleNews and update the icons. Native code drives the page through
 * javascript: URLs: getComment on each resume, fontSize once loading passes 99 percent, and
 * closeMediaPlayer on stop.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import net.dravator.temp.application.UIApplication;
import net.dravator.main.common.JavaScriptInterface;
import com.ixsafen.dznews.JiWeiShareDialog;
import com.ixsafen.dznews.OperateDialog;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.share.BaseShareUtil;

import java.util.Calendar;

import mobile.xinhuamm.common.network.status.NetWork;
import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;
import mobile.xinhuamm.uibase.control.comment.UICommentInputView;
import mobile.xinhuamm.uibase.control.voice.VoicePlayView;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.activity.LoadActivity;
import net.dravator.temp.activity.LoginActivity;

/**
 * Acts both as the presenter's view, receiving its results, and as the share callback that reports
 * a finished share back to the presenter as a forward.
 */
public class NewsDetailJiWeiActivity extends BaseActivity implements WebNewsDetailWrapper.ViewModel, BaseShareUtil.IShareCallBack {

    private BaseLocalWebView webView;

    private WebNewsDetailWrapper.Presenter mPresenter;
    /**
     * Stays 0 when the intent has no "newsId"; then no detail request is made, and 0 is what
     * CommentListActivity and getComment receive.
     */
    private long mNewsId;
    /**
     * Set only by a successful detail result carrying data; the like, dislike and collect handlers
     * all read and change it, so they depend on that result having arrived.
     */
    private SimpleNews mSimpleNews;
    /**
     * When non-empty, the page loads at once and the detail's LinkUrl is never loaded.
     */
    private String mLink;
    private ImageView mMoreDetail;
    private ImageView mLikeBtn;
    private ImageView mHateBtn;
    private VoicePlayView voiceView;
    private View loadingView;
    private UICommentInputView uiCommentView;
    private TextView tvCommentEditor;
    private boolean isPush;
    private String template;
    /**
     * Holds the size last applied or read from preferences; it is re-sent to the page each time
     * loading reaches 99 percent.
     */
    private int fontSize;
    private int Forward = 0;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiwei_news_detail);
        String AppColor = DataManager.getInstance(this).getGlobalCache().AppColor;

        tvCommentEditor = findViewById(R.id.comment_editor);
        // Wrapped so that clicks within one second of the last accepted one are dropped and do not
        // start repeated login checks.
        tvCommentEditor.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                onCommentBtnClick(v);
            }
        });
        mMoreDetail = findViewById(R.id.imgMoreDetail);
        mMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Hello", "moreBtn.....");
                OperateDialog operateDialog = new OperateDialog(NewsDetailJiWeiActivity.this);
                operateDialog.setOnItemClickListener(new OperateDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(TextView tv, int itemType) {
                        // Item 0 opens a second dialog listing font sizes, item 1 opens the share
                        // dialog, and any other item does nothing.
                        switch (itemType) {
                            case 0: {
                                OperateDialog fontSizeDialog = new OperateDialog(NewsDetailJiWeiActivity.this);
                                fontSizeDialog.initData(OperateDialog.TYPE_FONT_SIZE, false);
                                fontSizeDialog.setOnItemClickListener(new FontSizeItemClick());
                                fontSizeDialog.show();
                                break;
                            }
                            case 1: {
                                GlobalCache mGlobalCache = DataManager.getInstance(NewsDetailJiWeiActivity.this).getGlobalCache();
                                String shareContent = NewsDetailJiWeiActivity.this.getResources().getString(R.string.soft_share_content);
                                String appName = getResources().getString(R.string.app_name);
                                String downLoadurl = mGlobalCache.UrlIndex;
                                // The format string receives the app name first and the download
                                // URL second, so its specifiers must expect them in that order.
                                shareContent = String.format(shareContent, appName, downLoadurl);
                                JiWeiShareDialog dialog = new JiWeiShareDialog(NewsDetailJiWeiActivity.this);
                                dialog.initData(NewsDetailJiWeiActivity.this, shareContent, shareContent, downLoadurl, "");
                                dialog.show();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
                operateDialog.initData(OperateDialog.TYPE_LV1, false);
                operateDialog.show();
            }
        });
        mLikeBtn = findViewById(R.id.imgUp);
        mHateBtn = findViewById(R.id.imgDown);
        voiceView = findViewById(R.id.voiceView);
        voiceView.setVisibility(View.GONE);
        loadingView = findViewById(R.id.loading);
        isPush = getIntent().getBooleanExtra("isPush", false);
        template = getIntent().getStringExtra("template");
        uiCommentView = findViewById(R.id.uiCommentView);
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Uses 99 rather than 100, so the callback can fire at both 99 and 100 and resend
                // the font size each time; resending the same size has no further effect.
                if (newProgress >= 99) {
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    // Reapplies the stored size so each newly loaded page picks up the native
                    // setting.
                    upFontSize(fontSize);
                }
            }
        });
        webView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {
            @Override
            public void loadState(boolean isLoadOK) {
                if (!isLoadOK) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void cancelProgress() {

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && !url.endsWith("apk") && !url.startsWith("tel:") && !url.startsWith("intent://") && isURL(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the request, so such a page does not load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the view stops and clears what it showed, leaving no partial
                // page on screen.
                view.stopLoading();
                view.clearView();
            }
        });
        // Page scripts reach native code through the object registered under the name
        // "jsInterface".
        webView.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");
        mPresenter = new WebNewsDetailPresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            mNewsId = intent.getLongExtra("newsId", 0);
            mLink = intent.getStringExtra("linkUrl");
            if (!TextUtils.isEmpty(mLink)) {
                webView.loadUrl(mLink);
            }
            // Details are requested only for a nonzero id with a network connection; otherwise a
            // short toast is shown and the loading view stays until the page itself loads.
            if (mNewsId != 0) {
                if (NetWork.getNetworkStatus(NewsDetailJiWeiActivity.this)) {
                    mPresenter.getNewsDetail(mNewsId, template);
                } else {
                    Toast.makeText(this, "当前网络不给力", Toast.LENGTH_SHORT).show();
                }
            }
            // Defaults to MIDDLE_SIZE (17) when nothing was saved under "fontSize".
            fontSize = new SharedPreferencesUtils(this, "fontSize").getInt("fontSize", FontSize.MIDDLE_SIZE.getFontSize());
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first; a push-opened article then starts
        // LoadActivity when the app was not already open, so the user does not land outside the
        // app.
        super.onBackPressed();
        if (isPush && !UIApplication.getInstance().isHasOpenApp()) {
            Intent intent = new Intent();
            intent.setClass(this, LoadActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Case-insensitive check against five schemes; the argument must be non-null, which the web
     * client ensures by testing emptiness first.
     */
    public static boolean isURL(String urlStr) {
        String str = urlStr.toLowerCase();
        return str.startsWith("http://")
                || str.startsWith("https://")
                || str.startsWith("ftp://")
                || str.startsWith("rtsp://")
                || str.startsWith("mms://");
    }

    /**
     * The first click always passes because lastClickTime starts at 0. With clicks at 5000 ms and
     * 5800 ms the second is ignored; one at exactly 6000 is also ignored because the test is
     * strictly greater than 1000, and one at 6001 passes.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        abstract void onNoDoubleClick(View v);

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }
    }

    /**
     * A disliked, not-liked article first has its dislike cleared and sent, then its like toggled.
     * Example: hated=true, liked=false gives hateNews(id,false) then upNews(id,true). Flags flip
     * locally before the presenter answers, and the handlers then set them again from its result.
     */
    public void onUpBtnClick(View v) {
        if (mSimpleNews.hated && !mSimpleNews.liked) {
            mSimpleNews.hated = !mSimpleNews.hated;
            mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
        }
        mSimpleNews.liked = !mSimpleNews.liked;
        mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
    }

    /**
     * Mirror of onUpBtnClick: a liked, not-disliked article has its like cleared before the
     * dislike is toggled, so the two never stay set together from one tap.
     */
    public void onDownBtnClick(View v) {
        if (mSimpleNews.liked && !mSimpleNews.hated) {
            mSimpleNews.liked = !mSimpleNews.liked;
            mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
        }
        mSimpleNews.hated = !mSimpleNews.hated;
        mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
    }

    public void onCommentBtnClick(View v) {
        // Checks login first; handleLoginUserDataResult decides whether to show the input or open
        // login.
        mPresenter.getLoginUserData();
    }

    /**
     * Passes mNewsId under "newsId" so the list screen shows this article's comments.
     */
    public void onRightCommentBtnClick(View v) {
        Intent intent = new Intent();
        intent.setClass(NewsDetailJiWeiActivity.this, CommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("newsId", mNewsId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Goes through onBackPressed so the push-launch handling runs, then finishes the screen.
     */
    public void onBackBtnClick(View v) {
        NewsDetailJiWeiActivity.this.onBackPressed();
        NewsDetailJiWeiActivity.this.finish();
    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorTips) {
    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {
        // A failed or empty response changes nothing, so the bottom bar stays hidden.
        if (ret != null && ret.isSuccessful()
                && ret.Data != null) {
            mSimpleNews = ret.Data;
            findViewById(R.id.rlBottomIcon).setVisibility(View.VISIBLE);
            // The comment editor is shown only when CanComment equals 1; any other value hides it.
            if (mSimpleNews.CanComment == 1) {
                tvCommentEditor.setVisibility(View.VISIBLE);
            } else {
                tvCommentEditor.setVisibility(View.GONE);
            }
            // LinkUrl is loaded only when the intent gave no link.
            if (TextUtils.isEmpty(mLink)) {
                webView.loadUrl(mSimpleNews.LinkUrl);
            }
            if (mSimpleNews.liked) {
                mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
            } else {
                mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
            }
            if (mSimpleNews.hated) {
                mHateBtn.setImageResource(R.mipmap.detail_down_focus);
            } else {
                mHateBtn.setImageResource(R.mipmap.detail_down_normal);
            }
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalCache mGlobalCache = DataManager.getInstance(this).getGlobalCache();
        String AppId = Long.toString(mGlobalCache.AppId);
        String AppKey = mGlobalCache.AppKey;
        String ChannelId = "2";
        // Example: AppId 12, key "k" and id 345 give javascript:getComment(12, 2, 'k', 345); only
        // the key is quoted, and the channel is always 2. Running on every resume refreshes the
        // comments after returning from login or the comment list.
        String strTemp = "javascript:getComment(" + AppId + ", " + ChannelId + ", '" + AppKey + "', " + mNewsId + ")";
        webView.loadUrl(strTemp);
    }

    @Override
    public void handleCommentResult(BaseResponse ret) {

    }

    @Override
    public void handlePraiseNews(long articleId, boolean hasPraised) {
        // Takes the presenter's flag as the new state and moves the Likes count by one in the same
        // direction.
        mSimpleNews.liked = hasPraised;
        if (mSimpleNews.liked) {
            mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
        } else {
            mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
        }
        if (hasPraised) {
            mSimpleNews.Likes++;
        } else {
            mSimpleNews.Likes--;
        }
    }

    @Override
    public void handleHateNews(long articleId, boolean hasHated) {
        // Same pattern as handlePraiseNews, for the dislike icon and the Hates count.
        mSimpleNews.hated = hasHated;
        if (mSimpleNews.hated) {
            mHateBtn.setImageResource(R.mipmap.detail_down_focus);
        } else {
            mHateBtn.setImageResource(R.mipmap.detail_down_normal);
        }
        if (hasHated) {
            mSimpleNews.Hates++;
        } else {
            mSimpleNews.Hates--;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            // Asks the page to stop any playing media once the screen is no longer visible.
            webView.loadUrl("javascript:closeMediaPlayer()");
        }
    }

    /**
     * Only applies and remembers the size for this screen; saving it to preferences is done by
     * FontSizeItemClick.
     */
    public void upFontSize(int size) {
        fontSize = size;
        webView.loadUrl("javascript:fontSize(" + size + ")");//调用js方法
    }

    @Override
    public void handleCollectResult(BaseResponse ret) {
        if (ret != null && ret.isSuccessful()) {
            // A successful response flips the collected flag, and the toast reflects the new
            // state.
            mSimpleNews.collected = !mSimpleNews.collected;
            if (mSimpleNews.collected) {
                Toast.makeText(NewsDetailJiWeiActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(NewsDetailJiWeiActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleForwordNews(BaseResponse ret) {
        if (ret != null && ret.isSuccessful()) {
        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult ret) {
        // A logged-in user gets the comment input; anyone else is sent to LoginActivity, and the
        // resume that follows reloads the comments.
        if (ret != null && ret.isSuccessful()) {
            uiCommentView.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(NewsDetailJiWeiActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Item 0 only shows a toast; items 1 to 3 map to small, middle and big, and each both applies
     * the size and saves it under "fontSize" so later screens start with it.
     */
    class FontSizeItemClick implements OperateDialog.OnItemClickListener {
        @Override
        public void onItemClick(TextView tv, int itemType) {
            switch (itemType) {
                case 0:
                    Toast.makeText(NewsDetailJiWeiActivity.this, "" + itemType, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    upFontSize(FontSize.SMALL_SIZE.getFontSize());
                    new SharedPreferencesUtils(NewsDetailJiWeiActivity.this, "fontSize")
                            .addInt("fontSize", FontSize.SMALL_SIZE.getFontSize());
                    Toast.makeText(NewsDetailJiWeiActivity.this, "" + itemType, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    upFontSize(FontSize.MIDDLE_SIZE.getFontSize());
                    new SharedPreferencesUtils(NewsDetailJiWeiActivity.this, "fontSize")
                            .addInt("fontSize", FontSize.MIDDLE_SIZE.getFontSize());
                    Toast.makeText(NewsDetailJiWeiActivity.this, "" + itemType, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    upFontSize(FontSize.BIG_SIZE.getFontSize());
                    new SharedPreferencesUtils(NewsDetailJiWeiActivity.this, "fontSize")
                            .addInt("fontSize", FontSize.BIG_SIZE.getFontSize());
                    Toast.makeText(NewsDetailJiWeiActivity.this, "" + itemType, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * These values are passed unchanged to the page's fontSize() function and stored in
     * preferences.
     */
    public enum FontSize {
        SMALL_SIZE(12), MIDDLE_SIZE(17), BIG_SIZE(22);
        private final int fontSize;

        FontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public int getFontSize() {
            return fontSize;
        }
    }

    @Override
    public void shareSuccess(SHARE_MEDIA media) {
        // Converts the share platform with changePlatform and records a forward for the current
        // article id.
        mPresenter.forwordNews(mNewsId, BaseShareUtil.changePlatform(media));
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }
}
