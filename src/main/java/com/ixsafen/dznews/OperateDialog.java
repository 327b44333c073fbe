/*
 * Shows a bottom-anchored, full-width grid sheet in one of two modes chosen by initData. The first
 * mode holds three action cells built from string and icon resources, and the third carries a
 * selected flag. The second is a font-size picker: a label followed by three sizes. Both modes
 * share one OperationBean list and one GridViewAdapter, whose bind and click code branch on
 * dialogType. The picker reads and writes the chosen size as an int under key "fontSize" in a
 * preferences file of the same name, and compares it with NewsDetailJiWeiActivity.FontSize values.
 * Taps are passed to an optional OnItemClickListener with the cell position.
 */
package com.ixsafen.dznews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.dravator.xinhuasdk.widget.refresh_recyclerview.adapter.RecyclerViewHolder;
import com.ixsafen.dznews.activity.NewsDetailJiWeiActivity;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;

/**
 * 弹出框(底部的操作框， 新闻字体大小的选择框)
 */
public class OperateDialog extends Dialog implements View.OnClickListener {

    private Button btnCancel;
    private List<OperationBean> operationBeanList = new ArrayList<OperationBean>();
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Callers pass these to initData to pick the mode, and the bind and click code compare
     * dialogType against them.
     */
    public static int TYPE_LV1 = 0; //三个底部操作框
    public static int TYPE_FONT_SIZE = 1; //新闻字体大小的选择框

    private int dialogType; //弹出框的类型
    /**
     * Passed as iconResId for font-size rows and as textSize for action rows; neither field is
     * read in that mode.
     */
    private static int NO_DRAWABLE = 0x0; //没有图标

