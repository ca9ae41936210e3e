/*
 * Screen for inviting contacts who have no account yet: it loads invite SMS templates from the
 * network, fetches permissions, then builds the list of target groups and contacts from the local
 * phone book database. Permission results come back off the UI thread and are posted to the
 * uihandle message handler, whose case 3 runs inviteInfo to fill phoneuserList, count and
 * param_final. Sending goes through isCanInvit, a confirm dialog, then sendNotice, which hands a
 * NoticeTask to NoticeModel. NoticeModel reports progress through onTaskStatusChanged. On success
 * onSendMsgOk updates the per-day send counter kept in SharedPreferences and closes the screen.
 * isCanInvit must run before onSendMsgOk, because it sets invit_date, invit_time, flag and
 * currentTime, which the counter update reads.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.send.model.ISendNoticeInterface;
import cn.evrovik.teacher.activity.notice.send.model.NoticeModel;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_InviteSMSListRequest;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_InviteSMSListResponse;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 邀请家长
 */
public class InvitationConActivity extends BaseActivity implements View.OnClickListener, ISendNoticeInterface
{
    RelativeLayout ly_back;
    ImageButton btn_back;
    ImageButton btn_logo;
    TextView tv_title;
    ImageView see_detail;//查看详情
    RelativeLayout invite_send_count;
    TextView notice_message;
    TextView invite_count;
    EditText invitation_detail;//发送的内容
    TextView btn_right;//发送
    private Button moresms;
    private ImageView img_kongbaiye;
    private LinearLayout ll_invite_content;

    /**
     * Values read from the INVIT_COUNT preferences in isCanInvit; onSendMsgOk reuses them instead
     * of reading the preferences again.
     */
    private String invit_date = "";// 上次发送的邀请日期
    private int invit_time = 0;// 邀请次数

    /**
     * Result of comparing the stored date with today in isCanInvit: negative means an earlier day
     * and zero means today. onSendMsgOk branches on the same value, so the two methods must see
     * the same run.
     */
    private int flag = 0;// 比较标记
    private String currentTime = ""; // 当前的时间
    /**
     * Name of the SharedPreferences file that holds the keys invit_date and invit_time.
     */
    private final String INVIT_COUNT = "Map_Invit_Count";

    /** 权限数据 */
    public YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct ybt_datas;
    /** 签名名称 */
    public String signName;
    /**
     * Copied into task.type when a NoticeTask is built in sendNotice.
     */
    public int type = 1;

    /**
     * Parenthesised, comma-separated group id list such as "(34,56)" built by inviteInfo. It is
     * appended straight into SQL IN clauses and passed to InvitDetailActivity. An empty string
     * means no eligible group.
     */
    private String param_final;
    /**
     * Number of eligible contacts counted in inviteInfo. At zero show() hides the send button and
     * the detail row ignores taps.
     */
    private int count;

    /**
     * Group currently being filled while cursortoDetail walks its rows; it is reassigned each time
     * unit_id changes.
     */
    PhoneBookGroupBean group;
    /**
     * Groups with their members that sendNotice passes to the task. inviteInfo appends to it and
     * nothing here clears it.
     */
    List<PhoneBookGroupBean> phoneuserList = new ArrayList<PhoneBookGroupBean>();

    /**
     * Request code for the template picker; onActivityResult reads only results that carry it.
     */
    private int requestcodeSms=1;//选择短信模板页面
    private int smsListCallid = 100;// 邀请短信列表

