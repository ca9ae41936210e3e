/*
 * A ListView adapter over a list of signature strings that shows a check icon on the row equal to
 * the selected name. Rows are recycled through a Holder kept in each view's tag, so the text and
 * icon views are looked up only once per inflated row.
 */
package cn.evrovik.teacher.activity.notice.send;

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
	
	public NoticeSignatureAdapter(Context c, List<String> l){
		this.context = c;
		this.list = l;
	}
	
	String name;
	public void setSelectName(String n){
		// Only stores the name; the caller must call notifyDataSetChanged for visible rows to
		// update.
		name = n;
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
		if (convertView == null) {
    		// Casts the context to Activity to reach its inflater, so building the adapter with a
    		// non-Activity context throws ClassCastException here.
    		convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_send_notice_signature_list, null);
    		Holder h = new Holder();
    		h.tv = (TextView)convertView.findViewById(R.id.item_send_notice_signature_tv);
    		h.iv = (ImageView)convertView.findViewById(R.id.item_send_notice_signature_iv);
    		convertView.setTag(h);
    	}
		Holder h = (Holder) convertView.getTag();
		
		String txt = list.get(position);
		h.tv.setText(txt);
		// A null or empty name is compared as "", so only an empty signature would be marked; with
		// name "A" and list ["A","B"], only row 0 shows the icon.
		if(txt.contentEquals(TextUtils.isEmpty(name) ? "":name)){
			h.iv.setVisibility(View.VISIBLE);
		}else{
			// GONE is set explicitly because a recycled row may still carry the icon's visibility
			// from an earlier position.
			h.iv.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class Holder{
		TextView tv;
		ImageView iv;
	}
}
