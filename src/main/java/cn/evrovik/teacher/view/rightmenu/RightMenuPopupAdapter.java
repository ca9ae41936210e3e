/*
 * Adapter that feeds a popup menu list: each row shows one entry from the name list and, if an
 * icon list is given, the drawable at the same position. Rows are inflated fresh on every call and
 * never reuse convertView.
 */
package cn.evrovik.teacher.view.rightmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.List;

/**
 *  popupwindow 右上角menu
 *
 */
public class RightMenuPopupAdapter extends BaseAdapter {

	Context context;
	List<String> name;
	/**
	 * Parallel to name. A null or empty list hides every icon; otherwise it must have at least as
	 * many entries as name.
	 */
	List<Integer> icon;

	public RightMenuPopupAdapter(Context context, List<String> name,
			List<Integer> icon) {
		this.context = context;
		this.name = name;
		this.icon = icon;
	}

	@Override
	public int getCount() {
		return name.size();
	}

	@Override
	public Object getItem(int position) {
		return name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		// The cast means the context passed in must be an Activity, or this throws
		// ClassCastException.
		convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_menu_popup_layout, null);
		holder.nameTv = (TextView) convertView.findViewById(R.id.item_menu_popup_tv);
		holder.mark = (ImageView) convertView.findViewById(R.id.item_menu_popup_mark);
		convertView.setTag(holder);

		holder.nameTv.setText(name.get(position));
		// The check covers the whole list, not this row, so icons show for every row or for none.
		if (icon != null && icon.size()>0) {
			holder.mark.setVisibility(View.VISIBLE);
			holder.mark.setBackgroundResource(icon.get(position));
		} else {
			holder.mark.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class Holder{
		TextView nameTv;
		ImageView mark;
	}
}