    /**
     * Templates from the list request. It stays null until a successful response has at least one
     * entry, and the moresms button checks for this.
     */
    ArrayList<YBT_InviteSMSListResponse.UnitList_Unit> smsList = null;
    /**
     * Names joined by sendGroupName and handed to the task through setShowGroupName.
     */
    String showGroupName ="";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_invitationcon);
    }

    @Override
    public void bindController() {
        ly_back=findViewById(R.id.back_area);
        btn_back=findViewById(R.id.btn_back);
        btn_logo=findViewById(R.id.btn_logo);
        tv_title=findViewById(R.id.tv_title);
        see_detail=findViewById(R.id.see_detail);
        invite_send_count=findViewById(R.id.invite_send_count);
        notice_message=findViewById(R.id.notice_message);
        invite_count=findViewById(R.id.invite_count);
        invitation_detail=findViewById(R.id.invitation_detail);
        btn_right=findViewById(R.id.btn_right);
        btn_right.setText("发送");
        moresms=findViewById(R.id.moresms);
        img_kongbaiye=findViewById(R.id.img_kongbaiye);
        ll_invite_content=findViewById(R.id.ll_invite_content);
    }


    @Override
    public void setListener() {
        ly_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        invite_send_count.setOnClickListener(this);
        moresms.setOnClickListener(this);
    }



    /**
     * Starts the template list request; onStartResult and onSuccessResult match its response by
     * smsListCallid.
     */
    @Override
    public void initDatas() {
        tv_title.setText("邀请家长");
        YBT_InviteSMSListRequest request=new YBT_InviteSMSListRequest(smsListCallid);
        SendRequets(request,"post",false);
    }

    /**
     * Starts the permission fetch; the page body is only built after permissions arrive.
     */
    @Override
    public void setDatas() {
        showPrepare();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_area:
                onBack();
                break;

            case R.id.btn_right:
                isCanInvit();
                break;
            // Opens the template list only when templates loaded; the chosen text comes back in
            // onActivityResult.
            case R.id.moresms:
                if(smsList !=null && smsList.size()!=0){
                    Intent intento=new Intent(this,InviteSMSListActivity.class);
                    intento.putExtra("smsList",smsList);
                    startActivityForResult(intento,requestcodeSms);
                }else {
                    alertFailText("短信模板为空");
                }

                break;
            // Opens the detail screen with the same group list that the count query used, but only
            // when count is not zero.
            case R.id.invite_send_count:
                if(count != 0){
                    Intent intent = new Intent();
                    intent.putExtra("param_final", param_final);
                    intent.setClass(InvitationConActivity.this, InvitDetailActivity.class);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Stops the NoticeModel service on exit. startSendService may have started it, and a send
     * still running would be stopped along with it.
     */
    @Override
    protected void onDestroy() {
        stopSendService();
        super.onDestroy();
    }

    public void showPrepare() {
        getYBTAuth();
    }

    /**
     * 显示
     */
    public void show() {
        // Fills the header and count after inviteInfo has set count; it runs on the UI thread
        // through the handler.
        see_detail.setBackgroundResource(R.drawable.open_right);
        notice_message.setText(Html.fromHtml("<b><font style='color:red'>注：</font></b>邀请短信每天只能下发两次"));
        if(count == 0){
            btn_right.setVisibility(View.GONE);
        }
        invite_count.setText(Integer.toString(count));
    }
    /**
     * Only the template list response is handled. On resultCode 1 with an empty list, nothing
     * changes and no message is shown.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        DismissLoadDialog();
        if (result.getCallid()==smsListCallid){

            YBT_InviteSMSListResponse repinse=(YBT_InviteSMSListResponse)result;
            if (repinse.datas.resultCode==1){
                if (repinse.datas.inviteMsgs.size()>0){
                    smsList =repinse.datas.inviteMsgs;
                    // The first template becomes the default text in the edit box; the user may
                    // replace it through the picker.
                    invitation_detail.setText(repinse.datas.inviteMsgs.get(0).msg);
                }

            }else {
                alertFailText("加载短信模板失败");
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        DismissLoadDialog();
    }

    /**
     * Shows the loading dialog only for the template request; onSuccessResult and onFailResult
     * dismiss it.
     */
    @Override
    public void onStartResult(int callid, Object tag) {
        super.onStartResult(callid, tag);
        if(callid==smsListCallid){
            showLoadDialog("加载邀请短信");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the edit box text with the chosen template passed back as extra "dataj"; a
        // cancelled picker returns null data and changes nothing.
        if (requestcodeSms==requestCode){
            if (data!=null&&data.getStringExtra("dataj")!=null){
                invitation_detail.setText(data.getStringExtra("dataj"));
            }
        }
    }

    //获取权限
    public void getYBTAuth() {
        // Fetches permissions on a background thread (AuthFromYBTMethod is started with start()),
        // passing 360 as its last argument. The listener runs off the UI thread, so it talks to
        // the screen only through uihandle messages.
        AuthFromYBTMethod auththread = new AuthFromYBTMethod(
                InvitationConActivity.this, new AuthFromYBTListener() {
            @Override
            public void onAuthReturn(
                    YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
                // Dismisses the loading dialog first, whatever the result.
                Message msg = uihandle
                        .obtainMessage(1);
                uihandle.sendMessage(msg);
                // A null auth only closes the loading dialog; the page stays empty and no message
                // appears.
                if (auth != null) {
                    if (auth.sendToParentUnits != null
                            && !auth.sendToParentUnits.isEmpty()) {
                        // ybt_datas is set before message 3 is sent, so inviteInfo can always read
                        // it.
                        ybt_datas = auth;
                        Message msg1 = uihandle
                                .obtainMessage(3);
                        uihandle.sendMessage(msg1);
                    } else {
                        // Without send-to-parent units the screen shows a notice and closes. The
                        // toast is posted before finish is called.
                        Message msg2 = uihandle
                                .obtainMessage(2);
                        msg2.obj = "权限获取失败";
                        uihandle.sendMessage(msg2);
                        InvitationConActivity.this
                                .finish();
                    }
                }
            }
        }, 360);
        // Message 0 shows the loading dialog. It is queued before the thread starts, so it is
        // handled before the listener's dismiss message.
        Message msg = uihandle.obtainMessage(0);
        msg.obj = "权限获取中";
        uihandle.sendMessage(msg);
        auththread.start();
    }

    // 设置显示界面
    public void inviteInfo() {
        // Builds the target list in three queries: which groups hold unregistered contacts, how
        // many such contacts exist in the allowed groups, and their rows joined with group data.
        // It ends by calling show().
        PhoneBookUser_Table db = new PhoneBookUser_Table(InvitationConActivity.this);
        String param_begin = "(";
        String param_end = ")";
        String param_temp = "";
        String param = "";
        // 查询含有未注册联系人的班级
        String sqlGroup = "select distinct group_id group_id from PHONE_BOOK_USER where account_id is null and connector_flag=1";
        // Collects group ids with a trailing comma, e.g. groups 12 and 34 give "12,34,".
        Cursor cursorGroup = db.QueryBySQL(sqlGroup);
        while (cursorGroup.moveToNext()) {
            param_temp += cursorGroup.getString(cursorGroup.getColumnIndex("group_id")) + ",";
        }

        if (cursorGroup != null) {
            cursorGroup.close();
        }
        // With no such group, the empty-page image replaces the invite content, and count ends at
        // zero below.
        if (param_temp.equals("") || ybt_datas.sendToParentUnits.isEmpty()) {
            param_final = "";
            img_kongbaiye.setVisibility(View.VISIBLE);
            img_kongbaiye.setBackgroundResource(R.drawable.invite_parents_null);
            ll_invite_content.setVisibility(View.GONE);
        } else {
            // Keeps only groups whose id matches a managerUnits unitid. Example: "12,34," with a
            // managed unit 34 only gives param "34,". If an id matches several units it is
            // appended more than once, which does not change the IN result.
            String[] p_temp = param_temp.split(",");
            for (String group_id : p_temp) {
                for (YBT_GetAuthFromYBTResponse.ManagerUnits p : ybt_datas.managerUnits) {
                    if (p.unitid.equals(group_id)) {
                        param += group_id + ",";
                    }
                }
            }
            if (param.equals("")) {
                param_final = "";
            } else {
                // Cuts the last comma and adds the parentheses, so "34,56," becomes "(34,56)".
                param_final = param_begin
                        + param.substring(0, param.lastIndexOf(","))
                        + param_end;
            }
        }

        if (param_final.equals("")) {
            count = 0;
        } else {
            // Counts unregistered contacts in the allowed groups; cursortoCount stores the result
            // in count.
            String sqlCount = "select count(1) count from PHONE_BOOK_USER where account_id is null and connector_flag=1 and group_id in "
                    + param_final;
            Cursor cursorCount = db.QueryBySQL(sqlCount);
            cursortoCount(cursorCount);
            if (cursorCount != null) {
                cursorCount.close();
            }

            // The rows are ordered by unit_id, and cursortoDetail relies on this to group
            // consecutive rows without a lookup.
            String sqlDetail = "select pbu.connector_id connector_id,pbu.moible moible,pbu.account_id account_id,pbu.face_url face_url,pbu.student_id student_id,pbu.student_name student_name,pbu.lxy_order lxy_order,pbg.unit_id unit_id,pbg.unit_name unit_name,pbg.org_id org_id,pbg.org_name org_name,pbg.managerid managerid"
                    + " from PHONE_BOOK_USER pbu,PHONE_BOOK_GROUP pbg where pbu.group_id=pbg.UNIT_ID"
                    + " and pbu.account_id is null and pbu.connector_flag=1 and pbu.group_id in "
                    + param_final
                    + " order by pbg.unit_id";
            Cursor cursorDetail = db.QueryBySQL(sqlDetail);
            cursortoDetail(cursorDetail);
            if (cursorDetail != null) {
                cursorDetail.close();
            }
        }
        // Closes the database only after both cursors are closed, then refreshes the header from
        // count.
        db.closeDb();
        show();
    }

    /**
     * 查询返回结果
     */
    public void cursortoCount(Cursor cursor) {
        // Reads the single row of the count query. A cursor with no rows leaves count at its
        // previous value.
        if (cursor == null) {
            count = 0;
        } else {
            if (cursor.moveToNext()) {
                count = cursor
                        .getInt(cursor.getColumnIndex("count"));
            }
        }
    }

    /**
     * Turns rows sorted by unit_id into groups. A new PhoneBookGroupBean starts whenever unit_id
     * differs from the previous row. Every row becomes a member of the current group, and a group
     * is added to phoneuserList once, after its first member. Example: rows with units A, A, B
     * give two groups, A with two members and B with one. The local flag hides the field of the
     * same name.
     */
    public void cursortoDetail(Cursor cursor) {
        boolean flag = false;
        if (cursor != null) {
            String unit_id = "";
            while (cursor.moveToNext()) {
                if (unit_id.equals(cursor
                        .getString(cursor
                                .getColumnIndex("unit_id")))) {
                    flag = false;
                } else {
                    unit_id = cursor.getString(cursor
                            .getColumnIndex("unit_id"));
                    flag = true;
                }

                if (flag) {
                    group = new PhoneBookGroupBean();
                    group.setunitId(cursor.getString(cursor
                            .getColumnIndex("unit_id")));
                    group.setunitName(cursor.getString(cursor
                            .getColumnIndex("unit_name")));
                    group.setOrgId(cursor.getString(cursor
                            .getColumnIndex("org_id")));
                    group.setOrgName(cursor.getString(cursor
                            .getColumnIndex("org_name")));
                    group.setManagerId(cursor.getString(cursor
                            .getColumnIndex("managerid")));
                    group.setGroup_type(0);
                    group.selectFlag=2;
                }
                // Each member starts selected with selectFlag 1, and each new group with
                // selectFlag 2.
                PhoneBookItemBean item = new PhoneBookItemBean();
                item.setConnectorId(cursor.getString(cursor
                        .getColumnIndex("connector_id")));
                item.setMobile(cursor.getString(cursor
                        .getColumnIndex("moible")));
                item.setAccountId(cursor.getString(cursor
                        .getColumnIndex("account_id")));
                item.setFace_url(cursor.getString(cursor
                        .getColumnIndex("face_url")));
                item.setStudentId(cursor.getString(cursor
                        .getColumnIndex("student_id")));
                item.setStudentName(cursor.getString(cursor
                        .getColumnIndex("student_name")));
                // lxy_order must hold a decimal integer string, because Integer.parseInt throws on
                // null or other text.
                item.setLxrOrder(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("lxy_order"))));
                item.selectFlag = 1;
                group.addMember(item);

                // Adding the group after addMember means each listed group has at least one
                // member, which sendGroupName relies on.
                if (flag) {
                    phoneuserList.add(group);
                }
            }
        }
    }

    /**
     * Enforces at most two invites per day using the stored date and count. It also stores
     * currentTime and flag for onSendMsgOk.
     */
    @SuppressLint("SimpleDateFormat")
    public void isCanInvit() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                INVIT_COUNT, MODE_PRIVATE);
        invit_date = sharedPreferences.getString("invit_date", "");
        invit_time = sharedPreferences.getInt("invit_time", 0);


        // Today is formatted as yyyy-MM-dd so it compares with the stored string at day
        // granularity.
        Calendar cd = Calendar.getInstance();
        Date currentDate = cd.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentTime = sdf.format(currentDate);
        // No stored date means no invite was ever recorded, so sending is allowed.
        if (invit_date.equals("") || invit_date == null) {
            sendNoticePre();
        } else {
            try {
                Date transDate = sdf.parse(currentTime);
                // Parsing both strings with the same format makes compareTo compare days. Example:
                // a stored date of yesterday gives a negative flag, and today gives 0. A stored
                // date after today gives a positive flag, and then none of the branches below
                // runs.
                flag = sdf.parse(invit_date).compareTo(transDate);
                if (flag < 0) {// 日期比较
                    sendNoticePre();
                } else if (flag == 0) {
                    // On the same day only counts 0 and 1 may send, so the third attempt gets the
                    // limit dialog.
                    if (invit_time < 2) { // 次数比较
                        sendNoticePre();
                    } else {
                        showSendErrorDialog("您当天发送邀请的次数已达上限");
                    }
                }
            } catch (Exception e) {
                // An unreadable stored date does not block sending.
                sendNoticePre();
            }
        }
    }

    public void sendNoticePre() {
        toSure();
    }

    @SuppressLint("SimpleDateFormat")
    public void toSure() {
        showConfimSnedDialog();
    }

    /**
     * Builds the NoticeTask from the current edit box text and phoneuserList and queues it. The
     * service is started first so that NoticeModel is running when the task is added.
     */
    public void sendNotice() {
        sendGroupName();
        startSendService();
        signName = "老师";
        NoticeTask task = new NoticeTask();
        task.setCtx(this);
        // The task reports status changes back to this activity through onTaskStatusChanged.
        task.setFrom(this);// Activity实现接口ISendNoticeInterface才可以监听
        task.setSingName(signName);
        task.setMsgSrcType(0);
        String msg = invitation_detail.getText().toString();
        task.setMsgContent(msg);
        task.type = type;
        task.setPhoneBook(phoneuserList);
        task.setShowGroupName(showGroupName);
        NoticeModel.newTask(task);
    }

    /**
     * 获取邀请短信发送的名字
     */
    private void sendGroupName(){

        // Joins the first member's student name of each group with a full-width comma, e.g. groups
        // led by A and B give "A，B", after the trailing comma is cut.
        showGroupName = "";
        for (int i=0;i<phoneuserList.size();i++){
            PhoneBookGroupBean bean=phoneuserList.get(i);
            showGroupName +=bean.getMember_list_js().get(0).getStudentName()+"，";
        }
        if(!TextUtils.isEmpty(showGroupName) && showGroupName.length()>1){
            showGroupName = showGroupName.substring(0,showGroupName.length()-1);
        }
    }

    /**
     * Maps task states onto handler messages: DOING shows the loading dialog, a failure with no
     * repeats left shows the error, and SUCCESS moves on to onSendMsgOk.
     */
    @Override
    public void onTaskStatusChanged(NoticeTask task) {
        if (task.getTaskStatus() == NoticeTask.Status.DOING) {
            Message msg = uihandle
                    .obtainMessage(0);
            msg.obj = "信息发送中";
            uihandle.sendMessage(msg);
        } else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
            // Failures while repeat is still positive are not shown to the user.
            if (task.repeat <= 0) {
                Message msg = uihandle
                        .obtainMessage(1);
                uihandle.sendMessage(msg);
                msg = uihandle.obtainMessage(2);
                msg.obj = task.getErrorMsg();
                // arg1 is set to 1 or 0 depending on bIsTransmitMsg.
                if(task.bIsTransmitMsg) {
                    msg.arg1 = 1;
                }else {
                    msg.arg1 = 0;
                }
                uihandle.sendMessage(msg);
            }
        } else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
            Message msg = uihandle
                    .obtainMessage(1);
            uihandle.sendMessage(msg);
            onSendMsgOk();
        }
    }

    /**
     * 发送成功
     */
    public void onSendMsgOk() {
        // Records a successful send in the day counter, using the values isCanInvit stored before
        // this send.
        SharedPreferences sp = getSharedPreferences(INVIT_COUNT,
                MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();

        // First send ever: store today with count 1.
        if (invit_date.equals("") || invit_date == null) {
            e.putString("invit_date", currentTime);
            e.putInt("invit_time", 1);
        } else {
            // Last send on an earlier day: reset to today with count 1. Example: yesterday twice,
            // today once gives count 1.
            if (flag < 0) { // 比较日期
                e.remove("invit_date");
                e.putString("invit_date", currentTime);
                e.putInt("invit_time", 1);
            } else if (flag == 0) {
                // Same day: count goes up by one, so after two sends isCanInvit refuses a third.
                e.remove("invit_time");
                e.putInt("invit_time", invit_time + 1);
            }
        }

        // commit writes synchronously, so the counter is saved before the screen closes.
        e.commit();

        Message msg = uihandle.obtainMessage(2);
        msg.obj = "信息发送成功";
        msg.arg1=1;
        uihandle.sendMessage(msg);
        // Returns result code 1 to the caller and closes the screen.
        setResult(1);
        finish();
    }

    /**
     * 启动消息发送服务
     */
    public void startSendService() {
        // Starts NoticeModel only when SysUtils does not find it running, so repeated sends do not
        // start it twice.
        if (!SysUtils.isServiceRunning(this.getApplication(),
                NoticeModel.class.getName())) {
            YBTLog.d("ybt", "启动公告发送服务");
            Intent service = new Intent(this, NoticeModel.class);
            this.startService(service);
        }
    }
    /**
     * 停止消息发送服务
     */
    public void stopSendService() {
        Intent service = new Intent(this, NoticeModel.class);
        this.stopService(service);
    }

    /**
     * Asks before leaving while NoticeModel still has a task in progress, because onDestroy stops
     * the service.
     */
    public void onBack(){
        if (NoticeModel.hasTaskDoing()) {
            showBackDialog();
        }else{
            finish();
        }
    }

    /**
     * Exit confirmation: confirm dismisses and finishes, cancel only dismisses while the activity
     * is not finishing.
     */
    private void showBackDialog() {
        final NewNormalDialog dialog = new NewNormalDialog(this,
                R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("还有正在发送的信息，确认退出吗?");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        if (! InvitationConActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        dialog.dismiss();
                        InvitationConActivity.this.finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Send confirmation shown by toSure; confirm runs sendNotice and then closes the dialog.
     */
    private void showConfimSnedDialog() {
        final NewNormalDialog dialog = new NewNormalDialog(this,
                R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定要发送邀请信息么?");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        if (! InvitationConActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        sendNotice();
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * One-button notice used for the daily limit: the cancel button is hidden, so confirm is the
     * only way to close it apart from touching outside.
     */
    private void showSendErrorDialog(String text) {
        final NewNormalDialog dialog = new NewNormalDialog(this,
                R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setContentText(text);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        if (! InvitationConActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    // 界面消息处理：0 显示加载框，1 关闭加载框，2 提示文字，3 初始化邀请页面
    private Handler uihandle = new Handler() {
        // Runs on the thread that created the handler, the UI thread for this field, so background
        // callbacks can update views safely through it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showLoadDialog(msg.obj.toString());
                    break;
                case 1:
                    DismissLoadDialog();
                    break;
                case 2:
                    if (YBTApplication.getInstance() != null) {
                        alertCommonText(msg.obj.toString());
                    } else {
                        alertCommonText(
                                msg.obj.toString());
                    }
                    break;
                // Builds the invite page only after ybt_datas has been set by the permission
                // callback.
                case 3:
                    inviteInfo(); // 初始化邀请页面UI
                    break;
                default:
                    break;
            }
        }
    };
}