    public OperateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * Optional; while it is null, taps only update the dialog itself.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OperateDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    private void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.share_dialog_layout);

        recyclerView = findViewById(R.id.recyclerView);
        btnCancel = window.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
    }

    /**
     * isCollotion sets the selected state of the third item (collection). Any type other than the
     * two constants leaves the list and the adapter unchanged.
     */
    public void initData(int type, boolean isCollotion) {
        dialogType = type;
        if (dialogType == TYPE_LV1) {
            operationBeanList.clear();
            operationBeanList.add(new OperationBean(context.getString(R.string.fontSize_detail), R.mipmap.font_size_detail, NO_DRAWABLE));
            operationBeanList.add(new OperationBean(context.getString(R.string.share_detail), R.mipmap.share_detail, NO_DRAWABLE));
            operationBeanList.add(new OperationBean(context.getString(R.string.collection_detail), R.mipmap.collection, NO_DRAWABLE, isCollotion));
            // Three action cells in four columns leave the last column empty.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setAdapter(new GridViewAdapter(context, operationBeanList));
        } else if (dialogType == TYPE_FONT_SIZE) {
            operationBeanList.clear();
            // Position 0 is a label at 12sp that is never selected. The sizes follow at 13, 15 and
            // 18sp, and each is marked selected when the stored size matches its FontSize value.
            operationBeanList.add(new OperationBean("字体大小:", NO_DRAWABLE, 12, false));
            operationBeanList.add(new OperationBean("小", NO_DRAWABLE, 13, isSelectSizeMode("small")));
            operationBeanList.add(new OperationBean("中", NO_DRAWABLE, 15, isSelectSizeMode("middle")));
            operationBeanList.add(new OperationBean("大", NO_DRAWABLE, 18, isSelectSizeMode("big")));
            // Four cells in five columns fit on one row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            recyclerView.setAdapter(new GridViewAdapter(context, operationBeanList));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    /**
     * In action mode position runs from 0 to 2. In font mode it runs from 1 to 3, because taps on
     * the label at 0 are never reported.
     */
    public interface OnItemClickListener {
        void onItemClick(TextView textView, int position);
    }

    class OperationBean {
        static final int defultTextSize = 0;//默认没有设置
        String title; //item的title
        int iconResId; //drawable
        /**
         * Sp size applied in font mode; in action mode it holds NO_DRAWABLE and is not read.
         */
        int textSize; //设置字体大小
        /**
         * In action mode this marks the collection cell as collected; in font mode it marks the
         * chosen size.
         */
        boolean isSelect = false; //所设置的字体大小是否被选中

        public OperationBean(String title, int iconResId, int textSize) {
            this.title = title;
            this.iconResId = iconResId;
            this.textSize = textSize;
        }

        public OperationBean(String title, int iconResId, int textSize, boolean isSelect) {
            this.title = title;
            this.iconResId = iconResId;
            this.textSize = textSize;
            this.isSelect = isSelect;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * 判断是否全部没有选中
     */
    public boolean isAllUnSelect() {
        // Also returns true for an empty list, since the loop body never runs.
        for (OperationBean operationBean : operationBeanList) {
            if (operationBean.isSelect) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据字体大小sizeMode 判断是否是同一个字体大小
     */
    public boolean isSelectSizeMode(String sizeMode) {
        // Each branch opens the same preferences file and reads key "fontSize" with default 0, so
        // when nothing is stored, 0 is what gets compared. Null, empty or unknown modes return
        // false.
        if (!TextUtils.isEmpty(sizeMode)) {
            if (sizeMode.equals("small")) {
                return new SharedPreferencesUtils(getContext(), "fontSize").getInt("fontSize", 0) == NewsDetailJiWeiActivity.FontSize.SMALL_SIZE.getFontSize();
            } else if (sizeMode.equals("big")) {
                return new SharedPreferencesUtils(getContext(), "fontSize").getInt("fontSize", 0) == NewsDetailJiWeiActivity.FontSize.BIG_SIZE.getFontSize();
            } else if (sizeMode.equals("middle")) {
                return new SharedPreferencesUtils(getContext(), "fontSize").getInt("fontSize", 0) == NewsDetailJiWeiActivity.FontSize.MIDDLE_SIZE.getFontSize();
            }
        }
        return false;
    }

    /**
     * 设置默认的字体大小
     */
    public void setDefultFontSize() {
        // Writes only when no row is selected: it stores MIDDLE_SIZE, then re-reads it through
        // isSelectSizeMode to mark index 2, the "中" row of the font-size list. Example: on a first
        // open with no stored size, binding position 0 finds all four rows unselected, stores
        // MIDDLE_SIZE and selects index 2, so position 2 is drawn highlighted when it binds.
        if (isAllUnSelect()) {
            new SharedPreferencesUtils(getContext(), "fontSize").addInt("fontSize", NewsDetailJiWeiActivity.FontSize.MIDDLE_SIZE.getFontSize());
            operationBeanList.get(2).isSelect = isSelectSizeMode("middle");
        }
    }

    public class GridViewAdapter extends BaseRecyclerAdapter<OperationBean> {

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
            final TextView textView = holder.getTextView(R.id.textView);
            if (null != item) {
                if (dialogType == TYPE_LV1) {
                    textView.setText(item.title);
                    // Any selected action cell shows the pressed collection icon; only the third
                    // cell is ever created with a selected flag.
                    Drawable dwTop = context.getResources().getDrawable(item.isSelect() ? R.mipmap.collection_press : item.iconResId);
                    dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                    textView.setCompoundDrawables(null, dwTop, null, null);
                } else if (dialogType == TYPE_FONT_SIZE) { //新闻字体大小的弹出框
                    textView.setText(item.title);
                    // Runs on every bind, but after the first bind has selected a row it no longer
                    // writes anything.
                    setDefultFontSize(); //设置默认的字体大小
                    // Position 0 is the label and is excluded from the highlight color even if
                    // flagged.
                    if (item.isSelect && position != 0) {
                        textView.setTextColor(Color.parseColor("#65CEDD"));
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    textView.setLayoutParams(layoutParams);
                }
            }

            // The listener captures item, position and textView from this bind, so it acts on the
            // row exactly as it was bound.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogType == TYPE_LV1) { //底部三个操作按钮
                        // The collection cell is recognised by its title equalling the literal
                        // "收藏", not by its position, so the toggle happens only when the
                        // collection_detail string has that text. Other action cells close the
                        // dialog. The collection cell stays open and flips its icon and its
                        // isSelect flag together.
                        if (!item.title.equals("收藏")) { //如果不是收藏
                            dismiss();
                        } else {
                            if (item.isSelect()) {
                                Drawable dwTop = context.getResources().getDrawable(item.iconResId);
                                dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                                textView.setCompoundDrawables(null, dwTop, null, null);
                                item.setSelect(false);
                            } else {
                                Drawable dwTop = context.getResources().getDrawable(R.mipmap.collection_press);
                                dwTop.setBounds(0, 0, dwTop.getMinimumWidth(), dwTop.getMinimumHeight());
                                textView.setCompoundDrawables(null, dwTop, null, null);
                                item.setSelect(true);
                            }
                        }
                        // Runs after any toggle, for every action cell, including those that just
                        // dismissed the dialog.
                        if (null != onItemClickListener) {
                            onItemClickListener.onItemClick(textView, position);
                        }
                    } else if (dialogType == TYPE_FONT_SIZE) { //新闻字体大小的弹出框
                        // Taps on the label do nothing. A size tap clears every row and selects
                        // the tapped one. It then sets the adapter again so all cells rebind with
                        // the new highlight, and the dialog stays open.
                        if (position != 0) {
                            selectTextColor(item, position);
                            notifyDataSetChanged();
                            recyclerView.setAdapter(GridViewAdapter.this);
                            if (null != onItemClickListener) {
                                onItemClickListener.onItemClick(textView, position);
                            }
                        }
                    }
                }
            });
        }

        /**
         * 字体大小的textView文字颜色处理
         */
        public void selectTextColor(OperationBean item, int position) {
            // Clears the flag on every row, the label included, so exactly one size row is
            // selected afterwards when position is not 0. With a null item or position 0 the list
            // stays all unselected, and the next font-mode bind turns that back into the middle
            // default.
            for (OperationBean operationBean : operationBeanList) {
                operationBean.setSelect(false);
            }
            if (null != item && position != 0)
                item.setSelect(true);
        }
    }
}
