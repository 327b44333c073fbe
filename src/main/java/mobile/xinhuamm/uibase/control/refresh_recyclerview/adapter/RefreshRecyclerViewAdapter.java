/*
 * Presents one flat list: header views first, then the wrapped adapter's rows, then footer views.
 * A position maps to a data index by subtracting the header count. Headers and footers get
 * distinct negative view types, which onCreateViewHolder decodes back into list indices, while
 * data rows keep the inner adapter's own types.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the data adapter with header views before and footer views after its rows. Click
 * positions are the data adapter's own, headers aside.
 */
public class RefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types count down from -1000 and footer types from -2000. Inner view types must
     * therefore stay above -1000. A 1001st header would reach -2000 and be read as a footer.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private final RecyclerView.Adapter mInner;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    public RefreshRecyclerViewAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
        // Only onChanged is overridden, so only notifyDataSetChanged on the inner adapter is
        // passed on; the base observer's range callbacks do nothing.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void addHeaderView(View view) {
        add(mHeaders, view);
    }

    public void addFooterView(View view) {
        add(mFooters, view);
    }

    private void add(List<View> views, View view) {
        // A view already in the list is ignored, so adding it twice neither duplicates the row nor
        // triggers a refresh.
        if (!views.contains(view)) {
            views.add(view);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInner.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers and 5 data rows, positions 0 and 1 give -1000 and -1001, positions 2 to 6
        // map to data 0 to 4, and position 7 gives footer type -2000.
        int data = position - mHeaders.size();
        if (data < 0) {
            return TYPE_HEADER - position;
        }
        if (data < mInner.getItemCount()) {
            return mInner.getItemViewType(data);
        }
        return TYPE_FOOTER - (data - mInner.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            // Decodes the list index from the type: -1001 is header 1 and -2002 is footer 2. The
            // stored view itself becomes the item view, at full width and wrapped height.
            View view = viewType <= TYPE_FOOTER ? mFooters.get(TYPE_FOOTER - viewType) : mHeaders.get(TYPE_HEADER - viewType);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        final RecyclerView.ViewHolder holder = mInner.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, not at creation, so headers added later are
                // still subtracted.
                mListener.onItemClick(holder, holder.getAdapterPosition() - mHeaders.size());
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int data = position - mHeaders.size();
        // Header and footer holders need no binding; their views are shown as given.
        if (data >= 0 && data < mInner.getItemCount()) {
            mInner.onBindViewHolder(holder, data);
        }
    }
}
