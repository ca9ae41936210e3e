/*
 * Displays group users by name in a list. A user whose address_state is 1 gets dark text and any
 * other value gets red text. Rows are recycled through a tagged ViewHolder that keeps the single
 * text view.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.bean.GroupUserInfo;

import java.util.List;

public class QuickGroupUserAdapter extends BaseAdapter {

	Context context;
	List<GroupUserInfo> list;

	/**
	 * The context is cast to Activity in getView to get the inflater, so it must be an Activity.
	 */
	public QuickGroupUserAdapter(Context context, List<GroupUserInfo> list) {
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
		ViewHolder vh;
		if(convertView == null){
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_quick_group_user_adapter, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		GroupUserInfo user = list.get(position);
		// Colour is set on every bind, not only at inflation, so a recycled row never keeps the
		// previous user's colour.
		if(user.getAddress_state()==1){
			vh.item_quick_setting_gv_tv.setTextColor(context.getResources().getColor(R.color.black_333333));
		}else{
			vh.item_quick_setting_gv_tv.setTextColor(context.getResources().getColor(R.color.red_d73727));
		}
		vh.item_quick_setting_gv_tv.setText(user.getName());
		// rootView is the same view as convertView, since the holder was built from it.
		return vh.rootView;
	}

	public static class ViewHolder{
		public View rootView;
		public TextView item_quick_setting_gv_tv;
		/**
		 * The view lookup happens once per inflated row; later binds reuse the cached text view.
		 */
		public ViewHolder(View v){
			rootView = v;
			this.item_quick_setting_gv_tv = (TextView) v.findViewById(R.id.item_quick_setting_gv_tv);
		}
	}
}
