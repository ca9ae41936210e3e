/*
 * A pull-to-refresh header whose only visible part is an inner container, and the pull changes
 * that container's height through setVisibleHeight. setState moves among normal, ready and
 * refreshing. It swaps the arrow for the progress bar, turns the arrow half a turn either way and
 * changes the hint, and it ignores a state equal to the current one. getContentHeight reports the
 * inner content's laid-out height, the mark that the visible height is compared against.
 */
package cn.evrovik.teacher.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evrovik.teacher.R;

/**
 * Pull-to-refresh header of {@link XListView}. Its visible height follows the finger; the state
 * tells the hint text ("pull", "release", "refreshing").
 */
public class XListViewHeader extends LinearLayout {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	/**
	 * Milliseconds each arrow rotation takes, up or down.
	 */
	private static final int ROTATE_DURATION = 180;

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	/**
	 * Starts at NORMAL, so a first setState(NORMAL) returns at once without touching the views.
	 */
	private int mState = STATE_NORMAL;

	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// The header starts with no visible height; pulling the list down gives it height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// Inflated without a parent and then added with the zero-height params built above, so the
		// header starts collapsed.
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);

		// These lookups search this header's own tree, so they only find the views after the
		// container has been added.
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		mTimeTextView = (TextView) findViewById(R.id.xlistview_header_time);

		// The up animation turns the arrow from 0 to -180 degrees about its centre, and the down
		// animation turns it back. Fill-after keeps the arrow in its end position after each one
		// ends.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_DURATION);
		mRotateDownAnim.setFillAfter(true);
	}

	public void setState(int state) {
		// Returning early means a touch move that keeps the same state does not restart the arrow
		// animation or reset the text.
		if (state == mState) {
			return;
		}
		// The arrow's animation is cleared before hiding it so its filled-after rotation does not
		// linger. Every state but REFRESHING does the reverse, showing the arrow and hiding the
		// progress bar.
		if (state == STATE_REFRESHING) {
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
			case STATE_NORMAL:
				// Coming from READY the arrow rotates back down. Coming from REFRESHING its
				// animation is cleared, so it reappears unrotated.
				if (mState == STATE_READY) {
					mArrowImageView.startAnimation(mRotateDownAnim);
				}
				if (mState == STATE_REFRESHING) {
					mArrowImageView.clearAnimation();
				}
				mHintTextView.setText(R.string.xlistview_header_hint_normal);
				break;
			case STATE_READY:
				if (mState != STATE_READY) {
					mArrowImageView.clearAnimation();
					mArrowImageView.startAnimation(mRotateUpAnim);
					mHintTextView.setText(R.string.xlistview_header_hint_ready);
				}
				break;
			case STATE_REFRESHING:
				mHintTextView.setText(R.string.xlistview_header_hint_loading);
				break;
			default:
				break;
		}
		// Saved last, because the switch above compares the new state against the previous one
		// held here.
		mState = state;
	}

	public int getState() {
		return mState;
	}

	public void setVisibleHeight(int height) {
		// Negative heights are clamped, so -12 becomes 0 and the header simply collapses.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the height last set by setVisibleHeight, not a measured one, so it is meaningful
		// even before layout.
		return mContainer.getLayoutParams().height;
	}

	/** Height of the header's content: pulling beyond it makes a release start the refresh. */
	public int getContentHeight() {
		View content = findViewById(R.id.xlistview_header_content);
		// This is 0 until the header has been laid out at least once.
		return content.getHeight();
	}

	public void setRefreshTime(String time) {
		mTimeTextView.setText(time);
	}
}
