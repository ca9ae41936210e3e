/*
 * Adapter that draws each TemplateNewBean as a text row whose background follows its flag. It
 * holds the caller's list itself rather than a copy, so the owner edits that list and then calls
 * notifyDataSetChanged. Rows are recycled, with their child views cached in a Holder stored as the
 * view tag.
 */
package cn.evrovik.teacher.activity.notice.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.TemplateNewBean;

import java.util.List;

public class TemplateNewAdapter extends BaseAdapter {
	Context context;
	List<TemplateNewBean> list;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param list
	 */
	public TemplateNewAdapter(Context context, List<TemplateNewBean> list) {
		this.context = context;
		this.list = list;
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// The context is cast to Activity to reach its inflater, so it must be an Activity.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_template_new_list, null);
			Holder h = new Holder();
			h.layout = (LinearLayout) convertView
					.findViewById(R.id.item_template_new_layout);
			h.textView = (TextView) convertView
					.findViewById(R.id.item_template_new_tv);
			convertView.setTag(h);
		}
		// Read from the tag for both freshly inflated and recycled rows.
		Holder h = (Holder) convertView.getTag();
		TemplateNewBean item = list.get(position);

		// Flag 1 gets the top background, 2 the new background, and 0 or any other value the plain
		// one; every branch sets a background so a recycled row never keeps the previous row's
		// label.
		if (item.flag == 0) {
			h.layout
					.setBackgroundResource(R.drawable.ic_template_thelabel_null_bg);
		} else if (1 == item.flag) {
			h.layout
					.setBackgroundResource(R.drawable.ic_template_thelabel_top_bg);
		} else if (2 == item.flag) {
			h.layout
					.setBackgroundResource(R.drawable.ic_template_thelabel_new_bg);
		} else {
			h.layout
					.setBackgroundResource(R.drawable.ic_template_thelabel_null_bg);
		}
		h.textView.setText(item.msgContent);
		return convertView;
	}

	private class Holder {
		LinearLayout layout;
		TextView textView;
	}
}
