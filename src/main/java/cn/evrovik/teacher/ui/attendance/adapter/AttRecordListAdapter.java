/*
 * Binds a list of StuAttendDetail records into rows of a ListView-style list, one row per record,
 * inflating att_record_list_item and caching its child views in a Holder kept as the row's tag.
 * getView reads each record's avatar, names, optional leave time and reason, and its flag. The
 * flag picks one of three card-swipe labels or falls back to a leave-request label. The context
 * must be an Activity, because inflation goes through that Activity's layout inflater.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendDetail;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class AttRecordListAdapter extends BaseAdapter{

	Context context;
	List<StuAttendDetail> attList;
	
	public AttRecordListAdapter(Context context, List<StuAttendDetail> attList){
		this.context = context;
		this.attList = attList;
	}
	
	
	@Override
	public int getCount() {
		return attList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return attList.get(position);
	}
	
	@Override
	public long getItemId(int arg0) {
		// The row id is just the position, so ids do not stay with a record when the list changes.
		return arg0; 
	}
	
	/**
	 * Shared scratch reference: each getView call overwrites it with the holder of the row being
	 * bound, so it only means something during that one call.
	 */
	private Holder holder;
	@Override
	public View getView(final int i, View v, ViewGroup arg2) {
		if(v == null) {
			holder = new Holder();
			// The cast throws ClassCastException if the adapter was built with a non-Activity
			// context. With a null parent, the layout_ attributes on the layout's root are not
			// applied.
			v = ((Activity)context).getLayoutInflater().inflate(R.layout.att_record_list_item, null);
			holder.head_img = v.findViewById(R.id.head_img);
			holder.name = v.findViewById(R.id.name);
			holder.time = v.findViewById(R.id.time);
			holder.info = v.findViewById(R.id.info);
			holder.state_icon = v.findViewById(R.id.state_icon);
			holder.leaveTime = v.findViewById(R.id.leave_time); //请假时间
			holder.leaveWhy = v.findViewById(R.id.leave_why); //请假原因

			v.setTag(holder);
		}else{
			holder = (Holder) v.getTag();
		}
		
		StuAttendDetail stuAtt = attList.get(i);
		
		if(!TextUtils.isEmpty(stuAtt.getU_headportrait())) {
			holder.head_img.setImageUrl(stuAtt.getU_headportrait(), R.drawable.face, R.drawable.face);
		} else {
			holder.head_img.setImageResource(R.drawable.face);
		}
		
		// Student name and relation name are joined with no separator between them.
		holder.name.setText(stuAtt.getStuname() +stuAtt.getRelation_name());
		
		// Each optional line sets its visibility both ways because rows are recycled; without the
		// GONE branch, a previous record's leave text would stay on screen.
		if(stuAtt.getLeave_time() != null) {
			holder.leaveTime.setVisibility(View.VISIBLE);
			holder.leaveTime.setText("请假时间：" + stuAtt.getLeave_time());
		}else {
			holder.leaveTime.setVisibility(View.GONE);
		}
		
		if(stuAtt.getLeave_whys() != null) {
			holder.leaveWhy.setVisibility(View.VISIBLE);
			holder.leaveWhy.setText("请假理由：" + stuAtt.getLeave_whys());
		}else {
			holder.leaveWhy.setVisibility(View.GONE);
		}
		
		// Flag "1" is a card entry (刷卡入园), "2" a card exit (刷卡离园) and "3" a plain swipe (刷卡), each
		// showing the created time through TimeUtil.getHH_mm. Any other flag, including null, is
		// shown as a leave request (发起的请假).
		if("1".equals(stuAtt.getFlag())) {
			holder.info.setText("刷卡入园");
			holder.info.setTextColor(Color.parseColor("#333333"));
			holder.time.setText(TimeUtil.getHH_mm(stuAtt.getCreatedate()));
			holder.state_icon.setBackgroundResource(R.drawable.att_in_icon);
			holder.state_icon.setVisibility(View.VISIBLE);
		}else if("2".equals(stuAtt.getFlag())) {
			holder.info.setText("刷卡离园");
			holder.info.setTextColor(Color.parseColor("#333333"));
			holder.time.setText(TimeUtil.getHH_mm(stuAtt.getCreatedate()));
			holder.state_icon.setBackgroundResource(R.drawable.att_out_icon);
			holder.state_icon.setVisibility(View.VISIBLE);
		}else if("3".equals(stuAtt.getFlag())) {
			holder.info.setText("刷卡");
			holder.info.setTextColor(Color.parseColor("#333333"));
			holder.time.setText(TimeUtil.getHH_mm(stuAtt.getCreatedate()));
			holder.state_icon.setVisibility(View.GONE);
		}else {
			holder.info.setText("发起的请假"); 
			// Clearing the time keeps a recycled row from showing the previous record's swipe
			// time.
			holder.time.setText("");
			holder.info.setTextColor(Color.parseColor("#ff6666"));
			holder.state_icon.setVisibility(View.GONE);
		}
		return v;
	}
	
	private class Holder{
		CircleImageView head_img;
		TextView name;
		TextView time;
		TextView info;
		ImageView state_icon;
		TextView leaveTime;
		TextView leaveWhy;
	}

}
