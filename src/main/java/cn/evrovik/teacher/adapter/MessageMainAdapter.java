/*
 * Binds MessageMainBean rows into the main conversation list, reusing row views through a tagged
 * Holder. The message type code picks the avatar, and for some types it also sets a fixed title
 * and the name colour. The unread count decides between a numeric badge, a "..." badge, a plain
 * new-message dot or nothing. Group chats (types "2" and "3") whose id is in reminderList get a
 * count of zero and show a speaker icon. reminderList is filled from AloneReminderUtil in the
 * constructor and again only when updateReminderList is called.
 */
package cn.evrovik.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.teacher.push.igetui.AloneReminderUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageMainAdapter extends BaseAdapter {
    private List<MessageMainBean> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Holds the holder from the latest getView call. It is reassigned on every call, so it is only
     * valid inside one getView run.
     */
    private Holder holder;
    /**
     * Conversation ids read from AloneReminderUtil. getView checks them only for type "2" and "3"
     * rows.
     */
    private List<String> reminderList = new ArrayList<>();

    public MessageMainAdapter(List<MessageMainBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        reminderList.clear();
        reminderList.addAll(AloneReminderUtil.getReminderAloneSetList(context));
    }

    /**
     * Reloads the id list but does not redraw anything, so visible rows only change the next time
     * getView binds them.
     */
    public void updateReminderList() {
        reminderList.clear();
        reminderList.addAll(AloneReminderUtil.getReminderAloneSetList(context));
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers that need the bean must read it
        // from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.message_list_item,
                    null);
            holder = new Holder();
            holder.item_name = (TextView) convertView
                    .findViewById(R.id.item_name);
            holder.head_img = (CircleImageView) convertView
                    .findViewById(R.id.head_img);
            holder.new_reminder = (ImageView) convertView
                    .findViewById(R.id.new_reminder);
            holder.red_img = (TextView) convertView.findViewById(R.id.red_img);
            holder.item_time = (TextView) convertView
                    .findViewById(R.id.item_time);
            holder.item_content = (EmoticonsTextView) convertView
                    .findViewById(R.id.item_content);
            holder.miandarao_laba_icon = (ImageView) convertView
                    .findViewById(R.id.miandarao_laba_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        MessageMainBean item = list.get(position);// 当前ITEM信息
        // Message_top "0" and "1" pick the normal and the pinned row background. The getter is
        // called directly, so it must not return null.
        if (item.getMessage_top().equals("0"))
            convertView.setBackgroundResource(R.drawable.item_write_gray_select);
        else if (item.getMessage_top().equals("1"))
            convertView.setBackgroundResource(R.drawable.item_gray_too_select);

        holder.item_name.setText(item.getMessage_name());

        Drawable drawable = null;

        drawable = context.getResources().getDrawable(
                R.drawable.ic_message_class_group_mark);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first; with empty bounds the mark would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        if (item.getMessage_type().equals("2")) {
            holder.item_name.setCompoundDrawables(null, null, drawable, null);
            holder.item_name.setTextColor(context.getResources().getColor(
                    R.color.green_287665));
        } else {
            // Clearing the mark and the colour is needed because a reused row may still show the
            // group-chat styling of an earlier item.
            holder.item_name.setCompoundDrawables(null, null, null, null);
            holder.item_name.setTextColor(context.getResources().getColor(
                    R.color.black_333333));
        }
        int ncount = item.getMessage_unread_count();
        // Hidden first so that a reused row does not keep the speaker icon from a muted group.
        holder.miandarao_laba_icon.setVisibility(View.GONE);
        if ("2".equals(item.getMessage_type()) || "3".equals(item.getMessage_type())) {
            // A group id in reminderList makes its unread count zero, which also removes the
            // numeric badge further down.
            if (reminderList.contains(item.getMessage_id())) {
                if (ncount > 0) {
                    ncount = 0;
                }
                holder.miandarao_laba_icon.setVisibility(View.VISIBLE);
            }
        }
        // 消息数量
        if (ncount < 0) {
            // A negative count is shown as one unread message.
            ncount = 1;
        }
        String count = String.valueOf(ncount);

        // For example, 150 shows "...", 42 shows "42", and 0 shows an empty badge.
        if (ncount >= 100) {
            holder.red_img.setText("...");
        } else if (ncount >= 1 && ncount < 100) {
            holder.red_img.setText(count);
        } else {
            holder.red_img.setText("");
        }

        // Readable "0" marks the row as having news. With a count of zero it shows the plain dot
        // instead of the badge: a muted group with 5 unread messages reaches this point with
        // ncount 0 and gets the dot. Any other readable value hides both.
        if (item.getMeassge_readable().equals("0")) {
            if (ncount == 0) {
                holder.new_reminder.setVisibility(View.VISIBLE);
                holder.red_img.setVisibility(View.GONE);
            } else {
                holder.new_reminder.setVisibility(View.GONE);
                holder.red_img.setVisibility(View.VISIBLE);
            }

        } else {
            holder.new_reminder.setVisibility(View.GONE);
            holder.red_img.setVisibility(View.GONE);
        }


        // Resets the tag on a reused image view. Only the fallback branch below changes it to
        // "face".
        holder.head_img.setTag("0");

        // Types "10", "9" and "11" also replace the row name with a fixed title. Types not listed
        // here fall through to the bean's own image.
        if (item.getMessage_type().equals("10")) {
            holder.head_img.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.icon_notice));
            holder.item_name.setText("收件箱");
        } else if (item.getMessage_type().equals("9")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_notice_send_message));
            holder.item_name.setText("发件箱");
        } else if (item.getMessage_type().equals("2")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_qunchat_class));
        } else if (item.getMessage_type().equals("3")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_qunchat_zijian));
        } else if (item.getMessage_type().equals("7")) {
            // Drops the first character of the message id before building the image URL, so an
            // empty id would throw StringIndexOutOfBoundsException.
            holder.head_img.setImageUrl(
                    ChatUtil.getMpImagempId(item.getMessage_id().substring(1)), context.getResources().getColor(R.color.white),2.0f,R.drawable.ic_placeholder_image);
        } else if (item.getMessage_type().equals("12")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_jzh));
        } else if (item.getMessage_type().equals("14")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.firstparent_chat_logo));
        } else if (item.getMessage_type().equals("13")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.teachhelp));
        } else if (item.getMessage_type().equals("11")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.ic_wait_notice_iocn));
            holder.item_name.setText("定时公告");
        } else {
            // A null or empty image string uses the local icon_face and tags the view "face".
            if (item.getMessage_image() != null && !item.getMessage_image().equals("")) {
                holder.head_img.setImageUrl(
                        item.getMessage_image(), context.getResources().getColor(R.color.white),2.0f,
                        R.drawable.icon_face);

            } else {
                holder.head_img.setTag("face");
                holder.head_img.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.icon_face));
            }

        }

        if (item.getMessage_time() != null
                && item.getMessage_time().length() >= 1) {
            // Message_time holds epoch milliseconds as text and is parsed twice; text that is not
            // numeric throws NumberFormatException.
            Date date = new Date(Long.parseLong(item.getMessage_time()));
            holder.item_time.setText(TimeUtil.messageMainShowDate(
                    TimeUtil.dateToString(date),
                    Long.parseLong(item.getMessage_time())));
        } else
            holder.item_time.setText("");
        // A non-empty draft replaces the last message and gets a red "[草稿]" prefix, rendered as
        // HTML through Html.fromHtml.
        if (item.draft != null && !TextUtils.isEmpty(item.draft)) {
            final String message = "<font color='red'>[草稿]</font>" + item.getDraft();
            holder.item_content.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        } else {
            holder.item_content.setTextColor(context.getResources().getColor(R.color.txt_body));
            holder.item_content.setText(item.getMessage_content());
        }

        return convertView;
    }

    /**
     * Caches the row's child views so that reused rows skip findViewById.
     */
    private final class Holder {
        TextView item_name;
        TextView item_time;
        EmoticonsTextView item_content;
        CircleImageView head_img;
        ImageView new_reminder;
        TextView red_img;
        ImageView miandarao_laba_icon;
    }

}
