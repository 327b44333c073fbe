/*
 * Each row is inflated from t_listitem_news_jiwei and holds a left and a right title view. Binding
 * always fills the left view from the node's news. The right view shows only a paired news. Title
 * colour comes from HomePagePresenter.isRead. A tap on the right title opens the news through
 * UITemplateMatcher, marks it read with HomePagePresenter.setRead and recolours it in place.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.List;

import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.presenter.news.HomePagePresenter;

/**
 * A row per node showing its title; an xfg_double_model node shows its item and its itemData side
 * by side; a tap on the itemData title opens that news. Read news have their title in another colour.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.Row> {
    private final Context mContext;
    /**
     * Kept as passed, so getItemCount follows the caller's list.
     */
    private final List<BaseNewsNode> mNodes;

    public NewsListAdapter(Context context, List<BaseNewsNode> nodes) {
        mContext = context;
        mNodes = nodes;
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(mContext).inflate(R.layout.t_listitem_news_jiwei, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        SimpleNews news = mNodes.get(position).getNews();
        show(row.left, news);
        // Calling equals on the literal copes with a null DisplayMode. right is null unless the
        // mode matches and itemData is set.
        SimpleNews right = "xfg_double_model".equals(news.DisplayMode) ? news.itemData : null;
        // Visibility is set on every bind because rows are recycled. Without this, a row that once
        // showed a pair would keep its old right title.
        row.right.setVisibility(right == null ? View.GONE : View.VISIBLE);
        if (right != null) {
            show(row.right, right);
            // A listener is only set for paired news. A recycled row keeps its old listener, but
            // its view is GONE and cannot be tapped.
            row.right.setOnClickListener(v -> {
                UITemplateMatcher matcher = UITemplateMatcher.getInstance();
                matcher.handleItemOnclick(mContext, matcher.buildNewsNode(right, "", 0L), false);
                // The news is marked read, then redrawn so its colour changes at once without
                // notifying the adapter.
                HomePagePresenter.setRead(mContext, right.Id, true);
                show(row.right, right);
            });
        }
    }

    private void show(TextView title, SimpleNews news) {
        title.setText(news.Title);
        // The colour is looked up on every show, so the read state saved in SharedPreferences is
        // reflected each time a row binds.
        title.setTextColor(mContext.getResources().getColor(
                HomePagePresenter.isRead(mContext, news.Id) ? R.color.news_title_read : R.color.news_title));
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView left;
        final TextView right;

        Row(View itemView) {
            super(itemView);
            left = itemView.findViewById(R.id.t_listitem_title);
            right = itemView.findViewById(R.id.t_listitem_title_right);
        }
    }
}
