/*
 * Wraps one row view and looks up its text views by id on each call, with no caching.
 */
package com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView(int id) {
        // The result is null when the id is not in this row.
        return itemView.findViewById(id);
    }
}
