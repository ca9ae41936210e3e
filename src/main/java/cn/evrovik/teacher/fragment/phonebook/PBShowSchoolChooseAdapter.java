/*
 * Binds a list of schools to the rows of a chooser list. Each row shows the school's name, in a
 * highlight color when its orgId matches the selected id and in gray otherwise. Every row except
 * the last has a divider under it. Rows are recycled through a holder stored in the view tag.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;

import java.util.List;

public class PBShowSchoolChooseAdapter extends BaseAdapter {
	List<PhoneBookSchoolBean> listdata;
	private Context ctx;
	private LayoutInflater inflater;
	private String selectedOrgId;
	public PBShowSchoolChooseAdapter(Context context,List<PhoneBookSchoolBean> listdata,String selectedOrgId) {
		this.listdata = listdata;
		this.ctx = context;
		this.selectedOrgId = selectedOrgId;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null list gives an empty chooser instead of throwing.
		return listdata == null ? 0 : listdata.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads one element past the given position. getView passes position-1, so the two offsets
		// cancel: for row 2, getView asks for 1 and this reads listdata.get(2).
		return this.listdata.get(position+1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setData(List<PhoneBookSchoolBean> data){
		listdata = data;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder();
			// Inflated only for a new row; recycled rows reuse the holder's views, so findViewById
			// runs once per row view.
			convertView = inflater.inflate(R.layout.pb_item_school, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.divide_img = (ImageView) convertView.findViewById(R.id.divide_img);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		PhoneBookSchoolBean item = (PhoneBookSchoolBean) getItem(position-1);
		holder.name.setText(item.orgName);
		// equals is called on item.orgId, so a null orgId throws, while a null selectedOrgId just
		// leaves every row gray.
		if (item.orgId.equals(selectedOrgId)) {
			holder.name.setTextColor(Color.parseColor("#20d0a9"));
		}else {
			holder.name.setTextColor(Color.parseColor("#585858"));
		}
		// With three schools, only position 2 satisfies 2+1 == 3, so only the last row loses its
		// divider.
		if (position+1 == listdata.size()) {
			holder.divide_img.setVisibility(View.GONE);
		}else {
			holder.divide_img.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ItemHolder {
		TextView name;
		ImageView divide_img;
	}

}
