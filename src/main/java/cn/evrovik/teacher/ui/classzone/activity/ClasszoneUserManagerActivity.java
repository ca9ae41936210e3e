/*
 * Shows the members of one class circle, identified by the "quanId" extra (0 if absent), and lets
 * the teacher switch each member's send flag or all members' flags at once. onCreate builds the
 * list and sends the member-list request. Each request carries one of three call ids, and
 * onSuccessResult routes the response by that id. The right button's text holds the current bulk
 * action, and onClick reads it back to decide which flag to send. Per-member changes arrive
 * through userSettingCallback and reach the user again only as a message when the server rejects
 * them.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneUserManagerAdapter;
import cn.evrovik.teacher.ui.classzone.bean.CzUserPinyinComparator;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneQuanUser;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneUserListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneUserListResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneUserSettingRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneUserSettingResponse;
import cn.evrovik.teacher.util.PingYinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClasszoneUserManagerActivity extends BaseActivity implements View.OnClickListener,ClasszoneUserManagerAdapter.ICzUserSetting {
    
    /**
     * Call ids attached to each request and read back with getCallid to tell the responses apart.
     */
    private final static int REQUEST_QUAN_USER_LIST = 0;                                            //班级圈用户列表
    private final static int REQUEST_QUAN_USER_SETTING = 1;                                         //班级圈用户设置
    private final static int REQUEST_QUAN_USER_SETTING_ALL = 2;                                     //班级圈用户设置（全部）
    
    private Button back_btn;
    private TextView right_btn;
    private ListView lv;
    
    /**
     * The adapter is given this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<ClasszoneQuanUser> userList;
    ClasszoneUserManagerAdapter adapter;
    
    int quanId;//班级圈id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classzone_user_manager);
        // Must exist before initData hands it to the adapter.
        userList = new ArrayList<ClasszoneQuanUser>();
        this.quanId = getIntent().getIntExtra("quanId", 0);
        
        initView();
        initData();
    }
    
    private void initView(){
        back_btn = (Button) findViewById(R.id.cz_user_man_back_btn);
        right_btn = (TextView) findViewById(R.id.cz_user_man_right_btn);
        lv = (ListView) findViewById(R.id.cz_user_man_lv);
        
        back_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
    }
    
    private void initData(){
        adapter = new ClasszoneUserManagerAdapter(this,userList);
        lv.setAdapter(adapter);
        doClasszoneQuanUserList();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.cz_user_man_back_btn:
            finish();
            break;
        case R.id.cz_user_man_right_btn:
            // The button text doubles as state: "一键关闭" sends flag 0 to all members and "一键开启"
            // sends 1; any other text does nothing.
            if("一键关闭".equals(right_btn.getText().toString().trim())){
                doClasszoneQuanUserSettingAll(0);//全部设为不接收
            }else if("一键开启".equals(right_btn.getText().toString().trim())){
                doClasszoneQuanUserSettingAll(1);//全部设为接收
            }
            break;
        }
    }
    
    /******************************网络请求开始******************************/
    
    private void doClasszoneQuanUserList(){
        YBT_ClasszoneUserListRequest request = new YBT_ClasszoneUserListRequest(REQUEST_QUAN_USER_LIST);
        request.setQuanId(this.quanId+"");
        SendRequets(request, "post", false);
    }

    /**
     * All-members request. ybtId is passed as 0 here, while the single-member version passes the
     * member's id.
     */
    private void doClasszoneQuanUserSettingAll(int sendFlag){
        YBT_ClasszoneUserSettingRequest request = new YBT_ClasszoneUserSettingRequest(REQUEST_QUAN_USER_SETTING_ALL);
        request.setQuanId(this.quanId);
        request.setSendFag(sendFlag);
        request.setYbtId(0);
        SendRequets(request, "post", false);
    }
    
    private void doClasszoneQuanUserSetting(int sendFlag,int ybtId){
        YBT_ClasszoneUserSettingRequest request = new YBT_ClasszoneUserSettingRequest(REQUEST_QUAN_USER_SETTING);
        request.setQuanId(this.quanId);
        request.setSendFag(sendFlag);
        request.setYbtId(ybtId);
        SendRequets(request, "post", false);
    }
    
    /******************************网络请求结束******************************/
    
    @Override
    public void onSuccessResult(HttpResultBase baseBean) {
        switch(baseBean.getCallid()){
        case REQUEST_QUAN_USER_LIST:
            YBT_ClasszoneUserListResponse response = (YBT_ClasszoneUserListResponse) baseBean;
            // Only a resultCode of 1 fills the list; any other code leaves it unchanged and shows
            // nothing.
            if(1 == response.datas.resultCode){//成功
                handleCzUserList(response);
            }
            break;
        case REQUEST_QUAN_USER_SETTING:
            YBT_ClasszoneUserSettingResponse settingRsp = (YBT_ClasszoneUserSettingResponse) baseBean;
            // On success no local state is touched here; on failure only the server's message is
            // shown.
            if(1 != settingRsp.datas.resultCode){//失败
                ClasszoneUserManagerActivity.this.alertCommonText(settingRsp.datas.resultMsg);
            }
            break;
        case REQUEST_QUAN_USER_SETTING_ALL:
            YBT_ClasszoneUserSettingResponse settingResp = (YBT_ClasszoneUserSettingResponse) baseBean;
            if(1 == settingResp.datas.resultCode){//成功
                handleCzUserSettingAll(settingResp);
            }else{
                ClasszoneUserManagerActivity.this.alertCommonText(settingResp.datas.resultMsg);
            }
            break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase baseBean) {
        super.onFailResult(baseBean);
    }

    @Override
    public void onStartResult(int callId, Object object) {
        super.onStartResult(callId, object);
    }

    @Override
    public void onStopResult(int callId, Object object) {
        super.onStopResult(callId, object);
    }
    
    /**
     * 全部设置班级圈-返回结果处理
     * @param response
     */
    private void handleCzUserSettingAll(YBT_ClasszoneUserSettingResponse response){
        // Uses the flag echoed by the server, and the button then offers the opposite action: flag
        // 1 (all on) shows "一键关闭".
        if(1 == response.datas.data.sendFlag){ //一键开启
            right_btn.setText("一键关闭");
        }else{
            right_btn.setText("一键开启");
        }
        refreshUserList(response.datas.data.sendFlag);
    }
    
    /**
     * Gives every loaded member the same flag so the rows match the bulk change without reloading
     * the list.
     */
    private void refreshUserList(int sendFlag){
        for(ClasszoneQuanUser item : userList){
            item.setSend_flag(sendFlag);
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 班级圈人员列表-返回处理
     * @param response
     */
    private void handleCzUserList(YBT_ClasszoneUserListResponse response){
        reInitValue(response.datas.data);
    }
    
    private void reInitValue(YBT_ClasszoneUserListResponse.YBT_ClasszoneUserListData item){
        // quanSendFlag 0 makes the button offer turning all on; any non-zero value makes it offer
        // turning all off.
        if(0 == item.quanSendFlag){ //一键开启
            right_btn.setText("一键开启");
        }else{
            right_btn.setText("一键关闭");
        }
        
        filledData(item.quanUserList);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Rebuilds userList from the response as new objects that copy four fields, and adds a sort
     * letter to each.
     */
    private void filledData(List<ClasszoneQuanUser> userlist) {
        userList.clear();

        for (int i = 0; i < userlist.size(); i++) {
            ClasszoneQuanUser sourceDateItem = userlist.get(i);
            ClasszoneQuanUser targetDateItem = new ClasszoneQuanUser();
            targetDateItem.setAvatar(sourceDateItem.getAvatar());
            targetDateItem.setName(sourceDateItem.getName());
            targetDateItem.setSend_flag(sourceDateItem.getSend_flag());
            targetDateItem.setYbt_user_id(sourceDateItem.getYbt_user_id());

            // The name's first character decides the key: an empty name becomes "#", four
            // polyphonic surnames get fixed spellings, and every other name goes through
            // PingYinUtil.
            String pinyin = targetDateItem.getName();

            // 多音字姓氏单独处理
            if (TextUtils.isEmpty(pinyin)) {
                pinyin = "#";
            } else if (pinyin.substring(0, 1).equals("瞿")) {
                pinyin = "qu";
            } else if (pinyin.substring(0, 1).equals("仇")) {
                pinyin = "qiu";
            } else if (pinyin.substring(0, 1).equals("解")) {
                pinyin = "xie";
            } else if (pinyin.substring(0, 1).equals("单")) {
                pinyin = "shan";
            } else {
                pinyin = PingYinUtil.getPingYin(pinyin);
            }

            // Only the first letter is kept. A name starting with "单" gives "shan" and so "S",
            // while an empty name gives "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // Anything outside A-Z, such as a digit, a symbol or the "#" from an empty name, is
            // grouped under "#".
            if (sortString.matches("[A-Z]")) {
                targetDateItem.setSortLetters(sortString.toUpperCase());
            } else {
                targetDateItem.setSortLetters("#");
            }

            userList.add(targetDateItem);
        }
        
        // 根据a-z进行排序源数据
        Collections.sort(userList, new CzUserPinyinComparator());
    }

    /**
     * Adapter callback that forwards one member's new flag and user id as a single-member setting
     * request.
     */
    @Override
    public void userSettingCallback(int sendFlag, int ybtUserId) {
        doClasszoneQuanUserSetting(sendFlag,ybtUserId);
    }

    /**
     * Left empty because onCreate sets the layout and finds the views itself.
     */
    @Override
    public void bindController() {
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void setContentView() {
    }

    @Override
    public void setDatas() {
    }

    @Override
    public void setListener() {
    }
    
}
