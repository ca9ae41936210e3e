/*
 * Part of the banner stand-ins (com.stx.xhb.xbanner.XBanner, com.flyco.banner's BaseBanner): the
 * banner's ViewPager. A subclass makes the pages; once play() is called it turns to the next page
 * every few seconds, held while a finger is on the banner, the window is hidden or it is detached.
 */
package standin.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class BannerPager extends ViewPager {

    private static final long PERIOD_MS = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPlaying;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = count();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    public BannerPager(Context context) {
        super(context);
        setId(View.generateViewId());
    }

    /** How many pages there are. */
    protected abstract int count();

    /** The view of page position, not yet added to container. */
    protected abstract View page(ViewGroup container, int position);

    /** Makes the pages again and shows the first. */
    public void showPages() {
        setAdapter(new Pages());
        setCurrentItem(0, false);
    }

    /** Starts turning the pages, from now on whenever nothing holds them. */
    public void play() {
        mPlaying = true;
        resume();
    }

    public void pause() {
        mHandler.removeCallbacks(mTurnTask);
    }

    public void resume() {
        pause();
        if (mPlaying && count() > 1) {
            mHandler.postDelayed(mTurnTask, PERIOD_MS);
        }
    }

    /** Called from the banner's dispatchTouchEvent: a finger down holds the pages until it is lifted. */
    public void holdWhileTouched(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pause();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            resume();
        } else {
            pause();
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return count();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = page(container, position);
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
}
