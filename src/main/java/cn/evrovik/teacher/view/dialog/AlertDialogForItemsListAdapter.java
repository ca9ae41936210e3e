/*
 * Adapts a string array to rows of a choice dialog, one text per row. Row views are inflated from
 * the shared item layout only when no recycled view is passed in, and a position indexes the array
 * directly.
 */
package cn.evrovik.teacher.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;

/**
 * Rows of a choice dialog, one text of the array a row.
 */
public class AlertDialogForItemsListAdapter extends BaseAdapter {

    private final String[] array;
    private final LayoutInflater inflater;

    public AlertDialogForItemsListAdapter(String[] array, Context context) {
        this.array = array;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list shows nothing instead of failing.
        return array == null ? 0 : array.length;
    }

    @Override
    public Object getItem(int position) {
        return array[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, the same value the click callbacks report.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates against the parent for its layout params without attaching, because the list
        // adds the row itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alertdialog_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.alertdialog_item_text)).setText(array[position]);
        return convertView;
    }
}
