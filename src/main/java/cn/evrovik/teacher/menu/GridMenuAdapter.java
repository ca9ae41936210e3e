/*
 * Adapter for a menu grid that shows only the first showNumber items of its list, 4 by default.
 * Raising the cap reveals the rest. For example, with 6 items getCount returns 4, and after
 * setShowNum(6) and notifyDataSetChanged it returns 6. getView reuses recycled cells through a
 * holder stored in each view's tag.
 */
package cn.evrovik.teacher.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.ArrayList;

public class GridMenuAdapter extends BaseAdapter{
	private ArrayList<GridMenuItem> datas;
	private LayoutInflater inflater;
	public Context ctx;
	
	public int showNumber = 4;
	public GridMenuAdapter(ArrayList<GridMenuItem>data,Context ctx){
		this.datas = data;
		this.ctx = ctx;
		
        inflater = LayoutInflater.from(ctx);
	}
	/**
	 * A null list gives 0 items; otherwise the count is the list size clipped to showNumber.
	 */
	@Override
	public int getCount() {
		if(datas == null){
			return 0;
		}else{
			int itemCnt = datas.size();
			if(itemCnt > showNumber){
				itemCnt = showNumber;
			}
			return itemCnt;
		}
	}
	
	/**
	 * Changes only the cap; the caller must call notifyDataSetChanged for the grid to redraw.
	 */
	public void setShowNum(int number){
		showNumber = number;
	}

	@Override
	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so positions are the only way to tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg) {
		// Relies on datas being non-null, which holds whenever getCount reported positions.
		GridMenuItem item = datas.get(position);
		ChildViewHolder holder;
		
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.menu_item, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.menu_icon);
			holder.tv_name = (TextView)  convertView.findViewById(R.id.menu_txt);
			holder.iv_newTag = (ImageView)convertView.findViewById(R.id.menu_new_tag);

			// The holder stored in the tag lets a recycled view skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		holder.iv_icon.setImageResource(item.menu_icon_id);
		holder.tv_name.setText(item.menu_text);
		// Both branches set visibility because a recycled cell may still show the previous item's
		// badge.
		if(item.bShowNewTag)
			holder.iv_newTag.setVisibility(View.VISIBLE);
		else
			holder.iv_newTag.setVisibility(View.GONE);
		
		return convertView;
	}
	
	public ArrayList<GridMenuItem> getDatas() {
		return datas;
	}
	
	/**
	 * Swaps the list without notifying; call notifyDataSetChanged afterwards.
	 */
	public void setDatas(ArrayList<GridMenuItem> datas) {
		this.datas = datas;
	}

	public class ChildViewHolder {
		ImageView iv_icon;
		TextView tv_name;
		ImageView iv_newTag;
	}

}
