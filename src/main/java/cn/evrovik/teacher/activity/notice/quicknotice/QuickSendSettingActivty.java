/*
 * Shows the members of one quick-notice group. The group id and a display name come from the
 * launching intent's extras. The name becomes the title, and a request for the group's users is
 * posted at once. A successful reply fills a grid and a member count, a failed reply shows the
 * server message, and the progress bar is visible from the start callback to the stop callback.
 */
package cn.evrovik.teacher.activity.notice.quicknotice;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.notice.adapter.QuickGroupUserAdapter;
import cn.evrovik.teacher.ui.notice.bean.GroupUserInfo;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickSettingUserRequest;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickSettingUserResult;

import java.util.ArrayList;
import java.util.List;

public class QuickSendSettingActivty extends BaseActivity implements View.OnClickListener{
	
	private static final int QUEST_QUICK_GROUP_USER_LIST = 0;
	private Button back;
	private TextView name;
	private TextView num;
	private GridView gv;
	List<GroupUserInfo> list;
	private ProgressBar progressbar;
	private RelativeLayout title;
	
	@Override
	public void setContentView() {
		list = new ArrayList<GroupUserInfo>();
		setContentView(R.layout.activity_quick_send_setting);
	}

	@Override
	public void bindController() {
		initView();
	}

	@Override
	public void setListener() {
	}

	@Override
	public void initDatas() {
		Intent intent = getIntent();
		// Both values come from the caller's extras; getStringExtra returns null for a missing
		// key, and that null is passed on unchanged.
		String groupId = intent.getStringExtra("groupId");
		String destInfo = intent.getStringExtra("destInfo");
		name.setText(destInfo);
		// Requested from initDatas because the views it fills are found in bindController.
		doQuickGroupUserList(groupId);
	}

	@Override
	public void setDatas() {
		
	}

	private void initView() {
		back = (Button) findViewById(R.id.quick_send_setting_back);
		title = (RelativeLayout) findViewById(R.id.quick_send_setting_title);
		name = (TextView) findViewById(R.id.quick_send_setting_name);
		num = (TextView) findViewById(R.id.quick_send_setting_num);
		gv = (GridView) findViewById(R.id.quick_send_setting_gv);
		progressbar = (ProgressBar) findViewById(R.id.quick_send_setting_progressbar);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quick_send_setting_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	private void doQuickGroupUserList(String groupId) {
		YBT_QuickSettingUserRequest request = new YBT_QuickSettingUserRequest(QUEST_QUICK_GROUP_USER_LIST);
		request.setGroupId(groupId);
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		switch (result.getCallid()) {
		case QUEST_QUICK_GROUP_USER_LIST:
			YBT_QuickSettingUserResult re = (YBT_QuickSettingUserResult) result;
			// On success the list is replaced and a new adapter is bound; example: 12 users label
			// the count "成员(12)". Otherwise resultMsg is shown and the grid stays as it was.
			if ("success".equals(re.datas._rc) && re.datas.resultCode == 1) {
				list.clear();
				list.addAll(re.datas.resultDatas);
				num.setText("成员(" + list.size() + ")");
				QuickGroupUserAdapter adapter = new QuickGroupUserAdapter(this, list);
				gv.setAdapter(adapter);
			} else {
				alertCommonText(re.datas.resultMsg);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Only delegates to the base class, so a network failure leaves the grid and count empty.
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		progressbar.setVisibility(ProgressBar.VISIBLE);
		super.onStartResult(callid, tag);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		progressbar.setVisibility(ProgressBar.GONE);
		super.onStopResult(callid, tag);
	}

	
	
}
