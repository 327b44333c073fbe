/*
 * A Fragment holding only the public isHomeTemp flag, false by default.
 */
package net.dravator.main.fragment;

import android.support.v4.app.Fragment;

public class NewsPageFragment extends Fragment
{

    public boolean isHomeTemp;
}
