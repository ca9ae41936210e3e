/*
 * Shows one row per class entry from a class-list response: each row gets the entry's orgname and
 * unitname and a checked or unchecked image taken from its isChecked flag. Rows are inflated once
 * and then reused, with their child views cached in a Holder kept as the row's tag.
 */
package cn.evrovik.teacher.ui.login.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.network.XXT_GetClassListByTeacherNumResponse;

import java.util.ArrayList;

public class ChooseClassAdapter extends BaseAdapter{
	
	/**
	 * Kept by reference without copying, so changes to this list show up once the view refreshes.
	 */
	private ArrayList<XXT_GetClassListByTeacherNumResponse.HeadmasterList> headmasterList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared by every getView call and replaced on each one, so it only holds the current row's
	 * views.
	 */
	private Holder holder;
	private Handler handler;
	
	public ChooseClassAdapter(ArrayList<XXT_GetClassListByTeacherNumResponse.HeadmasterList> headmasterList, Context context, Handler handler) {
		this.headmasterList = headmasterList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	public int getCount() {
		return headmasterList.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the entry, so callers must index headmasterList to
		// reach the data.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a missing recycled row is inflated; setting the holder as its tag lets reused rows
		// skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.register_chooseclass_list_item, null);
			holder = new Holder();
			holder.schoolname = (TextView) convertView.findViewById(R.id.schoolname);
			holder.classname = (TextView) convertView.findViewById(R.id.classname);
			holder.school_check = (ImageView) convertView.findViewById(R.id.school_check);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		XXT_GetClassListByTeacherNumResponse.HeadmasterList headmaster = headmasterList.get(position);
		holder.schoolname.setText(headmaster.orgname);
		holder.classname.setText(headmaster.unitname);
		
		// Both branches set the image because a recycled row still shows the previous entry's
		// check state.
		if (headmaster.isChecked) {
			holder.school_check.setBackgroundResource(R.drawable.register_checked);
		} else {
			holder.school_check.setBackgroundResource(R.drawable.register_unchecked);
		}
		
		return convertView;
	}
	
	/** 下面的状态和班级设置上 **/
	private final class Holder {
		TextView schoolname;
		TextView classname;
		ImageView school_check;
	}

}
