/*
 * A home-page list view that shows a header with a focus carousel and rolling recommendations
 * above a pull-to-refresh news list, and acts as the view side of a presenter contract. Views are
 * built in onFinishInflate, so inflation must finish before setPresenter, which uses the adapter
 * manager; start then asks the presenter for page 1. Pull-down and load-more request pages through
 * the presenter. The results come back through handleIndexPageData or handleListData, which
 * rebuild or extend the shared mNewsList and notify the adapter built over it. It also shows
 * app-update dialogs and opens a downloaded file with an ACTION_VIEW intent.
 */
package com.ixsafen.dznews.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.HomePageFooter;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.IndexPageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListJiWeiWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerItemDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

public class Navigator_Template_Home_JiWei extends FrameLayout implements NewsListJiWeiWrapper.ViewModel {

    /**
     * Set by the first start call, so later calls don't request page 1 again.
     */
    private boolean mIsInit = false;
    private RefreshRecyclerView mList;
    private RefreshRecyclerAdapterManager mAdapterMgr;
    private NewsListAdapter mAdapter;
    private View loading;

    private TextView mStickyHeaderView;
    private TextView mStickyMoreView;
    private View mStickyContainer;

    private NewsListJiWeiWrapper.Presenter mPresenter;
    private long mPageId = 0;
    private T_ListHeader_JiWei mHeader;
    private Context mContext;
    private boolean mShowFocus;
    private long mid;
    /**
     * Time in ms of the last accepted item click, used to ignore taps that follow within 500 ms.
     */
    private long lastClick = 0;
    private boolean mShowMore;
    /**
     * Passed to the adapter in init and indexed by click position; the handlers change it in place
     * and then call notifyDataSetChanged.
     */
    private List<BaseNewsNode> mNewsList = new ArrayList<BaseNewsNode>();
    private ProgressDialog mProgressDialog;
    /**
     * Number of the last page loaded: set to 1 on a fresh load, raised by one on each appended
     * page, and used to request mPage + 1.
     */
    private int mPage = 0;
    private HomePageFooter mHomePageFooter;
    private LinearLayoutManager mLayoutManager;
    /**
     * True when the pending index-page request comes from a pull-down or the first load, so
     * handleIndexPageData replaces the list instead of appending to it.
     */
    private boolean refresh;
    private TextView tvFromTips;
    /**
     * Channel item given to start; its CompanyName drives the source tip in handleListData.
     */
    private CarouselNews carousel;

    public Navigator_Template_Home_JiWei(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(mContext);
        refresh = true;
        mContext = context;
    }

