/*
 * Serves the fragments of a list the caller owns as pages, in list order, and picks each tab title
 * by fragment type.
 */
package cn.seldevex.module.form.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.seldevex.module.form.fragment.FormCreatedFragment;
import cn.seldevex.module.form.fragment.FormReceivedFragment;

import java.util.List;

/**
 * Pages of the form home: one fragment a page, titled after the kind of list it shows.
 */
public class FormPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public FormPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // Only the visible page's fragment is resumed; the neighbouring pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept by reference, not copied. FragmentPagerAdapter reuses a fragment that
        // was already created for a position instead of calling getItem again.
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragmentList.get(position);
        if (fragment instanceof FormReceivedFragment) {
            return "我收到的";
        } else if (fragment instanceof FormCreatedFragment) {
            return "我创建的";
        }
        // Any other fragment type gets a null title.
        return null;
    }
}
