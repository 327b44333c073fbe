/*
 * The ViewModel callbacks the news detail screen implements, and the Presenter requests it makes.
 * WebNewsDetailPresenter drives handleNewsDetailResult, handlePraiseNews, handleHateNews,
 * handleForwordNews and handleLoginUserDataResult on the main thread.
 */
package mobile.xinhuamm.presenter.news.detail;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;

public interface WebNewsDetailWrapper {

    interface ViewModel {
        void setPresenter(Presenter presenter);

        void showErrorTips(String errorTips);

        void handleNewsDetailResult(SimpleNewsDetailResult ret);

        void handleCommentResult(BaseResponse ret);

        /**
         * Called only after a successful reply, with the request's own id and flag.
         */
        void handlePraiseNews(long articleId, boolean hasPraised);

        /**
         * Called only after a successful reply, with the request's own id and flag.
         */
        void handleHateNews(long articleId, boolean hasHated);

        void handleCollectResult(BaseResponse ret);

        void handleForwordNews(BaseResponse ret);

        /**
         * Gets the parsed reply to User/GetLoginUserData as is.
         */
        void handleLoginUserDataResult(LoginUserDataResult ret);
    }

    interface Presenter {
        void getNewsDetail(long newsId, String template);

        void upNews(long newsId, boolean praise);

        void hateNews(long newsId, boolean hate);

        void getLoginUserData();

        /**
         * The platform number is sent to the server as text along with the news id.
         */
        void forwordNews(long newsId, int platform);
    }
}
