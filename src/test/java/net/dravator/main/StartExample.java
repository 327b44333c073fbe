package net.dravator.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import net.dravator.d1018.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.temp.activity.LoadActivity;
import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/**
 * The start command (README: mvn -q test -Dtest=StartExample), no test: the test command does not pick it up.
 * It does the host's part only: starts the server stand-in, launches LoadActivity as a tap on the app's icon does,
 * lets it go on to the home screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{

    @Test
    public void start() throws Exception
    {
        NewsServer server = AppTestSupport.startServer();
        FragmentHomeActivity home = launch();
        RecyclerView list = ((RefreshRecyclerView) home.findViewById(R.id.template_news_home_rat_list)).real();
        AppTestSupport.await(() -> list.getChildCount() > 1);
        System.out.println("Title: " + ((TextView) home.findViewById(R.id.tvTitle)).getText());
        for (int i = 0; i < list.getChildCount(); i++)
        {
            System.out.println("Row " + (i + 1) + ": " + texts(list.getChildAt(i), new StringBuilder()));
        }
        server.stop();
    }

    /** Launches LoadActivity as a tap on the icon does and follows it to the home screen it opens. */
    public static FragmentHomeActivity launch() throws Exception
    {
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, tap).setup().get();
        AppTestSupport.await(load::isFinishing);
        Intent home = shadowOf(load).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentHomeActivity.class, home).setup().get();
    }

    private static StringBuilder texts(View view, StringBuilder out)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0)
        {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
