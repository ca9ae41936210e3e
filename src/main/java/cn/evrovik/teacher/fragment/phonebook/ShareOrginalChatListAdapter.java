/*
 * Binds the forward-target conversations to rows that show a name and a round avatar, reusing row
 * views through a tag holder. The row background follows the top flag, and the avatar is chosen
 * from the message type, falling back to a remote image or a default face.
 */
package cn.evrovik.teacher.fragment.phonebook;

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

public class ShareOrginalChatListAdapter extends BaseAdapter {
    /**
     * The same list object the activity fills, so refilling it there changes what this adapter
     * reports.
     */
    private List<MessageMainBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds only the holder from the latest getView call; it is reassigned on every call.
     */
    private Holder holder;

    public ShareOrginalChatListAdapter(List<MessageMainBean> list, Context context) {
        super();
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
        // Returns the position itself, not the MessageMainBean; the row data has to be read from
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.transmit_orginalchatlist_item, null);
            holder = new Holder();
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.head_img = (CircleImageView) convertView.findViewById(R.id.head_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        MessageMainBean item = list.get(position);
        // A top value of "0" gives white and "1" gives the highlight colour; any other value keeps
        // whatever background the recycled view already had.
        if (item.getMessage_top().equals("0")) {
            convertView.setBackgroundResource(R.color.white);
        } else if (item.getMessage_top().equals("1")) {
            convertView.setBackgroundResource(R.color.message_top_color);
        }

        holder.item_name.setText(item.getMessage_name());

        // Reset to "0" on every bind so that a recycled avatar does not keep the "face" tag from
        // an earlier row.
        holder.head_img.setTag("0");
        // Types 10, 9, 2, 3 and 7 get fixed icons; every other type, including private type 4,
        // uses the message image.
        if (item.getMessage_type().equals("10")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_notice));
        } else if (item.getMessage_type().equals("9")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_notice_assistants));
        } else if (item.getMessage_type().equals("2")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_qunchat_class));
        } else if (item.getMessage_type().equals("3")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_qunchat_zijian));
        } else if (item.getMessage_type().equals("7")) {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.firstparent_logo));
        } else {
            // A non-null image path is loaded by URL with icon_face passed for both fallback
            // arguments; only a null path sets the face icon directly and tags it "face".
            if (item.getMessage_image() != null) {
                holder.head_img.setImageUrl(item.getMessage_image(), R.drawable.icon_face, R.drawable.icon_face);
            } else {
                holder.head_img.setTag("face");
                holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_face));
            }
        }

        return convertView;
    }

    private final class Holder {
        TextView item_name;
        CircleImageView head_img;
    }
}
