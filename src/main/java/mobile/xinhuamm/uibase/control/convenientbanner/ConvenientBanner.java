/*
 * The constructor builds a ViewPager that fills the layout, plus a row of dots at the bottom.
 * setPages supplies a holder creator and the items; setPageIndicator supplies two drawable ids.
 * notifyDataSetChanged rebuilds the pages and dots from them. startTurning posts a runnable that
 * moves to the next page and reposts itself until stopTurning removes it. Every page change
 * redraws the dots.
 */
package mobile.xinhuamm.uibase.control.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.List;

import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

/** Pages (a holder's view per item) that turn at an interval, over a row of page dots. */
public class ConvenientBanner extends RelativeLayout {
    /**
     * Only one value exists; setPageIndicatorAlign does not read it.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private CBViewHolderCreator<?> mCreator;
    /**
     * Empty until setPages, so the pager starts with zero pages.
     */
    private List<?> mDatas = Collections.emptyList();
    /**
     * Two drawables: index 0 for other pages, index 1 for the current page.
     */
    private int[] mIndicatorIds;
    private long mInterval;
    /**
     * True from startTurning until stopTurning.
     */
    private boolean mTurning;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 pages, page 2 turns to 0. Math.max keeps an empty list from
            // dividing by zero; it gives % 1, which is page 0.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % Math.max(1, mDatas.size()));
            // Reposts itself, so turning continues until removeCallbacks in stopTurning.
            postDelayed(this, mInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dots sit at the bottom, left-aligned until setPageIndicatorAlign moves them right.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mIndicator, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dots are redrawn whenever a page is selected, by swipe or by turning.
                showIndicator();
            }
        });
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                // A new holder per page, so each page keeps its own view reference.
                Holder holder = mCreator.createHolder();
                View view = holder.createView(getContext());
                holder.updateUI(getContext(), position, mDatas.get(position));
                // The view is added to the container and also returned as the page key that
                // isViewFromObject matches.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so new items
                // show.
                return POSITION_NONE;
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator<?> creator, List<?> datas) {
        mCreator = creator;
        // Kept by reference; the pager does not see a new list until notifyDataSetChanged.
        mDatas = datas;
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        return this;
    }

    public void notifyDataSetChanged() {
        // Must follow setPages when the page count changes, since ViewPager requires the adapter
        // to be notified.
        mPager.getAdapter().notifyDataSetChanged();
        showIndicator();
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) mIndicator.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT);
    }

    /** Turns to the next page (the first after the last) every interval ms. */
    public void startTurning(long interval) {
        // Stops first so repeated calls never stack two turning runnables.
        stopTurning();
        mInterval = interval;
        mTurning = true;
        // The first turn comes one interval after the call.
        postDelayed(mTurn, interval);
    }

    public void stopTurning() {
        mTurning = false;
        // Drops any pending turn; the current page stays where it is.
        removeCallbacks(mTurn);
    }

    public boolean isTurning() {
        return mTurning;
    }

    /** A dot per page, the current one focused. */
    private void showIndicator() {
        mIndicator.removeAllViews();
        // No dots are drawn until ids are set; the loop then makes one dot per item.
        for (int i = 0; mIndicatorIds != null && i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 4, 4, 4);
            // With 3 pages on page 1, the dots use ids[0], ids[1], ids[0].
            dot.setImageResource(mIndicatorIds[i == mPager.getCurrentItem() ? 1 : 0]);
            mIndicator.addView(dot);
        }
    }
}
