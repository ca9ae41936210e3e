/*
 * Shows one name chip per StuAttend in a RecyclerView, colours each chip by status and reports
 * taps through setOnItemStuAttendListener. onCreateViewHolder inflates item_stu_attend_gv_class
 * into an ItemHold that caches the name view. onBindViewHolder fills that view for the given
 * position and attaches the tap handler.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.bean.StuAttend;

import java.util.List;

public class StuAttendRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	Context context;
	List<StuAttend> list;
	/**
	 * Public and non-final, so callers can replace it. The click handler calls it without a null
	 * check, so it must be non-null before any tap.
	 */
	public setOnItemStuAttendListener listener;
	
	public StuAttendRecycleAdapter(Context context, List<StuAttend>list, setOnItemStuAttendListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup arg0, int arg1) {
		return new ItemHold(LayoutInflater.from(context).inflate(R.layout.item_stu_attend_gv_class, null));
	}

	public class ItemHold extends RecyclerView.ViewHolder {

		TextView nameTv;
		public ItemHold(View itemView) {
			super(itemView);
			nameTv = itemView.findViewById(R.id.item_stu_attend_name_tv);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
		
		ItemHold hold = (ItemHold) holder;
		
		final StuAttend stuAttend = list.get(i);
		
		hold.nameTv.setText(stuAttend.getStuname());
		// Status 1 picks the green background drawable, 2 the red one, and any other value the
		// gray one; every path sets a background, so recycled chips keep no stale colour.
		if(1 == stuAttend.getStatus()) {
			hold.nameTv.setBackgroundResource(R.drawable.ic_stu_attend_name_green_bg);
		}else if(2 == stuAttend.getStatus()){
			hold.nameTv.setBackgroundResource(R.drawable.ic_stu_attend_name_red_bg);
		}else {
			hold.nameTv.setBackgroundResource(R.drawable.ic_stu_attend_name_gray_bg);
		}
		// The listener is rebound on each bind and captures this position's StuAttend, so a
		// recycled chip reports the student it now shows.
		hold.nameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemStuAttendListener(stuAttend);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	
	public interface setOnItemStuAttendListener{
		void onItemStuAttendListener(StuAttend stuAttend);
	}
}
