/*
 * Shows fixed complaint reasons as radio buttons in a list. Each bind labels a button, tags it
 * with its option number, adds it to the caller's list and forwards its clicks to the hosting
 * context, which must implement ComplainCallback.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import cn.evrovik.teacher.R;

import java.util.List;

public class ComplainTextAdapter extends BaseAdapter {

    Context context;
    String[] texts;
    List<RadioButton> rtList;
    ComplainCallback callback;

    public ComplainTextAdapter(Context context, String[] texts, List<RadioButton> rtList) {
        super();
        this.context = context;
        this.texts = texts;
        this.rtList = rtList;
        // The cast fails with a ClassCastException if the context does not implement
        // ComplainCallback.
        callback = (ComplainCallback) context;
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int position) {
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complain_adapter, null);
            Holder holder = new Holder();
            holder.rt = (RadioButton) convertView.findViewById(R.id.item_complain_rt);
            convertView.setTag(holder);
        }
        final Holder h = (Holder) convertView.getTag();

        h.rt.setText(texts[position]);
        // tag 为从 1 开始的选项序号
        h.rt.setTag(position + 1);
        // The list grows on every bind, so a recycled button that is bound again is appended
        // again.
        rtList.add(h.rt);
        h.rt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.rtClick(h.rt);
                }
            }
        });

        return convertView;
    }

    private class Holder {
        RadioButton rt;
    }

    public interface ComplainCallback {
        public void rtClick(View v);
    }
}
