/*
 * Supplies a grid with one cell per child in the given list, each showing the child's name from
 * getStuname. A null list counts as empty. The list is held by reference, so changes to it show
 * once the adapter is notified.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.bean.FullAttendBaby;

import java.util.List;

/**
 * Grid of the month's full-attendance children, one name a cell.
 */
public class FullAttendBabyAdapter extends BaseAdapter {

	private final Context context;
	private final List<FullAttendBaby> list;

	public FullAttendBabyAdapter(Context context, List<FullAttendBaby> list) {
		this.context = context;
		this.list = list;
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
		// A recycled cell is reused as it is; only its name text is set again below, and
		// findViewById runs on every call because no holder is kept.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_full_attend_baby, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.full_attend_baby_name);
		name.setText(list.get(position).getStuname());
		return convertView;
	}
}
