/*
 * Adapts a list of HashMap rows into class-choice items, each showing the unit name and a marker
 * that is visible only when the row has pending reminders. Rows are recycled through a view holder
 * stored in each view's tag, so getView inflates only when no convertView is given.
 */
package cn.evrovik.teacher.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择班级
 */
public class ClasszoneChooseUintListAdapter extends BaseAdapter {

	/**
	 * Each element must be a HashMap with the keys "unit_name" (a String) and "unit_remindCount"
	 * (a number or numeric string).
	 */
	private ArrayList list;
	private Context context;
	private LayoutInflater inflater;
	private Holder holder;

	public ClasszoneChooseUintListAdapter(ArrayList list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.classzone_choose_unit_item, null);
			holder = new Holder();
			holder.content = (TextView) vi.findViewById(R.id.content);
			holder.red_img = (TextView) vi.findViewById(R.id.red_img);
			vi.setTag(holder);
		} else
			holder = (Holder) vi.getTag();

		HashMap hmap = (HashMap) list.get(position);

		String content = (String) hmap.get("unit_name");

		// String.valueOf then Integer.valueOf accepts either an Integer or a numeric string; for
		// example "3" gives 3 and shows the marker, while 0 hides it.
		int remindCount = Integer.valueOf(String.valueOf(hmap.get("unit_remindCount")));

		holder.content.setText(content);

		if (remindCount > 0)
			holder.red_img.setVisibility(View.VISIBLE);
		else
			holder.red_img.setVisibility(View.GONE);

		return vi;
	}

	private final class Holder {
		TextView content, red_img;
	}

}
