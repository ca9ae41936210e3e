/*
 * Stand-in for FlycoBanner (com.flyco.banner) BaseBanner: pages the views that a subclass makes
 * for each source item in a ViewPager, turns the page every few seconds once startScroll() is
 * called, and shows the page's title and an indicator in a bar at the bottom.
 */
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    private static final long PERIOD_MS = 5000;

    protected Context context;
    protected List<E> list = new ArrayList<>();
    protected int currentPositon;

    private final ViewPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTitle;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mScrolling;
    private OnItemClickL mOnItemClickL;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % list.size(), true);
                mHandler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    public BaseBanner(Context context) {
        this(context, null, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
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
                currentPositon = position;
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

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        this.list = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    /** Builds the pages from the source and starts turning them. */
    public void startScroll() {
        pauseScroll();
        mIndicatorContainer.removeAllViews();
        View indicator = onCreateIndicator();
        if (indicator != null) {
            mIndicatorContainer.addView(indicator);
        }
        mViewPager.setAdapter(new InnerAdapter());
        currentPositon = 0;
        mViewPager.setCurrentItem(0, false);
        showPage(0);
        mScrolling = true;
        goOnScroll();
    }

    public void pauseScroll() {
        mHandler.removeCallbacks(mScrollTask);
    }

    public void goOnScroll() {
        pauseScroll();
        if (mScrolling && list.size() > 1) {
            mHandler.postDelayed(mScrollTask, PERIOD_MS);
        }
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
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pauseScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            goOnScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            goOnScroll();
        } else {
            pauseScroll();
        }
    }

    private class InnerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = onCreateItemView(position);
            view.setOnClickListener(v -> {
                if (mOnItemClickL != null) {
                    mOnItemClickL.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
