package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.GsonTools;
import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailJiWeiActivityTest {
    private NewsServer server;
    private NewsDetailJiWeiActivity activity;
    private JsonObject news;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        news = server.data().getAsJsonArray("news").get(0).getAsJsonObject();
        activity = Robolectric.buildActivity(NewsDetailJiWeiActivity.class,
                new Intent(UIApplication.application, NewsDetailJiWeiActivity.class).putExtra("newsId", 101L)).setup().get();
        AppTestSupport.await(() -> activity.findViewById(R.id.rlBottomIcon).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int image(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the row's text of the latest dialog's grid. */
    private void clickItem(int position) {
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(position).findViewById(R.id.textView).performClick();
    }

    @Test
    public void likeAndDislikeToggleEachOtherAndServerCounts() throws Exception {
        assertEquals(R.mipmap.detail_up_normal, image(R.id.imgUp));
        activity.findViewById(R.id.imgUp).performClick();
        AppTestSupport.await(() -> image(R.id.imgUp) == R.mipmap.detail_up_focus);
        assertEquals(13, news.get("Likes").getAsInt());
        activity.findViewById(R.id.imgDown).performClick();
        AppTestSupport.await(() -> image(R.id.imgDown) == R.mipmap.detail_down_focus && image(R.id.imgUp) == R.mipmap.detail_up_normal);
        assertEquals(12, news.get("Likes").getAsInt());
        assertEquals(2, news.get("Hates").getAsInt());
    }

    @Test
    public void commentAsksLoginThenShowsInput() throws Exception {
        activity.findViewById(R.id.comment_editor).performClick();
        AppTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("net.dravator.temp.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UIApplication.application.setUserModel(GsonTools.getObject("{\"userId\":1001}", UserModel.class));
        setUp();
        activity.findViewById(R.id.comment_editor).performClick();
        AppTestSupport.await(() -> activity.findViewById(R.id.uiCommentView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rightCommentButtonListsThatNewsComments() throws Exception {
        activity.onRightCommentBtnClick(null);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        AppTestSupport.await(() -> list.getListAdapter() != null);
        assertEquals(2, list.getListAdapter().getCount());
        assertEquals("张伟: 会议精神要抓好落实", list.getListAdapter().getItem(0));
    }

    @Test
    public void fontSizeDefaultsToMiddleAndStoresChoice() {
        activity.findViewById(R.id.imgMoreDetail).performClick();
        clickItem(0);
        SharedPreferencesUtils prefs = new SharedPreferencesUtils(activity, "fontSize");
        clickItem(0);
        assertEquals(17, prefs.getInt("fontSize", 0));
        clickItem(3);
        assertEquals(22, prefs.getInt("fontSize", 0));
        assertEquals("javascript:fontSize(22)", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTextAndServerCountsEachPlatform() throws Exception {
        DataManager.getInstance(activity).getGlobalCache().UrlIndex = "http://dl.example.com/app";
        activity.findViewById(R.id.imgMoreDetail).performClick();
        clickItem(1);
        Dialog share = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) {
            clickItem(i);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            Intent text = i == 5 ? sent : sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(text.getStringExtra(i == 5 ? "sms_body" : Intent.EXTRA_TEXT).contains("http://dl.example.com/app"));
            assertTrue(ShadowDialog.getLatestDialog() == share);
        }
        AppTestSupport.await(() -> news.has("forwards") && news.getAsJsonObject("forwards").size() == 6);
        assertEquals(1, news.getAsJsonObject("forwards").get("6").getAsInt());
        clickItem(6);
        assertEquals("分享邮箱onClick!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsNetworkToast() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(NewsDetailJiWeiActivity.class,
                new Intent(UIApplication.application, NewsDetailJiWeiActivity.class).putExtra("newsId", 101L)).setup();
        assertEquals("当前网络不给力", ShadowToast.getTextOfLatestToast());
    }
}
