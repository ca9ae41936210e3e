/*
 * Binds a list of MessageMainBean conversations to rows showing a name and a round avatar, with
 * pinned rows on a highlight colour. Rows are recycled through a holder kept in each row's tag.
 * The avatar is a fixed icon for several conversation types, otherwise a loaded image or a face
 * placeholder.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.main.bean.MessageMainBean;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class TransmitOrginalChatListAdapter extends BaseAdapter {
	private List<MessageMainBean> list;
	private Context context;
	private LayoutInflater inflater;
	private Holder holder;


	public TransmitOrginalChatListAdapter(List<MessageMainBean> list,
			Context context) {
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
		// Returns the position itself, not the bean, so callers must index their own list to get
		// the conversation.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its holder stored as the tag; a recycled row reuses that
		// holder, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.transmit_orginalchatlist_item, null);
			holder = new Holder();
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.head_img = (CircleImageView) convertView.findViewById(R.id.head_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MessageMainBean messageMainBean = list.get(position);
		// Top flag "0" gives white and "1" the highlight colour; any other value leaves whatever
		// background the recycled row already had.
		if (messageMainBean.getMessage_top().equals("0")) {
			convertView.setBackgroundResource(R.color.white);
		} else if (messageMainBean.getMessage_top().equals("1")) {
			convertView
			.setBackgroundResource(R.color.message_top_color);
		}
		holder.item_name.setText(messageMainBean.getMessage_name());
		// Reset to "0" on every bind so a recycled row does not keep the "face" tag set below for
		// a row without an image.
		holder.head_img.setTag("0");
		//公告
		if (messageMainBean.getMessage_type().equals("10")) {
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_notice));
		}
		//助手
		else if (messageMainBean.getMessage_type().equals("9")) {
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_notice_assistants));
		}
		//班群
		else if (messageMainBean.getMessage_type().equals("2")) {
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_qunchat_class));
		}
		//自建群
		else if(messageMainBean.getMessage_type().equals("3")){
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_qunchat_zijian));
		}else if (messageMainBean.getMessage_type().equals("7")) {
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.firstparent_logo));
		}
		else if (messageMainBean.getMessage_image() != null && messageMainBean.getMessage_image().length() > 1) {
			holder.head_img.setImageUrl(messageMainBean.getMessage_image());
		} else {
			holder.head_img.setTag("face");
			holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_face));
		}



		return convertView;
	}

	private final class Holder {

		TextView item_name;
		CircleImageView head_img;
	}

	
	

}
