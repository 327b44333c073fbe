package net.dravator.temp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.NewsDetailJiWeiActivity;

import java.io.File;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.FilePathUtil;
import newsserver.NewsServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    private NewsServer server;
    private SharedPreferencesBase prefs;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        prefs = SharedPreferencesBase.getInstance(UIApplication.application);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void launch() throws Exception {
        // Blanking the title first makes the wait below depend on this launch. Without it, the
        // second launch in the first test would pass at once on the title the first launch wrote.
        prefs.saveParams("homeTitle", "");
        Robolectric.setupActivity(LoadActivity.class);
        // AppTestSupport.await idles the main looper every 20 ms until the title is non-empty, and
        // fails after 10 s.
        AppTestSupport.await(() -> !prefs.getStrParams("homeTitle", "").isEmpty());
    }

    @Test
    public void normalLaunchAppliesInitDataAndLocalSwitch() throws Exception {
        launch();
        assertTrue(prefs.getStrParams("initInfo", "").contains("jiwei-key"));
        assertEquals(2, UIApplication.skinIndex);
        assertEquals("要闻", ((List<ShowLinkedModel>) UIApplication.application.getParam("homeItems")).get(0).getTitle());
        assertEquals("jiwei-key", DataManager.getInstance(null).getGlobalCache().AppKey);
        assertEquals(1, prefs.getIntParams("localAppSwitch", 0));
        assertEquals(UIApplication.application.getString(R.string.app_name), prefs.getStrParams("homeTitle", ""));
        // the switch answer is kept and used when the server gives nothing
        prefs.saveParams("localAppSwitch", 0);
        // route() replaces the handler registered for this path, and an empty byte array goes out
        // as an empty body, so the second launch gets no switch data.
        server.route("/General/GetLocalAppSwitch", p -> new byte[0]);
        launch();
        assertEquals(1, prefs.getIntParams("localAppSwitch", 0));
    }

    @Test
    public void emptyServerAnswerAppliesSkinIndexAndClearsCache() throws Exception {
        prefs.saveParams("initInfo", "old");
        // mkdirs makes sure the cache folder exists, so createNewFile does not fail; the file then
        // shows whether the launch empties that folder.
        File kept = new File(FilePathUtil.getInstance().getCacheJsonDir(), "x");
        kept.getParentFile().mkdirs();
        kept.createNewFile();
        // A non-zero index that the launch is expected to reset to 0.
        UIApplication.skinIndex = 5;
        // Stopping the server before the launch makes every request to it fail, so the launch runs
        // with no server answer at all.
        server.stop();
        launch();
        assertEquals(0, UIApplication.skinIndex);
        assertFalse(kept.exists());
        // The stored init info stays as it was when no new one arrives.
        assertEquals("old", prefs.getStrParams("initInfo", ""));
    }

    @Test
    public void pushLaunchOpensNewsAndBackReturnsToSplash() throws Exception {
        prefs.saveParams("initInfo", "{\"data\":{\"skinIndex\":3,\"appKey\":\"saved-key\"}}");
        Intent push = new Intent(UIApplication.application, LoadActivity.class).putExtra("push", true).putExtra("newsId", 101L);
        // No await follows: the key, the skin index and the started detail intent are all checked
        // right after setup() returns.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, push).setup().get();
        assertEquals("saved-key", DataManager.getInstance(null).getGlobalCache().AppKey);
        // The saved init info holds skinIndex 3, yet this path is expected to leave 0.
        assertEquals(0, UIApplication.skinIndex);
        Intent detail = shadowOf(load).getNextStartedActivity();
        assertEquals(NewsDetailJiWeiActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("newsId", 0));
        NewsDetailJiWeiActivity news = Robolectric.buildActivity(NewsDetailJiWeiActivity.class, detail).setup().get();
        // With no opened app beneath the detail, back starts LoadActivity again.
        news.onBackPressed();
        assertEquals(LoadActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        UIApplication.application.setHasOpenApp(true); // an opened app is under the detail already
        news = Robolectric.buildActivity(NewsDetailJiWeiActivity.class, detail).setup().get();
        news.onBackPressed();
        assertNull(shadowOf(news).getNextStartedActivity());
    }
}
