/*
 * Stand-in for XBanner 1.x (com.stx.xhb.xbanner): a banner that pages one inflated layout per
 * model with a ViewPager, turns the page every few seconds and shows dots for the pages. The
 * caller fills each page in XBannerAdapter.loadBanner and hears taps in OnItemClickListener.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import standin.banner.BannerPager;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    private final BannerPager mViewPager;
    private final LinearLayout mPointLayout;
    private final TextView mTipView;
    private final List<Object> mModels = new ArrayList<>();
    private List<String> mTips;
    private int mLayoutResId;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XBanner attributes from the layout, such as the autoplay time or dot placement, are not read
     * here, though the library applies them. This stub also lacks library controls such as
     * startAutoPlay and stopAutoPlay.
     */
    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new BannerPager(context) {
            @Override
            protected int count() {
                return mModels.size();
            }

            @Override
            protected View page(ViewGroup container, int position) {
                return makePage(container, position);
            }
        };
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = dp(6);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(pad * 2, pad, pad * 2, pad);
        LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        blp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, blp);

        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setSingleLine(true);
        mTipView.setVisibility(GONE);
        bottom.addView(mTipView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mPointLayout = new LinearLayout(context);
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        plp.gravity = Gravity.CENTER_VERTICAL;
        bottom.setGravity(Gravity.CENTER);
        bottom.addView(mPointLayout, plp);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One page per model, each inflated from layoutResId; tips, when given, are shown one per page.
     */
    public void setData(@LayoutRes int layoutResId, List<?> models, List<String> tips) {
        mLayoutResId = layoutResId;
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        mTips = tips;
        mAdapter = null; // the loadImage that follows setData fills the new pages, not the last data's adapter
        mPointLayout.removeAllViews();
        if (mModels.size() > 1) {
            for (int i = 0; i < mModels.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mPointLayout.addView(point, lp);
            }
        }
        mViewPager.showPages();
        showPosition(0);
        mViewPager.play();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        if (mViewPager.getAdapter() != null) {
            mViewPager.showPages();
            showPosition(0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void showPosition(int position) {
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mPointLayout.getChildAt(i).setBackground(dot);
        }
        if (mTips != null && position >= 0 && position < mTips.size()) {
            mTipView.setText(mTips.get(position));
            mTipView.setVisibility(VISIBLE);
        } else {
            mTipView.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mViewPager.holdWhileTouched(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mViewPager.resume();
    }

    private View makePage(ViewGroup container, final int position) {
        final View view = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
        final Object model = mModels.get(position);
        if (mAdapter != null) {
            mAdapter.loadBanner(XBanner.this, model, view, position);
        }
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(XBanner.this, model, view, position);
            }
        });
        return view;
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
