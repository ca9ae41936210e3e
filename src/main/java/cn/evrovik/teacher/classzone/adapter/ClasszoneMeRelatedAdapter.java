/*
 * Fills a list in which each row shows another user's entry together with a preview of the post it
 * refers to. getView inflates a row once, caches its children in a ViewHolder kept in the view's
 * tag, and on every bind resets each visibility and decoration so recycled rows carry nothing
 * over. A row shows the user's name, avatar and time, then either an icon or the entry's content
 * text, then the source post as its picture, its text or nothing.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.CzMeRelated;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;

public class ClasszoneMeRelatedAdapter extends BaseAdapter {

	Context context;
	List<CzMeRelated> list;
	
	public ClasszoneMeRelatedAdapter(Context context, List<CzMeRelated> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Both branches end by reading the holder back from the tag, so a freshly inflated row and
		// a recycled one are handled alike.
		if(null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item__classzone_me_related, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}	
		vh = (ViewHolder)convertView.getTag();
		
		CzMeRelated related = list.get(position);
		// A null entry skips all binding, and the view comes back as inflated or as last bound.
		if(null != related) {
			vh.name.setText(related.getUser_name());
			// Entries whose is_class_teacher is 1 get an icon to the right of the name.
			if(1 == related.getIs_class_teacher()) {
				Drawable drawable = context.getResources().getDrawable(R.drawable.classzone_list_master_icon);
				// setCompoundDrawables draws nothing without bounds, so the drawable is first
				// sized to its minimum width and height.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				vh.name.setCompoundDrawables(null, null, drawable, null);
			} else {
				// Cleared explicitly because a recycled row may still carry the icon.
				vh.name.setCompoundDrawables(null, null, null, null);
			}
			// Name colour depends on the user type: 0 gives orange and any other value gives
			// green.
			if(0 == related.getJxlx_user_type()) {
				vh.name.setTextColor(Color.parseColor("#ff9900"));
			} else {
				vh.name.setTextColor(Color.parseColor("#4f977b"));
			}
			vh.head_iv.setImageUrl(related.getAvtar(),R.drawable.face,R.drawable.face);
			// Type 1 rows show only the icon view; every other type shows the content text and
			// hides the icon.
			if(1== related.getType()) {
				vh.zan_iv.setVisibility(View.VISIBLE);
				vh.content_tv.setVisibility(View.GONE);
			}else{
				vh.content_tv.setText(related.getContent());
				vh.zan_iv.setVisibility(View.GONE);
				vh.content_tv.setVisibility(View.VISIBLE);
			}
			// Source preview priority is a picture URL first, then the source text, and otherwise
			// all three views are hidden. The video marker appears only over a picture whose
			// q_msg_type is 3.
			if(!TextUtils.isEmpty(related.getPic_url())) {
				vh.from_iv.setImageUrl(related.getPic_url());
				vh.from_iv.setVisibility(View.VISIBLE);
				vh.from_tv.setVisibility(View.GONE);
				if(3 == related.getQ_msg_type()) {
					vh.from_video_iv.setVisibility(View.VISIBLE);
				} else {
					vh.from_video_iv.setVisibility(View.GONE);
				}
			}else if(!TextUtils.isEmpty(related.getQ_msg_content())) {
				vh.from_tv.setText(related.getQ_msg_content());
				vh.from_tv.setVisibility(View.VISIBLE);
				vh.from_iv.setVisibility(View.GONE);
				vh.from_video_iv.setVisibility(View.GONE);
			}else{
				vh.from_iv.setVisibility(View.GONE);
				vh.from_tv.setVisibility(View.GONE);
				vh.from_video_iv.setVisibility(View.GONE);
			}
			vh.from_organ_tv.setText(related.getQ_name());
			// TimeUtil receives both the raw createdate string and the timestamp parsed from it.
			vh.time.setText(TimeUtil.messageMainShowDate(related.getCreatedate(), TimeUtil.StringToTimestamp(related.getCreatedate())));;
		}
		return convertView;
	}
	
	/**
	 * Looks up every child once per inflated row, so later binds avoid repeated findViewById
	 * calls.
	 */
	public static class ViewHolder {
		public View rootView;
		public CircleImageView head_iv;
		public TextView name;
		public TextView content_tv;
		public ImageView zan_iv;
		public LoadImageView from_iv;
		public ImageView from_video_iv;
		public TextView from_tv;
		public LinearLayout content_layout;
		public TextView time;
		public TextView from_organ_tv;
		
		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.head_iv = (CircleImageView) rootView.findViewById(R.id.item_related_head_iv);
			this.name = (TextView) rootView.findViewById(R.id.item_related_name);
			this.content_tv = (TextView) rootView.findViewById(R.id.item_related_content_tv);
			this.zan_iv = (ImageView) rootView.findViewById(R.id.item_related_zan_iv);
			this.from_iv = (LoadImageView) rootView.findViewById(R.id.item_related_from_iv);
			this.from_tv = (TextView) rootView.findViewById(R.id.item_related_from_tv);
			this.from_video_iv = (ImageView) rootView.findViewById(R.id.item_related_from_video_iv);
			this.content_layout = (LinearLayout) rootView.findViewById(R.id.item_related_content_layout);
			this.time = (TextView) rootView.findViewById(R.id.item_related_time);
			this.from_organ_tv = (TextView) rootView.findViewById(R.id.item_related_from_organ_tv);
		}
	}
}
