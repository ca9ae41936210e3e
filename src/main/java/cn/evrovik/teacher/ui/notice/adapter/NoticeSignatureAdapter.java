/*
 * Shows a list of signature strings and marks at most the rows equal to a chosen name with a
 * visible indicator image. The caller passes the list at construction and picks the name with
 * setSelectName. Each getView pass compares every row's text against that name, so the mark
 * follows the name and not a stored position.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.List;

public class NoticeSignatureAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	String name;
	/**
	 * The context is later cast to Activity to reach its layout inflater, so it must be an
	 * Activity.
	 */
	public NoticeSignatureAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Only stores the name. Rows show the new mark once the list redraws them, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectName(String name){
		this.name = name;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_send_notice_signature_list, null);
			Holder holder = new Holder();
			holder.tv = (TextView) convertView.findViewById(R.id.item_send_notice_signature_tv);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_send_notice_signature_iv);
			convertView.setTag(holder);
		}
		// Both fresh and recycled rows reach their holder through the view tag set when the row
		// was first inflated.
		Holder holder = (Holder) convertView.getTag();
		String nameString = list.get(position);
		holder.tv.setText(nameString);
		// A null or empty selection becomes "", so no row is marked unless a list entry is itself
		// empty.
		String tempName = TextUtils.isEmpty(name) ? "" : name;
		if(nameString.contentEquals(tempName)){
			holder.iv.setVisibility(View.VISIBLE);
		}else{
			holder.iv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class Holder{
		TextView tv;
		ImageView iv;
	}

}
