/*
 * Lets the user send a friend invitation with a typed message to the account named in the
 * launching intent, then records the server's answer locally. A click on the right button posts a
 * YBT_AddFriendRequest under call id REQUESTID. onSuccessResult matches that id, parses the reply
 * into AddFriendResultClass, and maps its resultMsg text to a state code and invite request id,
 * which it stores through AddFriendDbUtil. An accepted invitation also gets a MESSAGE_MAIN_PAGE
 * row and a broadcast. Both result callbacks close the loading dialog first.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.me.SetConst;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_AddFriendRequest;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_AddFriendResult;
import cn.evrovik.teacher.util.DbUtils;

import com.google.gson.Gson;

public class AddFriendActivity extends BaseActivity{
	private ImageButton btn_back;
	private ImageButton btn_right;
	public ImageButton bt_logo;
	private EditText et_msg;
	/**
	 * Call id given to the outgoing request; both result callbacks act only on results that carry
	 * this id.
	 */
	private int REQUESTID=1;
	private String inviteAccountId;
	private String name;
	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(btn_back)||v.equals(bt_logo)) {
				finish();
			}else if (v.equals(btn_right)) {
				// An empty message never reaches the server and the user is prompted for invite
				// text instead. Any length above zero passes, so a message of only spaces is sent.
				if (et_msg.getText().length()>0) {
					YBT_AddFriendRequest rs = new YBT_AddFriendRequest(REQUESTID,inviteAccountId, et_msg.getText().toString());
					SendRequets(rs, "post", false);
					showLoadDialog("请求中");
				}else {
					alertFailText("请输入邀请信息");
				}
			}
		}
	};
	public void setContentView(){
		setContentView(R.layout.activity_addfriend);
	}
	public void bindController() {
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		btn_right = (ImageButton) findViewById(R.id.btn_right);
		// The right button of the title bar is made visible here because this screen uses it as
		// the send button.
		btn_right.setVisibility(View.VISIBLE);
		et_msg = (EditText) findViewById(R.id.et_msg);
	}

	public void setListener() {
		btn_back.setOnClickListener(oncl);
		btn_right.setOnClickListener(oncl);
		bt_logo.setOnClickListener(oncl);
	}

	public void initDatas() {
		// Both extras come from the caller. inviteAccountId keys every AddFriend table update, and
		// name is used only in the message row written on acceptance.
		inviteAccountId = getIntent().getStringExtra("inviteAccountId");
		name = getIntent().getStringExtra("name");
	}

	public void setDatas() {
	}
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		if (result.getCallid() == REQUESTID) {
			// This is written before parsing, so the phone book refresh flag is set for any reply
			// with this call id, including one whose resultMsg matches no branch below.
			SharePrefUtil.saveString(this, SetConst.REFRESH_PHONEBOOK(this), "1");
			Gson gson = new Gson();
			YBT_AddFriendResult.AddFriendResultClass item = gson.fromJson(result.content,
					YBT_AddFriendResult.AddFriendResultClass.class);
			SharePrefUtil.setShareStringData("addfriendchangestate","1");
			// The server message must match exactly. Request saved gives state "3", blacklisted
			// gives "4", and already a friend or just added gives "2". Each branch also stores the
			// returned inviteRequestId, and any other text leaves the AddFriend row unchanged.
			if (item.resultMsg.equals("请求已保存")) {
				AddFriendDbUtil.updateAddFriendState(this, inviteAccountId, "3");
				AddFriendDbUtil.updateAddFriendInviteRequestId(this, inviteAccountId, item.inviteRequestId);

			}else if (item.resultMsg.equals("黑名单，不允许添加好友")) {
				AddFriendDbUtil.updateAddFriendState(this, inviteAccountId, "4");
				AddFriendDbUtil.updateAddFriendInviteRequestId(this, inviteAccountId, item.inviteRequestId);

			}else if (item.resultMsg.equals("被邀请人已经是好友了")) {
				AddFriendDbUtil.updateAddFriendState(this, inviteAccountId, "2");
				AddFriendDbUtil.updateAddFriendInviteRequestId(this, inviteAccountId, item.inviteRequestId);

			}else if (item.resultMsg.equals("已添加为好友")) {
				AddFriendDbUtil.updateAddFriendState(this, inviteAccountId, "2");
				AddFriendDbUtil.updateAddFriendInviteRequestId(this, inviteAccountId, item.inviteRequestId);
				// Acceptance also creates an unread-flagged entry on the message main page, keyed
				// by the invitee's account id, with the invitee's name followed by the fixed
				// agreed-to-your-request text and the current time in milliseconds.
				ContentValues values = new ContentValues();
				values.put("MESSAGE_ID", inviteAccountId);
				values.put("MESSAGE_TYPE", "4");
				values.put("MESSAGE_NAME", name);
				values.put("MESSAGE_CONTENT", name + "同意了你的好友请求");
				values.put("MESSAGE_READABLE", 0);
				long time = System.currentTimeMillis();
				values.put("MESSAGE_TIME", time);
				values.put("MESSAGE_TOP", "0");
				values.put("MESSAGE_TOP_TIME", "");
				values.put("MESSAGE_SHOW", "1");
				DbUtils.insert("MESSAGE_MAIN_PAGE", values);
				// Receivers of the pbdb_change action are told the phone book data changed, with
				// type NET.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.pbdb_change");
				intent.putExtra("type", "NET");
				getApplication().sendBroadcast(intent);
			}
			// The server's message is shown as received, and the screen closes whichever branch
			// ran.
			alertCommonText(item.resultMsg);
			finish();
		}
	}
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		if (result.getCallid() == REQUESTID) {
			alertFailText("请求失败");
		}
	}
}
