/*
 * Feeds the chat search result list, one row per SearchChatBean, in list order. Rows are recycled
 * through a Holder kept in the view tag, so each getView only rebinds text, time and avatar. The
 * time is shown formatted when it parses as a number and as given otherwise, and beans without a
 * usable avatar URL get the default face icon.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.bean.SearchChatBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

/**
 * Rows of the chat search: avatar, sender name, time and the matching text.
 */
public class SearchChatListAdapter extends BaseAdapter {
	/**
	 * Must not be null: getCount reads its size directly.
	 */
	private List<SearchChatBean> list;
	private Context context;
	private LayoutInflater inflater;

	public SearchChatListAdapter(List<SearchChatBean> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		Holder holder;
		// A new row is inflated only when there is no recycled view; recycled rows get their
		// Holder back from the tag.
		if (convertView == null) {
			// Inflated with no parent, so the row's root layout params from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.search_chat_list_item, null);
			holder = new Holder();
			holder.head_img = (CircleImageView) convertView.findViewById(R.id.head_img);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
			holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SearchChatBean bean = list.get(position);
		holder.item_name.setText(bean.getName());
		holder.item_content.setText(bean.getContent());
		String time = "";
		try {
			// A numeric time is formatted by TimeUtil.messageMainShowDate.
			time = TimeUtil.messageMainShowDate(Long.parseLong(bean.getTime()));
		} catch (NumberFormatException e) {
			// Non-numeric text, and a null time (parseLong throws NumberFormatException for null),
			// is shown as it stands.
			time = bean.getTime();
		}
		holder.item_time.setText(time);
		// Null, empty or one-character values count as no avatar.
		if (bean.getHeadlogo() != null && bean.getHeadlogo().length() > 1) {
			holder.head_img.setImageUrl(bean.getHeadlogo());
		} else {
			// The default icon is set on every bind without a URL, so a recycled row never keeps
			// an earlier avatar.
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_face));
		}
		return convertView;
	}

	private static final class Holder {
		CircleImageView head_img;
		TextView item_name;
		TextView item_time;
		TextView item_content;
	}
}
