/*
 * Builds the home screen. It marks the app as opened in the shared application object, shows a
 * UIMainFragmentView as content and lays a full-screen SlidingMenu over it. The two public methods
 * only forward to the menu.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup.LayoutParams;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import net.dravator.main.fragment.UIMainFragmentView;
import net.dravator.temp.application.UIApplication;

/** The home screen: UIMainFragmentView under the sliding menu's two panes. */
public class FragmentHomeActivity extends FragmentActivity
{

    public SlidingMenu menu;

    public String columnTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        UIApplication.application.setHasOpenApp(true);
        menu = new SlidingMenu(this);
        setContentView(new UIMainFragmentView(this));
        // Added after setContentView, so the menu is stacked above the content view.
        addContentView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showMenu()
    {
        menu.showMenu();
    }

    public void showSecondaryMenu()
    {
        menu.showSecondaryMenu();
    }
}
