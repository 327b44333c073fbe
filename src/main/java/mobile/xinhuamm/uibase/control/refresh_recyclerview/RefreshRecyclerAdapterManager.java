/*
 * Collects a list's settings through chained calls and applies them to a RefreshRecyclerView in
 * into. The constructor wraps the caller's adapter in a RefreshRecyclerViewAdapter, so header,
 * footer and click calls all go to that wrapper. Mode, listener and decorations are only held here
 * until into reads them, so set them before calling into. Headers and footers can still be added
 * afterwards because they go straight to the wrapper.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

public class RefreshRecyclerAdapterManager {
    private final RefreshRecyclerViewAdapter mAdapter;
    private final RecyclerView.LayoutManager mLayoutManager;
    private final List<RecyclerView.ItemDecoration> mDecorations = new ArrayList<>();
    private RecyclerMode mMode;
    private OnBothRefreshListener mListener;

    RefreshRecyclerAdapterManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        mAdapter = new RefreshRecyclerViewAdapter(adapter);
        mLayoutManager = layoutManager;
    }

    public RefreshRecyclerAdapterManager setMode(RecyclerMode mode) {
        mMode = mode;
        return this;
    }

    public RefreshRecyclerAdapterManager addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mDecorations.add(decoration);
        return this;
    }

    public RefreshRecyclerAdapterManager setOnBothRefreshListener(OnBothRefreshListener listener) {
        mListener = listener;
        return this;
    }

    /** The sticky header shows only when show is true. */
    public RefreshRecyclerAdapterManager enableStickHeader(View container, TextView header, TextView moreView, boolean show,
                                                           View.OnClickListener more) {
        // Only the container's visibility changes; the header, moreView and more arguments are not
        // used here.
        container.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public RefreshRecyclerAdapterManager setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    public void into(RefreshRecyclerView view, Context context) {
        RecyclerView rv = view.real();
        rv.setLayoutManager(mLayoutManager);
        // Decorations are added in the order they were given, which is the order they are drawn.
        for (RecyclerView.ItemDecoration d : mDecorations) {
            rv.addItemDecoration(d);
        }
        rv.setAdapter(mAdapter);
        // The pull-down and load-more listener is installed only when BOTH mode and a listener
        // were both set; otherwise the view gets neither behaviour.
        if (mMode == RecyclerMode.BOTH && mListener != null) {
            view.setOnBothRefreshListener(mListener);
        }
    }

    public void addHeaderView(View view) {
        mAdapter.addHeaderView(view);
    }

    public void addFooterView(View view) {
        mAdapter.addFooterView(view);
    }
}
