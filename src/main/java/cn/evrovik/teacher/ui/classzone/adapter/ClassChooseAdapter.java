/*
 * Shows schools as expandable groups with their units as children, drawing a checked or unchecked
 * icon from each entry's selected flag (1 means checked). The adapter never changes a selected
 * flag itself: clicking a group's check icon sends a Handler message with what 2 and the
 * groupPosition, and clicking a child row sends what 1 with groupPosition and childPosition,
 * leaving the receiving handler to update the beans and refresh the list. Group and child items
 * are returned as their positions, with every id 0 and ids not stable.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.bean.ClasszoneChooseAdapterBean;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;

import java.util.List;

public class ClassChooseAdapter extends BaseExpandableListAdapter {

    /**
     * Each bean holds a schoolName, a selected flag and a unitList whose size is that group's
     * child count.
     */
    private List<ClasszoneChooseAdapterBean> classzoneChooseAdapterList;
    private Context context;
    private LayoutInflater inflater;
    private Handler mHandler;


    public ClassChooseAdapter(List<ClasszoneChooseAdapterBean> classzoneChooseAdapterList, Context context, Handler handler) {
        this.classzoneChooseAdapterList = classzoneChooseAdapterList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mHandler = handler;
    }

    @Override
    public int getGroupCount() {
        return classzoneChooseAdapterList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return classzoneChooseAdapterList.get(groupPosition).unitList.size();
    }

    /**
     * Returns the position itself, not the bean; callers needing data must index the list.
     */
    @Override
    public Object getGroup(int groupPosition) {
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

    /**
     * Held in each group row's tag so recycled rows skip the view lookups.
     */
    private class GroupViewHolder {
        TextView item_name;
        ImageView item_arrow;
        LinearLayout mate_ll;
        ImageView check_state;
    }

    private class ChildViewHolder {
        TextView classname;
        ImageView class_check_state;
        RelativeLayout rel_child;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.classzone_classchoose_adapter_group, null);
            holder = new GroupViewHolder();
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            holder.mate_ll = (LinearLayout) convertView.findViewById(R.id.mate_ll);
            holder.check_state = (ImageView) convertView.findViewById(R.id.class_check_state);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Reset to true on every bind, so the toggle below starts from true for each newly drawn
        // group row.
        holder.mate_ll.setTag(true);
        holder.item_name.setText(classzoneChooseAdapterList.get(groupPosition).schoolName);
        if (classzoneChooseAdapterList.get(groupPosition).selected == 1) {
            holder.check_state.setBackgroundResource(R.drawable.checked);
        } else {
            holder.check_state.setBackgroundResource(R.drawable.unchecked);
        }
        // A new listener is set on each bind so the message carries this row's current
        // groupPosition, not a recycled row's old one.
        holder.check_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putInt("groupPosition", groupPosition);
                Message msg = new Message();
                msg.setData(data);
                msg.what = 2;
                mHandler.sendMessage(msg);

            }
        });


        final GroupViewHolder finalHolder = holder;
        holder.mate_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the boolean tag held on mate_ll each time it is clicked.
                boolean isExpand = (Boolean) v.getTag();
                if (isExpand)
                    finalHolder.mate_ll.setTag(false);
                else
                    finalHolder.mate_ll.setTag(true);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.classzone_classchoose_adapter_child, null);
            childHolder = new ChildViewHolder();
            childHolder.classname = (TextView) convertView.findViewById(R.id.class_name);
            childHolder.class_check_state = (ImageView) convertView.findViewById(R.id.class_check_state);
            childHolder.rel_child = (RelativeLayout) convertView.findViewById(R.id.rel_child);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // The child's label and check icon come from this unit's unit_name and selected flag.
        YBT_UnitListResponse.UnitList_Unit unitname = classzoneChooseAdapterList.get(groupPosition).unitList.get(childPosition);
        childHolder.classname.setText(unitname.unit_name);
        if (unitname.selected == 1) {
            childHolder.class_check_state.setBackgroundResource(R.drawable.checked);
        } else {
            childHolder.class_check_state.setBackgroundResource(R.drawable.unchecked);
        }

        // Bundle keys groupPosition and childPosition, with what 1, are what the receiving handler
        // reads.
        childHolder.rel_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putInt("groupPosition", groupPosition);
                data.putInt("childPosition", childPosition);
                Message msg = new Message();
                msg.setData(data);
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /**
     * Returning false means the list does not treat children as selectable, so child clicks arrive
     * only through the rel_child listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
