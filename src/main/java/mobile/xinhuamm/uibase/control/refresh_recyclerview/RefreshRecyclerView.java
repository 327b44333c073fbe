package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

/** A RecyclerView that is refreshed by pulling it down and loads more when scrolled to its end. */
public class RefreshRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView mRecyclerView;
    private boolean mLoadingMore;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView real() {
        return mRecyclerView;
    }

    void setOnBothRefreshListener(final OnBothRefreshListener listener) {
        setOnRefreshListener(listener::onPullDown);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // One load-more at a time, until onRefreshCompleted.
                if (dy > 0 && !mLoadingMore && !recyclerView.canScrollVertically(1)) {
                    mLoadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void onRefreshCompleted() {
        setRefreshing(false);
        mLoadingMore = false;
    }
}
