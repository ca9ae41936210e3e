package cn.evrovik.teacher.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.db.AloneReminderUtil;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.main.bean.MessageMainBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Row adapter for the message list. The per-chat mute state comes from the cached reminderList.
 */
public class MessageMainAdapter extends BaseQuickAdapter<MessageMainBean, BaseViewHolder> {

	private List<String> reminderList = new ArrayList<>();
	private Context context;

	public MessageMainAdapter(List<MessageMainBean> data,Context context) {
		super(R.layout.message_list_item, data);
		this.context = context;
		updateReminderList();
	}

	/**
	 * convert reads only this cached copy. Call this again after the per-chat mute settings
	 * change, then refresh the list.
	 */
	public void updateReminderList() {
		reminderList.clear();
		reminderList.addAll(AloneReminderUtil.getReminderAloneSetList(context));
	}

	@Override
	protected void convert(BaseViewHolder holder, MessageMainBean item) {
		LinearLayout linearLayout = holder.getView(R.id.rootview_message);
		TextView tv_item_name = holder.getView(R.id.item_name);
		CircleImageView imgView = holder.getView(R.id.head_img);
		ImageView imgNewReminder = holder.getView(R.id.new_reminder);
		TextView tv_red_point = holder.getView(R.id.red_img);
		TextView tv_time = holder.getView(R.id.item_time);
		EmoticonsTextView tv_content = holder.getView(R.id.item_content);
		//免打扰喇叭图标
		ImageView ivReminderAloneSet = holder.getView(R.id.miandarao_laba_icon);

		// Only "0" and "1" set the row background.
		if (item.getMessage_top().equals("0")) {
			linearLayout.setBackgroundResource(R.drawable.item_write_gray_select);
		} else if (item.getMessage_top().equals("1")) {
			linearLayout.setBackgroundResource(R.drawable.item_gray_too_select);
		}

		tv_item_name.setText(item.getMessage_name());
        // setCompoundDrawables draws nothing unless bounds are set. The drawable's minimum size is
        // used here.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_message_class_group_mark);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if (item.getMessage_type().equals("2")) {
			tv_item_name.setCompoundDrawables(null , null, drawable, null);
			tv_item_name.setTextColor(context.getResources().getColor(R.color.green_287665));
		} else {
			tv_item_name.setCompoundDrawables(null , null, null, null);
			tv_item_name.setTextColor(context.getResources().getColor(R.color.black_333333));
		}

		int unreadCount = item.getMessage_unread_count();

		//单独设置了免打扰的班级群或自建群显示喇叭图标
		ivReminderAloneSet.setVisibility(View.GONE);
		// Only types "2" and "3" are checked against the mute list. A muted chat with 5 unread
		// becomes 0. Its badge is then empty, and if readable is "0" the plain dot shows instead.
		if ("2".equals(item.getMessage_type()) || "3".equals(item.getMessage_type())) {
			if(reminderList.contains(item.getMessage_id())) {
				//单独设置免打扰
				//防止有通知消息还在显示'小红点'的情况
				if (unreadCount > 0){
					unreadCount = 0;
				}
				ivReminderAloneSet.setVisibility(View.VISIBLE);
			}
		}

		//未读数为负时按 1 处理
		if (unreadCount < 0){
			unreadCount = 1;
		}

		String unreadCountStr = String.valueOf(unreadCount); // 这个message_unReadCount 是未读消息的数量
		// Badge text rules: 1 to 99 shows the number, 100 or more shows "...", and 0 shows
		// nothing. Example: 150 gives "...", and -3 becomes 1 and shows "1".
		if (unreadCount >= 100) {
			unreadCountStr = "...";
			tv_red_point.setText(unreadCountStr);
		} else if (unreadCount >= 1 && unreadCount < 100) {
			tv_red_point.setText(unreadCountStr);
		} else {
			tv_red_point.setText("");
		}
		// Readable "0" shows the dot when the count is 0 and the number badge otherwise. Any other
		// value hides both.
		if (item.getMeassge_readable().equals("0")) {
			if (unreadCount ==0) {
				imgNewReminder.setVisibility(View.VISIBLE);
				tv_red_point.setVisibility(View.GONE);
			} else {
				imgNewReminder.setVisibility(View.GONE);
				tv_red_point.setVisibility(View.VISIBLE);
			}
		} else {
			imgNewReminder.setVisibility(View.GONE);
			tv_red_point.setVisibility(View.GONE);
		}

		// The tag is reset on every bind, so a recycled view does not keep the "face" tag from an
		// earlier row.
		imgView.setTag("0");
		if (item.getMessage_type().equals("10")) {
			imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_notice));
			tv_item_name.setText("收件箱");
		} else if (item.getMessage_type().equals("9")) {
			imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_notice_send_message));
			tv_item_name.setText("发件箱");
		}else if (item.getMessage_type().equals("2")) {
			imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_qunchat_class));
		} else if (item.getMessage_type().equals("3")) {
			imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_qunchat_zijian));
		} else if (item.getMessage_type().equals("7")) {
			// Drops the first character of message_id before the lookup, so "a42" becomes "42". An
			// empty id throws here.
			String msg_id = item.message_id.substring(1, item.message_id.length());
			imgView.setImageUrl(ChatUtil.getMpImagempId(msg_id), context.getResources().getColor(R.color.white), 2.0F,
					R.drawable.ic_placeholder_image);
		}else if(item.getMessage_type().equals("12")){
			imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_jzh));
		}else if(item.getMessage_type().equals("14")){
			imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.firstparent_chat_logo));
		} else if(item.getMessage_type().equals("13")){ //帮助
            imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.teachhelp));
        }  else if(item.getMessage_type().equals("11")){ //定时公告
	    imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_wait_notice_iocn));
	    tv_item_name.setText("定时公告");
	} else {
			if (item.getMessage_image() != null && !item.getMessage_image().equals("")) {
				if (TextUtils.isEmpty(item.getMessage_image())) {
					String old_url = ChatUtil.getChatAvatarById(item.getMessage_id(), "");
					item.setMessage_image(old_url);
				}
				imgView.setImageUrl(item.getMessage_image(), R.drawable.icon_face, R.drawable.icon_face);

			} else {
				imgView.setTag("face");
				imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_face));
			}

		}
		String time;
		// message_time is epoch milliseconds as a string. A non-numeric value throws
		// NumberFormatException.
		if (item.getMessage_time() != null && item.getMessage_time().length() >= 1) {
			time = TimeUtil.dateToString(new Date(Long.parseLong(item.getMessage_time())));
			time = TimeUtil.messageMainShowDate(time, Long.parseLong(item.getMessage_time()));
			tv_time.setText(time);
		} else {
			tv_time.setText("");
		}
		// A draft takes priority over the last message. It is shown with a red "[草稿]" prefix
		// through Html.fromHtml.
		if (item.draft != null && !TextUtils.isEmpty(item.draft)) {
			String content;
			content = "<font color='red'>[草稿]</font>";
			content += item.getDraft();
			Spanned spanned = Html.fromHtml(content);
			tv_content.setText(spanned, TextView.BufferType.SPANNABLE);
		} else {
			tv_content.setTextColor(context.getResources().getColor(R.color.txt_body));
			tv_content.setText(item.getMessage_content());
		}
	}
}
