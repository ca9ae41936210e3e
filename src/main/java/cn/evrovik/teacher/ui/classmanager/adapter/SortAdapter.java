/*
 * Shows a class's students grouped by sort letter, with a catalog header above the first student
 * of each letter and a parent-contact status on each row. getView asks getSectionForPosition for
 * the row's first sort character and getPositionForSection for the first row with that character.
 * The header appears only when the two positions match, so the list must already be grouped by
 * letter for every group to get its one header.
 */
package cn.evrovik.teacher.ui.classmanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.bean.ClassManagerStuList;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<ClassManagerStuList> list = null;
    private Context mContext;

    public SortAdapter(Context mContext, List<ClassManagerStuList> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<ClassManagerStuList> list) {
        // The new list replaces the old reference outright, then the refresh redraws every row
        // from it.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final ClassManagerStuList mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_showpersonlist_item, null);
            viewHolder.tvCatalog = (TextView) view.findViewById(R.id.contactitem_catalog);
            viewHolder.name = (TextView) view.findViewById(R.id.showperson_name);
            viewHolder.flag1 = (ImageView) view.findViewById(R.id.jinyong_flag_1);
            viewHolder.flag2 = (ImageView) view.findViewById(R.id.jinyong_flag_2);
            viewHolder.status = (TextView) view.findViewById(R.id.connecte_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // The section is the character code of the row's first sort letter, for example 'B' gives
        // 66.
        int section = getSectionForPosition(position);
        //获取该首字母首次出现处的位置
        if (position == getPositionForSection(section)) {
            viewHolder.tvCatalog.setVisibility(View.VISIBLE);
            viewHolder.tvCatalog.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvCatalog.setVisibility(View.GONE);
        }
        viewHolder.name.setText(this.list.get(position).studentName);
        // Status has three cases: no connectors (null or empty) shows 无家长, connectors with
        // xxtconnum 0 shows 未开通, and any other xxtconnum shows 已开通.
        if (this.list.get(position).connectors != null && this.list.get(position).connectors.size() > 0) {
            if (this.list.get(position).xxtconnum == 0) {
                viewHolder.status.setText("未开通");
                viewHolder.status.setTextColor(Color.parseColor("#ff3333"));
            } else {
                viewHolder.status.setText("已开通");
                viewHolder.status.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            viewHolder.status.setText("无家长");
            viewHolder.status.setTextColor(Color.parseColor("#20d0a9"));
        }

        return view;

    }

    final static class ViewHolder {
        TextView tvCatalog;
        TextView name;
        ImageView flag1;
        ImageView flag2;
        TextView second_name;
        TextView status;
    }


    public int getSectionForPosition(int position) {
        // Throws if the sort letters string is empty, since charAt(0) needs at least one
        // character.
        return list.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // The scan runs from the start of the list and returns the first matching row, or -1
            // when no row starts with that character.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Trims, takes the first character uppercased and keeps it only when it is A to Z: "zhang"
     * gives "Z" and "3b" gives "#"; an empty or blank string throws from substring.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

}
