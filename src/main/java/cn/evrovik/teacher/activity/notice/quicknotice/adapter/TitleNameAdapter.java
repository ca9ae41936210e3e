/*
 * Lists plain strings as rows, drawing the row whose text equals selectMark in a highlight color
 * and every other row in grey. selectMark is fixed when the adapter is built. Rows are reused
 * through a Holder kept in the view tag, and context must be an Activity because its layout
 * inflater is used.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.List;

public class TitleNameAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    String selectMark;

    public TitleNameAdapter(Context context, List<String> list, String selectMark) {
        this.context = context;
        this.list = list;
        this.selectMark = selectMark;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            Holder h = new Holder();
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_quick_input_title_name,null);
            h.nameTv = (TextView) convertView.findViewById(R.id.item_inbox_title_popup_tv);
            convertView.setTag(h);
        }

        String name = list.get(position);
        Holder h = (Holder) convertView.getTag();
        h.nameTv.setText(list.get(position));
        // Both colors are set explicitly because a recycled row keeps its last color. Every row
        // whose text equals selectMark is highlighted, and a null selectMark highlights none.
        if(name.equals(selectMark)){
            h.nameTv.setTextColor(Color.parseColor("#20d0a9"));
        }else {
            h.nameTv.setTextColor(Color.parseColor("#585858"));
        }

        return convertView;
    }

    private class Holder{
        TextView nameTv;
    }
}
