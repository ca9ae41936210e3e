/*
 * Backs an expandable list where each group is one day of a teacher's custom attendance and each
 * child is one record from that day's getAtndInfo() list. Group rows show the date and the week.
 * Child rows show the teacher and either a leave entry or a card-swipe time with an optional
 * photo. Both kinds of row are inflated anew on every call rather than reused. A tap on a child's
 * photo is not handled here; it is posted to the supplied Handler together with the record's file
 * id.
 */
package cn.evrovik.teacher.ui.school.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.school.bean.ManagerTchAttendDetail;
import cn.evrovik.teacher.ui.school.bean.TeacherCustomAttendDetail;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public class ManagerCustomAtndDetailAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The constructor replaces this with its argument, so the adapter reads the caller's list
     * object; changes the caller makes appear once the list view refreshes.
     */
    private List<TeacherCustomAttendDetail> list = new ArrayList<>();
    /**
     * Receives a message with what 0 and the record's file id as obj whenever a child photo is
     * tapped.
     */
    private Handler handler;

    public ManagerCustomAtndDetailAdapter(Context context, List<TeacherCustomAttendDetail> list, Handler handler){
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return list.get(groupPosition).getAtndInfo().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getAtndInfo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift when the list changes, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent){
        GroupHolderView groupHolderView = new GroupHolderView();
        // convertView is ignored and a fresh row is inflated each time, so the tag set below is
        // never read back in this class.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_manager_custom_attend_detail, null);
        groupHolderView.atndTime = convertView.findViewById(R.id.item_manager_custom_detail_time);
        
        convertView.setTag(groupHolderView);

        TeacherCustomAttendDetail detail = list.get(groupPosition);
        // The header text is the date and the week number joined by two spaces.
        groupHolderView.atndTime.setText(detail.getDate() + "  " + detail.getWeekNo());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolderView childHolder = new ChildHolderView();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_manager_tch_atnd_day_detail, null);

        childHolder.headCiv = convertView.findViewById(R.id.head_image);
        childHolder.name = convertView.findViewById(R.id.teacher_name);
        childHolder.status = convertView.findViewById(R.id.teacher_attend_status);
        childHolder.atndContent = convertView.findViewById(R.id.teacher_attend_content);
        childHolder.atndLiv = convertView.findViewById(R.id.teacher_attend_image);
        convertView.setTag(childHolder);

        // Declared final so the click listener below can capture the record.
        final ManagerTchAttendDetail item = list.get(groupPosition).getAtndInfo().get(childPosition);

        childHolder.headCiv.setImageUrl(item.getU_headportrait(), R.drawable.face);
        childHolder.name.setText(item.getName() + "老师");
        // Type 0 marks a leave: the status label is shown, the leave time and reason form the
        // text, and there is no photo. Any other type is treated as a card swipe.
        if(item.getType() == 0){
            childHolder.status.setVisibility(View.VISIBLE);
            childHolder.atndContent.setText("请假时间：" + item.getCreatedate() + "\n" +
                    "请假原因：" + item.getContent());
            childHolder.atndLiv.setVisibility(View.GONE);

        }else {
            childHolder.status.setVisibility(View.GONE);
            childHolder.atndContent.setText(TimeUtil.getHH_mm(item.getCreatedate()) + "刷卡");

            // For swipes, content holds the photo URL; an empty one hides the image.
            if(!TextUtils.isEmpty(item.getContent())){
                childHolder.atndLiv.setVisibility(View.VISIBLE);
                childHolder.atndLiv.setImageUrl(item.getContent());
            }else {
                childHolder.atndLiv.setVisibility(View.GONE);
            }
        }
        // Attached in both branches, but a GONE image cannot be tapped, so only swipes that have a
        // photo can send the message.
        childHolder.atndLiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(0, item.getFileId()).sendToTarget();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so the photo listener is the only reaction to a tap on a
        // child.
        return false;
    }



    private class ChildHolderView{
        CircleImageView headCiv;
        TextView name;
        TextView status;
        TextView atndContent;
        LoadImageView atndLiv;
    }
    
    private class GroupHolderView{
        TextView atndTime;
    }

}
