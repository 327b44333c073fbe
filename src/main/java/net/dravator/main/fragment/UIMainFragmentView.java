/*
 * Hosts the home screen's title bar and the fragment shown below it, inside the
 * FragmentHomeActivity that must be its Context. Construction inflates the layout, wires the back,
 * right and local buttons, and then runs initHomePage. initHomePage picks the first fragment
 * either from a home item list stored in the application or from TemplateLogic's default style.
 * changeFragment creates each fragment, adjusts the title and local-entry visibility by fragment
 * type, and commits the fragment into mainFrameLayout. currentFragment records that choice so the
 * button handlers and hideKeyBord can act on it.
 */
package net.dravator.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.d1018.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.LocalActivity;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.help.Utils;

public class UIMainFragmentView extends FrameLayout implements View.OnClickListener
{

    /**
     * The fragment last placed by changeFragment or assigned through setCurrentFragment. It is
     * null until initHomePage sets it, and the button handlers read it to decide which keyboard to
     * hide.
     */
    private Fragment currentFragment;

    private ImageButton btnBack;

    private TextView tvTitle;

    private ImageButton btnRight;

    private RelativeLayout rlTitleLayout;

    /**
     * Cast from the Context in initView, so this view only works when it is inflated inside a
     * FragmentHomeActivity; any other Context makes the cast throw ClassCastException.
     */
    private FragmentHomeActivity homeActivity;

    /**
     * Entry point that opens LocalActivity; its visibility is decided through setLocalAppSwitch
     * rather than set directly.
     */
    private TextView tvLocal;

    public ImageButton getBtnRight()
    {
        return btnRight;
    }

    public void setBtnRight(ImageButton btnRight)
    {
        this.btnRight = btnRight;
    }

    public void setCurrentFragment(Fragment currentFragment)
    {
        this.currentFragment = currentFragment;
    }

    public UIMainFragmentView(Context context)
    {
        super(context);
        initView();
    }

    public UIMainFragmentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    /**
     * Runs once per constructor: it inflates main_layout as the only child, binds the title
     * widgets and listeners, and calls initHomePage last, because initHomePage uses rlTitleLayout
     * and btnRight, which must already be bound.
     */
    public void initView()
    {
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.main_layout, null);
        addView(view);
        homeActivity = (FragmentHomeActivity) getContext();
        tvTitle = findViewById(R.id.tvTitle);
        rlTitleLayout = findViewById(R.id.rlTitleLayout);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setBackgroundResource(R.xml.more_column_click);
        btnRight = findViewById(R.id.btnRight);
        btnRight.setBackgroundResource(R.xml.menu_user_click);
        btnRight.setVisibility(VISIBLE);
        tvLocal = findViewById(R.id.tvLocal);
        // The local entry is shown here only if the stored switch allows it; see
        // setLocalAppSwitch.
        setLocalAppSwitch(VISIBLE);
        tvLocal.setOnClickListener(new OnClickListener()
            {
                public void onClick(View v)
                {
                    LocalActivity.launcher(homeActivity, LocalActivity.class, null);
                }
            });

        btnBack.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Closes the SayingFragment keyboard before the left menu opens, so the
                    // keyboard does not stay over it.
                    hideKeyBord();
                    // menu mode 2, touch mode 0
                    homeActivity.menu.setMode(2);
                    homeActivity.menu.setTouchModeAbove(0);

