/*
 * Each server call runs on a new thread. It posts one form field through HttpPostHeader, parses
 * the reply with GsonTools and posts the result to the view through a main-looper Handler. The
 * constructor registers with the view and starts the update check. Update info it receives is kept
 * so that a later downloadAPK can save the package to the external cache and report the file. Read
 * state lives in the SharedPreferences file "readNews", shared with the list adapter through the
 * static isRead and setRead.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.IndexPageResult;

/** The JiWei home list's presenter; it asks once for update info. Answers reach the view on the main thread. */
public class HomePagePresenter implements NewsListJiWeiWrapper.Presenter {
    /**
     * Name of the SharedPreferences file that holds one boolean per news id.
     */
    private static final String READ_NEWS = "readNews";

    private final Context mContext;
    private final NewsListJiWeiWrapper.ViewModel mView;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Null until the update check returns Data; downloadAPK reads it.
     */
    private UpdateInfo mUpdate;

    public HomePagePresenter(Context context, NewsListJiWeiWrapper.ViewModel view) {
        mContext = context;
        mView = view;
        // Registers before the update thread starts, so the view already has its presenter when
        // answers arrive.
        view.setPresenter(this);
        new Thread(() -> {
            // The installed versionCode is sent so the server can judge whether a newer one
            // exists.
            UpdateResult r = GsonTools.getObject(post("General/GetUpdateInfo", "versionCode", versionCode()), UpdateResult.class);
            // No Data: the server has no newer version.
            if (r != null && r.Data != null) {
                mUpdate = r.Data;
                // A null file means nothing has been downloaded yet; downloadAPK later reports the
                // same action and url with the file.
                mMain.post(() -> mView.handleUpdateData(r.Data.Action, r.Data.DownloadUrl, null));
            }
        }).start();
    }

    /** Kept by haveReadNews; the list shows read titles in another colour. */
    public static boolean isRead(Context context, long newsId) {
        // The key is the id as a decimal string, so 42 becomes "42". Ids never stored read as
        // false. Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences(READ_NEWS, 0).getBoolean(String.valueOf(newsId), false);
    }

    @Override
    public void getIndexPage(final int page) {
        new Thread(() -> {
            // The page number goes out as text, so page 2 is sent as "2".
            IndexPageResult r = GsonTools.getObject(post("News/GetIndexPage", "page", page), IndexPageResult.class);
            // Passed on unchecked, so the view gets whatever parsing returned.
            mMain.post(() -> mView.handleIndexPageData(r));
        }).start();
    }

    @Override
    public void haveReadNews(long newsId, boolean read) {
        // Delegates to the static setRead so the presenter and the adapter share one store.
        setRead(mContext, newsId, read);
    }

    /** Also kept by the list for the right-hand news of a paired row. */
    public static void setRead(Context context, long newsId, boolean read) {
        // Storing false is read back the same as an id never stored.
        context.getSharedPreferences(READ_NEWS, 0).edit().putBoolean(String.valueOf(newsId), read).apply();
    }

    @Override
    public void downloadAPK() {
        // Captured once. It must be called only after an update has been reported through
        // handleUpdateData.
        final UpdateInfo u = mUpdate;
        new Thread(() -> {
            // A fixed name, so each download overwrites the last.
            File file = new File(mContext.getExternalCacheDir(), "update.apk");
            // try-with-resources closes both streams, including after a failed read.
            try (InputStream in = new URL(u.DownloadUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                // Returns after reporting, so the success callback is not posted for a failed
                // download.
                mMain.post(() -> mView.showErrorTips(e.getMessage()));
                return;
            }
            // The downloaded file goes back to the view together with the update info it belongs
            // to.
            mMain.post(() -> mView.handleUpdateData(u.Action, u.DownloadUrl, file));
        }).start();
    }

    private int versionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 if the package lookup fails.
            return 0;
        }
    }

    private String post(String action, String key, Object value) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(key, String.valueOf(value)));
        // Sends exactly one field; ("page", 2) posts page=2 to the action's url.
        return HttpPostHeader.getInstance().doPost(params, HttpPostHeader.getActionUrl(action));
    }

    /**
     * Reply to General/GetUpdateInfo; Data stays null when there is no update.
     */
    private static class UpdateResult extends BaseResponse {
        UpdateInfo Data;
    }

    /**
     * The update's Action code and DownloadUrl, passed to the view unchanged.
     */
    private static class UpdateInfo {
        int Action;
        String DownloadUrl;
    }
}
