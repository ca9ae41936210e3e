/*
 * Shows each string of texts as a RadioButton row and adds every bound button to a list the caller
 * supplies, so the caller can handle the buttons as a group across rows. Each button's tag holds
 * its 1-based position, and clicks are passed to the hosting context through ComplainCallback,
 * which the constructor requires the context to implement.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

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
    public ComplainTextAdapter(Context context, String[] texts, List<RadioButton> rtList) {
        this.context = context;
        this.texts = texts;
        this.rtList = rtList;
        callback = (ComplainCallback) context ;
    }

    @Override
    public int getCount() {
        return this.texts.length;
    }

    @Override
    public Object getItem(int position) {
        return this.texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_complain_adapter, null);
            Holder h = new Holder();
            h.rt = (RadioButton) convertView.findViewById(R.id.item_complain_rt);
            convertView.setTag(h);
        }
        final Holder h = (Holder) convertView.getTag();
        h.rt.setText(this.texts[position]);
        // The tag is position plus one, so the first text gets 1 and the third gets 3; the button
        // handed to rtClick carries this tag.
        h.rt.setTag(position+1);
        // This runs on every bind, including recycled rows, so each button is added only once.
        if (!this.rtList.contains(h.rt)) {
            this.rtList.add(h.rt);
        }
        h.rt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback comes from casting the constructor's context, so it is null only when
                // that context was null.
                if(null == callback) {
                    return;
                }
                callback.rtClick(h.rt);
            }
        });
        return convertView;
    }

    private class Holder {
        RadioButton rt;
    }

    ComplainCallback callback;
    public interface ComplainCallback {
        void rtClick(View v);
    }
}
