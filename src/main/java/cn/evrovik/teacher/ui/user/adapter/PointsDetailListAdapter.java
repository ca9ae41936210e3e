/*
 * Lists point changes from DetailContent entries, with a formatted date, a signed amount, a flower
 * icon and a rule name. Rows are recycled through a Holder kept in the view's tag. Gains show red
 * with a red flower, and zero or losses show green with a different icon. The list is used as
 * given and must be non-null.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.user.bean.DetailContent;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.List;

/**
 * 积分明细
 */
public class PointsDetailListAdapter extends BaseAdapter {

	public Context ctx;
	private LayoutInflater inflater;
	public List<DetailContent> resultList;
	/**
	 * Reassigned on every getView call; it is only scratch space for the current row.
	 */
	private Holder holder;
	
	public PointsDetailListAdapter(Context ctx,List<DetailContent> resultList){
		this.ctx = ctx;
		this.resultList = resultList;
		this.inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
	}
	
	private class Holder{
		ImageView flower;
		TextView createdate;
		TextView points_add;
		TextView rulename;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.me_points_detail_list_item, null);
			// The Holder is created only for a newly inflated row and reused through the view tag
			// after that.
			holder = new Holder();
			
			holder.flower =  (ImageView) convertView.findViewById(R.id.image_flower);
			holder.createdate = (TextView) convertView.findViewById(R.id.point_createdate);
			holder.points_add = (TextView) convertView.findViewById(R.id.point_change);
			holder.rulename = (TextView) convertView.findViewById(R.id.point_name);
			
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		DetailContent sBean = resultList.get(position);
		
		// The raw creation date passes through TimeUtil.noticeShowDate before display.
		holder.createdate.setText(TimeUtil.noticeShowDate(sBean.getCreatedate()));
		
		// Only strictly positive values get the "+" and red styling: 10 shows "+10" in red. Zero
		// shows "0" and -3 shows "-3", both in green.
		if (sBean.getPoints_add() > 0) {
			holder.points_add.setText("+" + sBean.getPoints_add()+ "");
			holder.points_add.setTextColor(Color.parseColor("#FF6666"));
			holder.flower.setImageResource(R.drawable.me_red_flower);
		} else {
			// the value already carries its sign here
			holder.points_add.setText(sBean.getPoints_add()+ "");
			holder.points_add .setTextColor(Color.parseColor("#20D0A9"));
			holder.flower.setImageResource(R.drawable.me_flower_detail_list);
		}
		// Both branches set text, colour and icon, so a recycled row keeps no styling from its
		// previous position.
		holder.rulename.setText(sBean.getRulename());
		
		return convertView;
	}
}
