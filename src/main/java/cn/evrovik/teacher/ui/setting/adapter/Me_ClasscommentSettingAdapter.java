/*
 * Shows an expandable list of schools, each expanding to its classes, with a checkbox per class
 * that turns class comments on or off. Each group is one bean from the list passed in, showing its
 * schoolName; its children are that bean's unitList entries, checked when commentFlag is 1.
 * Toggling a checkbox writes the new flag into that unit in place and reports the positions, flag
 * and qid to the hosting Me_ClasscommentSettingsActivity through setmange. The context given to
 * the constructor must be that activity, because the listener casts it.
 */
package cn.evrovik.teacher.ui.setting.adapter;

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
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.setting.activity.Me_ClasscommentSettingsActivity;

import java.util.List;

/**
 * Describe:模块设置评论列表展示适配器
 */
public class Me_ClasscommentSettingAdapter extends BaseExpandableListAdapter {
    /**
     * Owned by the caller and read on every bind; the adapter changes only each unit's
     * commentFlag. Each bean's unitList must be non-null for getChildrenCount and getChildView.
     */
    private List<Me_ClasscommentSettingsActivity.ClasszoneChooseAdapterBean> classzoneChooseAdapterList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the flag from the latest toggle in any row; it is shared by all rows and only passed
     * on to the unit and setmange.
     */
    private int flag;
    private Handler mHandler;


    public Me_ClasscommentSettingAdapter(List<Me_ClasscommentSettingsActivity.ClasszoneChooseAdapterBean>
            classzoneChooseAdapterList, Context context, Handler handler) {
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

    @Override
    public Object getGroup(int groupPosition) {
        // The boxed position is returned rather than the bean, so callers of getGroup get an
        // Integer.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0; this fits only because hasStableIds returns false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.me_parent_item, null);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.schoolname = (TextView) convertView.findViewById(R.id.parent_name);
            groupViewHolder.mark = (ImageView) convertView.findViewById(R.id.parent_name_mark);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled header may still show another group's
        // state.
        if (isExpanded) {
            groupViewHolder.mark.setImageResource(R.drawable.arrow_open);
        } else {
            groupViewHolder.mark.setImageResource(R.drawable.arrow_close);
        }

        groupViewHolder.schoolname.setText(classzoneChooseAdapterList.get(groupPosition).schoolName);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.me_zi_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.classname = (TextView) convertView.findViewById(R.id.zi_name);
            childViewHolder.class_check_state = (CheckBox) convertView.findViewById(R.id.swbtn_me_class);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The unit is captured as final so the listener below updates this exact object even if
        // the list is rebound later.
        final YBT_UnitListResponse.UnitList_Unit unit = classzoneChooseAdapterList.get(groupPosition).unitList.get(childPosition);
        childViewHolder.classname.setText(unit.unit_name);
        // A recycled row still holds the listener of the unit it showed before
        childViewHolder.class_check_state.setOnCheckedChangeListener(null);
        // Any commentFlag other than 1, such as 0, shows unchecked; since the listener is detached
        // at this point, these setChecked calls do not reach setmange.
        if (unit.commentFlag == 1) {//on
            childViewHolder.class_check_state.setChecked(true);
        } else {//off
            childViewHolder.class_check_state.setChecked(false);
        }
        // For example, unchecking the second class of the first school sets that unit's
        // commentFlag to 0 and calls setmange(0, 1, 0, unit.qid), so a later rebind of the row
        // shows it unchecked.
        childViewHolder.class_check_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == false) {
                    flag = 0;
                    unit.commentFlag = flag;
                    ((Me_ClasscommentSettingsActivity) context).setmange(groupPosition, childPosition, flag, unit.qid);
                } else {
                    flag = 1;
                    unit.commentFlag = flag;
                    ((Me_ClasscommentSettingsActivity) context).setmange(groupPosition, childPosition, flag, unit.qid);
                }
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so the checkbox is the only control on a class row.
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
