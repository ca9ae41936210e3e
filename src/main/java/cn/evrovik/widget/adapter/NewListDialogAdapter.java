/*
 * Shows an array of strings as a list, one text row per entry, reusing recycled rows through a
 * tag-held holder. A null array is treated as empty.
 */
package cn.evrovik.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.widget.R;

/**
 * NewListDialog 的列表：每行一个文字项
 */
public class NewListDialogAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] arrays;

    public NewListDialogAdapter(Context context, String[] arrays) {
        this.mContext = context;
        // Replacing null with an empty array lets getCount return 0 and keeps the other methods
        // free of null checks.
        this.arrays = arrays == null ? new String[0] : arrays;
    }

    @Override
    public int getCount() {
        return arrays.length;
    }

    @Override
    public Object getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return arrays[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row layout params from the
            // parent without adding it. The holder caches the TextView so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.widget_list_dialog_new_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.widget_list_dialog_new_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(arrays[position]);
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
    }
}
