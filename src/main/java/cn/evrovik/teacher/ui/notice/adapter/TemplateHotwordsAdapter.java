/*
 * Shows hotword strings, one text row per TemplateHotwords entry. A holder kept in each row's tag
 * lets recycled rows skip the view lookup. The context must be an Activity for inflation, and the
 * list must be non-null.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.bean.TemplateHotwords;

import java.util.List;

public class TemplateHotwordsAdapter extends BaseAdapter {
	
	Context context;
	
	List<TemplateHotwords> list;

	public TemplateHotwordsAdapter(Context context,List<TemplateHotwords> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_template_classify_list_content, null);
			Holder holder = new Holder();
			//初始化数据
			{
				holder.textView = (TextView) convertView.findViewById(R.id.item_template_classify_content_tv);
			}
			convertView.setTag(holder);
		}
		
		// New and recycled rows both reach this point with a holder in their tag, so the text is
		// set again on every bind.
		Holder holder = (Holder) convertView.getTag();
		
		TemplateHotwords bean = list.get(position);
		
		//初始化数据
		{
			holder.textView.setText(bean.hotword);
		}
		
		return convertView;
	}

	private class Holder{
		TextView textView;
	}
	
}
