package cn.evrovik.teacher.register;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.register.network.XXT_GetClassListByTeacherNumResponse;

import java.util.ArrayList;

/**
 * Shows each class returned for a teacher as a row with school name, class name and a checked or
 * unchecked image, reusing recycled rows through a tag-stored Holder. The list is kept by
 * reference, so changes to an entry's isChecked show once the list view redraws. The stored
 * Handler is not read by any shown method.
 */
public class ChooseClassAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept by reference, so selection flags toggled on its entries are what
	 * getView draws.
	 */
	private ArrayList<XXT_GetClassListByTeacherNumResponse.HeadmasterList> headmasterList;
	private Handler handler;
	
	public ChooseClassAdapter(ArrayList<XXT_GetClassListByTeacherNumResponse.HeadmasterList> headmasterList,Context context,Handler handler){
		this.headmasterList=headmasterList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
	}
	@Override
	public int getCount() {
		// Reads the list size directly, so the list passed to the constructor must not be null.
		return headmasterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, the same value as getItemId; code needing the entry reads the list
		// by that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated and its views are looked up once; recycled rows get their Holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.register_chooseclass_list_item, null);
			holder = new Holder();
			holder.schoolname = (TextView) convertView
					.findViewById(R.id.schoolname);
			holder.classname = (TextView) convertView
					.findViewById(R.id.classname);
			holder.school_check = (ImageView) convertView
					.findViewById(R.id.school_check);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		XXT_GetClassListByTeacherNumResponse.HeadmasterList headmasterList = this.headmasterList.get(position);
		
		holder.schoolname.setText(headmasterList.orgname);
		holder.classname.setText(headmasterList.unitname);
		// Both branches set a background, so a recycled row never keeps the previous entry's check
		// state.
		if(headmasterList.isChecked)
			holder.school_check.setBackgroundResource(R.drawable.register_checked);
		else
			holder.school_check.setBackgroundResource(R.drawable.register_unchecked);

		return convertView;
	}
	 /**
	  * Caches the three child views of one row to avoid repeated findViewById calls.
	  */
	 private final class Holder {
		TextView schoolname;
		TextView classname;
		ImageView school_check;
	 }

}
