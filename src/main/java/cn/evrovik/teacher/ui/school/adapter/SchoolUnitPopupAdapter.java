/*
 * Fills the campus-choice popup with SchoolUnit rows and colors the row whose unit id equals the
 * stored unitId. Rows reuse recycled views through a Holder kept in the view tag, and the
 * selection is kept as text, written with setUnitId and read with getUnitId.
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
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;

import java.util.List;

/**
 * 选择校区
 */
public class SchoolUnitPopupAdapter extends BaseAdapter {
    Context context;
    List<SchoolUnit> unitList;
    /**
     * Null means nothing is selected, so every row gets the plain color.
     */
    String unitId;

    public SchoolUnitPopupAdapter(Context mContext, List<SchoolUnit> unitList) {
        context = mContext;
        this.unitList = unitList;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public int getCount() {
        return unitList.size();
    }

    @Override
    public Object getItem(int i) {
        return unitList.get(i);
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
            // The Context given to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.item_unit_popup_layout, null);
            holder.nameTv = (TextView) view.findViewById(R.id.item_unit_popup_tv);
            view.setTag(holder);
        }
        SchoolUnit unit = unitList.get(i);
        holder = (Holder) view.getTag();
        holder.nameTv.setText(unit.getUnitName());
        // The null check comes first because unitId may be unset; the match is string equality, so
        // "5" matches only a unit id that is exactly "5".
        if(unitId!=null && unitId.equals(unit.getUnitId())){
            holder.nameTv.setTextColor(Color.parseColor("#20d0a9"));
        } else{
            holder.nameTv.setTextColor(Color.parseColor("#585858"));
        }
        return view;
    }

    private class Holder{
        TextView nameTv;
        ImageView mark;
    }
}
