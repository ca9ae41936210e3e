/*
 * Shows a group's member list from data passed in the Intent, and in delete mode lets the user
 * check members and remove them from the group. For quntype "2" the members go into a
 * non-collapsible expandable list; otherwise they go into a flat list that opens a member's
 * details on tap. Both adapters share mHandler, whose message 0 rebuilds the comma-joined ids of
 * the checked members and enables the delete button only when at least one member is checked.
 * Pressing delete sends those ids with the group id; the loading dialog follows the request, and
 * on success the screen returns RESULT_OK and closes.
 */
package cn.evrovik.teacher.ui.chat.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.activity.qunchat.QunMemberListAdapter;
import cn.evrovik.teacher.ui.chat.adapter.QunMemberListAdapter2;
import cn.evrovik.teacher.ui.chat.network.YBT_DelQunMemberRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.xlistview.XExpendListView;

import java.util.ArrayList;
import java.util.List;

public class QunMemberListActivity extends BaseActivity {

	protected ListView memberListView;
	protected XExpendListView memberExpendListView;
	ImageButton backBtn;
	ImageButton logoBtn;
	private TextView tv_title;
	private TextView btn_right;
	private QunMemberListAdapter adapter;
	private QunMemberListAdapter2 adapter2;
	private List<YBT_GetQunMemberResult.memberstruct> memberDatasList = new ArrayList<YBT_GetQunMemberResult.memberstruct>();
	/**
	 * From the "model" extra; 1 shows the delete button and is passed to the flat-list adapter,
	 * and any other value hides the button.
	 */
	private int model = 0;
	private String qunId = null;
	private String quntype;

	private final int DELMEMBER = 1;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_chat_qunmember_list);
	}
	@Override
	public void bindController() {
		memberListView = (ListView) findViewById(R.id.memberListView);
		memberExpendListView = (XExpendListView) findViewById(R.id.memberExpendListView);
		btn_right = (TextView) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		backBtn = (ImageButton) findViewById(R.id.btn_back);
		logoBtn = (ImageButton) findViewById(R.id.btn_logo);
	}
	@Override
	public void setListener() {
		btn_right.setOnClickListener(oncl);
		memberListView.setOnItemClickListener(oicl);
		backBtn.setOnClickListener(oncl);
		logoBtn.setOnClickListener(oncl);
		tv_title.setOnClickListener(oncl);

		// Pull-to-refresh and load-more are turned off because all members arrive at once in the
		// Intent.
		memberExpendListView.removeFootView();
		memberExpendListView.setPullLoadEnable(false);
		memberExpendListView.removeHeaderView();
		memberExpendListView.setPullRefreshEnable(false);

		memberExpendListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes taps on group headers, so groups stay expanded as
				// message 1 left them.
				return true;
			}
		});

	}

	@Override
	public void initDatas() {
		model = this.getIntent().getIntExtra("model", 0);
		qunId= this.getIntent().getStringExtra("qunId");
		tv_title.setText("群成员");
		if (model == 1) {
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
			btn_right.setClickable(false);
			btn_right.setText("删除");
		} else {
			btn_right.setVisibility(View.GONE);
		}
		quntype = getIntent().getStringExtra("quntype");
		// When this extra is absent, memberDatasList stays empty.
		member_datas = (YBT_GetQunMemberResult.QunMemberResultStruct) this.getIntent().getSerializableExtra("member_datas");
		if (member_datas != null) {
			memberDatasList.addAll(member_datas.data.memberDatas);
		}
		// This line requires the "quntype" extra; without it equals is called on null and throws.
		if (quntype.equals("2")) {
			memberListView.setVisibility(View.GONE);
			memberExpendListView.setVisibility(View.VISIBLE);
			adapter2 = new QunMemberListAdapter2(this, memberDatasList,
					mHandler);
			memberExpendListView.setAdapter(adapter2);
		}else{
			memberListView.setVisibility(View.VISIBLE);
			memberExpendListView.setVisibility(View.GONE);
			adapter = new QunMemberListAdapter(memberDatasList, this,
					mHandler, model);
			memberListView.setAdapter(adapter);
		}

	}

	/**
	 * Checked members' account ids joined with commas, rebuilt by message 0. It stays null until
	 * the first message 0 and is sent as-is with the delete request.
	 */
	private String memberAccountIds;
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// With no members, the method returns without changing the button's state.
				if (memberDatasList.size() == 0) {
					return;
				}
				memberAccountIds="";
				for (int i = 0; i < memberDatasList.size(); i++) {
					if (memberDatasList.get(i).checked) {
						// Each id gets a leading comma, so checked ids 5 and 9 give ",5,9", which
						// the first-character cut below turns into "5,9".
						memberAccountIds+=","+memberDatasList.get(i).accountId;
					}
				}
				if(memberAccountIds.length()==0){
					btn_right.setClickable(false);
					btn_right.setTextColor(getResources().getColor(
							R.color.btn_dark_gray));
					btn_right.setClickable(false);
					return;
				}
				if(memberAccountIds.startsWith(",")){
					memberAccountIds = memberAccountIds.substring(1);
				}
				btn_right.setTextColor(getResources().getColor(
						R.color.btn_light_green));
				btn_right.setClickable(true);

				break;
			case 1:
				List<Integer> numbers = new ArrayList<Integer>();
				numbers = (ArrayList<Integer>) msg.obj;
				if (numbers.size()> 0 && numbers != null) {
					for (int y = 0; y < numbers.size(); y++) {
						// Expands groups 0 to size−1; only the list's size matters, not the
						// integers it holds.
						memberExpendListView.expandGroup(y);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setDatas() {

	}

	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(btn_right)) {
				// String.valueOf turns a missing qunId into the text "null" rather than throwing.
				YBT_DelQunMemberRequest request = new YBT_DelQunMemberRequest(DELMEMBER,String.valueOf(qunId),memberAccountIds);
				SendRequets(request, "post", false);
			} else if (v.equals(backBtn) || v.equals(logoBtn) || v.equals(tv_title)) {
				finish();
			}
		}
	};

	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(QunMemberListActivity.this,
					MemberInfoActivityVersion2.class);
			PhoneBookItemBean data = new PhoneBookItemBean();
			// The tapped position indexes member_datas directly; memberDatasList holds the same
			// members in the same order because it was filled with addAll.
			data.setAccountId(member_datas.data.memberDatas.get(arg2).getAccountId());
			// A null or literal "null" user_type leaves the teacher flag unset; any other value
			// must parse as an integer.
			if (member_datas.data.memberDatas.get(arg2).user_type == null || "null".equals(member_datas.data.memberDatas.get(arg2).user_type)){

			}else{
				data.setTeacheFlag(Integer.parseInt(member_datas.data.memberDatas.get(arg2).user_type));
			}
			intent.putExtra("dataj", data);
			QunMemberListActivity.this.startActivity(intent);
		}
	};

    YBT_GetQunMemberResult.QunMemberResultStruct member_datas;

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		if (result.getCallid() == DELMEMBER) {
			DismissLoadDialog();
			// The caller gets RESULT_OK with an intent naming QunChatSettingActivity as data, and
			// this screen then closes.
			Intent intent = new Intent(this, QunChatSettingActivity.class);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		if (result.getCallid() == DELMEMBER) {
			DismissLoadDialog();
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		// The dialog is shown when the delete request starts and is dismissed by both the success
		// and the failure handlers.
		if (callid == DELMEMBER) {
			showLoadDialog("删除中");
		}
	}
}
