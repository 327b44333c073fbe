package net.dravator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.await;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.dravator.d1018.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.LocalActivity;
import net.dravator.temp.activity.LoadActivity;
import net.dravator.temp.application.UIApplication;
import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest
{

    private NewsServer server;

    private JsonObject app;

    @Before
    public void setUp() throws Exception
    {
        server = AppTestSupport.startServer();
        app = server.data().getAsJsonObject("apps").getAsJsonObject("dznews");
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /** Launches the app as a tap on its icon does and follows it to the home screen. */
    public static FragmentHomeActivity start() throws Exception
    {
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, tap).setup().get();
        await(load::isFinishing);
        Intent home = shadowOf(load).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentHomeActivity.class, home).setup().get();
    }

    private static String text(FragmentHomeActivity home, int id)
    {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void startGoesFromLoadToHomeWithTheServersFirstPage() throws Exception
    {
        FragmentHomeActivity home = start();
        assertTrue(UIApplication.application.isHasOpenApp());
        assertEquals(home.getString(R.string.app_name), text(home, R.id.tvTitle));
        // TODO: first page rows
    }

    @Test
    public void localShowsOnlyWithSwitchOneAndOpensLocalActivity() throws Exception
    {
        FragmentHomeActivity home = start();
        View tvLocal = home.findViewById(R.id.tvLocal);
        assertEquals(View.VISIBLE, tvLocal.getVisibility());
        tvLocal.performClick();
        Intent local = shadowOf(home).getNextStartedActivity();
        LocalActivity localActivity = Robolectric.buildActivity(LocalActivity.class, local).setup().get();
        assertEquals(home.getString(R.string.home_local),
            ((TextView) localActivity.findViewById(R.id.tvTitle)).getText().toString());

        app.addProperty("localAppSwitch", 0);
        assertEquals(View.GONE, start().findViewById(R.id.tvLocal).getVisibility());
    }

    @Test
    public void leftAndRightButtonsOpenTheTwoPanes() throws Exception
    {
        FragmentHomeActivity home = start();
        home.findViewById(R.id.btnBack).performClick();
        assertEquals(View.VISIBLE, home.menu.getChildAt(0).getVisibility());
        home.findViewById(R.id.btnRight).performClick();
        assertEquals(View.GONE, home.menu.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, home.menu.getChildAt(1).getVisibility());
    }

    private FragmentHomeActivity startWithPage(int hasComParam) throws Exception
    {
        JsonObject item = new JsonObject();
        item.addProperty("showModuleType", "700001");
        item.addProperty("title", "专题");
        item.addProperty("linkUrl", server.baseUrl() + "/wap/topic");
        item.addProperty("hasComParam", hasComParam);
        JsonArray items = app.getAsJsonObject("init").getAsJsonArray("homeItems");
        items.add(item);
        return start();
    }

    @Test
    public void homeItem700001ShowsItsPageWithTheCommonParameters() throws Exception
    {
        FragmentHomeActivity home = startWithPage(1);
        assertEquals("专题", text(home, R.id.tvTitle));
        assertEquals(View.GONE, home.findViewById(R.id.tvLocal).getVisibility());
        ShadowWebView web = shadowOf((WebView) home.findViewById(R.id.localWebView));
        assertEquals(server.baseUrl() + "/wap/topic?appId=1", web.getLastLoadedUrl());
    }

    @Test
    public void pageButtonsErrorsAndOffline() throws Exception
    {
        FragmentHomeActivity home = startWithPage(0);
        WebView webView = home.findViewById(R.id.localWebView);
        ShadowWebView web = shadowOf(webView);
        String link = server.baseUrl() + "/wap/topic";
        assertEquals(link, web.getLastLoadedUrl());

        home.findViewById(R.id.ibtnBack).performClick();
        home.findViewById(R.id.ibtnGo).performClick();
        home.findViewById(R.id.ibtnRefresh).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());

        web.getWebViewClient().onReceivedError(webView, -2, "down", link);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvClickLoad).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        webView.loadUrl("about:blank");
        home.findViewById(R.id.frameLoadLayout).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.alertView).getVisibility());
        assertEquals("about:blank", web.getLastLoadedUrl());
        // TODO online again
    }

    @Test
    public void apkLinksAreDownloadedAndOpenedTelLinksNotLoaded() throws Exception
    {
        FragmentHomeActivity home = startWithPage(0);
        WebView webView = home.findViewById(R.id.localWebView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, "tel:10086");
        assertEquals(server.baseUrl() + "/wap/topic", shadowOf(webView).getLastLoadedUrl());
        // TODO apk
    }
}
