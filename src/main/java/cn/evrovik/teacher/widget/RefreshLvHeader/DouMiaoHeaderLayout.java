/*
 * Draws a pull-to-refresh header whose image follows how far the user has pulled, then switches to
 * a looping frame animation while refreshing. onPull clamps the scale and updateDisplay picks a
 * still frame for it. refreshing() loads and starts the animation, and reset() stops it and drops
 * the cached reference so the next refresh reloads it. Text labels are ignored.
 */
package cn.evrovik.teacher.widget.RefreshLvHeader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.evrovik.teacher.R;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;

/**
 * Pull-to-refresh header that shows a baby image changing with the pull
 * distance and an animation while refreshing.
 */
public class DouMiaoHeaderLayout extends LoadingLayoutBase {

	static final String LOG_TAG = "PullToRefresh-" + "DouMiaoHeaderLayout";

	private FrameLayout mInnerLayout;

	private ImageView mBabyImage;

	private AnimationDrawable animBabyShow;
	private AnimationDrawable animBabyShake;

	public DouMiaoHeaderLayout(Context context) {
		super(context);

		setBackgroundColor(getResources().getColor(R.color.green_cbe8ee));

		LayoutInflater.from(context).inflate(R.layout.widget_dou_miao_header_layout, this);

		mInnerLayout = (FrameLayout) findViewById(R.id.widget_dou_miao_header_fly);
		mBabyImage = (ImageView) mInnerLayout.findViewById(R.id.widget_dou_miao_header_baby);

		final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
		// Changes the existing params object in place, anchoring the inner layout to the bottom of
		// this frame.
		lp.gravity = Gravity.BOTTOM;

		reset();
	}

	@Override
	public int getContentSize() {
		// Reports the inner layout's height, which is 0 until it has been laid out.
		return mInnerLayout.getHeight();
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
	}
	@Override
	public void pullToRefresh() {

		mBabyImage.setImageResource(R.drawable.ic_head_refresh_01);

	}

	@Override
	public void releaseToRefresh() {
	}

	@TargetApi(11)
	@Override
	public void onPull(float scaleOfLayout) {
		// Caps the scale at 1 so updateDisplay never sees more than 1.0; for example, 1.4 becomes
		// 1.0 and lands in bucket 10.
		float pullScale = scaleOfLayout > 1 ? 1 : scaleOfLayout;
		updateDisplay(pullScale);
	}

	@Override
	public void refreshing() {

		if (animBabyShow != null) {
			animBabyShow.stop();
		}

		// reset() nulls this field, so after a reset the drawable is set again, and the cast
		// requires that resource to be an AnimationDrawable.
		if (animBabyShake == null) {
			mBabyImage.setImageResource(R.drawable.pull_to_refresh_third_doumiao_anim);
			animBabyShake = (AnimationDrawable) mBabyImage.getDrawable();
		}

		animBabyShake.start();

	}

	@Override
	public void reset() {
		if (animBabyShow != null) {
			animBabyShow.stop();
			animBabyShow = null;
		}

		if (animBabyShake != null) {
			animBabyShake.stop();
			// Forces the next refreshing() to load the animation again, replacing whatever still
			// frame onPull left.
			animBabyShake = null;
		}

	}


	//0-1.0
	private void updateDisplay(float signalEMA) {
		float interval = 10.0f;

		// Multiplying by 10 and truncating sorts the scale into tenths: 0.35 gives 3 and
		// ic_head_refresh_05, and 0.72 gives 7 and ic_head_refresh_09. Only exactly 1.0 reaches
		// case 10.
		switch ((int) (signalEMA * interval)) {
			case 0:
			case 1:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_01);
				break;
			case 2:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_01);
				break;
			case 3:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_05);
				break;
			case 4:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_05);

				break;
			case 5:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_07);
				break;
			case 6:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_07);
				break;
			case 7:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_09);
				break;
			case 8:

				mBabyImage.setImageResource(R.drawable.ic_head_refresh_09);
				break;
			case 9:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_11);

				break;
			case 10:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_11);
				break;
			// Reached only for values outside 0–10, such as a scale below -0.1, which truncates to
			// a negative int.
			default:
				mBabyImage.setImageResource(R.drawable.ic_head_refresh_11);
				break;
		}
	}


}
