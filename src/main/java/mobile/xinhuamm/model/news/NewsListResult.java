/*
 * A page of news: Data holds the contents and focus items. The view receives it in handleListData
 * and handleSubListNews.
 */
package mobile.xinhuamm.model.news;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

public class NewsListResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper {
        public List<SimpleNews> Contents;
        public List<CarouselNews> Focus;
    }
}
