/*
 * Feeds a fixed list of views and titles to an androidx ViewPager. Each view is added to the
 * container at most once and kept there, because destroyItem does nothing.
 */
package cn.seldevex.commonlib.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建自己的viewPage的Adapter对象
 */
public class ViewTablayoutAdapter extends PagerAdapter {
    List<String> titles;
    List<View> views;
    /**
     * Holds a view per position that has been added, or null for positions not yet reached; it
     * only grows.
     */
    List<View> createdViews = new ArrayList<>();

    public ViewTablayoutAdapter(List<String> titles, List<View> views) {
        this.titles = titles;
        this.views = views;
    }

    @Override
    public int getCount() {

        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * 向ViewPager中添加一个View，已添加过的View直接复用
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view already added is returned without calling addView again, since adding a child
        // that already has a parent would throw.
        if (createdViews.size() > position) {
            View view = createdViews.get(position);
            if (view != null) {
                return view;
            }
        }
        // Pads with nulls so set(position) is in range; for example, size 1 and position 3 add
        // three nulls.
        while (createdViews.size() <= position) {
            createdViews.add(null);
        }
        View view2 = views.get(position);
        createdViews.set(position, view2);
        container.addView(view2);

        return view2;
    }

    /**
     * 获取位置的标签
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * View保留在ViewPager中，不做删除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
