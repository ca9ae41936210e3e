/*
 * Builds popup menu rows from two parallel lists: item texts and optional icon resource ids. The
 * text list sets the row count, and when the icon list has entries, each row shows the icon at the
 * same index.
 */
package cn.evrovik.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.List;

public class RightMenuPopupAdapter extends BaseAdapter {

    Context context;
    List<String> name;
    List<Integer> icon;

    /**
     * Context must be an Activity, because getView casts it to get the layout inflater.
     */
    public RightMenuPopupAdapter(Context context,
                                 List<String> name, List<Integer> icon) {
        this.context = context;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public int getCount() {
        // When icon is non-empty it needs at least as many entries as name, or icon.get throws for
        // the later rows.
        return name.size();
    }

    @Override
    public Object getItem(int position) {
        return name.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row and holder are inflated on every call and convertView is never reused.
        Holder h = new Holder();
        convertView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.item_menu_popup_layout, null);
        h.nameTv = (TextView) convertView.findViewById(R.id.item_menu_popup_tv);
        h.mark = (ImageView) convertView.findViewById(R.id.item_menu_popup_mark);
        convertView.setTag(h);

        h.nameTv.setText(name.get(position));
        if (icon != null && icon.size() > 0) {
            h.mark.setVisibility(View.VISIBLE);
            // The icon is set as the ImageView background, not as its image source.
            h.mark.setBackgroundResource(icon.get(position));
        } else {
            h.mark.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class Holder {
        TextView nameTv;
        ImageView mark;
    }
}