                    homeActivity.showMenu();
                }
            });

        btnRight.setOnClickListener(new OnClickListener()
            {
                public void onClick(View v)
                {
                    homeActivity.menu.setMode(2);
                    homeActivity.menu.setTouchModeAbove(0);
                    hideKeyBord();
                    // Besides hideKeyBord, the right button also closes the keyboard of
                    // PublicOpinionFragment's search field, which hideKeyBord does not cover,
                    // before the secondary menu opens.
                    if (currentFragment instanceof PublicOpinionFragment)
                    {
                        PublicOpinionFragment fragment = (PublicOpinionFragment) currentFragment;
                        KeyboardManager.getStance().hidenSoftKeyboard(UIApplication.getInstance(),
                            fragment.getEtSearch().getWindowToken());
                    }
                    else if (currentFragment instanceof SayingFragment)
                    {
                        SayingFragment fragment = (SayingFragment) currentFragment;
                        fragment.hideKeyBord();
                    }
                    homeActivity.showSecondaryMenu();
                }
            });

        initHomePage();
    }

    /**
     * Sets the title background for the current skin, then chooses the first fragment. If the
     * application holds a homeItems list, the first item whose module type equals the fixed code
     * is shown, and the list is removed so a later call does not reuse it. With no list, no match,
     * or a null result from TemplateLogic, the default home style is loaded instead.
     */
    public void initHomePage()
    {
        rlTitleLayout.setBackgroundResource(Utils.getHomeTitleBg(UIApplication.skinIndex));
        // A null result means no list was stored, and the default home fragment is used below.
        List<ShowLinkedModel> homeItems = (List<ShowLinkedModel>) UIApplication.application.getParam("homeItems");
        if (homeItems != null)
        {
            for (ShowLinkedModel model : homeItems)
            {
                if ("700001".equals(model.getShowModuleType()))
                {
                    changeFragment(model);

                    UIApplication.application.removeParam("homeItems");
                    break;
                }
            }

        }
        if (currentFragment == null)
        {
            changeFragment(null);
        }

        // Re-enables the right button 1000 ms after setup; until then it keeps whatever enabled
        // state the layout gave it.
        btnRight.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    btnRight.setEnabled(true);
                }
            }, 1000);
    }

    /**
     * Only a SayingFragment has its keyboard closed here; for any other fragment type the call
     * does nothing.
     */
    public void hideKeyBord()
    {
        if (currentFragment instanceof SayingFragment)
        {
            SayingFragment sayingFragment = (SayingFragment) currentFragment;
            sayingFragment.hideKeyBord();
        }
    }

    /**
     * Falls back to the app name when the activity's column title is null or empty.
     */
    public String getHomeTitle()
    {
        return TextUtils.isEmpty(homeActivity.columnTitle) ? getResources().getString(R.string.app_name)
                : homeActivity.columnTitle;
    }

    /**
     * Uses the same fallback as getHomeTitle: a null or empty title shows the app name.
     */
    public void setTitle(String title)
    {
        tvTitle.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.app_name) : title);
    }

    public void setTitleFont(int resid)
    {
        tvTitle.setBackgroundResource(resid);
    }

    public void setPageTitle(String title)
    {
        setTitle(title);
    }

    public void onClick(View v)
    {
        v.getId();
    }

    /**
     * The stored localAppSwitch flag overrides the argument. Only when the flag equals 1 is isShow
     * applied; with the default 0 or any other value the entry is GONE, so passing VISIBLE cannot
     * show it.
     */
    public void setLocalAppSwitch(int isShow)
    {
        if (SharedPreferencesBase.getInstance(getContext()).getIntParams("localAppSwitch", 0) == 1)
        {
            tvLocal.setVisibility(isShow);
        }
        else
            tvLocal.setVisibility(View.GONE);
    }

    /**
     * A null model loads the default home style; otherwise the model is resolved through
     * skipToTemplate with the value 2. The fragment's type then picks the title and the local
     * entry. HomeFragment and HomeAdvCarouselFragment show the app name. NMHomeFragment shows the
     * stored homeTitle, also copied to columnTitle so getHomeTitle returns it. NewsPageFragment
     * shows the app name when isHomeTemp is set, otherwise the model title, as do all other types.
     * The local entry is shown only for the three home types.
     */
    public void changeFragment(ShowLinkedModel model)
    {
        if (model == null)
        {
            currentFragment = TemplateLogic.initHomeStyle(null);
        }
        else
        {
            currentFragment = TemplateLogic.skipToTemplate(homeActivity, model, 2);
        }

        if ((currentFragment instanceof HomeFragment) || (currentFragment instanceof HomeAdvCarouselFragment))
        {
            setLocalAppSwitch(VISIBLE);
            setTitle(getResources().getString(R.string.app_name));
        }
        else if (currentFragment instanceof NMHomeFragment)
        {
            setLocalAppSwitch(VISIBLE);
            homeActivity.columnTitle = SharedPreferencesBase.getInstance(homeActivity).getStrParams("homeTitle", "");
            setTitle(homeActivity.columnTitle);
        }
        else if (currentFragment instanceof NewsPageFragment)
        {
            setLocalAppSwitch(View.GONE);
            NewsPageFragment pageFragment = (NewsPageFragment) currentFragment;
            if (pageFragment.isHomeTemp)
                setTitle(getResources().getString(R.string.app_name));
            else
            setTitle(model.getTitle());
        }
        else
        {
            setTitle(model.getTitle());
            setLocalAppSwitch(View.GONE);
        }
        // The transaction is committed only for a non-null fragment; replace drops whatever
        // mainFrameLayout held before.
        if (currentFragment != null)
        {
            homeActivity.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, currentFragment).commit();
        }
    }

    public Fragment getCurrentFragment()
    {
        return currentFragment;
    }
}
