/*
 * Feeds a FragmentStatePagerAdapter from a caller-held list of fragments that can be swapped whole
 * or have one slot replaced. Each change calls notifyDataSetChanged, and since getItemPosition
 * answers POSITION_NONE, the pager drops and rebuilds every page from the new list.
 */
package cn.evrovik.teacher.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentAda extends FragmentStatePagerAdapter {
	FragmentManager fm = null;
	private ArrayList<Fragment> fragmentsList;

	public FragmentAda(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	public FragmentAda(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fm = fm;
		this.fragmentsList = fragments;
	}

	/**
	 * Adopts the given list and edits it in place: with more than one entry the fragment at
	 * position is replaced, otherwise it is only inserted, so [A] with position 1 becomes [A,
	 * fragment].
	 */
	public void updateSecondFragment(Fragment fragment, int position, ArrayList<Fragment> fragments) {
		this.fragmentsList = fragments;
		if (fragments.size() > 1) {
			this.fragmentsList.remove(position);
		}
		this.fragmentsList.add(position, fragment);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public Fragment getItem(int position) {

		return fragmentsList.get(position);

	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * 这个方法用来更新ViewPager 的 Fragment数据;
	 */
	public void setFragments(ArrayList<Fragment> fms) {
		if (this.fragmentsList != null) {
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment f : this.fragmentsList) {
				ft.remove(f);
			}
			// executePendingTransactions runs the removal now, before the pager asks for the new
			// pages.
			ft.commit();
			fm.executePendingTransactions();
		}
		this.fragmentsList = fms;
		notifyDataSetChanged();
	}
}
