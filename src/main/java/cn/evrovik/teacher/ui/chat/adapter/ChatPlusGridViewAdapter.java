/*
 * Fills the chat "plus" panel grid with four fixed media options. Each option pairs a label and an
 * icon from two static arrays at the same index. Rows reuse inflated views through a ViewHolder
 * stored as the view's tag.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class ChatPlusGridViewAdapter extends BaseAdapter {
	/**
	 * texts and images are parallel by index. Both must keep the same length and order.
	 */
	private static final String[] texts = { "图片", "拍照", "视频", "位置" };
	private static final int[] images = { R.drawable.app_panel_picicon, R.drawable.app_panel_takepic, R.drawable.ic_chat_video_icon,R.drawable.plus_location };
	private Context context;

	public ChatPlusGridViewAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from images, so a shorter texts array would throw in getView.
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id as a boxed Integer, not a view or label.
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.include_chat_media_layout, null);
			mViewHolder = new ViewHolder();
			mViewHolder.iv_biaoqing = (ImageView) convertView.findViewById(R.id.iv_chat_plus_image);
			mViewHolder.type = (TextView) convertView.findViewById(R.id.tv_chat_plus_description);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The icon is set as the background, not as the image source.
		mViewHolder.iv_biaoqing.setBackgroundResource(images[position]);
		mViewHolder.type.setText(texts[position]);

		return convertView;
	}
	class ViewHolder {
		ImageView iv_biaoqing;
		TextView type;

	}

}
