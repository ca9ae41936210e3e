/*
 * Supplies the three pages of the template screen: recommended, ranking and category fragments,
 * each titled from titleStr at the same index. getCount is the title array's length, so positions
 * stay 0 to 2 and every position maps to a fragment.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class TemplateNewFragmentAdapter extends FragmentPagerAdapter {
	private String[] titleStr = { "推荐", "排行", "分类" };

	public TemplateNewFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * The context argument is ignored.
	 */
	public TemplateNewFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Stays null for any position outside 0 to 2.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = TJTemplateNewFragment.newInstance();
			break;
		case 1:
			fragment = CyTemplateNewFragment.newInstance();
			break;
		case 2:
			fragment = FlTemplateNewFragment.newInstance();
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleStr[position];
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting POSITION_NONE makes the ViewPager drop and rebuild every page whenever
		// notifyDataSetChanged is called.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public int getCount() {

		return titleStr.length;
	}
}
