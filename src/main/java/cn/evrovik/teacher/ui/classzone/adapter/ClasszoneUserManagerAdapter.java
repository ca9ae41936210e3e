/*
 * Binds a list of ClasszoneQuanUser entries to rows that show an optional letter header, an
 * avatar, a name and a checkbox. getView shows the header only on the first row of each run of
 * equal sort letters, so each letter appears once only if the list is already ordered by those
 * letters. Ticking or clearing a checkbox writes send_flag back into the shared user object and
 * reports the new flag and user id to the hosting context, which the constructor casts to
 * ICzUserSetting.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneQuanUser;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

//成员管理
public class ClasszoneUserManagerAdapter extends BaseAdapter {

    Context context;
    List<ClasszoneQuanUser> userList;
    public ClasszoneUserManagerAdapter (Context context, List<ClasszoneQuanUser> userList) {
        this.context = context;
        this.userList = userList;
        // The hosting Context must implement ICzUserSetting, or this cast throws
        // ClassCastException when the adapter is built.
        callback = (ICzUserSetting) context;
    }

    @Override
    public int getCount() {
        return this.userList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_classzone_user_manager, null);
            ViewHolder h = new ViewHolder(convertView);
            convertView.setTag(h);
        }
        final ViewHolder h = (ViewHolder) convertView.getTag();
        final ClasszoneQuanUser user = this.userList.get(position);
        //Head
        if(position == 0) {
            h.head_tv.setText(user.getSortLetters());
            h.head_tv.setVisibility(View.VISIBLE);
        }else if(user.getSortLetters().equals(this.userList.get(position-1).getSortLetters())) {
            h.head_tv.setVisibility(View.GONE);
        }else {
            h.head_tv.setText(user.getSortLetters());
            h.head_tv.setVisibility(View.VISIBLE);
        }
        //head_img, name
        h.head_iv.setImageUrl(user.getAvatar(), R.drawable.face, R.drawable.face);
        h.name.setText(user.getName());
        //check
        if(1 == user.getSend_flag()) {
            h.ch.setChecked(true);
        }else {
            h.ch.setChecked(false);
        }
        // A new listener is set on each bind so the click acts on this row's user, not on the user
        // the recycled view showed before; when onClick runs the CheckBox has already toggled, so
        // isChecked gives the new state.
        h.ch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sendFlag = 1;
                if(h.ch.isChecked()) {
                    sendFlag = 1;
                }else {
                    sendFlag = 0;
                }
                // The flag is stored on the list item itself, so a later rebind of this row shows
                // the new state without reloading.
                user.setSend_flag(sendFlag);
                callback.userSettingCallback(sendFlag, user.getYbt_user_id());
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public TextView head_tv;
        public CircleImageView head_iv;
        public TextView name;
        public CheckBox ch;
        public View rootView;
        public ViewHolder(View v) {
            this.rootView = v;
            this.head_tv = (TextView) v.findViewById(R.id.item_classzone_man_head_tv);
            this.head_iv = (CircleImageView) v.findViewById(R.id.item_classzone_man_head_iv);
            this.name = (TextView) v.findViewById(R.id.item_classzone_man_name);
            this.ch = (CheckBox) v.findViewById(R.id.item_classzone_man_ch);
        }
    }

    ICzUserSetting callback;
    public interface ICzUserSetting {
        void userSettingCallback(int sendFlag, int userId);
    }
}
