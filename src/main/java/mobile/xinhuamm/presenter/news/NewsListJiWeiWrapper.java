/*
 * Pairs a ViewModel that the news list screen implements with a Presenter it calls.
 * HomePagePresenter implements Presenter. It calls setPresenter, handleIndexPageData,
 * handleUpdateData and showErrorTips on the main thread.
 */
package mobile.xinhuamm.presenter.news;

import java.io.File;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.IndexPageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;

public interface NewsListJiWeiWrapper {

    interface ViewModel {
        void handleListData(NewsListResult data, boolean isLoadmore, boolean showFocus, boolean isFirstLoad);

        void handleIndexPageData(IndexPageResult data);

        void handleSubListNews(NewsListResult subNewsList, int position);

        void handleForwordNews(BaseResponse data);

        void handleCollectNews(boolean isCollected);

        void handleThemeContent(TopicThemeContentResult res, boolean isRefresh);

        void handleTopicDetail(TopicNewsDetailResult result);

        void handleNewsDetailResult(SimpleNewsDetailResult ret);

        void setPresenter(Presenter presenter);

        void showErrorTips(String errorMessage);

        /**
         * file is null when the update is first reported, and the saved package after downloadAPK
         * succeeds.
         */
        void handleUpdateData(int action, String downloadurl, File file);
    }

    interface Presenter {
        void getIndexPage(int page);

        /**
         * read true marks the news as read; false clears the mark.
         */
        void haveReadNews(long newsId, boolean read);

        /**
         * Needs update info first; the answer comes as handleUpdateData with a file, or as
         * showErrorTips.
         */
        void downloadAPK();
    }
}
