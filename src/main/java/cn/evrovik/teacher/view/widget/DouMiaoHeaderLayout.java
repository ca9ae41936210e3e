/*
 * Draws the pull-to-refresh header for the handmark library: a baby image inside a FrameLayout on
 * a colored background. During a pull, onPull clamps the pull fraction and updateDisplay chooses
 * one of five still frames. When refreshing starts, a frame animation is loaded into the image and
 * started, and reset stops it and drops it. The label setters and releaseToRefresh do nothing, so
 * the header never shows text.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.evrovik.teacher.R;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;

public class DouMiaoHeaderLayout extends LoadingLayoutBase {

    static final String LOG_TAG = "PullToRefresh-DouMiaoHeaderLayout";

    private ImageView mBabyImage;
    private FrameLayout mInnerLayout;
    private AnimationDrawable animBabyShow;
    private AnimationDrawable animBabyShake;

    public DouMiaoHeaderLayout(Context context) {
        super(context);

        setBackgroundColor(getResources().getColor(R.color.green_cbe8ee));

        // Inflates straight into this view, so the findViewById calls that follow search the new
        // children.
        LayoutInflater.from(context).inflate(R.layout.widget_dou_miao_header_layout, this);


        mInnerLayout = (FrameLayout) findViewById(R.id.widget_dou_miao_header_fly);
        mBabyImage = (ImageView) mInnerLayout.findViewById(R.id.widget_dou_miao_header_baby);

        // Changes the existing LayoutParams object in place, which pins the inner layout to the
        // bottom of the header without calling setLayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;

        // Starts with no animation held.
        reset();

    }

    @Override
    public int getContentSize() {
        // Reports the inner layout's height, not the whole header's, and is 0 until layout has
        // run.
        return mInnerLayout.getHeight();
    }

    @Override
    public void pullToRefresh() {
        mBabyImage.setImageResource(R.drawable.ic_head_refresh_01);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // NO-OP
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        // NO-OP
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        // NO-OP
    }

    @Override
    public void onPull(float scaleOfLayout) {

        // Values above 1 are clamped so that over-pulling keeps the last frame. Negative values
        // pass through unchanged.
        float scale = scaleOfLayout > 1.0f ? 1.0f:scaleOfLayout;

        updateDisplay(scale);

    }

    @Override
    public void refreshing() {
        if (null != animBabyShow) {
            animBabyShow.stop();
        }

        // The animation drawable is loaded once and cached. Because reset nulls it, the next
        // refresh loads it again.
        if (null == animBabyShake) {
            mBabyImage.setImageResource(R.drawable.pull_to_refresh_third_doumiao_anim);
            // The cast assumes the resource just set on the image is an animation-list.
            animBabyShake = (AnimationDrawable) mBabyImage.getDrawable();
        }

        animBabyShake.start();
    }

    @Override
    public void releaseToRefresh() {
        // NO-OP
    }

    @Override
    public void reset() {
        // Stops each animation before dropping the reference, so it does not keep cycling frames
        // on the image.
        if (null != animBabyShow) {
            animBabyShow.stop();
            animBabyShow = null;
        }
        if (null != animBabyShake) {
            animBabyShake.stop();
            animBabyShake = null;
        }
    }

    private void updateDisplay(float scale) {
        // Truncates the pull fraction to tenths: 0.47 gives 4 and frame 05, 0.2 gives 2 and frame
        // 01, and 1.0 gives 10 and frame 11. Cases pair onto frames as 0 through 2, 3 and 4, 5 and
        // 6, 7 and 8, then 9 and 10. Anything else, such as a pull of -0.2 giving -2, falls to the
        // default frame 11.
        int number = (int)(scale*10);

        switch (number) {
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
            default:
                mBabyImage.setImageResource(R.drawable.ic_head_refresh_11);
                break;
        }
    }
}
