/*
 * Adapts a list of strings to rows of the image-click dialog, one text per row. Row views are
 * inflated from the shared item layout only when no recycled view is passed in, and a position
 * indexes the list directly.
 */
package cn.evrovik.teacher.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.List;

/**
 * Rows of the image-click dialog, one text of the list a row.
 */
public class ClasszoneImageClickAdapter extends BaseAdapter {

    private final List<String> list;
    private final LayoutInflater inflater;

    public ClasszoneImageClickAdapter(List<String> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, the same value the click callbacks report.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent for its layout params without attaching, because the
            // list adds the row itself.
            convertView = inflater.inflate(R.layout.alertdialog_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.alertdialog_item_text)).setText(list.get(position));
        return convertView;
    }
}
