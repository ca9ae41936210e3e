/*
 * Supplies the tabs of a RollNavigationBar from a list of maps, each read for its "title" string.
 * The tab at the bar's selected position is drawn with green text and a green line, the rest with
 * gray text and a white line.
 */
package cn.evrovik.teacher.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.MenuAdapter;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.RollNavigationBar;

import java.util.List;
import java.util.Map;

public class ResNavigationBarAdapter extends BaseAdapter implements
		MenuAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Map<String, Object>> list;
	
	public ResNavigationBarAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 布局直接填充进 convertView
		mInflater.inflate(R.layout.res_navigationbar_item, (ViewGroup) convertView);
		// The casts require parent to be the RollNavigationBar and convertView a ViewGroup the
		// caller supplies, since the item layout was attached into it above and its views are
		// found there.
		RollNavigationBar navigationBar = (RollNavigationBar) parent;		
		View view_line = convertView.findViewById(R.id.view_line);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		
		tv_name.setText((String)list.get(position).get("title"));
		
		// Only the bar's selected position gets the green text and line; every other tab is reset
		// to gray text and a white line, so a reused view loses an old highlight.
		if (position == navigationBar.getSelectedChildPosition()) {
			tv_name.setTextColor(mContext.getResources().getColor(R.color.green_20d0a9));
			view_line.setBackgroundResource(R.color.green_20d0a9);
			
		} else {
			tv_name.setTextColor(Color.parseColor("#666666"));
			view_line.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

}
