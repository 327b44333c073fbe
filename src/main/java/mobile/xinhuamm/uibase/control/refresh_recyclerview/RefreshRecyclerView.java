package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

/** A RecyclerView that is refreshed by pulling it down and loads more when scrolled to its end. */
public class RefreshRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView mRecyclerView;
    private OnBothRefreshListener mListener;
    private boolean mLoadingMore;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView real() {
        return mRecyclerView;
    }

    void setOnBothRefreshListener(OnBothRefreshListener listener) {
        mListener = listener;
        setOnRefreshListener(listener::onPullDown);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /** Dragging up past the end (also on a list too short to scroll) loads more. */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && mListener != null) {
            loadMore();
        }
    }

    /** One load at a time, until onRefreshCompleted. */
    private void loadMore() {
        if (!mLoadingMore) {
            mLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    public void onRefreshCompleted() {
        setRefreshing(false);
        mLoadingMore = false;
    }
}
