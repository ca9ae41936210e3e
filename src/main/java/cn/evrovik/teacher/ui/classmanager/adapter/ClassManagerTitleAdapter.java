/*
 * Feeds a list of MasterClass entries to a list widget, one text row per entry showing its
 * unitName. The row at showingPosition, fixed at construction, is drawn in a highlight colour and
 * every other row in a default colour, so the caller marks the class currently shown by passing
 * its index.
 */
package cn.evrovik.teacher.ui.classmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.bean.MasterClassList;

import java.util.List;

public class ClassManagerTitleAdapter extends BaseAdapter {
    Context context;
    List<MasterClassList.MasterClass> unitList;
    /**
     * Index of the row to highlight; getView compares it with each position, and nothing changes
     * it after construction.
     */
    private int showingPosition;

    private class Holder {
        TextView nameTv;
        ImageView mark;
    }

    /**
     * @param showingPosition 当前显示数据的position
     */
    public ClassManagerTitleAdapter(Context context, List<MasterClassList.MasterClass> unitList, int showingPosition) {
        this.context = context;
        this.unitList = unitList;
        this.showingPosition = showingPosition;
    }


    @Override
    public int getCount() {
        return unitList.size();
    }

    @Override
    public Object getItem(int position) {
        return unitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException here.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_unit_popup_layout, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_unit_popup_tv);
            holder.mark = (ImageView) convertView.findViewById(R.id.item_unit_popup_mark);
            convertView.setTag(holder);
        }
        String unitName = unitList.get(position).unitName;

        // The holder is read back from the tag on both fresh and recycled rows, so text and colour
        // are reset on every bind and a reused row never keeps a previous row's highlight.
        Holder nameTv = (Holder) convertView.getTag();
        nameTv.nameTv.setText(unitName);

        if (showingPosition == position) {
            nameTv.nameTv.setTextColor(Color.parseColor("#20d0a9"));
        } else {
            nameTv.nameTv.setTextColor(Color.parseColor("#585858"));
        }

        // The mark icon is hidden on every row, whatever its position.
        nameTv.mark.setVisibility(View.GONE);

        return convertView;
    }

}
