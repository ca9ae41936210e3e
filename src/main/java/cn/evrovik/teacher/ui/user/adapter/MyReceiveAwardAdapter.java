/*
 * Lists earned rewards from a points-task response, one row per EncourageList entry, showing name,
 * content, date and points prefixed with "+". Rows are recycled through a Holder stored as the
 * view's tag. The list passed in is used directly, must be non-null, and later changes show after
 * notifyDataSetChanged.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyPointsTaskResponse;

import java.util.List;

/**
 * 获得的奖赏
 */
public class MyReceiveAwardAdapter extends BaseAdapter {

	public Context ctx;
	private LayoutInflater inflater;
	public List<YBT_GetMyPointsTaskResponse.EncourageList> resultList;
	/**
	 * Shared scratch field that each getView reassigns before use; it holds no state between
	 * calls.
	 */
	private Holder holder;
	
	public MyReceiveAwardAdapter(Context ctx,List<YBT_GetMyPointsTaskResponse.EncourageList> resultList){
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

	@Override
	public long getItemId(int position) {
		// The id is just the row position, not a server id.
		return position;
	}

	private class Holder{
		TextView name;
		TextView content;
		TextView createdate;
		TextView points;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its Holder tagged only when there is no recycled view;
		// otherwise the tag is reused.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.me_receive_award_list_item, null);
			holder = new Holder();
			
			holder.name = (TextView) convertView.findViewById(R.id.award_name);
			holder.content = (TextView) convertView.findViewById(R.id.award_content);
			holder.createdate = (TextView) convertView.findViewById(R.id.award_time);
			holder.points = (TextView) convertView.findViewById(R.id.award_points);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		YBT_GetMyPointsTaskResponse.EncourageList sBean = resultList.get(position);
		
		holder.name.setText(sBean.name);
		holder.content.setText(sBean.content);
		holder.createdate.setText(sBean.createdate);
		// The prefix is always "+", so a point_add of 5 shows "+5".
		holder.points.setText("+" + sBean.point_add);
		return convertView;
	}
}
