/*
 * Lists title names as text rows. The row whose name equals selectMark gets a highlight color and
 * every other row gets the default color. selectMark is fixed at construction, so changing the
 * highlighted row needs a new adapter.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.List;

public class TitleNameAdapter extends BaseAdapter {
	
	Context context;
	
	List<String> list;
	
	String selectMark;
	
	public TitleNameAdapter(Context context,List<String> list,String selectMark) {
		this.context = context;
		this.list = list;
		this.selectMark = selectMark;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must tell rows apart by position rather than by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			Holder holder = new Holder();
			View view = ((Activity)context).getLayoutInflater().inflate(R.layout.item_quick_input_title_name, null);
			holder.nameTv = (TextView) view.findViewById(R.id.item_inbox_title_popup_tv);
			view.setTag(holder);
			convertView = view;
		}
		
		String name = list.get(position);
		Holder holder = (Holder) convertView.getTag();
		holder.nameTv.setText(name);
		// Both colors are set on every bind, because a recycled row may still carry the highlight
		// from another name; a null selectMark never matches any name.
		if(name.equals(selectMark)){
			holder.nameTv.setTextColor(Color.parseColor("#20d0a9"));
		}else{
			holder.nameTv.setTextColor(Color.parseColor("#585858"));
		}
		return convertView;
	}

	private class Holder{
		TextView nameTv;
	}
	
}
