/*
 * Shows a list of app entries, each with a name and a logo loaded from its image URL. Rows are
 * recycled through a holder stored in each view's tag, and the holder field only refers to the row
 * bound last.
 */
package cn.evrovik.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.main.bean.AppInfoBean;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class FindAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private List<AppInfoBean> list;
    private Holder holder;
    /**
     * The inflater is taken from the context once and reused for every new row.
     */
    public FindAdapter(List<AppInfoBean> list, Context context){
        this.list=list;
        this.context=context;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= inflater.inflate(R.layout.find_applist_item, null);
            holder = new Holder();
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_app_plus_description);
            holder.iv_item_logo = (LoadImageView) convertView.findViewById(R.id.iv_app_plus_image);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        // The bean is read by position from the caller's list. The adapter keeps only a reference
        // to that list, so edits to it appear after a refresh.
        AppInfoBean item = list.get(position);

        holder.tv_item_name.setText(item.getName());
        // A null or empty image URL falls back to a built-in drawable, so a recycled row does not
        // keep the previous entry's logo.
        if(item.getImageUrl()!=null&&!item.getImageUrl().equals("")){
            holder.iv_item_logo.setImageUrl(item.getImageUrl());
        } else{
            holder.iv_item_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_notice_assistants));
        }
        // The Color.TRANSPARENT set next replaces this white resource, so the logo
        // ends with no background.
        holder.iv_item_logo.setBackgroundResource(R.color.white);
        holder.iv_item_logo.setBackgroundColor(Color.TRANSPARENT);

        return convertView;
    }

    private final class Holder{
        TextView tv_item_name;
        LoadImageView iv_item_logo;
    }
}
