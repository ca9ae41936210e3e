/*
 * Adapter showing one school name per PhoneBookSchoolBean, colouring the row whose orgId equals
 * the selected id and hiding the divider on the last row; rows reuse inflated views through an
 * ItemHolder kept in the view tag.
 */
package cn.evrovik.teacher.ui.notice.utils;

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

public class PBShowSchoolChooseAdapter extends BaseAdapter
{
	private Context ctx;
	private LayoutInflater inflater;
	private String selectedOrgId;
	List<PhoneBookSchoolBean> listdata;
	public PBShowSchoolChooseAdapter(Context ctx, List<PhoneBookSchoolBean> listdata, String selectedOrgId)
	{
		this.listdata = listdata;
		this.ctx = ctx;
		this.selectedOrgId = selectedOrgId;
		this.inflater =  LayoutInflater.from(ctx);
	}
	private class ItemHolder
	{
		TextView name;
		ImageView divide_img;
	}
	@Override
	public int getCount()
	{
		// A null list shows no rows.
		if(listdata == null)
			return 0;
		else
			return listdata.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Shifts by one: getItem(p) returns listdata.get(p + 1), so a direct call with the last
		// position throws IndexOutOfBoundsException.
		return listdata.get(position+1);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void setData(List<PhoneBookSchoolBean> listdata)
	{
		this.listdata = listdata;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		ItemHolder holder;
		if(convertView == null)
		{
			holder = new ItemHolder();
			view = inflater.inflate(R.layout.pb_item_school, null);
			
			holder.name = (TextView)view.findViewById(R.id.name);
			holder.divide_img = (ImageView)view.findViewById(R.id.divide_img);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (ItemHolder) convertView.getTag();
		}
		// Passing position - 1 cancels the shift in getItem, so row p shows listdata.get(p); for
		// example, row 0 shows element 0.
		PhoneBookSchoolBean bean = (PhoneBookSchoolBean) getItem(position-1);
		holder.name.setText(bean.orgName);
		// equals is called on bean.orgId, so a null orgId throws NullPointerException, while a
		// null selectedOrgId just gives the unselected colour.
		if(bean.orgId.equals(selectedOrgId))
		{
			holder.name.setTextColor(Color.parseColor("#20d0a9"));
		}
		else
		{
			holder.name.setTextColor(Color.parseColor("#585858"));
		}

		// With three schools, row 2 is the last one and hides its divider.
		if(position+1==listdata.size())
		{
			holder.divide_img.setVisibility(View.GONE);
		}
		else
		{
			holder.divide_img.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
}
