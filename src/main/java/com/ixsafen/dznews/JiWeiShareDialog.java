/*
 * Shows a bottom-anchored, full-width sheet with a four-column grid of share targets and a cancel
 * button. The constructor sets up the window and finds the views. initData must then be called to
 * store the share content, create the BaseShareUtil with the caller's callback and fill the grid.
 * Tapping a cell maps its type code to a SHARE_MEDIA value, passes the stored topic, memo, url and
 * image to shareCustom, and then dismisses the dialog.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.RecyclerViewHolder;
import com.ixsafen.dznews.share.BaseShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹出框
 */
public class JiWeiShareDialog extends Dialog implements View.OnClickListener {
    private Button btnCancel;
    private List<OperationBean> operationBeanList = new ArrayList<OperationBean>();
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Made by initData for this dialog; share() reads it from here.
     */
    public BaseShareUtil baseShareUtil;

    private String topic; //赋应用名称
    private String memo;  //感受
    private String shareUrl; //分享的url
    private String imgUrl; //分享的icon

    /**
     * Type codes carried by each OperationBean and switched on in the cell click handler; only
     * their being distinct matters to the code.
     */
    private static final int QQ_SHARE = 0X0001;// qq好友
    private static final int QZONE_SHARE = 0X0002; // qq空间
    private static final int WEIXIN_SHARE = 0X0003; // 微信
    private static final int WEIXIN_CIRCLE_SHARE = 0X0004; // 朋友圈
    private static final int XINLANG_SHARE = 0X0005; // 新浪微博
    private static final int MESSAGE_SHARE = 0X0006; // 短信
    private static final int MESSAGE_BOX_SHARE = 0X0007; // 邮箱

    /**
     * The window and views are built right away, so they exist before initData fills the grid.
     */
    public JiWeiShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public JiWeiShareDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    private void initView() {
        Window window = getWindow();
        // Anchors the window to the bottom and clears the decor padding so the MATCH_PARENT width
        // spans the whole window edge to edge, while the height follows the content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.share_dialog_layout);

        // These lookups must come after setContentView; before it they find no views, and later
        // calls on recyclerView or btnCancel would fail.
        recyclerView = findViewById(R.id.recyclerView);
        btnCancel = window.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Call this before showing the dialog and before any cell is tapped, because share reads
     * baseShareUtil and the four strings stored here. Calling it again replaces them and rebuilds
     * the grid rather than appending, since the list is cleared first.
     */
    public void initData(BaseShareUtil.IShareCallBack callBack, String topic, String memo, String shareUrl, String imgUrl) {

        this.topic = topic;
        this.memo = memo;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;

        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        baseShareUtil = new BaseShareUtil((Activity) context, callBack);
        operationBeanList.clear();
        operationBeanList.add(new OperationBean("QQ", R.mipmap.share_qq_jw, QQ_SHARE));
        operationBeanList.add(new OperationBean("QQ空间", R.mipmap.share_qq_zone, QZONE_SHARE));
        operationBeanList.add(new OperationBean("微信", R.mipmap.share_jw_weixin, WEIXIN_SHARE));
        operationBeanList.add(new OperationBean("朋友圈", R.mipmap.share_friend_circle, WEIXIN_CIRCLE_SHARE));
        operationBeanList.add(new OperationBean("新浪微博", R.mipmap.share_xinlang, XINLANG_SHARE));
        operationBeanList.add(new OperationBean("短信", R.mipmap.share_message, MESSAGE_SHARE));
        operationBeanList.add(new OperationBean("邮箱", R.mipmap.share_msg_box, MESSAGE_BOX_SHARE));

        // Seven targets in four columns give two rows: four cells, then three.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new GridViewAdapter(context, operationBeanList));
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog and reports nothing to the share callback.
        if (v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    /**
     * Uses whatever content initData stored last; if initData was never called, baseShareUtil is
     * null and this call throws.
     */
    private void share(SHARE_MEDIA share_media) {
        baseShareUtil.shareCustom(topic, memo, shareUrl, imgUrl, share_media);
    }

    class OperationBean {
        String title;
        int iconResId;
        int type;

        public OperationBean(String title, int iconResId, int type) {
            this.title = title;
            this.iconResId = iconResId;
            this.type = type;
        }
    }


    class GridViewAdapter extends BaseRecyclerAdapter<OperationBean> {

        public GridViewAdapter(Context ctx, List<OperationBean> list) {
            super(ctx, list);
        }

        public GridViewAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_grid_live_operation;
        }

        @Override
        public void bindData(RecyclerViewHolder holder, int position, OperationBean item) {
            TextView textView = holder.getTextView(R.id.textView);
            if (null != item) {
                textView.setText(item.title);
                // Bounds are set to the drawable's minimum size because setCompoundDrawables,
                // unlike its WithIntrinsicBounds variant, draws nothing for a drawable without
                // bounds.
                Drawable dwTop = context.getResources().getDrawable(item.iconResId);
                dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                textView.setCompoundDrawables(null, dwTop, null, null);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // MESSAGE_BOX_SHARE only shows a toast and starts no share, and an
                        // unlisted code reaches default and does nothing. The dialog is dismissed
                        // afterwards in every case.
                        switch (item.type) {
                            case QQ_SHARE:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case WEIXIN_SHARE:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case WEIXIN_CIRCLE_SHARE:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case XINLANG_SHARE:
                                share(SHARE_MEDIA.SINA);
                                break;
                            case QZONE_SHARE:
                                share(SHARE_MEDIA.QZONE);
                                break;
                            case MESSAGE_SHARE:
                                share(SHARE_MEDIA.SMS);
                                break;
                            case MESSAGE_BOX_SHARE:
                                Toast.makeText(context, "分享邮箱onClick!", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                        dismiss();
                    }
                });

            }
        }
    }
}
