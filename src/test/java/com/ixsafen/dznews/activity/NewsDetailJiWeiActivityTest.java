/*
 * Robolectric tests drive the news detail activity for news 101 against a local news server and
 * check both the screen and the server's JSON counters. Each test starts a fresh server and
 * activity and waits for the bottom icon bar. Helpers read the resource ids behind drawables and
 * lay out the latest dialog's grid so its rows can be clicked.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsafen.dznews.OperateDialog;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.GsonTools;
import newsserver.NewsServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailJiWeiActivityTest {
    private NewsServer server;
    private NewsDetailJiWeiActivity activity;
    private JsonObject news;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // This is the server's live JSON for the first news, so the counters asserted later change
        // as the activity posts to the server.
        news = server.data().getAsJsonArray("news").get(0).getAsJsonObject();
        open();
        AppTestSupport.await(() -> activity.findViewById(R.id.rlBottomIcon).isShown());
    }

    private void open() {
        Intent intent = new Intent(UIApplication.application, NewsDetailJiWeiActivity.class).putExtra("newsId", 101L);
        activity = Robolectric.buildActivity(NewsDetailJiWeiActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int image(int id) {
        // Maps the ImageView's drawable back to the resource id it was created from, so icons
        // compare as ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A row of the latest dialog's grid. */
    private TextView item(int position) {
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Robolectric lays nothing out by itself, so measuring 1000 px wide with an unspecified
        // height and then laying out in a 1000 px square makes the grid create its child rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1000, 1000);
        return grid.getChildAt(position).findViewById(R.id.textView);
    }

    private void clickItem(int position) {
        item(position).performClick();
    }

    private int icon(int position) {
        return shadowOf(item(position).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void likeAndDislikeToggleEachOtherAndServerCounts() throws Exception {
        // The detail page is loaded from the server with the intent's news id as a query
        // parameter.
        assertEquals(server.baseUrl() + "/News/Page?newsId=101",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(R.mipmap.detail_up_normal, image(R.id.imgUp));
        activity.findViewById(R.id.imgUp).performClick();
        AppTestSupport.await(() -> image(R.id.imgUp) == R.mipmap.detail_up_focus);
        // The like raises the server's Likes to 13; after the dislike, Likes is back at 12 and
        // Hates is 2.
        assertEquals(13, news.get("Likes").getAsInt());
        activity.findViewById(R.id.imgDown).performClick();
        // Disliking also releases the like, so both icons are checked in one wait.
        AppTestSupport.await(() -> image(R.id.imgDown) == R.mipmap.detail_down_focus && image(R.id.imgUp) == R.mipmap.detail_up_normal);
        assertEquals(12, news.get("Likes").getAsInt());
        assertEquals(2, news.get("Hates").getAsInt());
    }

    @Test
    public void commentAsksLoginThenShowsInput() throws Exception {
        activity.findViewById(R.id.comment_editor).performClick();
        // With no logged-in user, the tap starts the login activity instead of opening the input.
        AppTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("net.dravator.temp.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UIApplication.application.setUserModel(GsonTools.getObject("{\"userId\":1001}", UserModel.class));
        // A fresh activity is built after the user model is set, and in that activity the same tap
        // opens the comment input.
        open();
        activity.findViewById(R.id.comment_editor).performClick();
        AppTestSupport.await(() -> activity.findViewById(R.id.uiCommentView).isShown());
    }

    @Test
    public void rightCommentButtonListsThatNewsComments() throws Exception {
        activity.onRightCommentBtnClick(null);
        // The started intent is replayed into a real comment list activity, whose adapter then
        // holds that news's two comments.
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        AppTestSupport.await(() -> list.getListAdapter() != null);
        assertEquals(2, list.getListAdapter().getCount());
        assertEquals("张伟: 会议精神要抓好落实", list.getListAdapter().getItem(0));
    }

    @Test
    public void fontSizeDefaultsToMiddleAndStoresChoice() {
        WebView web = activity.findViewById(R.id.webView);
        // Reporting progress 100 straight to the Chrome client makes the activity send its font
        // size to the page as a javascript: URL, which is 17 when nothing is stored.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // no size picked yet
        assertEquals("javascript:fontSize(17)", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.imgMoreDetail).performClick();
        clickItem(0);
        SharedPreferencesUtils prefs = new SharedPreferencesUtils(activity, "fontSize");
        clickItem(0); // the label: binds the rows, nothing stored yet, so middle is
        assertEquals(17, prefs.getInt("fontSize", 0));
        clickItem(3);
        assertEquals(22, prefs.getInt("fontSize", 0));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // a later load keeps the choice
        assertEquals("javascript:fontSize(22)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void collectedNewsShowsCollectionPressedAndFirstTapUncollects() {
        OperateDialog dialog = new OperateDialog(activity);
        dialog.initData(OperateDialog.TYPE_LV1, true);
        dialog.show();
        assertEquals(R.mipmap.collection_press, icon(2));
        // The first tap on the pressed icon uncollects, switching it back to the plain icon.
        clickItem(2);
        assertEquals(R.mipmap.collection, icon(2));
    }

    @Test
    public void shareSendsTextAndServerCountsEachPlatform() throws Exception {
        DataManager.getInstance(activity).getGlobalCache().UrlIndex = "http://dl.example.com/app";
        activity.findViewById(R.id.imgMoreDetail).performClick();
        // The second row of the more grid opens the share grid, whose rows the loop then taps.
        clickItem(1);
        for (int i = 0; i < 6; i++) {
            clickItem(i);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            // The first five rows start an intent that wraps the text intent under EXTRA_INTENT,
            // while the sixth starts a message intent whose text is in sms_body.
            Intent text = i == 5 ? sent : sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(text.getStringExtra(i == 5 ? "sms_body" : Intent.EXTRA_TEXT).contains("http://dl.example.com/app"));
        }
        // The server records forwards per platform number 1 to 6, one each here.
        AppTestSupport.await(() -> news.has("forwards") && news.getAsJsonObject("forwards").size() == 6);
        for (int platform = 1; platform <= 6; platform++) {
            assertEquals(1, news.getAsJsonObject("forwards").get("" + platform).getAsInt());
        }
        clickItem(6);
        assertEquals("分享邮箱onClick!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsNetworkToast() {
        // With no active network, a newly opened activity shows the network toast at once.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open();
        assertEquals("当前网络不给力", ShadowToast.getTextOfLatestToast());
    }
}
