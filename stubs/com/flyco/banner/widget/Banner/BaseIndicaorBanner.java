/*
 * Stand-in for FlycoBanner (com.flyco.banner) BaseIndicaorBanner: a BaseBanner whose indicator is
 * a row of dots, the current one white.
 */
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.base.BaseBanner;

public abstract class BaseIndicaorBanner<E, T extends BaseIndicaorBanner<E, T>> extends BaseBanner<E, T> {

    private LinearLayout mIndicators;
    private int mCurrentIndicator;

    public BaseIndicaorBanner(Context context) {
        this(context, null, 0);
    }

    public BaseIndicaorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicaorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateIndicator() {
        mIndicators = new LinearLayout(context);
        mIndicators.setOrientation(LinearLayout.HORIZONTAL);
        int size = list.size() > 1 ? list.size() : 0;
        for (int i = 0; i < size; i++) {
            View dot = new View(context);
            // Dot size, gap and colours are fixed in this stub, while FlycoBanner sets them
            // through indicator attributes and setters such as setIndicatorWidth and
            // setIndicatorSelectColor.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicators.addView(dot, lp);
        }
        setCurrentIndicator(mCurrentIndicator);
        return mIndicators;
    }

    @Override
    public void setCurrentIndicator(int position) {
        mCurrentIndicator = position;
        if (mIndicators == null) {
            return;
        }
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicators.getChildAt(i).setBackground(dot);
        }
    }
}
