/*
 * Feeds a ViewPager four fixed tab pages (messages, parent-child, phone book, me) built at
 * construction, while the page count and titles come from a separate title list; getItemPosition
 * marks every page as changed on each data-set notification.
 */
package cn.evrovik.teacher.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.evrovik.teacher.RollNavigationBar;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.teacher.fragment.me.MeFragment;
import cn.evrovik.teacher.fragment.message.MessageFragment;
import cn.evrovik.teacher.fragment.parentschild.ParentschildFragment;
import cn.evrovik.teacher.fragment.phonebook.PhoneBookFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentAdapter extends FragmentPagerAdapter {

	public Context ctx;
	private RollNavigationBar indicator;
	private List<BaseFragment> fragments;
	/**
	 * Set only by the three-argument constructor; getCount and getPageTitle both read it.
	 */
	private List<String> titleStr = null;

	public RollNavigationBar getIndicator() {
		return indicator;
	}

	public void setIndicator(RollNavigationBar indicator) {
		this.indicator = indicator;
	}

	public MainFragmentAdapter(Context ctx, FragmentManager fm) {
		super(fm);
		this.ctx = ctx;
		initFragment();
	}
	public MainFragmentAdapter(FragmentManager fm,Context context,List<String> titleStr){
		super(fm);
		this.titleStr = titleStr;
		this.ctx = context;
		initFragment();
	}

	public void destoryFragment() {
		// Keeps the list non-null but empty, so getItem then returns null for every position.
		this.fragments.clear();
	}

	public void initFragment() {
		fragments = new ArrayList<BaseFragment>();
		fragments.add(MessageFragment.newInstance());  //消息
		fragments.add(ParentschildFragment.newInstance(ctx));
		fragments.add(PhoneBookFragment.newInstance(ctx)); //通讯录
		fragments.add(MeFragment.newInstance(ctx));	//Me
	}

	public Fragment getFragment(int position) {
		return fragments == null ? null : fragments.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		// With four fragments and five titles, position 4 yields null instead of reaching the
		// list.
		return position < fragments.size() ? getFragment(position): null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleStr.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return FragmentPagerAdapter.POSITION_NONE;
	}

	@Override
	public int getCount() {
		return titleStr.size();
	}

}
