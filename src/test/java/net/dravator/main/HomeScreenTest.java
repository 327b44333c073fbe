/*
 * Robolectric tests launch the app through StartExample.launch() against a local news server and
 * check the home activity it reaches. Tests may edit the server's "dznews" app JSON before a later
 * launch to change what the app receives. launchWithPage() adds a 700001 home item so that the
 * home shows a web page at the server's /wap/topic link.
 */
package net.dravator.main;

import static net.dravator.main.StartExample.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.await;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import net.dravator.d1018.R;
import net.dravator.main.activity.*;
import net.dravator.temp.application.UIApplication;
import newsserver.NewsServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest
{

    private NewsServer server;

    private JsonObject app;

    private String link;

    @Before
    public void setUp() throws Exception
    {
        server = AppTestSupport.startServer();
        // This is a live object, so edits to it change the app data served on the next launch.
        app = server.data().getAsJsonObject("apps").getAsJsonObject("dznews");
        link = server.baseUrl() + "/wap/topic";
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startGoesFromLoadToHomeWithTheFirstPageOnSuccessOrNot() throws Exception
    {
        FragmentHomeActivity home = launch();
        // Reaching the home marks the app as opened.
        assertTrue(UIApplication.application.isHasOpenApp());
        assertEquals(home.getString(R.string.app_name), text(home, R.id.tvTitle));
        RecyclerView list = ((RefreshRecyclerView) home.findViewById(R.id.template_news_home_rat_list)).real();
        await(() -> list.getChildCount() > 1);
        // Child 0 is the list header, so child 1 is the first news row.
        TextView row = list.getChildAt(1).findViewById(R.id.t_listitem_title); // under the header
        assertEquals("全市基层党建工作推进会召开", row.getText().toString());
        // With the server stopped, a new launch still ends on the home with the app name as its
        // title.
        server.stop();
        assertEquals(home.getString(R.string.app_name), text(launch(), R.id.tvTitle));
    }

    @Test
    public void localShowsOnlyWithSwitchOneAndOpensLocalActivity() throws Exception
    {
        FragmentHomeActivity home = launch();
        home.findViewById(R.id.tvLocal).performClick();
        Intent local = shadowOf(home).getNextStartedActivity();
        // The started intent is built into a real LocalActivity to check its title.
        Activity localActivity = Robolectric.buildActivity(LocalActivity.class, local).setup().get();
        assertEquals(home.getString(R.string.home_local), text(localActivity, R.id.tvTitle));
        // A switch value of 0 hides the local entry on the next launch.
        app.addProperty("localAppSwitch", 0);
        assertEquals(View.GONE, launch().findViewById(R.id.tvLocal).getVisibility());
    }

    @Test
    public void leftAndRightButtonsOpenTheTwoPanes() throws Exception
    {
        FragmentHomeActivity home = launch();
        // The back button shows the menu's first pane, and the right button hides it and shows the
        // second.
        home.findViewById(R.id.btnBack).performClick();
        assertEquals(View.VISIBLE, home.menu.getChildAt(0).getVisibility());
        home.findViewById(R.id.btnRight).performClick();
        assertEquals(View.GONE, home.menu.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, home.menu.getChildAt(1).getVisibility());
    }

    /** The home with a 700001 home item on the link in the init data; its web view. */
    private WebView launchWithPage(int hasComParam) throws Exception
    {
        JsonObject item = new JsonObject();
        item.addProperty("showModuleType", "700001");
        item.addProperty("title", "专题");
        item.addProperty("linkUrl", link);
        item.addProperty("hasComParam", hasComParam);
        // Each call adds one more item to the served homeItems array.
        app.getAsJsonObject("init").getAsJsonArray("homeItems").add(item);
        return launch().findViewById(R.id.localWebView);
    }

    @Test
    public void homeItem700001ShowsItsPageWithTheCommonParameters() throws Exception
    {
        WebView webView = launchWithPage(1);
        Activity home = (Activity) webView.getContext();
        assertEquals("专题", text(home, R.id.tvTitle));
        // A web page home hides the local entry.
        assertEquals(View.GONE, home.findViewById(R.id.tvLocal).getVisibility());
        // hasComParam 1 appends the common parameters as a query string, here only appId=1.
        assertEquals(link + "?appId=1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageButtonsLoadErrorsAndOffline() throws Exception
    {
        WebView webView = launchWithPage(0);
        Activity home = (Activity) webView.getContext();
        ShadowWebView web = shadowOf(webView);
        // With hasComParam 0 the link loads unchanged, and a followed link loads in the same view.
        assertEquals(link, web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(webView, link + "/next");
        assertEquals(link + "/next", web.getLastLoadedUrl());
        // History entries are pushed directly so the back and forward buttons have pages to move
        // between.
        web.pushEntryToHistory(link);
        web.pushEntryToHistory(link + "/next");
        home.findViewById(R.id.ibtnBack).performClick();
        assertEquals(link, webView.getOriginalUrl());
        home.findViewById(R.id.ibtnGo).performClick();
        assertEquals(link + "/next", webView.getOriginalUrl());
        home.findViewById(R.id.ibtnRefresh).performClick();
        assertEquals(1, web.getReloadInvocations());

        // A load error with code -2 swaps the web view for the tap-to-load text.
        web.getWebViewClient().onReceivedError(webView, -2, "down", link);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvClickLoad).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Loading about:blank marks the last URL, so a retry that loaded the link would show up.
        webView.loadUrl("about:blank");
        home.findViewById(R.id.frameLoadLayout).performClick();
        // Offline, tapping the load area shows the alert, keeps the retry text and loads nothing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.alertView).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvClickLoad).getVisibility());
        assertEquals("about:blank", web.getLastLoadedUrl());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the same tap shows the loading layout and loads the link again.
        home.findViewById(R.id.frameLoadLayout).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llLoadingLayout).getVisibility());
        assertEquals(link, web.getLastLoadedUrl());
    }

    @Test
    public void apkLinksAreDownloadedAndOpenedTelLinksAreNotLoaded() throws Exception
    {
        server.route("/wap/app.apk", p -> "stand-in APK".getBytes());
        WebView webView = launchWithPage(0);
        ShadowWebView web = shadowOf(webView);
        // A tel: link is not loaded into the page.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086");
        web.getWebViewClient().shouldOverrideUrlLoading(webView, server.baseUrl() + "/wap/app.apk");
        // The APK link downloads in the background and then starts an ACTION_VIEW intent, with the
        // APK MIME type, for the saved file.
        await(() -> shadowOf((Activity) webView.getContext()).peekNextStartedActivity() != null);
        Intent open = shadowOf((Activity) webView.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertEquals("stand-in APK", Files.readString(new File(open.getData().getPath()).toPath()));
        // Neither link replaced the page, so the last loaded URL is still the topic link.
        assertEquals(link, web.getLastLoadedUrl());
    }
}
