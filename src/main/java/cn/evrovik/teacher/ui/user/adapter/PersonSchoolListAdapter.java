/*
 * Adapts a list of OrgInfo records to a ListView and shows each record's orgname field in one
 * recycled row.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.user.bean.OrgInfo;

import java.util.List;

/**
 * 个人信息页“所在学校”列表：每行一个学校名称，点一行打开该校的二维码名片。
 */
public class PersonSchoolListAdapter extends BaseAdapter {

	private List<OrgInfo> list;
	private LayoutInflater mInflater;

	public PersonSchoolListAdapter(List<OrgInfo> list, Context context) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID, so IDs shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a reused row just has its text
		// replaced. Passing false as attachToRoot leaves adding the row to the ListView itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_person_school, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.person_school_name);
		name.setText(list.get(position).orgname);
		return convertView;
	}
}
