/*
 * Subclasses supply a layout per view type and the binding for one item. The adapter inflates that
 * layout, wraps it in a RecyclerViewHolder and passes each position's item to bindData. The list
 * is kept as passed, not copied, so the row count follows its current size.
 */
package com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** One row per item, inflated from getItemLayoutId and filled by bindData. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final Context context;
    private final List<T> list;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public BaseRecyclerAdapter(Context context) {
        // Starts from a new empty list that this class never adds to, so getItemCount returns 0.
        this(context, new ArrayList<T>());
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent is passed only for layout params; RecyclerView
        // attaches the row itself.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The position must be within 0..size-1, or list.get throws.
        bindData(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
