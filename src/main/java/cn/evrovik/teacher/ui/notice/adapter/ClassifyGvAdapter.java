/*
 * Adapter that shows each template category's sortName in a one-text-view row, reusing recycled
 * rows through a Holder kept in the view's tag.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifyBean;

import java.util.List;

public class ClassifyGvAdapter extends BaseAdapter {

    Context context;
    List<TemplateClassifyBean> list;

    public ClassifyGvAdapter(Context context, List<TemplateClassifyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so callers change it and then call notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context must be an Activity, because inflation goes through its layout inflater;
            // any other Context fails this cast.
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.item_template_classify_list_content, null);
            Holder hd = new Holder();
            hd.textView=(TextView) convertView
                    .findViewById(R.id.item_template_classify_content_tv);
            convertView.setTag(hd);
        }
        // New and recycled rows both get their Holder from the tag, so the text is always rebound
        // for the current position.
        Holder hd=(Holder) convertView.getTag();
        TemplateClassifyBean tcb=list.get(position);
        hd.textView.setText(tcb.sortName);
        return convertView;
    }

    private class Holder{
        TextView textView;
    }
}
