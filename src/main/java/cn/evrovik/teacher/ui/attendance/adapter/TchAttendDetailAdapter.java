/*
 * Binds a list of teacher attendance records to list rows, one row per TchAttendDetail. getView
 * reuses rows through a ViewHolder kept in the view tag. It then chooses one of two layouts: a
 * card-swipe row when the record has no leave time, type or reason, and a leave row otherwise.
 * Rows are recycled, so each branch sets the visibility of every view it changes. Tapping the row
 * image opens ImagePreviewActivity with a one-item list built from the record's file id.
 */
package cn.evrovik.teacher.ui.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.attendance.bean.TchAttendDetail;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TchAttendDetailAdapter extends BaseAdapter {
	Context context;
	/**
	 * Kept as passed, not copied; getCount and getView read it directly, so a null list throws on
	 * the first getCount call.
	 */
	List<TchAttendDetail> list;
	/**
	 * Looks up the row's child views once at inflation, so recycled rows skip repeated
	 * findViewById calls. An id missing from the inflated layout leaves its field null, and that
	 * field then fails on first use in getView.
	 */
	public static class ViewHolder {
		public View rootView;
		public CircleImageView iv;
		public TextView name;
		public TextView dest;
		public ImageView mark;
		public TextView leave_time;
		public TextView leave_type;
		public TextView leave_why;
		public RoundImageView attend_img;
		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.iv = (CircleImageView) rootView.findViewById(R.id.item_stu_attend_detail_iv);
			this.name = (TextView) rootView.findViewById(R.id.item_stu_attend_detail_name);
			this.dest = (TextView) rootView.findViewById(R.id.item_stu_attend_detail_dest);
			this.mark = (ImageView) rootView.findViewById(R.id.item_stu_attend_detail_mark);
			this.leave_time=(TextView) rootView.findViewById(R.id.leave_time);
			this.leave_type=(TextView) rootView.findViewById(R.id.leave_type);
			this.leave_why=(TextView) rootView.findViewById(R.id.leave_why);
			this.attend_img = (RoundImageView) rootView.findViewById(R.id.item_quick_outbox_image_gv);
		}
	}

	public TchAttendDetailAdapter(Context context, List<TchAttendDetail> list) {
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout params from the XML are not
			// resolved against the list.
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_tch_attend_detail,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TchAttendDetail item = list.get(position);
		holder.iv.setImageUrl(item.getU_headportrait(), R.drawable.moren_face, R.drawable.moren_face);
		// Appends 老师 (teacher) to the name; a null name shows as the text "null".
		holder.name.setText(item.getTchname()+"老师");
		// A row counts as a swipe only when all three leave fields are null. Any one non-null
		// leave field selects the leave layout, and the null ones then print as "null" in their
		// labels.
		if(item.getLeave_time()==null&&item.getLeave_type()==null&&item.getLeave_whys()==null){
			holder.leave_time.setVisibility(View.GONE);
			holder.leave_type.setVisibility(View.GONE);
			holder.leave_why.setVisibility(View.GONE);
			holder.dest.setTextColor(Color.parseColor("#333333"));
			holder.dest.setText(item.getCreatedate()+" 刷卡");
			holder.mark.setVisibility(View.VISIBLE);
			// A null or empty card_picture hides the image; otherwise the URL loads through
			// RoundImageView with the value 4f.
			if (item.getCard_picture()==null||item.getCard_picture().equals("")) {
				holder.attend_img.setVisibility(View.GONE);
			} else {
				holder.attend_img.setVisibility(View.VISIBLE);
				holder.attend_img.setImageUrl(item.getCard_picture(), 4f);

			}
		}else{
			
			holder.leave_time.setVisibility(View.VISIBLE);
			holder.leave_type.setVisibility(View.VISIBLE);
			holder.leave_why.setVisibility(View.VISIBLE);
			holder.dest.setTextColor(Color.parseColor("#ff6666"));
			// Leave rows hide the swipe mark and image, so a recycled swipe row does not carry
			// them over.
			holder.mark.setVisibility(View.GONE);
			holder.attend_img.setVisibility(View.GONE);
			holder.leave_time.setText("请假时间："+item.getLeave_time());
			// An empty label (null or unknown code) hides the type line. For example, "2" shows
			// 请假类型：事假, while "9" hides the line.
			String leaveType = initLeaveTime(item.getLeave_type());
			if(!leaveType.equals("")&&leaveType!=null){
				holder.leave_type.setVisibility(View.VISIBLE);
				holder.leave_type.setText(leaveType);	
			}else{
				holder.leave_type.setVisibility(View.GONE);
				
			}
			holder.leave_why.setText("请假理由："+item.getLeave_whys());
			holder.dest.setText("发起的请假");
		}
		// Set on every bind, replacing the recycled row's old listener. The final item means the
		// listener captures this position's record. Only its file id goes into the preview bean,
		// not card_picture.
		holder.attend_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<FileBean> imageList = new ArrayList<>();
				FileBean bean = new FileBean();
				bean.setFileId(item.getFile_id());
				imageList.add(bean);
				Intent intent = new Intent(context, ImagePreviewActivity.class);
				intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>) imageList);
				intent.putExtra(ImagePreviewActivity.CREATE_ID, "");
				context.startActivity(intent);
			
			}
		});
		return convertView;
	}
	/**
	 * Maps the codes "0" to "7" to a prefixed leave label. Null and any other code return an empty
	 * string, never null.
	 */
	private String initLeaveTime(String leaveType) {

		if (leaveType == null) {
			return "";
		} else if (leaveType.equals("1")) {
			return "请假类型：" + "病假";
		} else if (leaveType.equals("2")) {
			return "请假类型：" + "事假";
		} else if (leaveType.equals("3")) {
			return "请假类型：" + "年假";
		} else if (leaveType.equals("4")) {
			return "请假类型：" + "产假、护理假";
		} else if (leaveType.equals("5")) {
			return "请假类型：" + "婚假";
		} else if (leaveType.equals("6")) {
			return "请假类型：" + "丧假";
		} else if (leaveType.equals("7")) {
			return "请假类型：" + "调休";
		} else if (leaveType.equals("0")) {
			return "请假类型：" + "其他";
		}else{
			return "";
		}
	}

}
