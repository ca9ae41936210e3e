/*
 * Pages through a list of prebuilt views for the package's own PagerAdapter. The page object is
 * the view itself, so isViewFromObject is an identity check.
 */
package cn.seldevex.commonlib.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.seldevex.commonlib.view.viewpager.PagerAdapter;

import java.util.List;

public class VerticalViewPagerAdapter extends PagerAdapter {

    List<View> viewList;

    public VerticalViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Wraps the position with modulo, so position 5 over three views removes view 2.
        container.removeView(viewList.get(position % viewList.size()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the view at the wrapped position to the container.
        container.addView(viewList.get(position % viewList.size()));
        return viewList.get(position);
    }
}
