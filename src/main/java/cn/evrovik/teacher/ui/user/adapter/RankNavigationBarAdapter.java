/*
 * Supplies the item views of a RollNavigationBar from a list of maps. Each item's text is
 * recoloured by comparing its position with the bar's selected position, so items must be rebuilt
 * when the selection moves.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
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

/**
 * 排行榜的标签栏（RollNavigationBar）：每项取 map 中 "title" 的文字；选中项在白色选择块上显示绿色文字，其它项为白色文字。
 */
public class RankNavigationBarAdapter extends BaseAdapter implements MenuAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Map<String, Object>> list;

	public RankNavigationBarAdapter(Context context, List<Map<String, Object>> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero items.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates the item layout into the passed convertView as its root, so the text view is
		// then looked up inside that same view.
		mInflater.inflate(R.layout.rank_navigationbar_item, (ViewGroup) convertView);
		// Casting assumes the parent is the RollNavigationBar itself; its selected position picks
		// the colour below.
		RollNavigationBar navigationBar = (RollNavigationBar) parent;
		TextView tv_name = (TextView) convertView.findViewById(R.id.rank_navigation_name);
		// The "title" value is cast to String, so a map entry of another type throws
		// ClassCastException; a missing key gives null text.
		tv_name.setText((String) list.get(position).get("title"));
		if (position == navigationBar.getSelectedChildPosition()) {
			tv_name.setTextColor(mContext.getResources().getColor(R.color.green_20d0a9));
		} else {
			tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		return convertView;
	}
}
