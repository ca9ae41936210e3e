/*
 * Lists schools as groups, each with its units as children carrying a checkbox that shows whether
 * the unit's commentFlag is 1. Toggling a checkbox writes 0 or 1 into that unit object in the
 * shared list. It then calls setmange on the activity passed in as context, with the group
 * position, child position, new flag and the unit's qid, so the context must be a
 * Me_ClasscommentSettingsActivity. Rows are recycled through view holders kept in each view's tag.
 */
package cn.evrovik.teacher.activity.me;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;

import java.util.List;

public class  Me_ClasscommentSettingAdapter extends BaseExpandableListAdapter {
	/**
	 * The list is held, not copied, so changes the activity makes to it show up on the next
	 * redraw.
	 */
	private List<Me_ClasscommentSettingsActivity.ClasszoneChooseAdapterBean> classzoneChooseAdapterList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared by every row; it only holds the last flag chosen before it is written into a unit and
	 * sent to the activity.
	 */
	private int flag;
	private Handler mHandler;

	public Me_ClasscommentSettingAdapter(
			List<Me_ClasscommentSettingsActivity.ClasszoneChooseAdapterBean> classzoneChooseAdapterList,
			Context context, Handler mHandler) {
		this.classzoneChooseAdapterList = classzoneChooseAdapterList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mHandler = mHandler;
	}

	@Override
	public int getGroupCount() {
		return classzoneChooseAdapterList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return classzoneChooseAdapterList.get(groupPosition).unitList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Groups and children are identified by position only, and every id is 0 with hasStableIds
		// false, so the list view cannot track rows across data changes.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.me_parent_item, null);
			holder = new GroupViewHolder();
			holder.schoolname = (TextView) convertView.findViewById(R.id.parent_name);
			holder.mark = (ImageView) convertView.findViewById(R.id.parent_name_mark);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The arrow reflects the expanded state passed in on each bind, so a recycled header never
		// keeps a stale arrow.
		if (isExpanded) {
			holder.mark.setImageResource(R.drawable.arrow_open);
		} else {
			holder.mark.setImageResource(R.drawable.arrow_close);
		}
		holder.schoolname.setText(classzoneChooseAdapterList.get(groupPosition).schoolName);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.me_zi_item, null);
			holder = new ChildViewHolder();
			holder.classname = (TextView) convertView.findViewById(R.id.zi_name);
			holder.class_check_state = (CheckBox) convertView.findViewById(R.id.swbtn_me_class);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final Me_ClasscommentSettingsActivity.ClasszoneChooseAdapterBean groupBean = classzoneChooseAdapterList.get(groupPosition);
		final YBT_UnitListResponse.UnitList_Unit unit = groupBean.unitList.get(childPosition);
		holder.classname.setText(unit.unit_name);
		// Drop the listener of a recycled row so setting the state doesn't report a change for it
		holder.class_check_state.setOnCheckedChangeListener(null);
		// Only 1 shows as checked; any other value shows as unchecked.
		if (unit.commentFlag == 1) {
			holder.class_check_state.setChecked(true);
			
		} else {
			holder.class_check_state.setChecked(false);
		}
		// A new listener is attached on each bind so it captures this row's positions and unit,
		// not those of an earlier row that used the recycled view.
		holder.class_check_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Both branches write the new flag into the unit first, so the row binds
						// with the new state even if setmange does nothing with it.
						if (!isChecked) {
							flag = 0;
							unit.commentFlag = flag;
							((Me_ClasscommentSettingsActivity) context).setmange(groupPosition,childPosition, flag,unit.qid);
						} else {
							flag = 1;
							unit.commentFlag = flag;
							((Me_ClasscommentSettingsActivity) context).setmange(groupPosition,childPosition, flag,unit.qid);
						}

					}
				});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable as list items, so a row reacts only through its checkbox.
		return false;
	}

	private class GroupViewHolder {
		TextView schoolname;
		ImageView mark;
	}
	private class ChildViewHolder {
		TextView classname;
		CheckBox class_check_state;
	}

}
