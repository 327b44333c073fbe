/*
 * Inflates fragment_home_jiwei, whose root must be a Navigator_Template_Home_JiWei or the cast
 * fails, and returns it as the fragment's view.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.template.Navigator_Template_Home_JiWei;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import net.dravator.d1018.R;

/** The home news list: Navigator_Template_Home_JiWei with its presenter, started on the index. */
public class HomeFragment extends Fragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Navigator_Template_Home_JiWei view = (Navigator_Template_Home_JiWei) inflater.inflate(R.layout.fragment_home_jiwei,
            container, false);
        // The presenter is built with the view but not stored here; start runs only after it is
        // created, with an empty CarouselNews.
        new HomePagePresenter(getActivity(), view);
        view.start(new CarouselNews(), true);
        return view;
    }
}
