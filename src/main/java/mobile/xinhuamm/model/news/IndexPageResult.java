/*
 * The home page response: Data groups focus, rolling, recommend and index-content lists.
 * HomePagePresenter passes it whole to handleIndexPageData.
 */
package mobile.xinhuamm.model.news;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

public class IndexPageResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper {
        public List<CarouselNews> Focus;
        public List<CarouselNews> Rolling;
        public List<SimpleNews> Recommend;
        public List<SimpleNews> IndexContent;
    }
}
