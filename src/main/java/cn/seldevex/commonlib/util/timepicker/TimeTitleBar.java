/*
 * Supplies the picker's custom top bar. It inflates a layout, exposes its cancel, confirm and
 * title views through the ITopBar getters, and offers chainable setters for the divider line.
 */
package cn.seldevex.commonlib.util.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldevex.commonlib.R;

import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.util.Util;

public class TimeTitleBar implements ITopBar {

	private TextView mBtnCancel, mBtnConfirm, mTvTitle;
	private View mDivider;

	private Context mContext;
	private View mTopBar;

	public TimeTitleBar(ViewGroup parent) {
		mContext = parent.getContext();
		// attachToRoot is false, so the view gets the parent's layout params but is not added to
		// the parent; it is handed out through getTopBarView.
		mTopBar = LayoutInflater.from(mContext).inflate(R.layout.view_time_picker_title1, parent, false);

		mDivider = mTopBar.findViewById(R.id.divider);
		mBtnCancel = (TextView) mTopBar.findViewById(R.id.btn_cancel);
		mBtnConfirm = (TextView) mTopBar.findViewById(R.id.btn_confirm);
		mTvTitle = (TextView) mTopBar.findViewById(R.id.tv_title);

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

	public TimeTitleBar setDividerColor(int color) {
		mDivider.setBackgroundColor(color);
		return this;
	}

	/**
	 * 设置分割线的高度
	 *
	 * @param dp
	 * @return
	 */
	public TimeTitleBar setDividerHeight(int dp) {
		// Converts dp to pixels first, while setDividerHeightPX skips the conversion.
		// requestLayout is needed because changing the layout params object alone does not
		// remeasure the view.
		mDivider.getLayoutParams().height = Util.dip2px(mContext, dp);
		mDivider.requestLayout();
		return this;
	}

	public TimeTitleBar setDividerHeightPX(int height) {
		mDivider.getLayoutParams().height = height;
		mDivider.requestLayout();
		return this;
	}

	public View getDivider() {
		return mDivider;
	}

}
