/*
 * Fills a popup list with organization rows and highlights the one whose id matches the selected
 * org id. getView reuses recycled row views through a Holder stored in the view tag, sets each
 * row's name, picks the text color by comparing the row id with orgId, and hides the row's mark
 * icon.
 */
package cn.evrovik.teacher.ui.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.school.bean.ManagerHome;

import java.util.List;

public class SchoolPopupAdapter extends BaseAdapter {
    Context context;
    List<ManagerHome.DataBean.OrgsBean> orgList;
    /**
     * Selected org id; it stays 0 until setOrgId is called, so before that only an org whose id is
     * 0 would be highlighted.
     */
    private int orgId;

    public SchoolPopupAdapter(Context mContext, List<ManagerHome.DataBean.OrgsBean> orgList) {
        context = mContext;
        this.orgList = orgList;
    }

    public void setOrgId(String orgId) {
        // The id arrives as text and must be a decimal integer, since Integer.parseInt throws
        // NumberFormatException on null or any other text.
        this.orgId = Integer.parseInt(orgId);
    }

    @Override
    public int getCount() {
        return orgList.size();
    }

    @Override
    public Object getItem(int i) {
        return orgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if(view == null){
            holder = new Holder();
            // The Context passed to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.item_unit_popup_layout, null);
            holder.nameTv = (TextView) view.findViewById(R.id.item_unit_popup_tv);
            holder.mark = (ImageView) view.findViewById(R.id.item_unit_popup_mark);
            view.setTag(holder);
        }
        ManagerHome.DataBean.OrgsBean orgBean = orgList.get(i);
        holder = (Holder) view.getTag();
        holder.nameTv.setText(orgBean.getName());
        if(orgBean.getId()==orgId){
            holder.nameTv.setTextColor(Color.parseColor("#20d0a9"));
        } else{
            holder.nameTv.setTextColor(Color.parseColor("#585858"));
        }
        holder.mark.setVisibility(View.GONE);
        return view;
    }

    private class Holder{
        TextView nameTv;
        ImageView mark;
    }
}
