/*
 * Lists the members of a chat, passed in as a serialized member result. Single chats and single
 * classes use a plain list; when quntype is "2", an expandable list groups them. In model 1 the
 * plain list shows checkboxes. Each change sends message 0 to mHandler, which rebuilds the
 * comma-separated account ids and enables the delete button only while some are chosen. Delete
 * posts those ids for the group, and success finishes with RESULT_OK. Tapping a plain-list row
 * opens that member's info screen.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.app.Activity;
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
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.qunchat.network.YBT_DelQunMemberRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.chat.adapter.QunMemberListAdapter2;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.fragment.phonebook.MemberInfoActivityVersion2;
import cn.evrovik.teacher.view.xlistview.XExpendListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单人、群聊识别点击显示资料
 */
public class QunMemberListActivity extends BaseActivity {

	protected ListView memberListView;
	protected XExpendListView memberExpendListView;
	private QunMemberListAdapter adapter;
	private QunMemberListAdapter2 adapter2;
	ImageButton backBtn, logoBtn;
	private TextView btn_right, tv_title;
	private String memberAccountIds;
	/**
	 * Filled once from member_datas in initDatas and handed to whichever adapter is used, so the
	 * checked flags the adapter sets are read here.
	 */
	private List<YBT_GetQunMemberResult.memberstruct> memberDatasList = new ArrayList<YBT_GetQunMemberResult.memberstruct>();

	YBT_GetQunMemberResult.QunMemberResultStruct member_datas;
	private int model = 0;// 0:为聊天的群成员列表 1：为删除群成员列表
	private String qunId = null;
	/**
	 * Callid of the delete request, matched in the callbacks below.
	 */
	private final int DELMEMBER = 1;
	private String quntype; //0表示单人聊天 1表示群聊 2表示多班聊天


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
		
		// 无底视图
		memberExpendListView.removeFootView();
		memberExpendListView.setPullLoadEnable(false);
		// 去掉上视图,在上视图中，有刷新按钮
		memberExpendListView.removeHeaderView();// 去除刷新按钮
		memberExpendListView.setPullRefreshEnable(false);

		memberExpendListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
				return true;//消费事件，不让点击分组收起或展开

			}
		});
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// QunMemberListAdapter sends 0 after every checkbox change, so this recomputes the
			// selection each time.
			case 0: {// 成员选择
				if (memberDatasList.size() == 0) {
					break;
				} else {
					// Rebuilt from scratch on each message. Checked ids a and b give ",a,b", and
					// the leading comma is stripped below to give "a,b".
					memberAccountIds = "";
					for (int i = 0; i < memberDatasList.size(); i++) {
						if (memberDatasList.get(i).checked) {
							memberAccountIds = memberAccountIds + ","+ memberDatasList.get(i).accountId;
						}
					}

					// An empty string means nothing is checked, so the delete button is greyed out
					// and not clickable.
					if (memberAccountIds.length() == 0) {// 为0
						btn_right.setClickable(false);
						btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
						btn_right.setClickable(false);
					} else {// 不为0

						if (memberAccountIds.startsWith(",")) {
							memberAccountIds = memberAccountIds.substring(1);
						}

						btn_right.setTextColor(getResources().getColor(R.color.btn_light_green));
						btn_right.setClickable(true);
					}
				}
			}
				break;
			// Message 1 carries the group list in msg.obj and expands every group. Group clicks
			// are consumed in setListener, so the groups stay expanded.
			case 1: {
				ArrayList<QunMemberListAdapter2.SchoolInfo> groupInfos = new ArrayList<QunMemberListAdapter2.SchoolInfo>();
				groupInfos = (ArrayList<QunMemberListAdapter2.SchoolInfo>) msg.obj;
				//展开所有
				if (groupInfos != null && groupInfos.size() > 0) {
					for (int i = 0; i < groupInfos.size(); i++) {
						memberExpendListView.expandGroup(i);
					}
				}
			}
				break;

			default:
				break;
			}
		}
	};
	
	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends the ids built by message 0. String.valueOf turns a null qunId into the text
			// "null".
			if (v.equals(btn_right)) {// 删除群成员
				YBT_DelQunMemberRequest request = new YBT_DelQunMemberRequest(
						DELMEMBER, String.valueOf(qunId), memberAccountIds);
				SendRequets(request, "post", false);
			} else if (v.equals(backBtn) || v.equals(logoBtn) || v.equals(tv_title)) {//退出界面
				finish();
			}
		}
	};

	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(QunMemberListActivity.this, MemberInfoActivityVersion2.class);

			PhoneBookItemBean item = new PhoneBookItemBean();
			// The position indexes member_datas.data.memberDatas directly, which matches
			// memberDatasList because that list is filled from it. member_datas must be non-null
			// for a row click.
			item.setAccountId(member_datas.data.memberDatas.get(position).getAccountId());
			// user_type is parsed only when present and not the text "null". A non-numeric value
			// would make parseInt throw NumberFormatException.
			if (member_datas.data.memberDatas.get(position).user_type != null
					&& !"null".equals(member_datas.data.memberDatas.get(position).user_type)) {
				item.setTeacheFlag(Integer.parseInt(member_datas.data.memberDatas.get(position).user_type));;
			}
			intent.putExtra("dataj", item);
			startActivity(intent);
		}
	};

	@Override
	public void initDatas() {
		// model defaults to 0, with no delete checkboxes, when the extra is missing.
		model = getIntent().getIntExtra("model", 0);
		qunId = getIntent().getStringExtra("qunId");
		tv_title.setText("群成员");

		if (model == 1) {// 删除成员列表
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
			btn_right.setClickable(false);
			btn_right.setText("删除");
		} else {// 聊天选成员列表
			btn_right.setVisibility(View.GONE);
		}
		
		// quntype must be supplied, because equals is called on it below.
		quntype = getIntent().getStringExtra("quntype");
		member_datas = (YBT_GetQunMemberResult.QunMemberResultStruct) getIntent().getSerializableExtra("member_datas");
		if (member_datas != null) {
			memberDatasList.addAll(member_datas.data.memberDatas);
		}
		if (quntype.equals("2")) {//2 多班级，采用expendlist来显示
			memberListView.setVisibility(View.GONE);
			memberExpendListView.setVisibility(View.VISIBLE);
			adapter2 = new QunMemberListAdapter2(QunMemberListActivity.this, memberDatasList, mHandler);
			memberExpendListView.setAdapter(adapter2);
		} else {//单班级和单人采用listview来显示
			memberListView.setVisibility(View.VISIBLE);
			memberExpendListView.setVisibility(View.GONE);
			// Only the plain adapter is given model, so the delete checkboxes come from it.
			adapter = new QunMemberListAdapter(memberDatasList, this, mHandler, model);
			memberListView.setAdapter(adapter);
		}
	}

	@Override
	public void setDatas() {

	}

	/**
	 * 网络请求成功的回调方法
	 */
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		// Closes the dialog opened in onStartResult and returns RESULT_OK. The intent naming the
		// settings screen only carries the result; it is never started.
		if (result.getCallid() == DELMEMBER) {
			// 关闭dialog
			DismissLoadDialog();

			Intent intento = new Intent(QunMemberListActivity.this, QunChatSettingActivity.class);
			setResult(Activity.RESULT_OK, intento);
			finish();
		}
	}
	
	/**
	 * 网络请求失败的回调方法
	 */
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// On failure only the dialog closes. The screen stays open and the checked members are
		// left as they were.
		if (result.getCallid() == DELMEMBER) {
			// 关闭dialog
			DismissLoadDialog();
		}
	}
	
	/**
	 * 开始联网
	 */
	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		if (callid == DELMEMBER) {
			showLoadDialog("删除中");

		}
	}

}
