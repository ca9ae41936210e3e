/*
 * Binds MessageMainBean rows into a simpler list that uses the same message_list_item layout as
 * the main conversation list, with a tagged Holder2 for reuse. The top flag picks the background
 * colour. The unread count shows as a number whenever it is 1 or more, with no "..." cap, and the
 * badge is visible only when readable is "0". Avatars load from the bean's image URL, with
 * icon_face as the fallback.
 */
package cn.evrovik.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.widget.image.CircleImageView;

import java.util.Date;
import java.util.List;

public class MpMainAdapter extends BaseAdapter {
	private List<MessageMainBean> list;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Reassigned on every getView call, so it only refers to the current row inside one call.
	 */
	private Holder2 holder;

	public MpMainAdapter(List<MessageMainBean> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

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
		// Only five child views are looked up; the new-message dot and speaker icon in the shared
		// layout are left as the layout defines them.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.message_list_item,
					null);
			holder = new Holder2();
			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.head_img = (CircleImageView) convertView
					.findViewById(R.id.head_img);
			holder.red_img = (TextView) convertView.findViewById(R.id.red_img);
			holder.item_time = (TextView) convertView
					.findViewById(R.id.item_time);
			holder.item_content = (EmoticonsTextView) convertView
					.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder2) convertView.getTag();
		}

		MessageMainBean item = list.get(position);// 当前ITEM信息

		// Message_top must not be null; "0" and "1" pick white or the pinned colour.
		if (item.getMessage_top().equals("0"))
			convertView.setBackgroundResource(R.color.white);
		else if (item.getMessage_top().equals("1"))
			convertView.setBackgroundResource(R.color.message_top_color);

		holder.item_name.setText(item.getMessage_name());

		int ncount = item.getMessage_unread_count();
		// 消息数量
		if (ncount < 0) {
			// A negative count is shown as 1.
			ncount = 1;
		}
		String count = String.valueOf(ncount);

		// A count of 150 shows "150" here, where MessageMainAdapter would show "...".
		if (ncount >= 1) {

			holder.red_img
					.setText(count);

		} else {
			holder.red_img.setText("");
		}

		if (item.getMeassge_readable().equals("0")) {
			// The badge is visible whenever readable is "0", even if its text is empty because the
			// count is zero.
			holder.red_img.setVisibility(View.VISIBLE);

		} else {
			holder.red_img.setVisibility(View.GONE);
		}


		holder.head_img.setTag("0");

		// Any non-null string, including an empty one, goes to setImageUrl, with icon_face passed
		// for both image arguments.
		if (item.getMessage_image() != null) {
			holder.head_img.setImageUrl(
					item.getMessage_image(), R.drawable.icon_face,R.drawable.icon_face);
		} else {
			holder.head_img.setTag("face");
			holder.head_img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icon_face));
		}

		if (item.getMessage_time() != null
				&& item.getMessage_time().length() >= 1) {
			// The time text is epoch milliseconds; a value that is not numeric throws
			// NumberFormatException.
			Date date = new Date(Long.parseLong(item.getMessage_time()));
			holder.item_time.setText(TimeUtil.messageMainShowDate(
					TimeUtil.dateToString(date),
					Long.parseLong(item.getMessage_time())));
		} else
			holder.item_time.setText("");
		holder.item_content.setTextColor(context.getResources().getColor(R.color.txt_body));
		holder.item_content.setText(item.getMessage_content());
		return convertView;
	}

	private final class Holder2 {
		TextView item_name;
		TextView item_time;
		EmoticonsTextView item_content;
		CircleImageView head_img;
		TextView red_img;
	}

}
