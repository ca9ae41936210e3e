/*
 * Lists one row per student's monthly summary, showing the name and a line with attendance and
 * leave day counts. getView inflates item_stu_month_att only when no row is passed in, and stores
 * a new Holder in its tag. On every call it then reads the holder back from the tag, whether the
 * row is fresh or recycled.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendMonthResult;

import java.util.List;

public class StudentMonthAttAdapter extends BaseAdapter{
	
	Context context;
	List<StuAttendMonthResult.StuAttendMonth> list;
	
	public StudentMonthAttAdapter(Context context, List<StuAttendMonthResult.StuAttendMonth> list){
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int i, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_stu_month_att, null);
			Holder holder = new Holder();
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			holder.tv_att_data = convertView.findViewById(R.id.tv_att_data);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		StuAttendMonthResult.StuAttendMonth stuAttendMonth = list.get(i);
		holder.tv_name.setText(stuAttendMonth.stuname);
		// The counts are concatenated directly: for example, attend_days 20 and leave_days 2 give
		// "出勤20天,请假2天", meaning 20 days attended and 2 days of leave.
		holder.tv_att_data.setText("出勤"+stuAttendMonth.attend_days+"天,请假"+stuAttendMonth.leave_days+"天");

		return convertView;
	}

	private class Holder {
		TextView tv_name;
		TextView tv_att_data;
	}
}
