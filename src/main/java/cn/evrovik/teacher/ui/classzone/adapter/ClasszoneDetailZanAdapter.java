/*
 * Backs the list of approvals on a class-zone message. Each row shows the approver's avatar,
 * fetched by user id with moren_face as fallback, their name and a date. The row logic matches the
 * comment adapter's, with no content text.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneDetailZanAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * The initializer is replaced by the constructor argument, so a null list makes getCount
	 * throw.
	 */
	private List<ClasszoneMsgApproval> data = new ArrayList<>();

	public ClasszoneDetailZanAdapter(Context context,
			List<ClasszoneMsgApproval> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions and shift if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its views looked up on every call; convertView is ignored.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_classzone_detail_zan, null);

		ViewHolder holder = new ViewHolder();
		holder.headImage = (CircleImageView) view
				.findViewById(R.id.classzone_detail_zan_civ); // 头像
		holder.name = (TextView) view
				.findViewById(R.id.classzone_detail_zan_name); // 名字
		holder.commentDate = (TextView) view
				.findViewById(R.id.classzone_detail_zan_date); // 日期
		view.setTag(holder);
		ClasszoneMsgApproval cMsgApproval = data.get(position);
		holder.headImage.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(cMsgApproval.creatorId)), R.drawable.moren_face);
		holder.name.setText(cMsgApproval.personName);
		// A non-empty createdate must parse as a long or the call throws. An empty one falls back
		// to the current time formatted by noticeShowDate.
		if (!TextUtils.isEmpty(cMsgApproval.createdate)) {
			holder.commentDate.setText(TimeUtil.messageMainShowDate(Long.parseLong(cMsgApproval.createdate)));
		} else {
			holder.commentDate.setText(TimeUtil.noticeShowDate(TimeUtil.Now()));
		}

		return view;
	}

	private class ViewHolder {
		public CircleImageView headImage;
		public TextView name;
		public TextView commentDate;
	}
}
