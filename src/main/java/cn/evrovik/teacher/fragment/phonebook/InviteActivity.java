/*
 * Shows one phone book contact's details and lets the teacher call, text or invite that contact,
 * or delete a student. initDatas reads the contact from the "user" extra, requests member info,
 * and the response reaches initView through uihandle; initView fills in the phone number and
 * decides whether call and SMS are visible. Permission checks run asynchronously through
 * AuthFromYBTMethod and come back on a Handler, which changes views on the main thread. An
 * invitation is sent by queueing a NoticeTask for a one-person list built by searchGroup, and
 * progress returns through onTaskStatusChanged. Deleting a student takes two requests in order,
 * chained by callid, with the contact carried along as the request tag.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.NoticeReplyUtil;
import cn.evrovik.teacher.activity.notice.send.model.ISendNoticeInterface;
import cn.evrovik.teacher.activity.notice.send.model.NoticeModel;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_DelStudentRequest;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_DelStudentResult;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_DelStudentRequest;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_DelStudentResult;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetMemberInfoResult;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetXxtMemberInfoRequest;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.widget.image.CircleImageView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity implements View.OnClickListener,ISendNoticeInterface,AuthFromYBTListener
{
    static String TAG="InviteActivity";
    private RelativeLayout ly_back;
    public RelativeLayout bt_invite;
    public ImageButton bt_back;
    public ImageButton bt_logo;
    private ImageView btn_back;
    private TextView phonenum,name,nametype;
    private ImageView btn_logo;
    public TextView tv_title;
    private CircleImageView face;
    private RelativeLayout back_area,btn_call,btc_SMS;
    private LinearLayout callorsmsliner,ll_phonenum;
    private Dialog LoadDialog;
    public PhoneBookItemBean item;
    private AlertDialog ToastAlert;
    AuthFromYBTMethod auth;
    private RelativeLayout remind_info;
    private TextView remind_info_detail;
    /**
     * Request codes double as callids, so onSuccessResult, onFailResult and onStartResult tell the
     * responses apart by these values alone; they must stay distinct.
     */
    private int REQUEST_CODE_GETMEMBETINFO=1;
    private int REQUEST_CODE_GETXXTMEMBETINFO=10;//查询校讯通成员的资料
    private int DEL_FRIEND_REQUEST=0;
    public final int modifyReturn = 2;
    public final int YBTDELSTUDENT = 4;
    public final int DELSTUDENT = 3;

    /**
     * Stays null until the member-info response arrives; initView and the SMS branch of onClick
     * both read it.
     */
    YBT_GetMemberInfoResult memberResult=null;
    /**
     * Set to true on the first showLoadDialog and not reset, so from then on every call dismisses
     * the previous dialog before showing a new one.
     */
    private boolean bShowLog=false;
    /**
     * These three fields carry preReplyConnector's arguments over to onAuthReturn, whose callback
     * receives only the auth result.
     */
    private String accountId;
    private String personId;
    private String personType;
    /**
     * Filled in by initView; while it is still null the SMS branch treats the contact as
     * persontype "0".
     */
    String relationship;

    public String signName;
    public int type=1;
    /**
     * One-element recipient list (the group holding this contact) that sendInvit passes to the
     * NoticeTask.
     */
    List<PhoneBookGroupBean> phoneuserList=new ArrayList<PhoneBookGroupBean>();
    YBT_GetAuthFromYBTResponse_struct myauth=null;
    @Override
    public void setContentView() 
    {
        setContentView(R.layout.activity_invite);
     
    }
    @Override
    protected void onDestroy() 
    {
        // Stops the NoticeModel service whenever this screen is destroyed, before the base class
        // tears down.
        stopSendService();
        super.onDestroy();
    }
    @Override
    public void bindController()
    {
        face=(CircleImageView)findViewById(R.id.face);
        name=(TextView)findViewById(R.id.name);
        nametype=(TextView)findViewById(R.id.nametype);
        callorsmsliner=(LinearLayout)findViewById(R.id.callorsmsliner);
        btn_call=(RelativeLayout)findViewById(R.id.btn_call);
        btc_SMS=(RelativeLayout)findViewById(R.id.btc_SMS);
        bt_invite=(RelativeLayout)findViewById(R.id.invite_bt);

        back_area=(RelativeLayout)findViewById(R.id.back_area);
        remind_info=(RelativeLayout)findViewById(R.id.remind_info);
        remind_info_detail=(TextView)findViewById(R.id.remind_info_detail);
        ll_phonenum=(LinearLayout)findViewById(R.id.ll_phonenum);
        phonenum=(TextView)findViewById(R.id.phonenum);
        // Listeners are attached only after every view above has been looked up, because
        // setListener dereferences them.
        setListener();
     
    }

    @Override
    public void setListener()
    {
        bt_invite.setOnClickListener(this);
        back_area.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        btc_SMS.setOnClickListener(this);
      
    }

    @Override
    public void initDatas() {
        // tv_title is not assigned in this class, so the guard keeps the title from being set on a
        // null view.
        if (tv_title != null) tv_title.setText("详细资料");
        item = (PhoneBookItemBean) this.getIntent().getSerializableExtra("user");

        YBTLog.d(TAG,"item="+item);
        if (item != null) {
            if (item.getConnectorId() != null) {
                // The teacher flag is sent as a string; the reply comes back with callid
                // REQUEST_CODE_GETXXTMEMBETINFO and is handled in onSuccessResult.
                YBT_GetXxtMemberInfoRequest request = new YBT_GetXxtMemberInfoRequest(
                        REQUEST_CODE_GETXXTMEMBETINFO,
                        item.getConnectorId(), "" + item.getTeacheFlag());
                SendRequets(request, "post", false);
                // Flag 2 is shown as "<student name>家长"; lxrOrder 1 makes that parent the first
                // contact, and any other order makes them the second.
                if (item.getTeacheFlag()!=2)
                {
                    nametype.setText("老师");
                    name.setText(item.getName());
                }
                else
                {
                    name.setText(item.getStudentName()+"家长");
                    if (item.getLxrOrder()==1)
                    {
                        nametype.setText("第一联系人");
                    }
                    else
                    {
                        nametype.setText("第二联系人");
                    }
                }

                // A URL of five characters or fewer counts as absent. Non-parent entries then get
                // the teacher placeholder, while parent entries keep the layout's default image.
                if (item.getFace_url()!=null&&item.getFace_url().length()>5)
                {
                    face.setImageUrl(item.getFace_url(), R.drawable.icon_face_nouse, R.drawable.icon_face_nouse);
                }
                else
                {
                    if (item.getTeacheFlag()!=2)
                       face.setImageResource(R.drawable.pb_teacher_nouse);
                }
            }
        }
        // check dereferences item and parses its connector flag with Integer.parseInt, so a null
        // item or a non-numeric flag throws here.
        check();
        searchGroup();
        //生成人员对象和分组对象
        item.selectFlag=1;
        group.addMember(item);
        group.selectFlag=1;
        phoneuserList.add(group);

    }

    @Override
    public void setDatas() {

    }
    /**
     * Runs on the main thread through uihandle what 10. Only resultCode "1" changes anything, and
     * it copies the mobile number into item so the call button dials it. Relationship "1", "2" or
     * "3" shows the number, call and SMS; any other value hides them.
     */
    public void initView()
    {
        if (memberResult.getMessageresult().resultCode.equals("1")){
            item.setMobile(memberResult.messageresult.basicData.userMobile);
            relationship = memberResult.messageresult.relationship;
            String chatPower = memberResult.messageresult.chatPower;
            String userMobile = memberResult.messageresult.basicData.userMobile;
            if ("1".equals(relationship) || "2".equals(relationship) || "3".equals(relationship)) {
                //显示电话和短信
                callorsmsliner.setVisibility(View.VISIBLE);
                ll_phonenum.setVisibility(View.VISIBLE);
                phonenum.setText(memberResult.messageresult.basicData.userMobile);
            } else {
                callorsmsliner.setVisibility(View.GONE);
                ll_phonenum.setVisibility(View.GONE);
            }
            // A parent entry whose connector flag is "0" never shows call, SMS or number, even
            // when the relationship rule above made them visible.
            if (item.getTeacheFlag()==2 && "0".equals(item.getConnectorFlag())) {
                callorsmsliner.setVisibility(View.GONE);
                ll_phonenum.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button, back area and logo all go through onBack, so the check for an
            // unfinished send applies to each of them.
            case R.id.btn_back:
                onBack();
                break;
            case R.id.back_area:
                onBack();
                break;
            case R.id.btn_logo:

                onBack();
                break;
            case R.id.btn_call:

                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; a null mobile shows an error text instead.
                if (item.getMobile()!=null)
                {
                    Uri uri = Uri.parse("tel:"+item.getMobile());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
                else
                {
                    ShowMsg.alertFailText(InviteActivity.this,"手机号码为空");
                }
                break;
            case R.id.btc_SMS:

                // Relationship "1" maps to persontype "2" and every other value, null included,
                // maps to "0"; for example relationship "3" gives "0".
                String persontype = "";
                if ("1".equals(relationship)) {
                    //家长
                    persontype = "2";
                } else {
                    persontype = "0";
                }

                String connectorId = item.getConnectorId();
                // A null connector id is passed on as an empty string.
                if (connectorId == null) connectorId = "";

                Log.i("chopin", "memberResult.messageresult.memberAccountId=" + memberResult.messageresult.memberAccountId);
                Log.i("chopin", "connectorId=" + connectorId);
                Log.i("chopin", "persontype=" + persontype);

                // Reads memberResult, which is set only once the member-info response has arrived.
                preReplyConnector(memberResult.messageresult.memberAccountId, connectorId, persontype);

                break;
            case R.id.invite_bt:
                sendInvitPre();
                break;
            default:
                break;
        }
    }
    /**
     * Invoked from uihandle what 6. It stores the auth in myauth, then looks for a
     * sendToParentUnits entry whose unitid equals the contact's group id; with units "A" and "B"
     * and group "B", the loop stops at "B" with flag true.
     */
    public void initLayout()
    {

        AuthFromYBTMethod t= new AuthFromYBTMethod(InviteActivity.this, new  AuthFromYBTListener()

        {
            @Override
            public void onAuthReturn(YBT_GetAuthFromYBTResponse_struct auth)
            {
                myauth=auth;
                // A missing auth, a missing list or an empty list all hide the invite button and
                // set the no-permission text.
                if (auth==null||auth.sendToParentUnits==null||auth.sendToParentUnits.size()==0)
                {
                    remind_info.setVisibility(View.GONE);
                    remind_info_detail.setText("您没有给家长发送信息的权限");
                    bt_invite.setVisibility(View.GONE);
                }
                else
                {
                    //判断是否有家长的发送权限
                    boolean flag = false;
                    for (YBT_GetAuthFromYBTResponse.SendToParentUnits p : auth.sendToParentUnits)
                    {
                        if (p.unitid.equals(item.getGroupId()))
                        {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag)
                    {
                        remind_info.setVisibility(View.GONE);
                        remind_info_detail.setText("您没有给该家长发送信息的权限");
                        bt_invite.setVisibility(View.GONE);
                    }
                    else
                        remind_info.setVisibility(View.GONE);

                }
            }
        },120);
        t.start();


    }
    /**
     * Invoked from uihandle what 7; it hides both the invite button and the reminder area.
     */
    public void hideView()
    {
        bt_invite.setVisibility(View.GONE);
        remind_info.setVisibility(View.GONE);
    }

    PhoneBookGroupBean group;
    /**
     * Loads the contact's group row from the local PHONE_BOOK_GROUP table by UNIT_ID. If no row
     * matches, the group keeps only its type: type 1 when the teacher flag is 0, otherwise type 0.
     */
    public void searchGroup()
    {
        group=new PhoneBookGroupBean();
        PhoneBookGroup_table db=new PhoneBookGroup_table(InviteActivity.this);
        // Single quotes are doubled so the id stays inside the SQL literal, for example O'Neil
        // becomes O''Neil. String.valueOf turns a null id into the text "null".
        String sql="select UNIT_ID,UNIT_NAME,ORG_ID,ORG_NAME,managerid from PHONE_BOOK_GROUP where UNIT_ID='"
                +String.valueOf(item.getGroupId()).replace("'", "''")+"'";
        Cursor cursor=db.QueryBySQL(sql);
        if (cursor.moveToNext())
        {
            group.setunitId(cursor.getString(cursor.getColumnIndex("UNIT_ID")));
            group.setunitName(cursor.getString(cursor.getColumnIndex("UNIT_NAME")));
            group.setOrgId(cursor.getString(cursor.getColumnIndex("ORG_ID")));
            group.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
            group.setManagerId(cursor.getString(cursor.getColumnIndex("managerid")));
        }
        if(item.getTeacheFlag()==0){
            group.setGroup_type(1);
        }else{
            group.setGroup_type(0);
        }
        // The cursor and the database are closed only after every column has been read into group.
        cursor.close();
        db.closeDb();
    }
    //判断能否发送邀请信息
    public void check()
    {
        // Connector flag 1 or teacher flag 0 goes on to the permission check; anything else hides
        // the invite button and sets the not-activated text.
        if (Integer.parseInt(item.getConnectorFlag())==1 ||item.getTeacheFlag()== 0)
        {
            checkAuth();
        }
        else
        {
            bt_invite.setVisibility(View.GONE);
            remind_info_detail.setText("该用户未成功开通校讯通或是禁用状态，暂不能发送邀请信息");
        }
    }

    /**
     * Non-null auth results are posted to authHandler, which is created with the activity on the
     * main thread, so the views change there. A null result is dropped and the screen stays as it
     * is.
     */
    public void checkAuth()
    {
        AuthFromYBTMethod t= new AuthFromYBTMethod(InviteActivity.this, new  AuthFromYBTListener()
        {
            @Override
            public void onAuthReturn(YBT_GetAuthFromYBTResponse_struct auth)
            {
                if (auth!=null)
                {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("auth", auth);
                    msg.setData(bundle);
                    authHandler.sendMessage(msg);
                }
            }
        },120);
        t.start();

    }

    /**
     * The invite goes out only from the confirm button; cancel just dismisses the dialog, unless
     * the activity is already finishing.
     */
    public void sendInvitPre()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(InviteActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确定发送邀请信息么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
               sendInvit();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!InviteActivity.this.isFinishing()){
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Starts the sending service before the task is queued with NoticeModel.newTask. A non-zero
     * teacher flag picks the parent message and 0 picks the teacher message. Because setFrom(this)
     * is used, status changes come back through onTaskStatusChanged.
     */
    public void sendInvit()
    {
        startSendService();

        String msg;
        if (item.getTeacheFlag()!=0)
        {
            //老师与家长
            msg="家长您好，学校使用的校讯通升级啦，请您点击链接 http://m.sample.example 下载手机客户端，我会用它发孩子学习情况、在校表现、教育文章和照片，请尽快安装以免错过重要信息。账号是您的校讯通手机号，密码可点击“找回密码”获取。";
        }
        else
        {
            //老师与老师
            msg="我正在使用示例通手机客户端，可以在手机上发送公告信息、语音、图片等，还能给家长推荐方便实用的学习资源、学习应用等，推荐您也安装一下，点击链接下载客户端到手机：http://m.sample.example";
        }

        signName="老师";
        NoticeTask task=new NoticeTask();
        task.setCtx(this);
        task.setFrom(this);
        task.setSingName(signName);
        task.setMsgSrcType(0);
        task.setMsgContent(msg);
        task.type=type;
        task.setPhoneBook(phoneuserList);

        NoticeModel.newTask(task);
    }

    /**
     * Does nothing unless the student id is non-null, non-empty and not "0". After confirmation it
     * sends the first of the two delete requests, tagged with the contact so each result can name
     * the student again.
     */
    public void onDeleteStudent()
    {
        if (item.getStudentId() != null &&
                item.getStudentId().length() > 0 &&
                !item.getStudentId().equals("0"))
        {
            //确保StudentId存在
            String showMsg = String.format("确定要删除%s吗?将删除与之相关的所有联系人。", item.getStudentName());

            AlertDialog.Builder builder = new AlertDialog.Builder(InviteActivity.this);
            builder.setMessage(showMsg);
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if(!InviteActivity.this.isFinishing()){
                        dialog.dismiss();
                    }
                    //校讯通删除
                    XXT_DelStudentRequest request = new
                            XXT_DelStudentRequest(DELSTUDENT,item.getStudentId(),item.getGroupId());
                    request.setTag(item);
                    SendRequets(request, "post", false);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(!InviteActivity.this.isFinishing()){
                        dialog.dismiss();
                    }
                }
            });
            AlertDialog popuWindow=builder.create();
            popuWindow.show();
        }
    }
    /**
     * The second delete request goes out only after the first reports "_rc" equal to "success",
     * and it reuses the contact from the tag. Any other value shows the server's errorMsg and
     * stops the chain.
     */
    public void onDeleteResult(XXT_DelStudentResult result)
    {
        if (result.datas._rc.equals("success"))
        {
            PhoneBookItemBean item=(PhoneBookItemBean)result.getTag();
            //再删除学生
            YBT_DelStudentRequest request = new
                    YBT_DelStudentRequest(YBTDELSTUDENT, item.getStudentId(), item.getGroupId());
            request.setTag(item);
            SendRequets(request, "post", false);

        }
        else
        {
            ShowMsg.alertFailText(InviteActivity.this,result.datas.errorMsg);
        }
    }
    /**
     * On success it removes the student locally, sets result code 1, broadcasts pbdb_change with
     * type "DB", and then shows a toast that finishes the screen after 2000 ms.
     */
    public void onYBTDeleteResult(YBT_DelStudentResult result)
    {
        if (result.data._rc.equals("success"))
        {
            UserMethod.delStudent((PhoneBookItemBean) result.getTag());

            setResult(1);
            Intent intent =new Intent();
            intent.setAction("android.intent.action.pbdb_change");
            intent.putExtra("type","DB");
            getApplication().sendBroadcast(intent);

            ShowMyToast("删除成功",true);
        }
        else
        {
            ShowMsg.alertFailText(InviteActivity.this,result.data.resultMsg);
        }


    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * For member info, memberResult is stored first and the message is posted next, so initView
     * never reads a stale or null result.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == DELSTUDENT){
            XXT_DelStudentResult re = (XXT_DelStudentResult)result;
            onDeleteResult(re);
        }
        else if (result.getCallid() == YBTDELSTUDENT){
            YBT_DelStudentResult re = (YBT_DelStudentResult)result;
            onYBTDeleteResult(re);
        }
        else if (result.getCallid() == REQUEST_CODE_GETXXTMEMBETINFO)
        {
            DismissLoadDialog();
            memberResult=(YBT_GetMemberInfoResult) result;
            Message msg =uihandle.obtainMessage(10);
            uihandle.sendMessage(msg);

        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        if(result.getCallid() == REQUEST_CODE_GETMEMBETINFO){
            ShowMsg.alertFailText(InviteActivity.this, "获取联系人资料失败");
        }
        else if (result.getCallid() == DELSTUDENT){
            ShowMsg.alertFailText(InviteActivity.this, "校讯通删除学生失败");
        }
        else if (result.getCallid() == REQUEST_CODE_GETXXTMEMBETINFO){
            ShowMsg.alertFailText(InviteActivity.this, "获取校讯通资料失败");
        }
    }

    /**
     * A loading dialog appears only for the two delete calls, while onStopResult dismisses it
     * after every call.
     */
    @Override
    public void onStartResult(int callid, Object tag) {
        if (callid == DELSTUDENT){
            showLoadDialog("删除学生中...");
        }
        else if (callid == YBTDELSTUDENT){
            showLoadDialog("YBT删除学生中...");
        }
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        DismissLoadDialog();
    }
    /**
     * what 0 shows a loading dialog with obj as its text, 1 dismisses it, 2 alerts with obj, 4
     * finishes, 6 runs initLayout, 7 runs hideView and 10 runs initView; cases 0 and 2 need a
     * non-null obj.
     */
    public Handler uihandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showLoadDialog(msg.obj.toString());
                    break;
                case 1:
                    DismissLoadDialog();
                    break;
                case 2:
                    ShowMsg.alertCommonText(InviteActivity.this, msg.obj.toString());
                    break;
                case 4:
                    InviteActivity.this.finish();
                    break;
                case 6:
                    initLayout();
                    break;
                case 7:
                    hideView();
                    break;
                case 10:
                    initView();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * A contact with teacher flag 0 needs parentPowers and any other contact needs
     * sendToParentUnits; if the list is missing or empty, the invite button is hidden. In every
     * case the reminder area ends up hidden.
     */
    private Handler authHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            YBT_GetAuthFromYBTResponse_struct auth = (YBT_GetAuthFromYBTResponse_struct) msg.getData().getSerializable("auth");
            if (item.getTeacheFlag() == 0) {
                //老师
                if (auth == null || auth.parentPowers==null || auth.parentPowers.size() == 0) {
                    //无权限
                    bt_invite.setVisibility(View.GONE);
                    remind_info.setVisibility(View.GONE);
                }
            } else {
                if (auth == null || auth.sendToParentUnits==null || auth.sendToParentUnits.size() == 0) {
                    //无权限
                    bt_invite.setVisibility(View.GONE);
                    remind_info.setVisibility(View.GONE);
                }
            }

            remind_info.setVisibility(View.GONE);

        }
    };
    /**
     * what 0 and 2 hide both the invite button and the reminder area, while 1 shows only the
     * invite button.
     */
    public Handler handletemp = new Handler() {
        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
                case 0:
                    remind_info.setVisibility(View.GONE);
                    bt_invite.setVisibility(View.GONE);
                    break;
                case 1:
                    bt_invite.setVisibility(View.VISIBLE);
                    remind_info.setVisibility(View.GONE);
                    break;
                case 2:
                    bt_invite.setVisibility(View.GONE);
                    remind_info.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Wraps the R.layout.bar view in a transparent LinearLayout inside a loadingDialog-styled
     * dialog that touches outside cannot close. A null content keeps the layout's own text.
     */
    private Dialog getRequestDg(Context context,String content){
        Dialog dgloading=new Dialog(context, R.style.loadingDialog);
        LinearLayout layout=new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        View view = LayoutInflater.from(context).inflate(
                R.layout.bar, null);

        if(content != null){
            TextView LoadView = (TextView) view.findViewById(R.id.load_info_text);
            LoadView.setText(content);
        }

        layout.addView(view);

        dgloading.setContentView(layout);
        dgloading.setCanceledOnTouchOutside(false);
        return dgloading;
    }

    /**
     * The dialog is not shown while the activity is finishing, and any exception from building or
     * showing it is swallowed.
     */
    @Override
    public void showLoadDialog(String content){
        if(bShowLog){
            DismissLoadDialog();
        }
        bShowLog=true;
        try
        {
            if (!this.isFinishing()){
                LoadDialog = this.getRequestDg(InviteActivity.this, content);
                LoadDialog.show();
            }
        }catch (Exception e){
        }
    }
    @Override
    public void DismissLoadDialog(){
        if (LoadDialog != null && !this.isFinishing()){
            LoadDialog.dismiss();
        }
    }

    /**
     * Checks by class name that NoticeModel is not already running before starting it, so a repeat
     * invite does not start it again.
     */
    public void startSendService(){
        if(!SysUtils.isServiceRunning(getApplication(),NoticeModel.class.getName())){
            YBTLog.d("ybt", "启动公告发送服务");
            Intent service = new Intent(this, NoticeModel.class);
            startService(service);
        }
    }
    public void stopSendService(){
        Intent service = new Intent(this, NoticeModel.class);
        stopService(service);
    }
    /**
     * DOING shows the "sending" loading dialog. FAIL is reported only once repeat has reached zero
     * or below, so a task with repeat 2 shows nothing yet. SUCCESS dismisses the loading dialog
     * and then reports success.
     */
    @Override
    public void onTaskStatusChanged(NoticeTask task){
        if (task.getTaskStatus()== NoticeTask.Status.DOING){
            Message msg = uihandle.obtainMessage(0);
            msg.obj="信息发送中";
            uihandle.sendMessage(msg);
        }
        else if (task.getTaskStatus()== NoticeTask.Status.FAIL){
            if(task.repeat<=0) {
                Message msg = uihandle.obtainMessage(1);
                uihandle.sendMessage(msg);
                msg = uihandle.obtainMessage(2);
                msg.obj = task.getErrorMsg();
                if (task.bIsTransmitMsg)
                    msg.arg1 = 1;
                else
                    msg.arg1 = 0;
                uihandle.sendMessage(msg);
            }
        }
        else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS){
            Message msg = uihandle.obtainMessage(1);
            uihandle.sendMessage(msg);
            onSendMsgOk();
        }
    }
    /**
     * Sets result code 1, the same code a successful student deletion uses.
     */
    public void onSendMsgOk(){
        Message msg = uihandle.obtainMessage(2);

        msg.obj = "信息发送成功";

        uihandle.sendMessage(msg);
        setResult(1);
    }

    /**
     * If NoticeModel still has a task in progress, the user must confirm before the screen
     * finishes; otherwise it finishes at once.
     */
    public void onBack(){
        if(NoticeModel.hasTaskDoing()){
            String showMsg = String.format("还有正在发送的信息，确认退出吗？");

            AlertDialog.Builder builder = new AlertDialog.Builder(InviteActivity.this);
            builder.setMessage(showMsg);
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InviteActivity.this.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(!InviteActivity.this.isFinishing()){
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
        else
            finish();
    }

    public void ShowMyToast(String content,boolean bfinish){
        ShowMyToast(content,bfinish,2000);
    }
    /**
     * Shows the alert right away through what 1, then after delay ms sends what 0 to dismiss it,
     * and also finishes the screen when bfinish is true; for example ShowMyToast("删除成功", true)
     * keeps the alert for 2000 ms.
     */
    public void ShowMyToast(String content,boolean bfinish,int delay){

        Message msg = new Message();
        msg.what = 1;
        msg.obj = content;
        ToastHandler.sendMessage(msg);

        Message msg1 = new Message();
        msg1.what = 0;
        if(bfinish){
            msg1.arg1 = 1;
        }
        else
            msg1.arg1 = 0;
        ToastHandler.sendMessageDelayed(msg1,delay);
    }

    /**
     * ToastAlert is shared between the two messages: what 1 creates it, and what 0 dismisses it,
     * so what 0 relies on an earlier what 1.
     */
    public Handler ToastHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            AlertDialog.Builder builder = new AlertDialog.Builder(InviteActivity.this);
            switch (msg.what) {
                case 0:
                    if(!InviteActivity.this.isFinishing()){
                        ToastAlert.dismiss();
                    }
                    if(msg.arg1==1){
                        InviteActivity.this.finish();
                    }
                    break;
                case 1:
                    String showMsg = msg.obj.toString();
                    builder.setMessage(showMsg);
                    builder.setTitle("提示");
                    ToastAlert = builder.create();
                    ToastAlert.setCanceledOnTouchOutside(false);
                    ToastAlert.show();

                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Every call drops any earlier lookup and starts a new AuthFromYBTMethod with this activity as
     * listener, so each SMS tap is answered through onAuthReturn with the values stored here.
     */
    private void preReplyConnector(String accountId, String personId, String personType) {
        this.accountId = accountId;
        this.personId = personId;
        this.personType = personType;

        if (auth!=null)
            auth=null;
        if (auth==null) {
            auth = new AuthFromYBTMethod(InviteActivity.this, InviteActivity.this,120);
        }
        auth.start();
    }

    /**
     * The activity-level listener is used only by preReplyConnector, because initLayout and
     * checkAuth pass their own anonymous listeners. It hands the auth and the saved account,
     * person and type to NoticeReplyUtil.
     */
    @Override
    public void onAuthReturn(YBT_GetAuthFromYBTResponse_struct auth) {
        new NoticeReplyUtil(InviteActivity.this, auth).replyConnector(accountId, personId, personType);
    }
}
