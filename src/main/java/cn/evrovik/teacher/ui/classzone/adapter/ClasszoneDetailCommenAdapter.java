/*
 * Backs the list of comments under a class-zone message. Each row shows the commenter's avatar,
 * loaded by user id with moren_face as fallback, their name, a formatted date and the comment
 * text. When the comment answers someone, the text is prefixed with a styled reply marker and the
 * target's name. The adapter keeps the caller's list by reference, so the count and the rows
 * follow whatever that list holds.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneDetailCommenAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The empty initializer is replaced by the constructor argument, so a null argument makes
	 * getCount throw a NullPointerException.
	 */
	private List<ClasszoneMsgCommentary> data = new ArrayList<>();

	public ClasszoneDetailCommenAdapter(Context context,
			List<ClasszoneMsgCommentary> data) {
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
		// The item id is just the row position, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused: every call inflates a fresh row and looks up its four views
		// again, and the tagged holder is only written.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_classzone_detail_comment, null);

		ViewHolder holder = new ViewHolder();
		holder.headImage = (CircleImageView) view
				.findViewById(R.id.classzone_detail_comment_civ); // 头像
		holder.name = (TextView) view
				.findViewById(R.id.classzone_detail_comment_name); // 名字
		holder.commentDate = (TextView) view
				.findViewById(R.id.classzone_detail_comment_date); // 日期
		holder.content = (EmoticonsTextView) view.findViewById(R.id.classzone_detail_comment_content); // 内容

		view.setTag(holder);
		// position must lie in 0..getCount()-1, since it indexes the list directly.
		ClasszoneMsgCommentary classzoneMsgCommentary = data.get(position);
		holder.headImage.setImageUrl(ImageUtil.headerPicByUserId(String
				.valueOf(classzoneMsgCommentary.creatorId)),
				R.drawable.moren_face);
		holder.name.setText(classzoneMsgCommentary.personName);
		// A non-empty createdate is parsed with Long.parseLong, so non-numeric text throws
		// NumberFormatException. An empty one shows the current time instead, formatted by
		// noticeShowDate rather than messageMainShowDate.
		if (!TextUtils.isEmpty(classzoneMsgCommentary.createdate)) {
			holder.commentDate.setText(TimeUtil.messageMainShowDate(Long
					.parseLong(classzoneMsgCommentary.createdate)));
		}else {
			holder.commentDate.setText(TimeUtil.noticeShowDate(TimeUtil.Now()));
		}

		SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

		// With a reply target the text is built as the marker, then the name plus ": ", then the
		// content. For example, toPersonName "A" and content "ok" give "回复A: ok", with each part
		// styled separately.
		if (!TextUtils.isEmpty(classzoneMsgCommentary.toPersonName)) {

			SpannableString ss = new SpannableString("回复");

			// The span covers exactly 0..length with EXCLUSIVE_EXCLUSIVE, so the text appended
			// after it does not take on this style.
			ss.setSpan(new TextAppearanceSpan(context, R.style.classzone_detail_comment_name), 0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanBuilder.append(ss);

			SpannableString ssName = new SpannableString(classzoneMsgCommentary.toPersonName + ": ");

			// Only the target name and its ": " are coloured #333333; the content appended next
			// keeps the view's default colour.
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
			ssName.setSpan(span,0, ssName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanBuilder.append(ssName);

		}
		// Without a reply target the row text is the content alone.
		spanBuilder.append(classzoneMsgCommentary.content);

		holder.content.setText(spanBuilder);

		return view;
	}

	private class ViewHolder {
		public CircleImageView headImage;
		public TextView name;
		public TextView commentDate;
		public EmoticonsTextView content;
	}
}
