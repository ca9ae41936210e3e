/*
 * Shows a horizontal bar whose width is progress / max of this layout's width. The bar is a single
 * child View centred in this LinearLayout, so it grows outward from the middle. setProgress and
 * setMaxProgress resize the child immediately, and the first onDraw resizes it again once the real
 * width is known.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 一个手写的LineProgress 横线刻度
 */
public class LineProgress extends LinearLayout {
    private View mLineView;
    private int mColor = Color.TRANSPARENT;

    // 默认为100
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private Context mContext;
    /**
     * Set on the first draw so the width fix-up runs once; setLayoutParams requests a new layout
     * and draw, which would otherwise repeat it.
     */
    private boolean isDraw = false;

    public LineProgress(Context context) {
        this(context, null);
    }

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * 初始化棍子
     */
    private void init() {

        mLineView = new View(mContext);

        mLineView.setBackgroundColor(mColor);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mLineView.setLayoutParams(layoutParams);

        //引索放在中间
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(mLineView);
        // A layout with no background skips onDraw, which applies the width set before layout.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isDraw) {
            isDraw = true;

            LayoutParams layoutParams = (LayoutParams) mLineView.getLayoutParams();
            // Calls made before layout used a width of 0. Here, for example, a width of 300 with
            // progress 40 and max 100 gives 300 * 40 / 100 = 120 px.
            layoutParams.width = (this.getWidth() * mProgress) / mMaxProgress;
            mLineView.setLayoutParams(layoutParams);
        }

    }

    /**
     * 设置进度，进度的取值范围为0 - maxProgress
     */
    public void setProgress(int progress) {
        // Values outside 0..mMaxProgress leave progress and width unchanged.
        if (progress < 0 || progress > mMaxProgress) {
            new Exception("呵呵");
            return;
        }

        this.mProgress = progress;
        LayoutParams layoutParams = (LayoutParams) mLineView.getLayoutParams();
        // Multiplying before dividing keeps integer precision: 333 px at progress 1 of 3 gives 111
        // px.
        layoutParams.width = (this.getWidth() * mProgress) / mMaxProgress;
        mLineView.setLayoutParams(layoutParams);
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int maxProgress) {
        // A maximum below 1 is ignored, which also keeps the width calculation from dividing by
        // zero. A smaller maximum first clamps the current progress to it.
        if (maxProgress < 1) {
            new Exception("呵呵");
            return;
        }
        this.mMaxProgress = maxProgress;
        if (mProgress > mMaxProgress) {
            mProgress = mMaxProgress;
        }
        setProgress(mProgress);
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        mColor = color;
        mLineView.setBackgroundColor(color);
    }
}
