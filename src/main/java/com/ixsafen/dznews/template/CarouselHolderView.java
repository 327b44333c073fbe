/*
 * The banner calls createView once per holder and then updateUI with that page's item. The page is
 * a bare TextView with white text on dark grey.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

/** One banner page: the carousel news's title. */
public class CarouselHolderView implements Holder<CarouselNews> {
    /**
     * Set only by createView, so createView must run before updateUI.
     */
    private TextView mTitle;

    @Override
    public View createView(Context context) {
        mTitle = new TextView(context);
        mTitle.setBackgroundColor(Color.DKGRAY);
        mTitle.setTextColor(Color.WHITE);
        return mTitle;
    }

    @Override
    public void updateUI(Context context, int position, CarouselNews data) {
        // The position is not needed; each page holds a single item.
        mTitle.setText(data.Title);
    }
}
