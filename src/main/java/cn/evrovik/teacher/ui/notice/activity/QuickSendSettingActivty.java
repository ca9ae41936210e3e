/*
 * Shows the members of one quick-notice group. initDatas reads the group id and display name from
 * the launching intent, shows the name and requests the member list. The reply reaches
 * onSuccessResult under its call id. It fills list, shows the member count and binds a new
 * QuickGroupUserAdapter to the grid; a non-success code only shows the server message. A progress
 * bar is visible while the request runs.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.notice.adapter.QuickGroupUserAdapter;
import cn.evrovik.teacher.ui.notice.bean.GroupUserInfo;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickSettingUserRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickSettingUserResult;

import java.util.ArrayList;
import java.util.List;

public class QuickSendSettingActivty extends BaseActivity implements View.OnClickListener {
    private Button back;
    private RelativeLayout title;
    private TextView name;
    private TextView num;
    private GridView gv;
    private ProgressBar progressbar;

    /**
     * Call id for the member request, used to pick out its reply in onSuccessResult.
     */
    private static final int QUEST_QUICK_GROUP_USER_LIST = 0;
    /**
     * Cleared and refilled on each successful reply, so the count and the grid reflect only the
     * latest response.
     */
    List<GroupUserInfo> list = new ArrayList<GroupUserInfo>();
    @Override
    public void setContentView() {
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
        // groupId is sent as it is, and destInfo is the title shown above the grid. A missing
        // extra yields null for either one.
        String groupId = intent.getStringExtra("groupId");
        String groupName = intent.getStringExtra("destInfo");
        name.setText(groupName);
        doQuickGroupUserList(groupId);
    }

    @Override
    public void setDatas() {

    }

    private void initView(){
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
                finish();
                break;
        }
    }

    /**
     * 快速组群详情人员列表
     */
    private void doQuickGroupUserList(String groupId){
        YBT_QuickSettingUserRequest request = new YBT_QuickSettingUserRequest(QUEST_QUICK_GROUP_USER_LIST);
        request.setGroupId(groupId);
        SendRequets(request, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        switch (result.getCallid()) {
            case QUEST_QUICK_GROUP_USER_LIST:
                YBT_QuickSettingUserResult groupUserResult = (YBT_QuickSettingUserResult) result;
                // resultCode 1 is success; for example, 12 members give the label 成员(12).
                if (groupUserResult.datas.resultCode == 1){
                    list.clear();
                    list.addAll(groupUserResult.datas.data.notifyGroupUser);
                    num.setText("成员(" + list.size() + ")");
                    // A new adapter is built for each reply instead of notifying an existing one.
                    QuickGroupUserAdapter adapter = new QuickGroupUserAdapter(this, list);
                    gv.setAdapter(adapter);
                }else {
                    alertCommonText(groupUserResult.datas.resultMsg);
                }
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
    }

    @Override
    public void onStartResult(int callId, Object obj) {
        // Paired with onStopResult, which hides it again.
        progressbar.setVisibility(View.VISIBLE);
        super.onStartResult(callId, obj);
    }

    @Override
    public void onStopResult(int callId, Object obj) {
        progressbar.setVisibility(View.GONE);
        super.onStopResult(callId, obj);
    }
}
