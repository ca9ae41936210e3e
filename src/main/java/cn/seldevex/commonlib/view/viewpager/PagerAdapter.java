package cn.seldevex.commonlib.view.viewpager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * PagerAdapter whose destroyItem may be called through super: the default does nothing, so a
 * subclass removes its page view itself.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
