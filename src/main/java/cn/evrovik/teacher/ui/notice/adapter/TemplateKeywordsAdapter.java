/*
 * Binds a list of TemplateKeywords to rows of the template classify layout, reusing recycled rows
 * through a Holder that keeps each row's TextView.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.bean.TemplateKeywords;

import java.util.List;

/**
 * Shows one suggested keyword per row as plain text, while the user types a template search.
 */
public class TemplateKeywordsAdapter extends BaseAdapter {

	Context context;

	List<TemplateKeywords> list;

	public TemplateKeywordsAdapter(Context context, List<TemplateKeywords> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is reported as empty.
		return list == null ? 0 : list.size();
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
		Holder holder;
		if (convertView == null) {
			// The context must be an Activity because its inflater is reached through a cast.
			// Inflating with a null parent means the row root's XML layout attributes are not
			// applied.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_template_classify_list_content, null);
			holder = new Holder();
			holder.textView = (TextView) convertView.findViewById(R.id.item_template_classify_content_tv);
			// Storing the holder in the tag lets recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.textView.setText(list.get(position).title);
		return convertView;
	}

	private class Holder {
		TextView textView;
	}
}
