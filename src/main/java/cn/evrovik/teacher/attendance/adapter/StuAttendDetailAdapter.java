/*
 * Binds StuAttendDetail records to item_stu_attend_detail rows, with a ViewHolder built once per
 * inflated row and found again through the view tag. Flags 1, 2 and 3 are card events: the text
 * line joins the formatted createdate with an entry, exit or plain swipe label, the leave lines
 * are hidden, and the card picture is shown when one is present. Any other flag shows the leave
 * time and reason and puts the label in red. Tapping the card picture opens ImagePreviewActivity
 * with a one-item FileBean list built from the record's file id.
 */
package cn.evrovik.teacher.attendance.adapter;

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
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.attendance.bean.StuAttendDetail;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级成员考勤适配器
 *
 */
public class StuAttendDetailAdapter extends BaseAdapter {

	Context context;
	List<StuAttendDetail> list;

	/**
	 * Rows are inflated through LayoutInflater.from, so any Context works for inflation; the same
	 * context starts the preview activity.
	 */
	public StuAttendDetailAdapter(Context context,
								  List<StuAttendDetail> list) {
		super();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		StuAttendDetailAdapter.ViewHolder h;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_stu_attend_detail, null);
			h = new StuAttendDetailAdapter.ViewHolder(convertView);
			convertView.setTag(h);
		}
		// The holder is read back from the tag on both paths; for a freshly inflated row this
		// returns the holder set just above.
		h = (StuAttendDetailAdapter.ViewHolder) convertView.getTag();
		final StuAttendDetail item = list.get(position);
		// No empty check is made here, and moren_face is passed for both image arguments of
		// setImageUrl.
		h.iv.setImageUrl(item.getU_headportrait(),R.drawable.moren_face, R.drawable.moren_face);
		h.name.setText(item.getStuname()+item.getRelation_name());
		if ("1".equals(item.getFlag()) || "2".equals(item.getFlag()) || "3".equals(item.getFlag())) {
			h.leave_time.setVisibility(View.GONE);
			h.leave_why.setVisibility(View.GONE);
			h.dest.setTextColor(Color.parseColor("#333333"));
			// This visibility is provisional: the card_picture check below makes the final choice
			// for the picture.
			h.attend_img.setVisibility(View.VISIBLE);
			if ("1".equals(item.getFlag())) {
                h.dest.setText(TimeUtil.getHH_mm(item.getCreatedate()) + " 刷卡入园");
				h.mark.setImageResource(R.drawable.ic_attend_record_in_icon);
				h.mark.setVisibility(View.VISIBLE);
			} else if ("2".equals(item.getFlag())) {
                h.dest.setText(TimeUtil.getHH_mm(item.getCreatedate()) + " 刷卡离园");
				h.mark.setImageResource(R.drawable.ic_attend_record_out_icon);
				h.mark.setVisibility(View.VISIBLE);
			} else {
                h.dest.setText(TimeUtil.getHH_mm(item.getCreatedate()) + " 刷卡");
				h.mark.setVisibility(View.GONE);
			}

            // A null or empty card_picture hides the picture; otherwise it is loaded with 4.0F
            // passed as the second argument of RoundImageView.setImageUrl.
            if(item.card_picture==null ||item.card_picture.equals("")){
                h.attend_img.setVisibility(View.GONE);
            }else{
                h.attend_img.setVisibility(View.VISIBLE);
                h.attend_img.setImageUrl(item.card_picture,4.0F);
            }

        } else {
			h.leave_time.setVisibility(View.VISIBLE);
			h.leave_why.setVisibility(View.VISIBLE);
			h.dest.setTextColor(Color.parseColor("#ff6666"));
			h.mark.setVisibility(View.GONE);
			// Leave rows hide the picture, and a view that is GONE receives no clicks, so the
			// listener below cannot fire for them.
			h.attend_img.setVisibility(View.GONE);
			h.leave_time.setText("请假时间："+item.getLeave_time());
			h.leave_why.setText("请假理由："+item.getLeave_whys());
			h.dest.setText("发起的请假");
		}
		// A new listener is attached on every bind and captures the final item, so a tap previews
		// the record currently bound to this row, not the one the row was first built for.
		h.attend_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<FileBean> imageList = new ArrayList<FileBean>();
				FileBean temp = new FileBean();
				temp.setFileId(item.getFile_id());
				imageList.add(temp);
				Intent intent = new Intent(context, ImagePreviewActivity.class);
				// The cast succeeds because imageList was created as an ArrayList.
				intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>) imageList);
				intent.putExtra(ImagePreviewActivity.CREATE_ID, String.valueOf(""));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views once per inflation; the card picture is looked up under the
	 * item_quick_outbox_image_gv id.
	 */
	public static class ViewHolder {
		public View rootView;
		public CircleImageView iv;
		public TextView name;
		public TextView dest;
		public ImageView mark;
		public TextView leave_time;
		public TextView leave_why;
		public RoundImageView attend_img;
		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.iv = (CircleImageView) rootView
					.findViewById(R.id.item_stu_attend_detail_iv);
			this.name = (TextView) rootView
					.findViewById(R.id.item_stu_attend_detail_name);
			this.dest = (TextView) rootView
					.findViewById(R.id.item_stu_attend_detail_dest);
			this.mark = (ImageView) rootView
					.findViewById(R.id.item_stu_attend_detail_mark);
			this.leave_time = (TextView) rootView
					.findViewById(R.id.leave_time);
			this.leave_why = (TextView) rootView
					.findViewById(R.id.leave_why);
			this.attend_img = (RoundImageView) rootView
					.findViewById(R.id.item_quick_outbox_image_gv);
		}
	}
}
