/*
 * Lets the user change the speaking state of group members other than themselves. The member list,
 * qunId and quntype come from the launching Intent and are shown through
 * QunsetMemberManagerAdapter. When the adapter posts what=1 to handler, a per-member request is
 * sent, and each success flips that row's state locally. The right button sends a group-wide
 * request chosen by its current label; a successful group-wide change refetches the member list
 * and rebuilds the adapter. flage holds the button state that setRigntState turns into a label.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.network.YBT_QunSetAllMemberManagerRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.activity.qunchat.network.YBT_QunSetMemberManagerRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_QunSetMemberManagerResult;
import cn.evrovik.teacher.adapter.QunsetMemberManagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class QunSetMemberMangerActivity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout back_area;
	private ImageButton bt_back, bt_logo;
	private TextView bt_right;
	private ListView memberList;
	private YBT_GetQunMemberResult.QunMemberResultStruct member_datas;
	private Intent intent;
	private List<YBT_GetQunMemberResult.memberstruct> list = new ArrayList<YBT_GetQunMemberResult.memberstruct>();
	private QunsetMemberManagerAdapter adapter;
	private TextView tv_title;
	private String qunId;
	/**
	 * Call ids tell replies apart in onSuccessResult and onFailResult, so all four values must
	 * differ.
	 */
	private static int REQUEST_QUNMEMBERMANAGER = 1;
	private static int REQUEST_ON_ALLQUNMEMBER = 200;
	private static int REQUEST_OFF_ALLQUNMEMBER = 201;
	private static int QUNMEMBERMANAGER = 3;
	/**
	 * Read by setRigntState: true shows 一键开启, false shows 一键关闭.
	 */
	private Boolean flage = true;
	/**
	 * Row index of the last per-member request, written both when it is sent and when its reply
	 * arrives.
	 */
	private int position;
	private String quntype;

	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_qunset_membermanager);
	}

	@Override
	public void bindController()
	{
		memberList = (ListView) findViewById(R.id.memberList);
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		bt_right = (TextView) findViewById(R.id.btn_right);
	}

	@Override
	public void setListener()
	{
		bt_back.setOnClickListener(this);
		bt_logo.setOnClickListener(this);
		back_area.setOnClickListener(this);
		bt_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_logo:
			finish();
			break;
		case R.id.btn_right:
			// The button's own label selects the request: 一键关闭 sends "1" under
			// REQUEST_OFF_ALLQUNMEMBER, any other label sends "0" under REQUEST_ON_ALLQUNMEMBER.
			if (bt_right.getText().toString().trim().equals("一键关闭"))
			{
				YBT_QunSetAllMemberManagerRequest request = new YBT_QunSetAllMemberManagerRequest(REQUEST_OFF_ALLQUNMEMBER, qunId, "1");
				SendRequets(request, "post", false);
			}
			else
			{
				YBT_QunSetAllMemberManagerRequest request = new YBT_QunSetAllMemberManagerRequest(REQUEST_ON_ALLQUNMEMBER, qunId, "0");
				SendRequets(request, "post", false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initDatas()
	{

		intent = getIntent();
		member_datas = (YBT_GetQunMemberResult.QunMemberResultStruct) intent.getSerializableExtra("dataj");
		qunId = intent.getStringExtra("qunId");
		quntype = intent.getStringExtra("quntype");

		// A missing "dataj" extra throws here. The loop stops at the first null entry, so later
		// members are not shown, and it skips the logged-in user by account id.
		for (int i = 0; i < member_datas.memberDatas.size(); i++)
		{
			if (member_datas.memberDatas.get(i) == null)
				break;
			if (!member_datas.memberDatas.get(i).accountId.equals(UserMethod.getLoginUser().account_id))
			{
				list.add(member_datas.memberDatas.get(i));
			}
		}
		// Sets the initial button label from the members' states before the adapter is attached.
		setFlage(list);
		adapter = new QunsetMemberManagerAdapter(list, QunSetMemberMangerActivity.this, handler, quntype);
		memberList.setAdapter(adapter);
		// tv_title is looked up here rather than in bindController, so setDatas works only after
		// initDatas has run.
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void setDatas()
	{
		tv_title.setText("设置班级成员发言状态");
	}

	@Override
	public void onSuccessResult(HttpResultBase result)
	{
		super.onSuccessResult(result);
		if (result.getCallid() == REQUEST_QUNMEMBERMANAGER)
		{
			alertSucccessText("设置成功");
			// The tag is the Integer that handler attached, so this is the row the reply belongs
			// to, even if another row was tapped since.
			position = (Integer) result.getTag();
			// position is the row this request was sent for, carried as its tag. Its state flips
			// between "1" and "0" locally without a refetch; any other value stays unchanged.
			if (list.get(position).getState().equals("1"))
			{
				list.get(position).setState("0");
			}
			else if (list.get(position).getState().equals("0"))
			{
				list.get(position).setState("1");
			}
			// Recompute the label, since one flipped row can change whether any member is in state
			// "1".
			setFlage(list);
			adapter.notifyDataSetChanged();
		}
		else if (result.getCallid() == REQUEST_ON_ALLQUNMEMBER)
		{
			YBT_QunSetMemberManagerResult res = (YBT_QunSetMemberManagerResult) result;
			// The string resultCode "1" counts as success, and the server's message is shown in
			// either case.
			if (res.messageresult.resultCode.equals("1"))
			{
				alertSucccessText(res.messageresult.resultMsg);
				// The button label changes at once; the refetch then reloads rows so they show the
				// states the server now holds.
				qunMemberManager();
				flage = false;
				setRigntState(flage);
			}
			else
			{
				alertFailText(res.messageresult.resultMsg);
			}
		}
		else if (result.getCallid() == REQUEST_OFF_ALLQUNMEMBER)
		{
			YBT_QunSetMemberManagerResult res = (YBT_QunSetMemberManagerResult) result;
			if (res.messageresult.resultCode.equals("1"))
			{
				alertSucccessText(res.messageresult.resultMsg);
				qunMemberManager();
				flage = true;
				setRigntState(flage);
			}
			else
			{
				alertFailText(res.messageresult.resultMsg);
			}
		}
		else if (result.getCallid() == QUNMEMBERMANAGER)
		{
			YBT_GetQunMemberResult memberResult = (YBT_GetQunMemberResult) result;
			// resultCode here is an int, unlike the string code in the group-wide replies.
			if (memberResult.datas.resultCode == 1)
			{
				member_datas = memberResult.datas;
				// The list is refilled in place and a new adapter is built over it, so the per-row
				// positions sent later index this new content.
				list.clear();
				for (int i = 0; i < member_datas.memberDatas.size(); i++)
				{
					if (member_datas.memberDatas.get(i) == null)
						break;
					if (!member_datas.memberDatas.get(i).accountId.equals(UserMethod.getLoginUser().account_id))
					{
						list.add(member_datas.memberDatas.get(i));
					}
					// This check also covers the logged-in user, and it only ever sets flage to
					// false. The label is not redrawn here; it changes on the next setRigntState
					// or setFlage call.
					if (member_datas.memberDatas.get(i).getState().equals("0"))
					{
						flage = false;
					}
				}
				adapter = new QunsetMemberManagerAdapter(list, QunSetMemberMangerActivity.this, handler, quntype);
				memberList.setAdapter(adapter);
			}
			else
			{
				alertFailText(memberResult.datas.resultMsg);
			}
		}

	}

	/**
	 * Message what=1 carries memberAccountId, forbidFlag and position in its Bundle. The position
	 * goes with the request as its tag, so each reply flips its own row.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case 1:
				YBT_QunSetMemberManagerRequest request = new YBT_QunSetMemberManagerRequest(REQUEST_QUNMEMBERMANAGER, qunId, msg.getData()
						.getString("memberAccountId"), msg.getData().getString("forbidFlag"));
				// Kept in the field as well, but onSuccessResult reads the row back from the
				// request tag.
				position = msg.getData().getInt("position");
				request.setTag(position);
				SendRequets(request, "post", false);
				break;

			}
		};
	};

	private void qunMemberManager()
	{
		// Its reply is handled in the QUNMEMBERMANAGER branch of onSuccessResult.
		YBT_GetQunMemberRequest request = new YBT_GetQunMemberRequest(QUNMEMBERMANAGER, qunId);
		SendRequets(request, "post", false);

	}

	@Override
	public void onFailResult(HttpResultBase result)
	{
		super.onFailResult(result);
		// Only per-member failures get a message here; other call ids get whatever
		// super.onFailResult does.
		if (result.getCallid() == REQUEST_QUNMEMBERMANAGER)
		{
			alertFailText("设置失败");
		}

	}

	public void setRigntState(Boolean rigntState)
	{
		// The label follows the field flage; the argument is not read.
		if (flage)
		{
			bt_right.setText("一键开启");
		}
		else
		{
			bt_right.setText("一键关闭");
		}
	}

	/**
	 * flage is recomputed here. Any member in state "1" switches the button to 一键关闭;
	 * otherwise it reads 一键开启.
	 */
	public void setFlage(List<YBT_GetQunMemberResult.memberstruct> list)
	{
		flage = true;
		// Example: states "0", "1", "0" set flage to false, so the button reads 一键关闭; all "0"
		// leaves it true, so it reads 一键开启.
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).getState().equals("1"))
			{
				flage = false;
			}
		}
		setRigntState(flage);
	}
}
