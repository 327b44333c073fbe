/*
 * Neither method branches. initHomeStyle ignores its model, and skipToTemplate uses only the
 * model's linkUrl and hasComParam, not activity or from.
 */
package net.dravator.main.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

import net.dravator.main.fragment.HomeFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.bean.ShowLinkedModel;

/** Picks the fragment the home screen shows. */
public class TemplateLogic
{

    public static Fragment initHomeStyle(ShowLinkedModel model)
    {
        return new HomeFragment();
    }

    public static Fragment skipToTemplate(Activity activity, ShowLinkedModel model, int from)
    {
        return new WapFragment(model.getLinkUrl(), false, model.getHasComParam());
    }
}
