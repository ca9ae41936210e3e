/*
 * Shows the relationship entries of a relationship-info response as rows of a name and a checkbox.
 * The checkbox mirrors each entry's selected flag and cannot be toggled by tapping the box itself,
 * so a caller changes the selection by editing the beans and asking the adapter to refresh.
 */
package cn.evrovik.teacher.ui.classmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.network.YBT_GetRelationshipInfoResponse;

import java.util.List;

public class RelationshipListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference, so edits made to it show up after
     * notifyDataSetChanged.
     */
    private List<YBT_GetRelationshipInfoResponse.RelationshipBean> list;

    public RelationshipListAdapter(List<YBT_GetRelationshipInfoResponse.RelationshipBean> relationships, Context context) {
        this.list = relationships;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.relationship_list_item, null);
            holder = new ChildViewHolder();
            holder.iv_face = (ImageView) convertView.findViewById(R.id.face);
            holder.tv_ChildName = (TextView) convertView.findViewById(R.id.name);
            holder.check = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.rootview = (LinearLayout) convertView.findViewById(R.id.root_view_layout);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in the tag instead of searching the view tree
            // again.
            holder = (ChildViewHolder) convertView.getTag();
        }

        YBT_GetRelationshipInfoResponse.RelationshipBean item = list.get(position);
        holder.iv_face.setVisibility(View.GONE);
        // Clicks on the box are switched off, so its checked state comes only from item.selected
        // on each bind.
        holder.check.setClickable(false);
        // Both branches set the state explicitly because a recycled row may still show the
        // previous item's check.
        if (item.selected) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }

        holder.tv_ChildName.setText(item.relationship);

        return convertView;
    }

    private final class ChildViewHolder {
        ImageView iv_face;
        TextView tv_ChildName;
        CheckBox check;
        LinearLayout rootview;
    }
}
