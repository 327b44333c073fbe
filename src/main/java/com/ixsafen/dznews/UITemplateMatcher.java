/*
 * A single shared instance. buildNewsNode wraps the news in a node and ignores the template and
 * column id. handleItemOnclick starts NewsDetailJiWeiActivity and passes the node's id and link
 * url as the extras "newsId" and "linkUrl".
 */
package com.ixsafen.dznews;

import android.content.Context;
import android.content.Intent;

import com.ixsafen.dznews.activity.NewsDetailJiWeiActivity;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import mobile.xinhuamm.model.SimpleNews;

/** Builds list nodes from news and opens a tapped node's screen. */
public class UITemplateMatcher {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final UITemplateMatcher INSTANCE = new UITemplateMatcher();

    public static UITemplateMatcher getInstance() {
        return INSTANCE;
    }

    public BaseNewsNode buildNewsNode(SimpleNews news, String template, long columnId) {
        return new BaseNewsNode(news);
    }

    public void handleItemOnclick(Context context, BaseNewsNode node, boolean flag) {
        Intent intent = new Intent(context, NewsDetailJiWeiActivity.class);
        intent.putExtra("newsId", node.getId());
        intent.putExtra("linkUrl", node.getNews().LinkUrl);
        context.startActivity(intent);
    }
}
