/*
 * Feeds a two-level expandable list: each group is a ClasszoneClassBean showing its school name
 * with an open or closed arrow, and its children are the entries of that bean's unitList, each
 * showing a unit name. Group and child ids are only their positions and hasStableIds returns
 * false, so rows keep no identity across data changes. Counts and views read classList directly,
 * so after changing that list the caller must notify the adapter before the views follow.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneManagerActivity;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;

import java.util.List;

public class CzClassManagerAdapter extends BaseExpandableListAdapter {

    Context context;
    List<ClasszoneManagerActivity.ClasszoneClassBean> classList;

    public CzClassManagerAdapter(Context context, List<ClasszoneManagerActivity.ClasszoneClassBean> classList) {
        this.context = context;
        this.classList = classList;
    }

    @Override
    public int getGroupCount() {
        return this.classList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each bean's unitList must be non-null; an empty one gives a group that expands to no
        // children.
        return this.classList.get(groupPosition).unitList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.classList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.classList.get(groupPosition).unitList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group, which
        // goes with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_cz_class_manager_parent, null);
            GroupViewHolder holder = new GroupViewHolder();
            holder.schoolname = (TextView) convertView.findViewById(R.id.item_classzone_manager_parent_name);
            holder.jiantouMark = (ImageView) convertView.findViewById(R.id.item_classzone_manager_parent_jiantou_mak);
            convertView.setTag(holder);
        }

        final GroupViewHolder holder = (GroupViewHolder) convertView.getTag();

        //jiantou
        if(isExpanded) {
            holder.jiantouMark.setImageResource(R.drawable.arrow_open);
        }else {
            holder.jiantouMark.setImageResource(R.drawable.arrow_close);
        }

        final ClasszoneManagerActivity.ClasszoneClassBean bean = this.classList.get(groupPosition);

        holder.schoolname.setText(bean.schoolName);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take click events from the ExpandableListView.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_cz_class_manager_child, null);
            ChildViewHolder h = new ChildViewHolder();
            h.classname = (TextView) convertView.findViewById(R.id.item_classzone_manager_tv);
            convertView.setTag(h);
        }
        ChildViewHolder h = (ChildViewHolder) convertView.getTag();

        // Reads the unit straight from the group's list, the same object getChild returns for
        // these positions.
        YBT_UnitListResponse.UnitList_Unit unit = this.classList.get(groupPosition).unitList.get(childPosition);
        h.classname.setText(unit.unit_name);
        return convertView;
    }

    private class GroupViewHolder {
        TextView schoolname;
        ImageView jiantouMark;
    }

    private class ChildViewHolder {
        TextView classname;
    }

}
