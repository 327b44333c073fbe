/*
 * Every request method goes through post. post builds name/value pairs, adds the current user's
 * id, sends them on a new thread, parses the reply into the given class and hands it to a Consumer
 * on the main thread. getNewsDetail, getLoginUserData and forwordNews pass the parsed result
 * straight to the view. upNews and hateNews call back only on success, echoing their own
 * arguments.
 */
package mobile.xinhuamm.presenter.news.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;

import org.apache.http.message.BasicNameValuePair;

/** Asks the server off the main thread and answers through the view on it. */
public class WebNewsDetailPresenter implements WebNewsDetailWrapper.Presenter {
    /**
     * Bound to the main looper so every answer runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WebNewsDetailWrapper.ViewModel view;

    public WebNewsDetailPresenter(Context context, WebNewsDetailWrapper.ViewModel view) {
        this.view = view;
        // Registers itself so the view can call back in.
        view.setPresenter(this);
    }

    @Override
    public void getNewsDetail(long newsId, String template) {
        // The reply goes straight to the view as parsed.
        post("News/GetNewsDetail", SimpleNewsDetailResult.class, view::handleNewsDetailResult, "newsId", "" + newsId);
    }

    @Override
    public void upNews(final long newsId, final boolean praise) {
        // The view hears nothing when the reply is null or Code is not 200.
        post("News/PraiseNews", BaseResponse.class, ret -> {
            if (ret != null && ret.isSuccessful()) {
                // Echoes the request's values, not data from the reply.
                view.handlePraiseNews(newsId, praise);
            }
        }, "newsId", "" + newsId, "praise", "" + praise);
    }

    @Override
    public void hateNews(final long newsId, final boolean hate) {
        // As with upNews, failure gives no callback.
        post("News/HateNews", BaseResponse.class, ret -> {
            if (ret != null && ret.isSuccessful()) {
                view.handleHateNews(newsId, hate);
            }
        }, "newsId", "" + newsId, "hate", "" + hate);
    }

    @Override
    public void getLoginUserData() {
        // Sends no fields of its own, only the userId added by post.
        post("User/GetLoginUserData", LoginUserDataResult.class, view::handleLoginUserDataResult);
    }

    @Override
    public void forwordNews(long newsId, int platform) {
        // Both numbers go out as text; the reply is passed on as parsed.
        post("News/ForwardNews", BaseResponse.class, view::handleForwordNews,
                "newsId", "" + newsId, "platform", "" + platform);
    }

    /** params: name, value pairs; the kept user's id goes along as "userId". */
    private <T> void post(final String action, final Class<T> cls, final Consumer<T> answer, final String... params) {
        new Thread(() -> {
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            // params must come in name, value pairs; ("newsId", "7", "praise", "true") gives
            // newsId=7 and praise=true. An odd count throws on the last name.
            for (int i = 0; i < params.length; i += 2) {
                list.add(new BasicNameValuePair(params[i], params[i + 1]));
            }
            // The user is read at send time on the worker thread; with no user the request goes
            // without userId.
            UserModel user = UIApplication.getInstance().getUserModel();
            if (user != null) {
                list.add(new BasicNameValuePair("userId", "" + user.getUserId()));
            }
            final T ret = GsonTools.getObject(HttpPostHeader.getInstance().doPost(list, HttpPostHeader.getActionUrl(action)), cls);
            // Delivered on the main thread so the view can update its widgets.
            handler.post(() -> answer.accept(ret));
        }).start();
    }
}
