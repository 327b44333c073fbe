/*
 * Wraps a CarouselNews as given and exposes only its title, which RollingJiWeiView displays.
 */
package com.ixsafen.dznews.model.recommend;

import mobile.xinhuamm.model.CarouselNews;

/** One item of the rolling strip. */
public class RollingModel {
    private final CarouselNews mNews;

    public RollingModel(CarouselNews news) {
        mNews = news;
    }

    public String getTitle() {
        return mNews.Title;
    }
}
