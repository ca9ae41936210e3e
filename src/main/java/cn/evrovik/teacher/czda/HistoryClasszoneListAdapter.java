package cn.evrovik.teacher.czda;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the history class circle list: the class name, and under it the school with the time
 * the user was in the class (incomeTime to outTime). The row's item is the unit itself.
 */
public class HistoryClasszoneListAdapter extends BaseAdapter {

	private List<YBT_HistoryUnitListResponse.HistoryUnitList_Unit> list;
	private Context context;

	public HistoryClasszoneListAdapter(List<YBT_HistoryUnitListResponse.HistoryUnitList_Unit> list,
			Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		YBT_HistoryUnitListResponse.HistoryUnitList_Unit unit = list.get(position);
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		TextView info = (TextView) convertView.findViewById(android.R.id.text2);
		name.setText(unit.unitName);
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(unit.orgName)) {
			sb.append(unit.orgName).append("  ");
		}
		sb.append(unit.incomeTime == null ? "" : unit.incomeTime).append(" ~ ")
				.append(unit.outTime == null ? "" : unit.outTime);
		info.setText(sb.toString());
		return convertView;
	}
}
