/*
 * Shows group members, each with a checkbox that mirrors the member's state ("1" checked, "0"
 * unchecked) for a group member management screen. Tapping a checkbox does not change the list
 * itself; it posts a message with what=1 to the Handler carrying the member's account id, the
 * state it was bound with as "forbidFlag", and its position. The Handler's owner must update the
 * member's state and refresh the adapter for the checkbox to stay in step. Avatars use the teacher
 * icon when the locally looked-up user bean says teacher.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult.memberstruct;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class QunsetMemberManagerAdapter extends BaseAdapter {
	private List<memberstruct> list;

	private Context context;

	private LayoutInflater inflater;

	/**
	 * A single holder field is reassigned on every getView; the click listener captures the item
	 * and position instead, so it never reads this field.
	 */
	private Holder holder;

	private Handler handler;
	private String quntype;
	
	public QunsetMemberManagerAdapter(List<memberstruct> list, Context context,
			Handler handler,String quntype) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.quntype = quntype;
	}

	@Override
	public int getCount() {
		// Every branch returns the full list size, so quntype does not change the row count.
		if(quntype.equals("2")) return list.size();
		if(quntype.equals("3")) return (list.size());
		else return (list.size());
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the member; callers needing the member must index the
		// list.
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.qunset_membermanager_list_item, null);
			holder = new Holder();
			holder.head_logo = (CircleImageView) convertView
					.findViewById(R.id.head_logo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.btn_commit = (CheckBox) convertView.findViewById(R.id.btn_commit);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			// The position tag is set only on recycled views, so a freshly inflated checkbox has
			// no position tag.
			holder.btn_commit.setTag(position);
		}
		final memberstruct item = list.get(position);
		
		holder.name.setText(item.getNickName());
		
		// A state other than "1" or "0" leaves the checkbox as the recycled view had it.
		if(item.getState().equals("1")){
			holder.btn_commit.setChecked(true);
		}else if(item.getState().equals("0")){
			holder.btn_commit.setChecked(false);
		}
		
		PhoneBookItemBean ub = null;
		String accountId = item.accountId;
		if(accountId != null) {
			// The teacher flag comes from the user lookup, not from the member record, so an
			// unknown account id keeps the face icon.
			ub = UserMethod.getUserItemBean(null, accountId);
		}
		int iconId = R.drawable.face;
		if(ub != null && ub.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
			iconId=R.drawable.pb_teacher;
		} 
		
		if(item.imageUrl != null) {
			holder.head_logo.setImageUrl(item.imageUrl,iconId,iconId);
		} else {
			holder.head_logo.setImageDrawable(context.getResources().getDrawable(iconId));
		}
		
		// A new listener replaces the old one on each bind, so a recycled checkbox always reports
		// the member and position it was last bound to.
		holder.btn_commit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle b=new Bundle();
				
				b.putString("memberAccountId", item.getAccountId());
				b.putString("forbidFlag", item.getState());
				b.putInt("position", position);
				msg.what=1;
				msg.setData(b);
				
				handler.sendMessage(msg);
			}
			
		});

		return convertView;
	}

	private final class Holder {
		TextView name;
		CircleImageView head_logo;
		CheckBox btn_commit;
	}
}
