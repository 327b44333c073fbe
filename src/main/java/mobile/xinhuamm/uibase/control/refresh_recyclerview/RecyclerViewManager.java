/*
 * Entry point of the builder chain: with wraps the data adapter and layout manager in a new
 * RefreshRecyclerAdapterManager, which the caller then configures.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewManager {
    public static RefreshRecyclerAdapterManager with(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        return new RefreshRecyclerAdapterManager(adapter, layoutManager);
    }
}
