/*
 * Lists users under alphabetical section letters, each with an avatar, a name and a checkbox that
 * reflects and edits its send_flag. The hosting context must implement ICzUserSetting because the
 * constructor casts it. A click on a checkbox writes the new flag into the user object, then
 * passes the flag and the user's id to that callback.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.classzone.entity.ClasszoneQuanUser;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class ClasszoneUserManagerAdapter extends BaseAdapter {

	Context context;
	List<ClasszoneQuanUser> userList;
	ICzUserSetting callback;
	
	
	public ClasszoneUserManagerAdapter(Context context,
			List<ClasszoneQuanUser> userList) { 
		super();
		this.context = context;
		this.userList = userList;
		// A context that does not implement ICzUserSetting fails here with a ClassCastException.
		callback = (ICzUserSetting) context;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classzone_user_manager, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		final ViewHolder h = (ViewHolder) convertView.getTag();

		final ClasszoneQuanUser user = userList.get(position);

		//同一首字母的第一项显示分组字母
		if(position == 0){
			h.head_tv.setText(user.getSortLetters());
			h.head_tv.setVisibility(View.VISIBLE);
		}else{
			final ClasszoneQuanUser userPre = userList.get(position-1);
			if(user.getSortLetters().equals(userPre.getSortLetters())){
				h.head_tv.setVisibility(View.GONE);
			}else{
				h.head_tv.setText(user.getSortLetters());
				h.head_tv.setVisibility(View.VISIBLE);
			}
		}
		h.head_iv.setImageUrl(user.getAvatar(),R.drawable.face,R.drawable.face);
		h.name.setText(user.getName());

		// send_flag 1 means checked, and any other value leaves the box clear.
		if(1 == user.getSend_flag()){
			h.ch.setChecked(true);
		}else{
			h.ch.setChecked(false);
		}
		// A new listener is attached on every bind, so it captures the user now shown in this
		// recycled row.
		h.ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int sendFlag = 1;
				// A CheckBox toggles itself before onClick runs, so isChecked already reports the
				// new state.
				if(h.ch.isChecked()){
					sendFlag = 1;
				}else{
					sendFlag = 0;
				}
				// The flag is stored in the model first, so rebinding after scrolling shows the
				// same state.
				user.setSend_flag(sendFlag);
				callback.userSettingCallback(sendFlag, user.getYbt_user_id());
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		public View rootView;
		public TextView head_tv;
		public CircleImageView head_iv;
		public TextView name;
		public CheckBox ch;

		public ViewHolder(View rootView){
			this.rootView = rootView;
			head_tv = (TextView) rootView.findViewById(R.id.item_classzone_man_head_tv);
			head_iv = (CircleImageView) rootView.findViewById(R.id.item_classzone_man_head_iv);
			name = (TextView) rootView.findViewById(R.id.item_classzone_man_name);
			ch = (CheckBox) rootView.findViewById(R.id.item_classzone_man_ch);
		}
	}
	
	public interface ICzUserSetting {
		public void userSettingCallback(int sendFlag, int userId);
	}
}
