package net.dravator.main;

import static net.dravator.main.StartExample.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.await;

import android.content.Context;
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
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.LocalActivity;
import net.dravator.temp.application.UIApplication;
import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        app = server.data().getAsJsonObject("apps").getAsJsonObject("dznews");
        link = server.baseUrl() + "/wap/topic";
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    private static String text(android.app.Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startGoesFromLoadToHomeWithTheServersFirstPageOnSuccessOrNot() throws Exception
    {
        FragmentHomeActivity home = launch();
        assertTrue(UIApplication.application.isHasOpenApp());
        assertEquals(home.getString(R.string.app_name), text(home, R.id.tvTitle));
        RecyclerView list = ((RefreshRecyclerView) home.findViewById(R.id.template_news_home_rat_list)).real();
        await(() -> list.getChildCount() > 1);
        String first = server.data().getAsJsonArray("news").get(0).getAsJsonObject().get("Title").getAsString();
        assertEquals(first, ((TextView) list.getChildAt(1).findViewById(R.id.t_listitem_title)).getText().toString());

        server.stop();
        assertEquals(home.getString(R.string.app_name), text(launch(), R.id.tvTitle));
    }

    @Test
    public void localShowsOnlyWithSwitchOneAndOpensLocalActivity() throws Exception
    {
        FragmentHomeActivity home = launch();
        home.findViewById(R.id.tvLocal).performClick();
        Intent local = shadowOf(home).getNextStartedActivity();
        LocalActivity localActivity = Robolectric.buildActivity(LocalActivity.class, local).setup().get();
        assertEquals(home.getString(R.string.home_local), text(localActivity, R.id.tvTitle));

        app.addProperty("localAppSwitch", 0);
        assertEquals(View.GONE, launch().findViewById(R.id.tvLocal).getVisibility());
    }

    @Test
    public void leftAndRightButtonsOpenTheTwoPanes() throws Exception
    {
        FragmentHomeActivity home = launch();
        home.findViewById(R.id.btnBack).performClick();
        assertEquals(View.VISIBLE, home.menu.getChildAt(0).getVisibility());
        home.findViewById(R.id.btnRight).performClick();
        assertEquals(View.GONE, home.menu.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, home.menu.getChildAt(1).getVisibility());
    }

    /** The home with a 700001 home item on the link in the init data. */
    private FragmentHomeActivity launchWithPage(int hasComParam) throws Exception
    {
        JsonObject item = new JsonObject();
        item.addProperty("showModuleType", "700001");
        item.addProperty("title", "专题");
        item.addProperty("linkUrl", link);
        item.addProperty("hasComParam", hasComParam);
        app.getAsJsonObject("init").getAsJsonArray("homeItems").add(item);
        return launch();
    }

    @Test
    public void homeItem700001ShowsItsPageWithTheCommonParameters() throws Exception
    {
        FragmentHomeActivity home = launchWithPage(1);
        assertEquals("专题", text(home, R.id.tvTitle));
        assertEquals(View.GONE, home.findViewById(R.id.tvLocal).getVisibility());
        WebView webView = home.findViewById(R.id.localWebView);
        assertEquals(link + "?appId=1", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, home.findViewById(R.id.frameLoadLayout).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void pageButtonsLoadErrorsAndOffline() throws Exception
    {
        FragmentHomeActivity home = launchWithPage(0);
        WebView webView = home.findViewById(R.id.localWebView);
        ShadowWebView web = shadowOf(webView);
        assertEquals(link, web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(webView, link + "/next");
        assertEquals(link + "/next", web.getLastLoadedUrl());
        web.pushEntryToHistory(link); // the two pages as the shadow's history
        web.pushEntryToHistory(link + "/next");
        home.findViewById(R.id.ibtnBack).performClick();
        assertEquals(link, webView.getOriginalUrl());
        home.findViewById(R.id.ibtnGo).performClick();
        assertEquals(link + "/next", webView.getOriginalUrl());
        home.findViewById(R.id.ibtnRefresh).performClick();
        assertEquals(1, web.getReloadInvocations());

        web.getWebViewClient().onReceivedError(webView, -2, "down", link);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvClickLoad).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        webView.loadUrl("about:blank");
        home.findViewById(R.id.frameLoadLayout).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.alertView).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvClickLoad).getVisibility());
        assertEquals("about:blank", web.getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        home.findViewById(R.id.frameLoadLayout).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llLoadingLayout).getVisibility());
        assertEquals(link, web.getLastLoadedUrl());
    }

    @Test
    public void apkLinksAreDownloadedAndOpenedTelLinksAreNotLoaded() throws Exception
    {
        server.route("/wap/app.apk", p -> "stand-in APK".getBytes());
        FragmentHomeActivity home = launchWithPage(0);
        WebView webView = home.findViewById(R.id.localWebView);
        ShadowWebView web = shadowOf(webView);
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086");
        assertEquals(link, web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(webView, server.baseUrl() + "/wap/app.apk");
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertEquals("stand-in APK", new String(Files.readAllBytes(new File(open.getData().getPath()).toPath())));
        assertEquals(link, web.getLastLoadedUrl());
    }
}
