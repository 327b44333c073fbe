/*
 * A list header that holds a turning banner of focus items and a rolling view of recommendations,
 * fed by the home list view. Its views are looked up in init, which runs from the one-argument
 * constructor or from onFinishInflate when the header is inflated from XML. initCarousel rebuilds
 * the banner pages and restarts turning every 5 seconds, and the turning methods let the owner
 * pause and resume it.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.recommend.RollingModel;
import com.ixsafen.dznews.view.RollingJiWeiView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;

public class T_ListHeader_JiWei extends LinearLayout {
    private CusConvenientBanner mBanner;
    private Context mContext;
    private RollingJiWeiView mRecommendView;
    /**
     * Turning interval in seconds, multiplied by 1000 for the millisecond calls.
     */
    private final int TURNING_TIME = 5;

    /**
     * A header created in code inflates right away, since onFinishInflate runs only after XML
     * inflation.
     */
    public T_ListHeader_JiWei(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public T_ListHeader_JiWei(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void init() {
        inflate(mContext, R.layout.t_header_jiwei, this);
        mBanner = findViewById(R.id.t_header_rat_banner);
        mRecommendView = findViewById(R.id.t_header_rat_recommend);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * A null list changes nothing and an empty one hides the banner. Otherwise turning stops
     * before the pages are set and restarts after, and list becomes the banner's parent view when
     * it is non-null.
     */
    public void initCarousel(final List<CarouselNews> focusData, ViewGroup list) {
        if (focusData != null) {
            if (focusData.size() == 0) {
                mBanner.setVisibility(GONE);
            } else {
                mBanner.setVisibility(VISIBLE);
                mBanner.stopTurning();
                mBanner.setPages(new CBViewHolderCreator<CarouselHolderView>() {
                    @Override
                    public CarouselHolderView createHolder() {
                        return new CarouselHolderView();
                    }
                }, focusData).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});

                if (list != null) {
                    mBanner.setParentView(list);
                }
                mBanner.notifyDataSetChanged();
                mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                mBanner.startTurning(TURNING_TIME * 1000);
            }
        }
    }

    public boolean isTurning() {
        return mBanner.isTurning();
    }

    public void startTuring() {
        mBanner.startTurning(TURNING_TIME * 1000);
    }

    public void stopTurning() {
        mBanner.stopTurning();
    }

    /**
     * Wraps each item in a RollingModel and passes the whole list to the view; null leaves the
     * view unchanged.
     */
    public void initRollingView(List<CarouselNews> recommendData) {
        if (recommendData != null) {
            List<RollingModel> rollData = new ArrayList<>();
            for (CarouselNews item : recommendData) {
                RollingModel m = new RollingModel(item);
                rollData.add(m);
            }
            mRecommendView.setRollingData(rollData);
        }
    }

    public void showRecommend(boolean isShow){
        if(isShow)
            mRecommendView.setVisibility(VISIBLE);
        else
            mRecommendView.setVisibility(GONE);
    }
}
