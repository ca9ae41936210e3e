/*
 * Supplies the two tab items, comments and likes, for a RollNavigationBar, each showing its title
 * with a count in brackets. Counts come from the numbers list by position, so numbers holds at
 * most two entries matching the titles. The tab at the bar's selected position is drawn green with
 * its indicator visible; the others are grey with the indicator gone.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.MenuAdapter;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.RollNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneDatailRNBAdapter extends BaseAdapter implements MenuAdapter {
	private String[] title = new String[] { "评论","赞" };
	private List<String> numbers = new ArrayList<String>();

	private LayoutInflater mInflater;
	private Context mContext;

	public ClasszoneDatailRNBAdapter(Context context,List<String> numbers) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.numbers = numbers;
		this.mContext = context;
	}

	

	@Override
	public int getCount() {
		return numbers.size();
	}

	/**
	 * convertView must be a non-null ViewGroup, since the item layout is inflated into it, and
	 * parent must be the RollNavigationBar, whose selected position picks the highlighted tab.
	 */
	@Override
	public View getView(int position, View convertView,	ViewGroup parent) {		
		mInflater.inflate(R.layout.classzone_detail_navigationbar_item, (ViewGroup) convertView);
		RollNavigationBar navigationBar = (RollNavigationBar) parent;
		
		TextView navigationIv = (TextView) convertView.findViewById(R.id.navigation_iv);
		TextView navigationName = (TextView) convertView.findViewById(R.id.navigation_name);
		TextView number = (TextView) convertView.findViewById(R.id.navigation_number);
		
		navigationName.setText(title[position]);
		// Example: a numbers entry of "12" shows as "(12)".
		number.setText("("+numbers.get(position)+")");

		if (position == navigationBar.getSelectedChildPosition()) {
			navigationName.setTextColor(mContext.getResources().getColor(R.color.green_30D5B0));
			number.setTextColor(mContext.getResources().getColor(R.color.green_30D5B0));
			navigationIv.setVisibility(View.VISIBLE);
			
		}
		else {

			navigationName.setTextColor(mContext.getResources().getColor(R.color.black_999999));
			number.setTextColor(mContext.getResources().getColor(R.color.black_999999));
			navigationIv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