    /**
     * Inflates the layout and wires the list: an adapter over mNewsList, refresh in both
     * directions, a sticky header and a debounced click handler; run once from onFinishInflate.
     */
    private void init() {
        inflate(mContext, R.layout.template_navigator_home_jiwei, this);
        loading = findViewById(R.id.loading);
        mStickyHeaderView = findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = findViewById(R.id.tv_sticky_header_more);
        mList = findViewById(R.id.template_news_home_rat_list);
        tvFromTips = findViewById(R.id.tvFromTips);
        mAdapter = new NewsListAdapter(mContext, mNewsList);

        // Mode BOTH enables both pull-down and load-more; the divider has size 1 in the list-line
        // color.
        mAdapterMgr = RecyclerViewManager.with(mAdapter, mLayoutManager)
                                         .setMode(RecyclerMode.BOTH)
                                         .addItemDecoration(new DividerItemDecoration(mContext, 1, mContext.getResources()
                                                                                                                                             .getColor(R.color.listitem_line)));
        mAdapterMgr.setOnBothRefreshListener(new OnBothRefreshListener() {
                       @Override
                       public void onPullDown() {
                           // Marks the next index-page result as a replacement for the whole list.
                           refresh = true;
                           mPresenter.getIndexPage(1);
                       }

                       @Override
                       public void onLoadMore() {
                           refresh = false;
                           // Requests the page after the last one loaded; for example, after two
                           // pages mPage is 2, so page 3 is requested.
                           mPresenter.getIndexPage(mPage + 1);
                       }
                   })
                   .enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, false, null)
                   .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                       @Override
                       public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                           // Drops clicks within 500 ms of the last accepted one; for example, a
                           // second tap 300 ms later is ignored.
                           if (System.currentTimeMillis() - lastClick > 500) {
                               lastClick = System.currentTimeMillis();
                               BaseNewsNode data = mNewsList.get(position);
                               UITemplateMatcher.getInstance().handleItemOnclick(mContext, data, false);
                               // Tells the presenter the item was read once it has been opened.
                               mPresenter.haveReadNews(data.getId(), true);
                           }
                       }
                   }).into(mList, mContext);

        mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            // Releases a row's video player when that row leaves the window.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoPlayerView player = view.findViewById(R.id.t_listitem_videonews_rat_player);
                if (player != null) {
                    player.release();
                }
            }
        });
        // The footer is built here but only added in setPresenter, when the presenter is a
        // HomePagePresenter.
        mHomePageFooter = new HomePageFooter(mContext);
    }

    /**
     * Creates the header on first use, then refills its carousel and its rolling recommendations;
     * a null list leaves that part as it was.
     */
    private void handleFocusData(List<CarouselNews> carousels, List<CarouselNews> recommends) {
        if (mHeader == null) {
            mHeader = new T_ListHeader_JiWei(mContext);
        }
        if (carousels != null) {
            mHeader.initCarousel(carousels, mList);
        }
        if (recommends != null) {
            mHeader.initRollingView(recommends);
        }
        mAdapterMgr.addHeaderView(mHeader);
    }

    /**
     * Message 0, sent 2 s after the source tip is shown, fades the tip out with the alpha
     * animation and hides it when the animation ends.
     */
    Handler handle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                Animation ans = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_title_tran);
                ans.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvFromTips.clearAnimation();
                        tvFromTips.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tvFromTips.startAnimation(ans);
            }
        }
    };

    /**
     * Views exist only after inflation, so setup runs here rather than in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Handles a plain news-list page. It shows the source tip, fills the header carousel on the
     * first load, and replaces or appends the items. It ends the refresh indicator even when data
     * is null.
     */
    @Override
    public void handleListData(NewsListResult data, boolean isLoadmore, boolean showFocus, boolean isFirstLoad) {
        if (data != null && data.Data != null) {
            mShowFocus = showFocus;
            loading.setVisibility(View.GONE);
            UITemplateMatcher tm = UITemplateMatcher.getInstance();
            NewsListResult.DataWrapper dataList = data.Data;
            // Puts the source name at the top on the first load and at the bottom otherwise, then
            // schedules message 0 to hide it after 2000 ms.
            if (!TextUtils.isEmpty(carousel.CompanyName)) {
                tvFromTips.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = (LayoutParams) tvFromTips.getLayoutParams();
                if (isFirstLoad) {
                    lp.gravity = Gravity.TOP;
                } else {
                    lp.gravity = Gravity.BOTTOM;
                }
                tvFromTips.setLayoutParams(lp);
                tvFromTips.requestLayout();
                tvFromTips.setText(carousel.CompanyName);
                handle.sendEmptyMessageDelayed(0, 2000);
            }
            if (isFirstLoad) {
                handleFocusData(data.Data.Focus, null);
            }
            // An empty page leaves mPage and the list unchanged; the no-more toast appears only if
            // items are already listed.
            if (dataList.Contents.size() == 0) {
                if (mNewsList.size() > 0) {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                // A first load resets mPage to 1 and clears the list; otherwise mPage grows by
                // one, for example from 3 to 4.
                if (isFirstLoad) {
                    mPage = 1;
                    mNewsList.clear();
                } else {
                    mPage++;
                }
                for (SimpleNews item : dataList.Contents) {
                    BaseNewsNode model = tm.buildNewsNode(item, "", 0L);
                    mNewsList.add(model);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // Runs for null data too, so the pull-down or load-more indicator always stops.
        mList.onRefreshCompleted();
    }

    /**
     * Handles the index page. It refills the header with focus and rolling data, then replaces or
     * appends according to refresh. Recommend items get one row each, and index content is paired
     * into rows.
     */
    @Override
    public void handleIndexPageData(IndexPageResult data) {
        if (data != null && data.Data != null) {
            UITemplateMatcher tm = UITemplateMatcher.getInstance();
            handleFocusData(data.Data.Focus, data.Data.Rolling);
            if (refresh) {
                mPage = 1;
                mNewsList.clear();
            } else {
                mPage++;
            }
            if (data.Data.Recommend != null) {
                for (SimpleNews item : data.Data.Recommend) {
                    BaseNewsNode model = tm.buildNewsNode(item, "", 0L);
                    mNewsList.add(model);
                }
            }
            if (data.Data.IndexContent != null) {
                int size = data.Data.IndexContent.size();
                // Pair consecutive items into one double-column row
                for (int i = 0; i < size; i++) {
                    // Example: 5 items give rows (0,1), (2,3) and (4); the last item has no
                    // partner, so no itemData is set on it here, yet it still gets the double
                    // mode.
                    SimpleNews item = data.Data.IndexContent.get(i);
                    item.DisplayMode = "xfg_double_model";
                    if (i + 1 < size) {
                        item.itemData = data.Data.IndexContent.get(i + 1);
                        // Skips the partner so it isn't also listed as a row of its own.
                        i++;
                    }
                    BaseNewsNode model = tm.buildNewsNode(item, "", 0L);
                    mNewsList.add(model);
                }
            }
            loading.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
        mList.onRefreshCompleted();
    }

    @Override
    public void handleSubListNews(NewsListResult subNewsList, int position) {

    }

    @Override
    public void handleForwordNews(BaseResponse data) {

    }

    @Override
    public void handleCollectNews(boolean isCollected) {
        // Redraws the rows so the changed collect state shows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleThemeContent(TopicThemeContentResult res, boolean isRefresh) {

    }


    @Override
    public void handleTopicDetail(TopicNewsDetailResult result) {

    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {

    }

    /**
     * Needs init to have run, since it uses mAdapterMgr; the footer is added only for a
     * HomePagePresenter.
     */
    @Override
    public void setPresenter(NewsListJiWeiWrapper.Presenter presenter) {
        mPresenter = presenter;
        if (mAdapter != null) {

        }
        if (mPresenter instanceof HomePagePresenter) {
            mAdapterMgr.addFooterView(mHomePageFooter);
        }
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Log.i("", "");
    }

    /**
     * A null file means an update check. Action 1 shows nothing, 4 a download-only dialog that
     * can't be dismissed, 2 a dialog with download and cancel, and any other value the message
     * with no buttons. A non-null file means the download has finished: the progress dialog is
     * closed and the file opened.
     */
    @Override
    public void handleUpdateData(int action, String downloadurl, File file) {
        if (file == null) {
            if (action != 1) {
                //更新APP
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(downloadurl);
                builder.setTitle("更新提示");
                if (action == 4) {//如果是强制更新,不让点击其他地方取消对话框
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog can't be cancelled, so it stays up until the
                            // finished download calls back with a file.
                            mProgressDialog = new ProgressDialog(mContext);
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();
                            mPresenter.downloadAPK();
                        }
                    });
                    builder.setCancelable(false);
                } else if (action == 2) {
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mProgressDialog = new ProgressDialog(mContext);
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();
                            mPresenter.downloadAPK();
                        }
                    });
                    builder.setCancelable(true);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {    //下载完成
            // Dismisses the dialog created by the Download button, since this branch runs after
            // downloadAPK delivers the file.
            mProgressDialog.dismiss();
            openFile(file, mContext);
        }
    }

    /**
     * Takes the text after the last dot, lower-cased, as the extension; for example, app.APK gives
     * apk. A name with no dot uses the whole name, and an unknown extension gives null.
     */
    public String getMIMEType(File f) {
        String fName = f.getName();
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

        return MimeTypeMap.getSingleton()
                          .getMimeTypeFromExtension(end);
    }

    /**
     * Opens the file in a new task with ACTION_VIEW and its MIME type; if starting the activity
     * throws, a toast reports that no app can open this kind of file.
     */
    public void openFile(File f, Context context) {
        Intent intent = new Intent();
        // NEW_TASK is required when the context isn't an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /* 调用getMIMEType()来取得MimeType */
        String type = getMIMEType(f);
        /* 设置intent的Action属性 */
        intent.setAction(android.content.Intent.ACTION_VIEW);
        /* 设置文件file的数据和MimeType */
        intent.setDataAndType(Uri.fromFile(f), type);
        /* 跳转 */
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT)
                 .show();
        }
    }

    /**
     * Every call updates carousel and mPageId. Only the first call requests page 1, and only if a
     * presenter is already set.
     */
    public void start(CarouselNews carouselItem, boolean showFocus) {
        carousel = carouselItem;
        mPageId = carousel.Id;
        if (!mIsInit) {
            if (mPresenter != null) {
                mPresenter.getIndexPage(1);
            }
            mIsInit = true;
        }
    }

    /**
     * Stops the header carousel if it is turning; does nothing before the header exists.
     */
    public void stopTurning() {
        if (mHeader != null) {
            if (mHeader.isTurning()) {
                mHeader.stopTurning();
            }
        }
    }

    /**
     * Restarts the carousel only when it is stopped, so a running timer isn't restarted.
     */
    public void startTurning() {
        if (mHeader != null) {
            if (!mHeader.isTurning()) {
                mHeader.startTuring();
            }
        }
    }
}
