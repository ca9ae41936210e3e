/*
 * Feeds an ExpandableListView with phone book groups as headers and their members as children, all
 * read from the public group list and logo_res_id that the caller assigns after construction.
 * Group rows show one shared logo, the unit name, the member count and an open or closed arrow.
 * Child rows build a display name from the member's role and pick an avatar from the account id
 * and face URL. Views are recycled through holders stored as view tags, and every branch rewrites
 * both text and image, so recycled rows carry nothing over.
 */
package cn.evrovik.teacher.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class PhoneBookSubAdapter extends BaseExpandableListAdapter {

    /**
     * Cached child views of a group row, kept in the row's tag so reuse skips findViewById.
     */
    public class GroupHolder {
        public ImageView logo;
        public TextView name;
        public TextView count;
        public ImageView arrow;
    }

    private class ChildViewHolder {
        CircleImageView iv_face;
        TextView tv_ChildName;
    }

    private LayoutInflater inflater;
    private Context ctx;
    /**
     * Must be set before the list asks for groups or children by index; only getGroupCount treats
     * null as empty.
     */
    public List<PhoneBookGroupBean> group;
    /**
     * Drawable resource id shown as the logo of every group row.
     */
    public int logo_res_id;

    public PhoneBookSubAdapter(Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children come from the group bean by index; getChildrenCount uses getMember_count, so
        // that count has to match what getMemberItem can return.
        return group.get(groupPosition).getMemberItem(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are a constant 0, in line with hasStableIds returning false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PhoneBookItemBean child = (PhoneBookItemBean) getChild(groupPosition,
                childPosition);
        ChildViewHolder cvHolder;
        // A recycled row reuses its tagged holder; a new row is inflated without a parent and
        // tagged with a fresh holder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.pb_item_person, null);
            cvHolder = new ChildViewHolder();
            cvHolder.iv_face = convertView.findViewById(R.id.face);
            cvHolder.tv_ChildName = convertView.findViewById(R.id.name);
            convertView.setTag(cvHolder);
        } else {
            cvHolder = (ChildViewHolder) convertView.getTag();
        }

        // 非"其他"分组按老师或家长联系人显示名称
        if (group.get(groupPosition).getGroup_type() != PhoneBookGroup_table.GROUP_OTHER) {
            // Teachers get the teacher suffix after their name; parents are named after the
            // student, marked first contact when getLxrOrder is 1 and second contact for any other
            // value.
            if (child.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER) {
                cvHolder.tv_ChildName.setText(child.getName() + "老师");
            } else {
                if (child.getLxrOrder() == 1) {
                    cvHolder.tv_ChildName.setText(child.getStudentName() + "家长 " + "第一联系人");
                } else {
                    cvHolder.tv_ChildName.setText(child.getStudentName() + "家长 " + "第二联系人");
                }
            }

            cvHolder.iv_face.setTag("face");
            // An account id that is null, "0" or empty counts as no account and gets the nouse
            // teacher or parent icon; the null test comes first so the later calls never run on
            // null.
            if (child.getAccountId() == null || child.getAccountId().equals("0") || child.getAccountId().length() <= 0) {
                if (child.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER) {
                    cvHolder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher_nouse));
                }else{
                    cvHolder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face_nouse));
                }
            } else {
                // A face URL of at least 5 characters is loaded with R.drawable.face passed for
                // both drawable arguments; a null or shorter URL falls back to the plain teacher
                // or parent icon.
                if (child.getFace_url() != null && child.getFace_url().length() >= 5) {
                    cvHolder.iv_face.setImageUrl(child.getFace_url(), R.drawable.face,
                            R.drawable.face);
                } else {
                    if (child.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER) {
                        cvHolder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
                    }else{
                        cvHolder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
                    }
                }
            }
        } else {
            // The GROUP_OTHER group shows the member's own name with no role text but picks the
            // avatar by the same rules as the branch above.
            cvHolder.iv_face.setTag("face");
            cvHolder.tv_ChildName.setText(child.getName());
            if (child.getAccountId() == null || child.getAccountId().equals("0") || child.getAccountId().length() <= 0) {
                if (child.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER) {
                    cvHolder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher_nouse));
                }else{
                    cvHolder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face_nouse));
                }
            } else {
                if (child.getFace_url() != null && child.getFace_url().length() >= 5) {
                    cvHolder.iv_face.setImageUrl(child.getFace_url(), R.drawable.face,
                            R.drawable.face);
                } else {
                    if (child.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER) {
                        cvHolder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.pb_teacher));
                    }else{
                        cvHolder.iv_face.setImageDrawable(ctx.getResources().getDrawable(R.drawable.icon_face));
                    }
                }
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return group.get(groupPosition).getMember_count();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return group == null ? 0 : group.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        PhoneBookGroupBean groupData = (PhoneBookGroupBean) getGroup(groupPosition);

        GroupHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.pb_item, null);
            holder = new GroupHolder();
            holder.logo = convertView.findViewById(R.id.item_logo);
            holder.name = convertView.findViewById(R.id.item_name);
            holder.count = convertView.findViewById(R.id.item_count);
            holder.arrow = convertView.findViewById(R.id.item_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Every group row gets the same logo, logo_res_id.
        holder.logo.setImageResource(logo_res_id);
        holder.name.setText(groupData.getunitName());
        // The count comes from getMember_count, the same value getChildrenCount reports.
        holder.count.setText(String.valueOf(groupData.getMember_count()));
        if (isExpanded)
            holder.arrow.setImageResource(R.drawable.arrow_open);
        else
            holder.arrow.setImageResource(R.drawable.arrow_close);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }
}
