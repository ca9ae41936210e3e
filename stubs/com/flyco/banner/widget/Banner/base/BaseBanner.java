/*
 * Stand-in for FlycoBanner (com.flyco.banner) BaseBanner: pages the views that a subclass makes
 * for each source item in a ViewPager, turns the page every few seconds once startScroll() is
 * called, and shows the page's title and an indicator in a bar at the bottom.
 */
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import standin.banner.BannerPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    protected Context context;
    protected List<E> list = new ArrayList<>();

    private final BannerPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTitle;
    private final LinearLayout mIndicatorContainer;
    private OnItemClickL mOnItemClickL;

    public BaseBanner(Context context) {
        this(context, null, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mViewPager = new BannerPager(context) {
            @Override
            protected int count() {
                return list.size();
            }

            @Override
            protected View page(ViewGroup container, int position) {
                return makePage(position);
            }
        };
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = dp(6);
        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setPadding(pad * 2, pad, pad * 2, pad);
        mBottomBar.setBackgroundColor(Color.parseColor("#00000000"));
        LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        blp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, blp);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mBottomBar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        mBottomBar.addView(mIndicatorContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The view of the page for list item position. */
    public abstract View onCreateItemView(int position);

    /** Shows the title of list item position in tv. */
    public abstract void onTitleSlect(TextView tv, int position);

    /** The indicator view put in the bottom bar, made after the source is set. */
    public abstract View onCreateIndicator();

    /** Marks position in the indicator. */
    public abstract void setCurrentIndicator(int position);

    /**
     * This stub has no setters for the delay, period or bar colour, unlike FlycoBanner's
     * BaseBanner, which offers setDelay, setPeriod and setBarColor and reads bb_ attributes.
     */
    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        this.list = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    /** Builds the pages from the source and starts turning them. */
    public void startScroll() {
        mIndicatorContainer.removeAllViews();
        View indicator = onCreateIndicator();
        if (indicator != null) {
            mIndicatorContainer.addView(indicator);
        }
        mViewPager.showPages();
        showPage(0);
        mViewPager.play();
    }

    private void showPage(int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        onTitleSlect(mTitle, position);
        setCurrentIndicator(position);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mViewPager.holdWhileTouched(ev);
        return super.dispatchTouchEvent(ev);
    }

    private View makePage(final int position) {
        View view = onCreateItemView(position);
        view.setOnClickListener(v -> {
            if (mOnItemClickL != null) {
                mOnItemClickL.onItemClick(position);
            }
        });
        return view;
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
