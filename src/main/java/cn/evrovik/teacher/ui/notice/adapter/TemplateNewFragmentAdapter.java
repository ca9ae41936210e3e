/*
 * Supplies the three pages of the template screen, mapping positions 0, 1 and 2 to new instances
 * of the TJ, Cy and Fl template fragments, titled from titleStr. The page count follows the length
 * of the title array.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.evrovik.teacher.ui.notice.fragment.CyTemplateNewFragment;
import cn.evrovik.teacher.ui.notice.fragment.FlTemplateNewFragment;
import cn.evrovik.teacher.ui.notice.fragment.TJTemplateNewFragment;

public class TemplateNewFragmentAdapter extends FragmentPagerAdapter{

	private String[] titleStr = { "推荐", "排行", "分类" };
	
	public TemplateNewFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public TemplateNewFragmentAdapter(FragmentManager fm,Context context){
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions outside 0 to 2 leave this null; getCount keeps the pager inside that range
		// while titleStr has three entries.
		Fragment fragment = null;
		switch(position){
		case 0:
			fragment = TJTemplateNewFragment.newInstance();
			break;
		case 1:
			fragment = CyTemplateNewFragment.newInstance();
			break;
		case 2:
			fragment = FlTemplateNewFragment.newInstance();
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
	
		return titleStr[position];
	}
	
	@Override
	public int getCount() {
		return titleStr.length;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that no current page keeps its position, so a
		// notifyDataSetChanged call makes it destroy and instantiate every page slot again.
		return POSITION_NONE;
	}
	
	
}
