/*
 * Shows a horizontal bar whose width is the given fraction of the layout's width, drawn as a
 * single child View sized through its LayoutParams. setProgress and setMaxProgress recompute the
 * width right away. onDraw recomputes it once, on the first draw, because before layout getWidth
 * is 0 and any width set earlier would be 0.
 */
package cn.evrovik.teacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 完全没做复用处理的进度条
 */
public class LineProgress extends LinearLayout {

	/**
	 * 进度条颜色
	 */
	private int mColor = 0;

	/**
	 * 进度的最大值
	 */
	private int mMaxProgress = 100;

	/**
	 * 当前进度的值
	 */
	private int mProgress = 0;
	
	/**
	 * Set on the first draw so that onDraw recomputes the width only once.
	 */
	private boolean isDraw=false;

	/**
	 * 进度条View
	 */
	private View mLineView;

	private Context mContext;
	
	public LineProgress(Context context) {
		this(context, null);
	}
	
	public LineProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		// 初始化内容view
		mLineView = new View(mContext);
		mLineView.setBackgroundColor(mColor);
		LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		mLineView.setLayoutParams(lp);
		// Centre gravity keeps the shorter bar in the middle of the layout.
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(mLineView);
		// A layout with no background skips onDraw, which applies the width set before layout.
		setWillNotDraw(false);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!isDraw){
			isDraw = true;
			LayoutParams lp = (LayoutParams) mLineView.getLayoutParams();
			// Example: a 300 px wide layout at progress 40 of 100 gets a 120 px bar. Multiplying
			// before dividing keeps the integer result exact.
			lp.width = getWidth() * mProgress / mMaxProgress;
			mLineView.setLayoutParams(lp);
		}
	}
	
	/**
	 * 设置进度
	 * 
	 * @param progress
	 */
	public void setProgress(int progress){
		// Values outside 0 to the maximum are ignored and leave the bar unchanged.
		if (progress < 0 || progress > mMaxProgress) {
			new Exception("呵呵");
			return;
		}
		this.mProgress = progress;

		LayoutParams lp = (LayoutParams) mLineView.getLayoutParams();
		lp.width = getWidth() * mProgress / mMaxProgress;
		mLineView.setLayoutParams(lp);
	}

	/**
	 * 设置进度的最大值
	 * @param maxProgress
	 */
	public void setMaxProgress(int maxProgress){
		if (maxProgress < 1) {
			new Exception("呵呵");
			return;
		}
		this.mMaxProgress = maxProgress;
		// Progress is clamped to the new maximum, then the width is recomputed.
		if (mProgress > maxProgress) {
			mProgress = mMaxProgress;
		}
		setProgress(mProgress);
	}
	
	/**
	 * 设置进度的颜色
	 * @param color
	 */
	public void setColor(int color){
		this.mColor = color;
		mLineView.setBackgroundColor(mColor);
	}

}
