/*
 * Fills a grid with menu cells from a list of GridMenuItem, showing only the first showNumber
 * items. getCount applies the cap. getView inflates or reuses a cell and binds its icon, text and
 * new-tag badge. A caller can raise showNumber and notify the adapter to reveal the rest.
 */
package cn.evrovik.teacher.view.menu;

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
	public Context ctx;
	/**
	 * Cap on the cells reported by getCount, so only items before this index are drawn.
	 */
	public int showNumber = 4;
	private LayoutInflater inflater;

	public GridMenuAdapter(ArrayList<GridMenuItem> datas,Context context)
	{
		this.datas = datas;
		this.ctx = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		if(datas == null) return 0;
		// Smaller of list size and cap: 6 items with showNumber 4 gives 4, and 3 items gives 3.
		return datas.size() > showNumber ? showNumber:datas.size(); 
	}
	public void setShowNum(int number) {
		this.showNumber = number;
	}
	@Override
	public Object getItem(int position) {
		if(datas == null) return null;
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridMenuItem data = datas.get(position);
		ChildViewHolder holder = null;
		// A fresh cell stores its three child views in a holder kept as the view tag, so recycled
		// cells skip the findViewById lookups.
		if(convertView == null){
			holder = new ChildViewHolder();	
			convertView = inflater.inflate(R.layout.menu_item,null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.menu_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.menu_txt);
			holder.iv_newTag = (ImageView) convertView.findViewById(R.id.menu_new_tag);
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.iv_icon.setImageResource(data.menu_icon_id);
		holder.tv_name.setText(data.menu_text);
		// A recycled cell may still carry the badge state of an earlier item, so visibility is set
		// on both branches.
		if(data.bShowNewTag){
			holder.iv_newTag.setVisibility(View.VISIBLE);
		}else{
			holder.iv_newTag.setVisibility(View.GONE);
		}
		return convertView;
	}

	public ArrayList<GridMenuItem> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<GridMenuItem> datas) {
		this.datas = datas;
	}
	public class ChildViewHolder {
	    ImageView iv_icon;
	    TextView tv_name;
		ImageView iv_newTag;
	}
}
