/*
 * Robolectric tests put the JiWei home template inside a HomeFragment on a bare FragmentActivity
 * and run it against a local news server. open() adds the fragment, starts the view with a column
 * and can wait for the first page. rows() lays out the real RecyclerView at a chosen height and
 * maps each row's titles back to server news ids by their text. touch() and idle() drive pull
 * gestures and the main looper's virtual clock.
 */
package com.ixsafen.dznews.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.await;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsafen.dznews.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import net.dravator.main.fragment.HomeFragment;
import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class Navigator_Template_Home_JiWeiTest {
    /**
     * Page 1 as rows: two single rows, then two rows that each hold a left and a right news.
     */
    private static final List<String> PAGE_1 = Arrays.asList("101", "102", "103|104", "105|106");
    private static final String APK = "application/vnd.android.package-archive";

    private NewsServer server;
    private FragmentActivity activity;
    private Navigator_Template_Home_JiWei view;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Through HomeFragment, as the home screen holds the view; the column given again names the source tip. */
    private void open(boolean awaitFirstPage) throws Exception {
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        view = (Navigator_Template_Home_JiWei) home.getView();
        // real() returns the RecyclerView inside the refresh wrapper, which is the view that holds
        // the rows.
        list = view.<RefreshRecyclerView>findViewById(R.id.template_news_home_rat_list).real();
        CarouselNews column = new CarouselNews();
        column.CompanyName = "纪委监委";
        view.start(column, true);
        if (awaitFirstPage) {
            // A 2000 px height fits the whole first page, so every row of page 1 is created before
            // the comparison.
            await(() -> rows(2000).equals(PAGE_1));
        }
    }

    /** The ids of the rows shown, a paired row as "left|right". */
    private List<String> rows(int height) {
        // Exact sizes are needed because Robolectric performs no layout itself; a short height
        // creates fewer children and a tall one creates all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView left = title(i), right = list.getChildAt(i).findViewById(R.id.t_listitem_title_right);
            // Children without a left title, such as the header, are skipped.
            if (left != null) {
                // A hidden right title marks a single row such as "101", while a shown one gives
                // "103|104".
                rows.add(id(left) + (right.getVisibility() == View.VISIBLE ? "|" + id(right) : ""));
            }
        }
        return rows;
    }

    private TextView title(int child) {
        return list.getChildAt(child).findViewById(R.id.t_listitem_title);
    }

    private long id(TextView title) {
        // Titles are matched to the server's news by text, and get() throws if no news has that
        // title.
        return news().stream().filter(n -> n.Title.contentEquals(title.getText())).findFirst().get().Id;
    }

    private List<SimpleNews> news() {
        return Arrays.asList(new Gson().fromJson(server.data().get("news"), SimpleNews[].class));
    }

    private void touch(int action, float y) {
        // Events go to the list's parent, the refresh wrapper, so it can read the drag, and x
        // stays at 100.
        long now = SystemClock.uptimeMillis();
        ((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    private void idle(int seconds) {
        // Advances the paused main looper by virtual time, running posted work such as the
        // banner's timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstPageShowsBannerRollingStripAndRows() throws Exception {
        open(true);
        assertEquals(View.GONE, view.findViewById(R.id.loading).getVisibility());
        ViewPager banner = (ViewPager) view.<ViewGroup>findViewById(R.id.t_header_rat_banner).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        TextView rolling = view.findViewById(R.id.t_header_rat_recommend);
        // The rolling strip starts on the fifth server news, and after five idle seconds both the
        // strip and the banner have moved on by one.
        assertEquals(news().get(4).Title, rolling.getText().toString());
        idle(5);
        assertEquals(1, banner.getCurrentItem());
        assertEquals(news().get(5).Title, rolling.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullDownReloadsPageOne() throws Exception {
        ShadowView.setUseRealDrawTraversals(true); // runs the spinner's animation, at whose end page 1 is asked
        try {
            open(true);
            // Sixteen touches drag from y 0 down to 600 in 40 px steps, which is far enough to
            // start the refresh.
            for (int y = 0; y <= 600; y += 40) {
                touch(y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
            }
            touch(MotionEvent.ACTION_UP, 600);
            RefreshRecyclerView refresh = (RefreshRecyclerView) list.getParent();
            assertTrue(refresh.isRefreshing());
            idle(1);
            await(() -> !refresh.isRefreshing());
            // The reloaded page replaces the rows, so the list equals page 1 instead of holding it
            // twice.
            assertEquals(PAGE_1, rows(2000));
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    @Test
    public void loadMoreAppendsAndAnEmptyPageChangesNothing() throws Exception {
        open(true);
        List<String> two = new ArrayList<>(PAGE_1);
        two.addAll(Arrays.asList("107|108", "109|110"));
        // A 300 px layout leaves rows below the bottom, so the 5000 px scroll reaches the end and
        // asks for page 2, which is appended as two paired rows.
        rows(300);
        list.smoothScrollBy(0, 5000);
        await(() -> rows(2000).equals(two));
        rows(300);
        list.smoothScrollBy(0, 5000);
        // The page after that is empty, and after two idle seconds the rows are still the two
        // pages.
        idle(2);
        assertEquals(two, rows(2000));
    }

    @Test
    public void tapOpensDetailMarksReadAndIgnoresQuickSecondTapRightTitleOpensItsOwn() throws Exception {
        open(true);
        // Adapter position 0 is the header, so position 1 is the first news row, 101.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixsafen.dznews.activity.NewsDetailJiWeiActivity", detail.getComponent().getClassName());
        assertEquals(101, detail.getLongExtra("newsId", 0));
        // An immediate second tap on the same row starts nothing.
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.t_listitem_title_right).performClick();
        assertEquals(104, shadowOf(activity).getNextStartedActivity().getLongExtra("newsId", 0));
        // Rebinding all rows applies the read colour to the two opened titles.
        list.getAdapter().notifyDataSetChanged();
        rows(2000);
        int read = activity.getResources().getColor(R.color.news_title_read);
        assertEquals(read, title(1).getCurrentTextColor());
        // 102 and the left title 103 were never opened, so neither has the read colour.
        assertFalse(read == title(2).getCurrentTextColor() || read == title(3).getCurrentTextColor());
        assertEquals(read, list.getChildAt(3).<TextView>findViewById(R.id.t_listitem_title_right).getCurrentTextColor());
    }

    @Test
    public void listDataShowsRowsAndTipEmptyListToastsOverRows() throws Exception {
        // An empty body for the index page keeps the automatic first load from adding rows.
        server.route("/News/GetIndexPage", p -> new byte[0]); // no first page: no rows shown yet
        open(false);
        view.handleListData(list(), false, true, true);
        assertNull(ShadowToast.getTextOfLatestToast());
        view.handleListData(list(news().get(6), news().get(7)), false, true, true);
        assertEquals(Arrays.asList("107", "108"), rows(2000));
        TextView tip = view.findViewById(R.id.tvFromTips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The tip shows the company name of the column passed to start.
        assertEquals("纪委监委", tip.getText().toString());
        // With the first flag true, an empty list shows the no_more_data toast and keeps the rows
        // already shown.
        view.handleListData(list(), true, true, false);
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("107", "108"), rows(2000));
    }

    private NewsListResult list(SimpleNews... contents) {
        NewsListResult r = new NewsListResult();
        r.Data = new NewsListResult.DataWrapper();
        r.Data.Contents = Arrays.asList(contents);
        return r;
    }

    @Test
    public void updateOffersDownloadWhoseApkIsOpenedCancelOnlyForAction2NothingFor1() throws Exception {
        open(true);
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-slot array lets the wait lambda hand out the started intent, since captured locals
        // must be effectively final.
        Intent[] open = new Intent[1];
        await(() -> (open[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog has closed by the time the installer intent is started.
        assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
        assertEquals(APK, open[0].getType());
        // The saved file holds exactly the bytes the server returned for the download.
        assertEquals("stand-in APK file", new String(Files.readAllBytes(Paths.get(open[0].getData().getPath())), "UTF-8"));
        // The extension check ignores case, so "App.APK" still maps to the APK type.
        assertEquals(APK, view.getMIMEType(new File("App.APK")));
        // Strict activity checking makes a start with no matching activity fail, and openFile
        // turns that failure into a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        view.openFile(new File("App.APK"), activity);
        assertEquals("没有找到打开此类文件的程序", ShadowToast.getTextOfLatestToast());
        // Action 4 gives a dialog with no cancel button that cannot be dismissed.
        view.handleUpdateData(4, "url", null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        // Action 1 shows no dialog, so the latest dialog is still the same object.
        view.handleUpdateData(1, "url", null);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
