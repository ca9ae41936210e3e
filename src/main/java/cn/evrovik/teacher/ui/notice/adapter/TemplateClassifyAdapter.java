/*
 * Renders template categories as rows, each with a title and a nested grid of that category's
 * templates. Every bind gives the grid a new ClassifyGvAdapter and a new click listener. A tap on
 * a grid cell passes the tapped TemplateClassifyBean to the ClassifyCallback. The context must be
 * an Activity, because inflation goes through its layout inflater.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifyBean;
import cn.evrovik.teacher.ui.notice.bean.TemplateClassifySort;
import cn.evrovik.teacher.view.widget.MyGridView;

import java.util.List;

public class TemplateClassifyAdapter extends BaseAdapter {
	
	Context context;
	
	List<TemplateClassifySort> list;
	
	ClassifyCallback callback;

	/**
	 * The list is kept by reference and must be non-null, since getCount reads its size directly.
	 */
	public TemplateClassifyAdapter(Context context,List<TemplateClassifySort> list,ClassifyCallback callback) {
		this.context = context;
		this.list = list;
		this.callback = callback;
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
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_template_classify, null);
			Holder holder = new Holder();
			//初始化数据
			{
				holder.titleName = (TextView) convertView.findViewById(R.id.item_template_classify_name);
				holder.gridView = (MyGridView)convertView.findViewById(R.id.item_template_classify_gv);
			}
			convertView.setTag(holder);
		}
		
		Holder holder = (Holder) convertView.getTag();
		
		final TemplateClassifySort bean = list.get(position);
		
		//初始化数据
		{
			holder.titleName.setText(bean.sortName);
			
			// A new grid adapter and listener replace the old ones on each bind, so a recycled row
			// never shows the previous category's templates.
			ClassifyGvAdapter gvAdapter = new ClassifyGvAdapter(context, bean.sortBList);
			holder.gridView.setAdapter(gvAdapter);
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item is read back from the grid itself, so the bean comes from whichever
					// adapter is attached at tap time; this inner position is the cell index and
					// shadows the outer row position.
					TemplateClassifyBean bean = (TemplateClassifyBean)(((MyGridView)parent).getItemAtPosition(position));
					callback.callback(bean);
				}
				
			});
		}
		
		return convertView;
	}

	private class Holder{
		TextView titleName;
		MyGridView gridView;
	}
	
	/**
	 * Receives the template chosen in any category's grid.
	 */
	public interface ClassifyCallback{
		public void callback(TemplateClassifyBean bean);
	}
}
