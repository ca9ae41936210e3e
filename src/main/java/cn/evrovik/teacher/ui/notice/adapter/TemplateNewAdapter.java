/*
 * Lists template messages, each row showing its content text over a label background chosen from
 * the bean's flag. Rows are inflated through the Activity's inflater and recycled via a holder
 * stored in the view tag.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.bean.TemplateNewBean;

import java.util.List;

public class TemplateNewAdapter extends BaseAdapter {
	
	Context context;
	
	List<TemplateNewBean> list;

	public TemplateNewAdapter(Context context,List<TemplateNewBean> list) {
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
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_template_new_list, null);
			Holder holder = new Holder();
			//初始化变量
			{
				holder.layout = (LinearLayout) convertView.findViewById(R.id.item_template_new_layout);
				holder.textView = (TextView)convertView.findViewById(R.id.item_template_new_tv);
			}
			convertView.setTag(holder);
		}
		
		// The holder is read here for both fresh and recycled rows, so everything below must set
		// every view's state explicitly.
		Holder holder = (Holder) convertView.getTag();
		
		TemplateNewBean bean = list.get(position);
		
		//初始化数据
		{
			// Flags 1 and 2 select their own label backgrounds; 0 and any other value, such as 3
			// or -1, fall back to the same empty-label background, so a recycled row never keeps
			// an earlier row's label.
			if(0 == bean.flag){
				holder.layout.setBackgroundResource(R.drawable.ic_template_thelabel_null_bg);
			}else if( 1 == bean.flag){
				holder.layout.setBackgroundResource(R.drawable.ic_template_thelabel_top_bg);
			}else if( 2 == bean.flag){
				holder.layout.setBackgroundResource(R.drawable.ic_template_thelabel_new_bg);
			}else{
				holder.layout.setBackgroundResource(R.drawable.ic_template_thelabel_null_bg);
			}
			holder.textView.setText(bean.msgContent);
		}
		
		return convertView;
	}
	
	private class Holder{
		LinearLayout layout;
		TextView textView;
	}
	
}
