/*
 * Binds each Mobileinfo to a recycled row showing the contact's name and number plus either an add
 * button or a status text. Which of the two appears depends on isFriend. Tapping add starts
 * AddFriendActivity with the contact's account id and name as extras.
 */
package cn.evrovik.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.fragment.phonebook.AddFriendActivity;
import cn.evrovik.teacher.fragment.phonebook.YBT_MobileCheckResult.Mobileinfo;

import java.util.List;

/**
 * Phone contacts that use the service. State "1" offers an add button that opens AddFriendActivity
 * for the contact; "2" is a friend already, "3" a request waiting for an answer, "4" refused.
 */
public class AddFriendsListAdapter extends BaseAdapter {

	private List<Mobileinfo> list;
	private Context context;
	private Handler handler;

	public AddFriendsListAdapter(List<Mobileinfo> list, Context context, Handler handler) {
		this.list = list;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are not asked for any position.
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			// The row is inflated without a parent, and the Holder saved as its tag lets recycled
			// rows skip the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.addfriend_list_item, null);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.addfriend_name);
			holder.mobile = (TextView) convertView.findViewById(R.id.addfriend_mobile);
			holder.state = (TextView) convertView.findViewById(R.id.addfriend_state);
			holder.add = (Button) convertView.findViewById(R.id.addfriend_add);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// final so the click listener below can capture this row's contact.
		final Mobileinfo item = list.get(position);
		holder.name.setText(item.name);
		holder.mobile.setText(item.mobile);
		if ("1".equals(item.isFriend)) {
			holder.state.setVisibility(View.GONE);
			holder.add.setVisibility(View.VISIBLE);
			// The listener is set again on every bind, because a recycled row would otherwise open
			// the contact it showed before.
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AddFriendActivity.class);
					// The receiving activity reads these two extra keys, so renaming them here
					// breaks that hand-off.
					intent.putExtra("inviteAccountId", item.accountId);
					intent.putExtra("name", item.name);
					context.startActivity(intent);
				}
			});
		} else {
			// Every value other than "1" hides the button.
			holder.add.setVisibility(View.GONE);
			holder.state.setVisibility(View.VISIBLE);
			if ("2".equals(item.isFriend)) {
				holder.state.setText(R.string.addfriend_state_friend);
			} else if ("3".equals(item.isFriend)) {
				holder.state.setText(R.string.addfriend_state_waiting);
			} else {
				// Any value that is not "1", "2" or "3", including null, shows the refused text.
				holder.state.setText(R.string.addfriend_state_refused);
			}
		}
		return convertView;
	}

	private static class Holder {
		TextView name;
		TextView mobile;
		TextView state;
		Button add;
	}
}
