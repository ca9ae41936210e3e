/*
 * Fills a chat row for a location message. onInitViews inflates the address layout into the shared
 * message container and hooks up tap and long-press; onFillMessage then parses the message content
 * and shows the address. A tap hands the raw JSON to the map screen, and a long-press offers
 * resend or forward depending on the send state.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.util.map.MyLocationBean;
import cn.evrovik.teacher.util.map.OverlayDemo;

import com.google.gson.Gson;

/**
 * Location message: the content is a MyLocationBean as JSON. Shows the address; a tap opens the
 * map on that point.
 */
public class MapMessageItem extends MessageItem implements View.OnClickListener, View.OnLongClickListener {
	private TextView mTvAddress;

	public MapMessageItem(ChatMessageBean msg, Context context) {
		super(msg, context);
	}

	@Override
	protected void onInitViews() {
		View layout = mInflater.inflate(R.layout.message_map, null);
		mLayoutMessageContainer.addView(layout);
		mTvAddress = (TextView) layout.findViewById(R.id.message_tv_address);
		// Listeners sit on the whole container, so a tap anywhere in the bubble counts.
		mLayoutMessageContainer.setOnClickListener(this);
		mLayoutMessageContainer.setOnLongClickListener(this);
	}

	@Override
	protected void onFillMessage() {
		MyLocationBean location = new Gson().fromJson(mMsg.getContent(), MyLocationBean.class);
		// An empty address is shown when parsing yields nothing.
		mTvAddress.setText(location != null ? location.getAddress() : "");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext, OverlayDemo.class);
		// The unparsed JSON is passed under the "dataj" key for the map screen to read.
		intent.putExtra("dataj", mMsg.getContent());
		mContext.startActivity(intent);
	}

	@Override
	public boolean onLongClick(View v) {
		// A send state of "0" offers resend; any other state, including null, offers forwarding.
		if ("0".equals(mMsg.getSendState())) {
			alertDialogForLongClick(new String[]{"重发"});
		} else {
			alertDialogForLongClick(new String[]{"转发到聊天"});
		}
		return true;
	}
}
