/*
 * Shows the local_activity layout with a titled bar whose back button closes the screen; initView
 * has to follow setContentView so the title views can be found.
 */
package net.dravator.main.activity;

import android.os.Bundle;

import net.dravator.d1018.R;
import net.dravator.temp.activity.BaseActivity;

public class LocalActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_activity);
        initView();
        showLeftButton(getString(R.string.home_local), R.xml.white_back_click);
    }
}
