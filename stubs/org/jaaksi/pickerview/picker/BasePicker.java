/*
 * Stand-in for pickerview (jaaksi) BasePicker: a bottom dialog holding a top bar (cancel, title,
 * confirm) over a row of PickerView columns.
 */
package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePicker {

    public interface OnPickerChooseListener {
        /** false keeps the picker open and drops the selection. */
        boolean onConfirm();

        void onCancel();
    }

    protected final Context mContext;
    private final LinearLayout mRootLayout;
    private final LinearLayout mPickerContainer;
    private final List<PickerView> mPickerViews = new ArrayList<>();
    private View mTopBarView;
    private ITopBar mTopBar;
    private Dialog mDialog;
    private OnPickerChooseListener mOnPickerChooseListener;

    public BasePicker(Context context) {
        mContext = context;
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(Color.WHITE);
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        int pad = Util.dip2px(context, 10);
        mPickerContainer.setPadding(pad, pad, pad, pad);
        mRootLayout.addView(mPickerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setTopBar(new DefaultTopBar(context));
    }

    /** The layout that holds the top bar and the columns. */
    public LinearLayout getRootLayout() {
        return mRootLayout;
    }

    public List<PickerView> getPickerViews() {
        return mPickerViews;
    }

    protected PickerView addPicker(float weight) {
        PickerView pickerView = new PickerView(mContext);
        mPickerContainer.addView(pickerView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        mPickerViews.add(pickerView);
        return pickerView;
    }

    public void setTopBar(ITopBar topBar) {
        if (mTopBarView != null) {
            mRootLayout.removeView(mTopBarView);
        }
        mTopBar = topBar;
        mTopBarView = topBar.getTopBarView();
        mRootLayout.addView(mTopBarView, 0);
        if (topBar.getBtnCancel() != null) {
            topBar.getBtnCancel().setOnClickListener(v -> {
                dismiss();
                if (mOnPickerChooseListener != null) {
                    mOnPickerChooseListener.onCancel();
                }
            });
        }
        if (topBar.getBtnConfirm() != null) {
            topBar.getBtnConfirm().setOnClickListener(v -> {
                if (mOnPickerChooseListener == null || mOnPickerChooseListener.onConfirm()) {
                    dismiss();
                    onConfirm();
                }
            });
        }
    }

    public void setOnPickerChooseListener(OnPickerChooseListener listener) {
        mOnPickerChooseListener = listener;
    }

    /** The selection is accepted. */
    protected abstract void onConfirm();

    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootLayout);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** Top bar used until setTopBar replaces it. */
    private static final class DefaultTopBar implements ITopBar {
        private final LinearLayout mView;
        private final TextView mCancel;
        private final TextView mTitle;
        private final TextView mConfirm;

        DefaultTopBar(Context context) {
            mView = new LinearLayout(context);
            mView.setGravity(Gravity.CENTER_VERTICAL);
            int pad = Util.dip2px(context, 15);
            mCancel = new TextView(context);
            mCancel.setText("取消");
            mCancel.setPadding(pad, pad, pad, pad);
            mTitle = new TextView(context);
            mTitle.setGravity(Gravity.CENTER);
            mConfirm = new TextView(context);
            mConfirm.setText("确定");
            mConfirm.setPadding(pad, pad, pad, pad);
            mView.addView(mCancel);
            mView.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            mView.addView(mConfirm);
        }

        @Override
        public View getTopBarView() {
            return mView;
        }

        @Override
        public TextView getBtnCancel() {
            return mCancel;
        }

        @Override
        public TextView getBtnConfirm() {
            return mConfirm;
        }

        @Override
        public TextView getTitleView() {
            return mTitle;
        }
    }
}
