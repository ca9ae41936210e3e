/*
 * Binds a list of STU entries to rows of item_unit_popup_layout and shows only each student's
 * name. Rows are recycled through a Holder kept in the view tag, the same way as in the attendance
 * record adapter.
 */
package cn.evrovik.teacher.attendance.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.attendance.bean.STU;

import java.util.List;

public class AttendanceStuListPopAdapter extends BaseAdapter{

	Context context;
	List<STU> stuList;
	/**
	 * The context must be an Activity, because getView casts it to reach its layout inflater.
	 */
	public AttendanceStuListPopAdapter(Context context,List<STU>stulist){
		this.context = context;
		this.stuList = stulist;
	}
	@Override
	public int getCount() {
		return stuList.size();
	}

	@Override
	public Object getItem(int position) {
		return stuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	Holder h;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			h = new Holder();
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_unit_popup_layout, null);
			h.nameTv = (TextView) convertView.findViewById(R.id.item_unit_popup_tv);
			h.mark = (ImageView) convertView.findViewById(R.id.item_unit_popup_mark);
			convertView.setTag(h);
		}else{
			h = (Holder) convertView.getTag();
		}
		STU unit = stuList.get(position);
		h.nameTv.setText(unit.stuname);
		// The mark icon is hidden on every bind, so no row of this list shows it.
		h.mark.setVisibility(View.GONE);

		return convertView;
	}

	private class Holder{
		TextView nameTv;
		ImageView mark;
	}
}
