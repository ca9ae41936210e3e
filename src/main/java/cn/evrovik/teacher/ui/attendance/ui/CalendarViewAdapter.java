/*
 * Lets a ViewPager cycle through a small fixed set of month views without end. Each position maps
 * to a view by remainder, so several positions share one view instance and the same object moves
 * between slots as the user pages.
 */
package cn.evrovik.teacher.ui.attendance.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages a ring of calendar views (one month each) in a ViewPager: position i shows views[i % n].
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

    private final V[] views;

    public CalendarViewAdapter(V[] views) {
        this.views = views;
    }

    public V[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        // Makes the page count practically unbounded so that paging never reaches an end while the
        // array repeats.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V view = views[position % views.length];
        // Positions with the same remainder share a view that may still be attached; detaching it
        // first avoids adding a child that already has a parent, which ViewGroup.addView refuses.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
