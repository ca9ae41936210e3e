/*
 * Lists PhoneBookSchoolBean entries as single text rows for a popup, and highlights the row whose
 * orgId equals the one given to setOrgId. getView reuses convertView and reads its Holder back
 * from the view tag. The orgId comparison happens while binding, so a new selected id only shows
 * after the list is redrawn.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;

import java.util.List;

public class SchoolPopupAdapter extends BaseAdapter{

	private String orgId;
	private Context context;
	private List<PhoneBookSchoolBean> data;
	
	/**
	 * Leaves context and data null, yet getCount and getView need both, and only the two-argument
	 * constructor sets them.
	 */
	public SchoolPopupAdapter() {
		super();
	}

	public SchoolPopupAdapter(Context context,List<PhoneBookSchoolBean> list) {
		super();
		this.context = context;
		this.data = list;
	}
	
	public void setOrgId(String orgId) {
		// Does not notify the adapter; the caller must refresh the list for the new highlight to
		// appear.
		this.orgId = orgId;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}
	
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 为了防止ViewHolder在每次GetView的时候都重新赋值，可以设置一个Tag值，绑定ViewHolder
	 *
	 */
	private class Holder {
		TextView nameTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			
			Holder holder = new Holder();
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_unit_popup_layout,null);
			
			holder.nameTv = convertView.findViewById(R.id.item_unit_popup_tv);
			convertView.setTag(holder);
		}
		PhoneBookSchoolBean phoneBookSchoolBean = data.get(position);
		Holder tag = (Holder) convertView.getTag();
		tag.nameTv.setText(phoneBookSchoolBean.orgName);
		
		// The bean's orgId is the receiver of equals, so it must not be null; a null selected
		// orgId makes every row use the unselected color.
		if(phoneBookSchoolBean.orgId.equals(orgId)) {
			tag.nameTv.setTextColor(Color.parseColor("#20d0a9"));
		}else {
			tag.nameTv.setTextColor(Color.parseColor("#585858"));
		}
		return convertView;
	}
}
