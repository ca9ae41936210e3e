/*
 * Backs a list of plain name strings, one row per string, and colours the row whose index equals
 * the position given at construction green while every other row gets grey. No setter changes that
 * position, so the highlighted row stays the same for the adapter's lifetime.
 */
package cn.evrovik.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.List;

public class ClassManagerTitleAdapter extends BaseAdapter {

	Context context;
	List<String> unitList;	
	private int showingPosition;//正在显示的位置
	
	public ClassManagerTitleAdapter(Context context, List<String> nameList,int showingPosition){
		this.context=context;
		unitList=nameList;
		this.showingPosition=showingPosition;
	}
	
	@Override
	public int getCount() {
		return unitList.size();
	}

	@Override
	public Object getItem(int position) {
		return unitList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h=null;
		if(convertView==null){
			h=new Holder();
			// The context is cast to Activity to reach its inflater, so the adapter must be built
			// with an Activity.
			convertView=((Activity)context).getLayoutInflater().inflate(R.layout.item_unit_popup_layout, null);
			h.nameTv=(TextView)convertView.findViewById(R.id.item_unit_popup_tv);
			h.mark=(ImageView)convertView.findViewById(R.id.item_unit_popup_mark);
			convertView.setTag(h);
		}
		String unit=unitList.get(position);
		h=(Holder)convertView.getTag();
		h.nameTv.setText(unit);
		if(showingPosition==position){
			h.nameTv.setTextColor(Color.parseColor("#20d0a9"));
		}else{
			h.nameTv.setTextColor(Color.parseColor("#585858"));
		}
		// The mark icon is hidden on every row, selected or not.
		h.mark.setVisibility(View.GONE);
		return convertView;
	}
	
	private class Holder{
		TextView nameTv;
		ImageView mark;
	}

}
