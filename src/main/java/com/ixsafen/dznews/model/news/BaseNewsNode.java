package com.ixsafen.dznews.model.news;

import mobile.xinhuamm.model.SimpleNews;

/** One row of a news list: the news it shows. */
public class BaseNewsNode {
    private final SimpleNews mNews;

    public BaseNewsNode(SimpleNews news) {
        mNews = news;
    }

    public long getId() {
        return mNews.Id;
    }

    public SimpleNews getNews() {
        return mNews;
    }
}
