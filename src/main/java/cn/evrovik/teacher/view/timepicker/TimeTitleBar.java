/*
 * Supplies the header bar for the pickers. It inflates view_time_picker_title1 and hands its root
 * view, cancel button, confirm button and title to the picker library through ITopBar. Extra
 * setters style the divider and return this so calls can be chained.
 */
package cn.evrovik.teacher.view.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.util.Util;

public class TimeTitleBar implements ITopBar {
    private Context mContext;
    private View mTopBar;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private TextView mTvTitle;
    private View mDivider;

    /**
     * Inflates with attachToRoot false, so the container only supplies layout parameters and the
     * library adds the view itself. The layout must hold divider, plus btn_cancel, btn_confirm and
     * tv_title as TextViews, or the casts and later calls fail.
     */
    public TimeTitleBar(ViewGroup container) {
        this.mContext = container.getContext();
        mTopBar = LayoutInflater.from(mContext).inflate(R.layout.view_time_picker_title1, container, false);
        mDivider = mTopBar.findViewById(R.id.divider);
        mBtnCancel = (TextView) mTopBar.findViewById(R.id.btn_cancel);
        mBtnConfirm = (TextView) mTopBar.findViewById(R.id.btn_confirm);
        mTvTitle = (TextView) mTopBar.findViewById(R.id.tv_title);
    }

    /**
     * 设置分割线颜色
     */
    public TimeTitleBar setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置分割线高度
     */
    public TimeTitleBar setDividerHeight(int height) {
        // Takes dp and converts it to pixels. requestLayout is needed because editing LayoutParams
        // in place does not start a new layout pass.
        mDivider.getLayoutParams().height = Util.dip2px(mContext, height);
        mDivider.requestLayout();
        return this;
    }

    /**
     * 设置分割线高度
     */
    public TimeTitleBar setDividerHeightPX(int height) {
        // Takes raw pixels, unlike setDividerHeight.
        mDivider.getLayoutParams().height = height;
        mDivider.requestLayout();
        return this;
    }

    /**
     * 获取分割线
     */
    public View getDivider() {
        return mDivider;
    }

    @Override
    public View getTopBarView() {
        return mTopBar;
    }

    @Override
    public TextView getBtnCancel() {
        return mBtnCancel;
    }

    @Override
    public TextView getBtnConfirm() {
        return mBtnConfirm;
    }

    @Override
    public TextView getTitleView() {
        return mTvTitle;
    }
}
