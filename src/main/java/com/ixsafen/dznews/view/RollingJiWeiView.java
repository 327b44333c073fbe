/*
 * setRollingData shows the first title and, for two or more items, starts a self-reposting
 * runnable. The runnable advances the index every INTERVAL ms.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixsafen.dznews.model.recommend.RollingModel;

import java.util.List;

/** Shows the titles of its items in turn, one every few seconds. */
public class RollingJiWeiView extends TextView {
    /**
     * In milliseconds, so the title changes every 3 seconds.
     */
    private static final long INTERVAL = 3000;
    private List<RollingModel> mData;
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 items the index goes 0, 1, 2, 0.
            mIndex = (mIndex + 1) % mData.size();
            setText(mData.get(mIndex).getTitle());
            // Reposting keeps the loop alive until removeCallbacks in setRollingData.
            postDelayed(this, INTERVAL);
        }
    };

    public RollingJiWeiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRollingData(List<RollingModel> data) {
        // Removes any pending tick so a second call does not run two loops at once.
        removeCallbacks(mNext);
        mData = data;
        mIndex = 0;
        // An empty list shows an empty text; a single item is shown without rolling.
        setText(data.isEmpty() ? "" : data.get(0).getTitle());
        if (data.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }
}
