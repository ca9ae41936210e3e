/*
 * Fills member-card rows with each child's name and school from a ChildData list, reusing row
 * views through a Holder kept as the view's tag.
 */
package cn.evrovik.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.fragment.phonebook.YBT_GetMemberInfoResult;

import java.util.List;

/**
 * Rows of a member's children on the member card: the child's name and the child's school.
 */
public class MemberInfoChildListAdapter extends BaseAdapter {

	private List<YBT_GetMemberInfoResult.ChildData> childList;
	private Context context;

	public MemberInfoChildListAdapter(List<YBT_GetMemberInfoResult.ChildData> childList, Context context) {
		this.childList = childList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are not reached for any position.
		return childList == null ? 0 : childList.size();
	}

	@Override
	public Object getItem(int position) {
		return childList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflated without a parent, and the Holder is created only for new rows. Recycled
			// rows take theirs from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.memberinfo_child_item, null);
			holder = new Holder();
			holder.childName = (TextView) convertView.findViewById(R.id.child_name);
			holder.childUnitName = (TextView) convertView.findViewById(R.id.child_unit_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every bind overwrites both texts, so a recycled row shows no leftover values from its
		// previous child.
		YBT_GetMemberInfoResult.ChildData child = childList.get(position);
		holder.childName.setText(child.getChildName());
		holder.childUnitName.setText(child.getChildUnitName());
		return convertView;
	}

	private static class Holder {
		TextView childName;
		TextView childUnitName;
	}
}
