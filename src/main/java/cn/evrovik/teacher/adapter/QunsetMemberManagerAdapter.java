/*
 * Lists group members with a CheckBox per row and reports each CheckBox tap to the Handler from
 * the caller. A member's state "1" shows the box checked and "0" shows it unchecked. The avatar
 * placeholder is the teacher picture when a phone-book lookup by accountId finds a teacher, and
 * the generic face otherwise. Each tap sends message 1 carrying the member's account id, state and
 * list position, so the handler can act on that member.
 */
package cn.evrovik.teacher.adapter;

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
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class QunsetMemberManagerAdapter extends BaseAdapter{
	private List<YBT_GetQunMemberResult.memberstruct> list;
	private Context context;
	private LayoutInflater inflater;
	private Handler handler;
	
	private Holder holder;
	
	/**
	 * The flag passed to the constructor. getCount compares it with "2" and "3", so it must not be
	 * null.
	 */
	private String quntype;
	
	public QunsetMemberManagerAdapter(List<YBT_GetQunMemberResult.memberstruct> list, Context context, Handler handler,String flag){
		
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.quntype = flag;
	}

	@Override
	public int getCount() {
		// Every branch returns list.size(), so the flag does not change the row count.
		if(quntype.equals("2")){
			return list.size();
		}else if(quntype.equals("3")){
			return list.size();
		}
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
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.qunset_membermanager_list_item,null);
			holder = new Holder();
			holder.head_logo = (CircleImageView) convertView.findViewById(R.id.head_logo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.btn_commit = (CheckBox) convertView.findViewById(R.id.btn_commit);
			
			convertView.setTag(holder);
			
		}else{
			holder = (Holder)convertView.getTag();
			holder.btn_commit.setTag(position);
		}
        final int index=position;
		// Index and item are final so that the click listener below reports the member bound to
		// this row at bind time.
		final YBT_GetQunMemberResult.memberstruct item= list.get(position);
		
		holder.name.setText(item.getNickName());
		
		if(item.getState().equals("1")){
			holder.btn_commit.setChecked(true);
		}else if(item.getState().equals("0")){
			holder.btn_commit.setChecked(false);
		}
		PhoneBookItemBean itembean = null;
		if(item.accountId!=null){
			// Looks up the member by accountId with null as the first argument. Without an
			// accountId there is no lookup, and the generic face is used.
			itembean = UserMethod.getUserItemBean(null, item.accountId);
		}
		
		int faceid= R.drawable.face;
		// getTeacheFlag returns an Integer, so a found bean whose flag is null would throw on
		// intValue.
		if(itembean != null && itembean.getTeacheFlag().intValue() == PhoneBookItemBean.FLAG_TEACHER){
			faceid= R.drawable.pb_teacher;
		}
		
		if (item.imageUrl != null) {
			holder.head_logo.setImageUrl(
					item.imageUrl, faceid,faceid);

		} else {
			holder.head_logo.setImageDrawable(context.getResources().getDrawable(faceid));
		}
		// A new listener is set on every bind and replaces the old one, so a reused row reports
		// its current member and not an earlier one.
		holder.btn_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("memberAccountId", item.getAccountId());
				// Sends the state as the bean holds it; the bean is not updated here, even though
				// the tap toggles the CheckBox on screen.
				bundle.putString("forbidFlag", item.getState());
				bundle.putInt("position", index);
				msg.what = 1;
				msg.setData(bundle);
				// The handler given to the constructor must be non-null, or the tap throws.
				QunsetMemberManagerAdapter.this.handler.sendMessage(msg);
				
			}
		});
		return convertView;
	}
	
	private final class Holder{
		CircleImageView head_logo;
		TextView name;
		CheckBox btn_commit;
	}

}
