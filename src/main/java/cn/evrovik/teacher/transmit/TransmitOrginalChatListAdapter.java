/*
 * Draws each row of the forwarding picker: the conversation name, a background that marks pinned
 * chats, and an avatar chosen by message type. Rows use the view-holder pattern, where an inflated
 * row keeps its Holder in its tag and is reused when it comes back as convertView. The list is the
 * activity's own reference, so changes made there show on the next redraw.
 */
package cn.evrovik.teacher.transmit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

/**
 * 消息界面的Adapter
 */
public class TransmitOrginalChatListAdapter extends BaseAdapter {
	private List<MessageMainBean> list;
	private Context context;
	private LayoutInflater inflater;

	private Holder holder;

	public TransmitOrginalChatListAdapter(List<MessageMainBean> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() { // 获取聊天记录条数
		return list.size();
	}

	/**
	 * Returns the position itself, not the bean, so callers index the list on their own.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only new rows are inflated and looked up; recycled rows take their Holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.transmit_orginalchatlist_item, null);
			holder = new Holder();

			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);

			holder.head_img = (CircleImageView) convertView
					.findViewById(R.id.head_img);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MessageMainBean item = list.get(position);
		// A value of "0" gives a white background and "1" a highlight colour. Any other value
		// keeps whatever background the recycled row had, and a null value throws.
		if (item.getMessage_top().equals("0")) { // 未置顶
			convertView.setBackgroundResource(R.color.white);
		} else if (item.getMessage_top().equals("1")) { // 已置顶
			convertView.setBackgroundResource(R.color.message_top_color);
		}
		holder.item_name.setText(item.getMessage_name());

		/**
		 * message_type 1为个人聊天 message_type 2为班级聊天 message_type 3为自建群聊天
		 * message_type 4为教师聊天
		 */

		holder.head_img.setTag("0");
		// The first matching branch wins: types "10", "9", "2", "3" and "7" get fixed icons.
		// Otherwise an image string longer than one character is loaded as a URL, and anything
		// else falls back to the default face. For example, type "4" with an empty image gets the
		// face icon and the tag "face".
		if (item.getMessage_type().equals("10")) { // 通知系统
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_notice));
		} else if (item.getMessage_type().equals("9")) { // 托管学校通知系统
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_notice_assistants));
		} else if (item.getMessage_type().equals("2")) { // 班级群聊
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_qunchat_class));
		} else if (item.getMessage_type().equals("3")) { // 自建群聊
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_qunchat_zijian));
		} else if (item.getMessage_type().equals("7")) {
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.firstparent_logo));
		} else if (item.getMessage_image() != null
				&& item.getMessage_image().length() > 1) { // 服务器头像
			holder.head_img.setImageUrl(item.getMessage_image());
		} else { // 默认头像
			holder.head_img.setTag("face");
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_face));

		}

		return convertView;
	}

	/**
	 * Caches the two views of a row so getView does not search for them again.
	 */
	private final class Holder {
		TextView  item_name;
		CircleImageView head_img;
	}

}
