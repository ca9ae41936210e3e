/*
 * Lists service entries by name, each with an optional logo on a white background, and recycles
 * rows through a holder kept in each view's tag.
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
import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class FindServiceAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private List<MessageMainBean> list;
    private Holder holder;
    public FindServiceAdapter(List<MessageMainBean> list, Context context){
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
            convertView= inflater.inflate(R.layout.list_item_find, null);
            holder = new Holder();
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.iv_item_logo = (LoadImageView) convertView.findViewById(R.id.iv_item_logo);
            // The background set here is set again on every bind below, so fresh and recycled rows
            // look the same; setBackgroundColor runs after the resource and leaves plain white.
            holder.iv_item_logo.setBackgroundResource(R.color.white);
            holder.iv_item_logo.setBackgroundColor(Color.WHITE);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        // Each row reads the caller's list by position, so the list must not shrink between
        // getCount and getView unless the adapter is refreshed.
        MessageMainBean item = list.get(position);

        holder.tv_item_name.setText(item.getMessage_name());
        // Only a non-empty URL is loaded; otherwise the logo view is hidden.
        if(item.getMessage_image()!=null&&!item.getMessage_image().equals("")){
            holder.iv_item_logo.setVisibility(View.VISIBLE);
            holder.iv_item_logo.setImageUrl(item.getMessage_image());
        } else {
            // INVISIBLE keeps the logo's space in the layout. VISIBLE is set again in the other
            // branch because a recycled row may still carry the hidden state.
            holder.iv_item_logo.setVisibility(View.INVISIBLE);
        }
        holder.iv_item_logo.setBackgroundResource(R.color.white);
        holder.iv_item_logo.setBackgroundColor(Color.WHITE);

        return convertView;
    }

    private final class Holder{
        TextView tv_item_name;
        LoadImageView iv_item_logo;
    }
}
