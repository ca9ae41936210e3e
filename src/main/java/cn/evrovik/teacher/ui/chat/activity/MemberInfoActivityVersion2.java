/*
 * Shows one address-book member's details and lets the user dial them, view their avatar, open a
 * chat, text them through a reply connector or send them an install invitation. initDatas reads
 * the member bean from the "dataj" extra. When the member has an account, it posts a member-info
 * request, and a successful result is handed to uiHandle, which refreshes the views and sets up
 * the SMS button from the permissions in the response. Without an account, the buttons are set up
 * locally from the connector flag. An invitation goes from a confirm dialog through searchGroup to
 * a NoticeTask, whose status reports come back through onTaskStatusChanged and are turned into
 * dialogs by uihandle.
 */
package cn.evrovik.teacher.ui.chat.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.ui.image.previewimage.ImageBrowserActivity;
import cn.evrovik.teacher.ui.notice.bean.NoticeTask;
import cn.evrovik.teacher.ui.notice.db.NoticeReplyUtil;
import cn.evrovik.teacher.ui.notice.interfaces.ISendNoticeInterface;
import cn.evrovik.teacher.ui.notice.service.NoticeModel;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.StuConnector;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.network.YBT_GetMemberInfoRequest;
import cn.evrovik.teacher.ui.phonebook.network.YBT_GetMemberInfoResult;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.StringUtils;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.widget.image.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ISendNoticeInterface so the NoticeTask built in sendInvit, which is given this
 * activity as its source, can report progress to onTaskStatusChanged.
 */
public class MemberInfoActivityVersion2 extends BaseActivity implements ISendNoticeInterface {
    private TextView tv_title;
    private RelativeLayout back_area;
    private CircleImageView item_logo;
    private RelativeLayout btn_call;
    private RelativeLayout btc_SMS;
    private Button btn_sendchatmessage;
    private TextView name, nametype;
    private TextView tv_sms, tv_sms_state;
    private TextView phonenum;
    /**
     * Member shown on screen, taken from the "dataj" extra; initDatas dereferences it at once, so
     * the extra must be present. uiHandle and sendInvit later mutate it (face URL, names,
     * selectFlag).
     */
    private PhoneBookItemBean item;
    /**
     * An empty value or "0" means the member has no account; this choice decides between the
     * network branch and the local branch in initDatas.
     */
    private String memberAccountId;
    private ImageView memberinfo_ybtflag__logo;
    /**
     * Stays null until the member-info request succeeds, so the dial handler and uiHandle
     * null-check the whole chain before reading it.
     */
    private YBT_GetMemberInfoResult memberResult;
    private Intent intent;
    private LinearLayout callorsmsliner;
    /**
     * Call id passed with the member-info request and matched again in onSuccessResult to pick out
     * its reply.
     */
    private int REQUEST_CODE_GETMEMBETINFO = 1;
    ProgressBar mProgressBar;
    /**
     * Set by preReplyConnector to the arguments of the latest connector reply.
     */
    private String accountId, personId, personType;
    /**
     * Filled by searchGroup; sendInvit reads it straight after calling searchGroup, so that call
     * must come first.
     */
    PhoneBookGroupBean group;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_memberinfo_version2);
    }

    @Override
    public void bindController() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        item_logo = (CircleImageView) findViewById(R.id.item_logo);
        btn_call = (RelativeLayout) findViewById(R.id.btn_call);
        btc_SMS = (RelativeLayout) findViewById(R.id.btc_SMS);
        btn_sendchatmessage = (Button) findViewById(R.id.btn_sendchatmessage);
        name = (TextView) findViewById(R.id.name);
        nametype = (TextView) findViewById(R.id.nametype);
        callorsmsliner = (LinearLayout) findViewById(R.id.callorsmsliner);
        phonenum = (TextView) findViewById(R.id.phonenum);
        tv_sms = (TextView) findViewById(R.id.tv_sms);
        mProgressBar = (ProgressBar) findViewById(R.id.title_progressbar);
        memberinfo_ybtflag__logo = (ImageView) findViewById(R.id.memberinfo_ybtflag__logo);
        tv_sms_state = (TextView) findViewById(R.id.tv_sms_state);
    }

    @Override
    public void setListener() {
        back_area.setOnClickListener(oncl);
        btn_call.setOnClickListener(oncl);
        btn_sendchatmessage.setOnClickListener(oncl);
        item_logo.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        // Two paths follow: members with an account get their details from the server, and members
        // without one are configured only from the bean.
        intent = getIntent();
        item = (PhoneBookItemBean) intent.getSerializableExtra("dataj");
        memberAccountId = item.getAccountId();
        // No account: the flag logo is hidden. Connector flag "1" turns the chat button into the
        // invitation button, and an SMS tap replies through the connector with person type "2".
        // For teachers, setClickable(false) comes after setOnClickListener because that call makes
        // the view clickable again. Any other flag shows the unavailable label and gives the SMS
        // area no listener.
        if (TextUtils.isEmpty(memberAccountId) || "0".equals(memberAccountId)) {
            memberinfo_ybtflag__logo.setVisibility(View.GONE);
            if ("1".equals(item.getConnectorFlag())) {
                btn_sendchatmessage.setVisibility(View.VISIBLE);
                btn_sendchatmessage.setText("邀请家长安装");
                tv_sms_state.setText("");
                btc_SMS.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String personid = item.getConnectorId();
                        // A null connector id becomes "" so the reply util always gets a non-null
                        // person id.
                        if (personid == null) {
                            personid = "";
                        }
                        preReplyConnector(memberAccountId, personid, "2", item.getOrgId());

                    }
                });
                if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER) {
                    btn_sendchatmessage.setVisibility(View.GONE);
                    btc_SMS.setClickable(false);
                }
            } else {
                btn_sendchatmessage.setVisibility(View.GONE);
                tv_sms_state.setText("不可用");
            }
        } else {
            // The reply arrives in onSuccessResult, and the progress bar is toggled by
            // onStartResult and onStopResult around it.
            SendRequets(new YBT_GetMemberInfoRequest(REQUEST_CODE_GETMEMBETINFO, memberAccountId), "post", false);
        }
    }

    @Override
    public void setDatas() {
        tv_title.setText("详细资料");
        // Anyone who is not FLAG_USER is shown as name plus the teacher suffix. Users are shown as
        // student name plus relation name, or the default parent suffix when the relation is
        // empty. A null name leaves the text untouched, and uiHandle later checks that text.
        if (item.getTeacheFlag() != PhoneBookItemBean.FLAG_USER) {
            if (item.getName() != null)
                name.setText(item.getName() + "老师");
        } else {
            if (item.getStudentName() != null)
                name.setText(item.getStudentName() + (TextUtils.isEmpty(item.getRelationname()) ? "家长" : item.getRelationname()));
            nametype.setText("");
        }
        // Mobile from the bean goes through StringUtils.fillteMobileNum before display; uiHandle
        // may later replace it with the server's number.
        phonenum.setText(StringUtils.fillteMobileNum(item.getMobile()));
    }

    @Override
    public void onStartResult(int callid, Object info) {
        super.onStartResult(callid, info);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopResult(int callid, Object info) {
        super.onStopResult(callid, info);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResult) {
        super.onSuccessResult(httpResult);

        // Only the member-info call is handled here. Result code 1 counts as success and posts
        // message 0, so all view changes happen in uiHandle.handleMessage.
        if (httpResult.getCallid() == REQUEST_CODE_GETMEMBETINFO) {
            DismissLoadDialog();
            memberResult = (YBT_GetMemberInfoResult) httpResult;
            if (memberResult.messageresult.getResultCode() == 1) {
                Message msg = uiHandle.obtainMessage(0);
                uiHandle.sendMessage(msg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase httpResult) {
        super.onFailResult(httpResult);
    }

    private OnClickListener oncl = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view identity for the four views registered in setListener.
            if (v.equals(back_area)) {
                finish();
            } else if (v.equals(btn_call)) {
                // The bean's mobile is used first, and the server's userMobile is the fallback. If
                // any link in that chain is null, the "mobile empty" alert is shown. ACTION_DIAL
                // only opens the dialer with the number filled in.
                if (!TextUtils.isEmpty(item.getMobile())) {
                    Uri uri = Uri.parse("tel:" + item.getMobile());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                } else {
                    if (memberResult == null || memberResult.messageresult == null
                            || memberResult.messageresult.data == null
                            || memberResult.messageresult.data.basicData == null
                            || memberResult.messageresult.data.basicData.userMobile == null) {
                        ShowMsg.alertFailText(MemberInfoActivityVersion2.this, "手机号码为空");
                        return;
                    }
                    Uri uri = Uri.parse("tel:" + memberResult.messageresult.data.basicData.userMobile);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
            } else if (v.equals(btn_sendchatmessage)) {
                // With neither a connector nor an account there is nothing to do except log. With
                // a connector but no account, the invitation confirm is shown. Otherwise
                // ChatActivity gets a fresh bean with the account id, the same display name rule
                // as setDatas, face URL, teacher flag and cometype "1".
                if ((TextUtils.isEmpty(item.getConnectorId()) || "0".equals(item.getConnectorId()))
                        && (TextUtils.isEmpty(item.getAccountId()) || "0".equals(item.getAccountId()))) {
                    Log.i("MemberInfo", "item.getAccountId()=" + item.getAccountId());
                    return;
                }
                if (TextUtils.isEmpty(item.getAccountId()) || "0".equals(item.getAccountId())) {
                    sendInvitPre();
                    return;
                }
                Intent i = new Intent(MemberInfoActivityVersion2.this, ChatActivity.class);
                PhoneBookItemBean e = new PhoneBookItemBean();
                e.setAccountId(item.getAccountId());
                e.setName(item.getTeacheFlag() == PhoneBookItemBean.FLAG_USER ? item.getStudentName() + (TextUtils.isEmpty(item.getRelationname()) ? "家长" : item.getRelationname()) : item.getName() + "老师");
                e.setFace_url(item.getFace_url());
                e.setTeacheFlag(item.getTeacheFlag());
                i.putExtra("dataj", e);
                i.putExtra("cometype", "1");
                startActivity(i);
            } else if (v.equals(item_logo)) {
                int id;
                // Placeholder for the image browser: a teacher with no face URL gets pb_teacher if
                // their account id is non-empty and not "0", otherwise pb_teacher_nouse. Everyone
                // else gets face. The id is sent as imagesourceId alongside the face URL path.
                if ((item.getFace_url() == null || item.getFace_url().length() < 1) && (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)) {
                    if ((item.getAccountId() != null && item.getAccountId().length() > 0) && !item.getAccountId().equals("0"))
                        id = R.drawable.pb_teacher;
                    else {
                        id = R.drawable.pb_teacher_nouse;
                    }
                } else {
                    id = R.drawable.face;
                }

                Intent intent = new Intent(MemberInfoActivityVersion2.this, ImageBrowserActivity.class);
                intent.putExtra("image_type", "image_photo");
                intent.putExtra("path", item.getFace_url());
                intent.putExtra("MESSAGE_TYPE", "receiver");
                intent.putExtra("from", "MemberInfoActivity");
                intent.putExtra("imagesourceId", id);
                startActivity(intent);
            }
        }
    };

    /**
     * Handles only message 0, posted after a successful member-info reply, and re-checks the
     * response chain before using it.
     */
    private Handler uiHandle = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (item != null && memberResult != null && memberResult.messageresult != null
                        && memberResult.messageresult.data != null && memberResult.messageresult.data.basicData != null) {
                    // The face URL is stored on the bean so a later avatar tap passes it as the
                    // path, while the visible avatar loads from the URL built from the account id,
                    // with face as placeholder and error image.
                    item.setFace_url(memberResult.messageresult.data.basicData.imageUrl);
                    item_logo.setImageUrl(ImageUtil.headerPicByUserId(item.getAccountId()), R.drawable.face, R.drawable.face);

                    if (TextUtils.isEmpty(item.getName())) {
                        item.setName(memberResult.messageresult.data.basicData.nickName);
                    }
                    final String relationship = memberResult.messageresult.data.userRelation;
                    final String chatPower = memberResult.messageresult.data.chatPower;
                    // The name is replaced when the shown text has two characters or fewer, or
                    // contains "null". For example, an empty student name and empty relation leave
                    // only the two-character default suffix, so length 2 triggers the replacement
                    // with item's name, which the nickname fills when it was empty.
                    if (name.getText().toString().length() <= 2 || name.getText().toString().contains("null")) {
                        name.setText(item.getName());
                        item.setStudentName(memberResult.messageresult.data.basicData.userName);
                    }
                    nametype.setVisibility(View.GONE);
                    // Only chatPower "1" shows the chat button; any other value, including null,
                    // hides it.
                    if ("1".equals(chatPower)) {
                        btn_sendchatmessage.setVisibility(View.VISIBLE);
                        btn_sendchatmessage.setText("在线聊天");
                    } else {
                        btn_sendchatmessage.setVisibility(View.GONE);
                    }
                    callorsmsliner.setVisibility(View.VISIBLE);
                    if (memberResult.messageresult.data.basicData != null && !TextUtils.isEmpty(memberResult.messageresult.data.basicData.userMobile)) {
                        phonenum.setText(StringUtils.fillteMobileNum(memberResult.messageresult.data.basicData.userMobile));
                    }
                    // msgPower "1" enables texting. The tap sends person type "2" when
                    // userRelation is "1" and "0" otherwise, using the response's accountId and
                    // orgId. Any other value makes a tap show an alert instead.
                    if ("1".equals(memberResult.messageresult.data.msgPower)) {
                        tv_sms_state.setText("");
                        tv_sms.setText("发短信");
                        btc_SMS.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String relationType = "0";
                                if ("1".equals(relationship)) {
                                    relationType = "2";
                                } else {
                                    relationType = "0";
                                }
                                String personid = item.getConnectorId();
                                if (personid == null) {
                                    personid = "";
                                }
                                preReplyConnector(memberResult.messageresult.data.basicData.accountId, personid, relationType, memberResult.messageresult.data.basicData.orgId);
                            }
                        });
                    } else {
                        tv_sms_state.setText("不可用");
                        btc_SMS.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertCommonText("只能对开通业务的家长发短信");
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Receives NoticeTask progress: 0 shows the loading dialog with msg.obj as text, 1 dismisses
     * it, and 2 shows an alert with msg.obj. Cases 0 and 2 call toString on obj, so senders must
     * set it.
     */
    public Handler uihandle = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    showLoadDialog(msg.obj.toString());
                    break;
                case 1:
                    DismissLoadDialog();
                    break;
                case 2:
                    ShowMsg.alertCommonText(MemberInfoActivityVersion2.this, msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Records the arguments in fields, then delegates the actual reply to
     * NoticeReplyUtil.replyConnector.
     */
    private void preReplyConnector(String accountId, String personId, String personType, String orgId) {
        this.accountId = accountId;
        this.personId = personId;
        this.personType = personType;
        NoticeReplyUtil noticeReplyUtil = new NoticeReplyUtil(this);
        noticeReplyUtil.replyConnector(accountId, personId, personType, orgId);
    }

    /**
     * Confirm before inviting: the positive button calls sendInvit, and the negative button
     * dismisses only while the activity is not finishing.
     */
    private void sendInvitPre() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                if (!isFinishing())
                    dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Order matters: searchGroup loads the group from the local table, then the member is marked
     * selected and added to it. The service is started before the task is queued with
     * NoticeModel.newTask. Non-teachers get the parent invitation text, and teachers get the
     * colleague text.
     */
    private void sendInvit() {
        List<PhoneBookGroupBean> groupList = new ArrayList<PhoneBookGroupBean>();
        searchGroup();
        item.selectFlag = 1;
        group.addMember(item);
        group.selectFlag = 1;
        groupList.add(group);
        String info;
        startSendService();
        if (item.getTeacheFlag() != PhoneBookItemBean.FLAG_TEACHER) {
            info = "家长您好，学校使用的校讯通升级啦，请您点击链接 http://m.app.example 下载手机客户端，我会用它发孩子学习情况、在校表现、教育文章和照片，请尽快安装以免错过重要信息。账号是您的校讯通手机号，密码可点击“找回密码”获取。";
        } else {
            info = "我正在使用优蓓通手机客户端，可以在手机上发送公告信息、语音、图片等，还能给家长推荐方便实用的学习资源、学习应用等，推荐您也安装一下，点击链接下载客户端到手机：http://m.app.example";
        }
        // The activity is passed as both context and source of the task; status changes return
        // through onTaskStatusChanged.
        NoticeTask task = new NoticeTask();
        task.setCtx(this);
        task.setFrom(this);
        task.setSingName("老师");
        task.setMsgSrcType(0);
        task.setMsgContent(info);
        task.type = 1;
        // The type 1 request reads its recipients from marked students' connectors, so the member
        // goes in as the one connector of a marked student in the group's unit.
        StuConnector connector = new StuConnector();
        connector.setConnectorId(item.getConnectorId());
        connector.setConnectorAccountId(item.getAccountId());
        Student student = new Student();
        student.setIsMark(1);
        student.setConnectors(Collections.singletonList(connector));
        SchoolUnit unit = new SchoolUnit();
        // Unit id comes from the group row; if searchGroup found no row, it is whatever a fresh
        // PhoneBookGroupBean holds.
        unit.setUnitId(group.getunitId());
        unit.setUnitPersons(Collections.singletonList(student));
        task.setPhoneBook(Collections.singletonList(unit));
        NoticeModel.newTask(task);
    }

    public void startSendService() {
        // Starts NoticeModel only when SysUtils reports it is not already running, so repeated
        // invitations do not start it twice.
        boolean isService = SysUtils.isServiceRunning(getApplication(), NoticeModel.class.getName());
        if (!isService) {
            YBTLog.d("ybt", "启动公告发送服务");
            startService(new Intent(this, NoticeModel.class));
        }
    }

    @Override
    public void onTaskStatusChanged(NoticeTask task) {
        // DOING shows the sending dialog. FAIL reports only once task.repeat is zero or less; it
        // dismisses the dialog and shows the task's error, with arg1 set to 1 for a transmitted
        // message and 0 otherwise. SUCCESS dismisses the dialog and calls onSendMsgOk.
        if (task.getTaskStatus() == NoticeTask.Status.DOING) {
            Message msg = uihandle.obtainMessage(0);
            msg.obj = "信息发送中";
            uihandle.sendMessage(msg);
        } else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
            if (task.repeat <= 0) {
                Message msg = uihandle.obtainMessage(1);
                uihandle.sendMessage(msg);
                Message msg1 = uihandle.obtainMessage(2);
                msg1.obj = task.getErrorMsg();
                if (task.bIsTransmitMsg) {
                    msg1.arg1 = 1;
                } else {
                    msg1.arg1 = 0;
                }
                uihandle.sendMessage(msg1);
            }
        } else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
            Message msg = uihandle.obtainMessage(1);
            uihandle.sendMessage(msg);
            onSendMsgOk();
        }
    }

    public void onSendMsgOk() {
        Message msg = uihandle.obtainMessage(2);
        msg.obj = "信息发送成功";
        uihandle.sendMessage(msg);
        // Result code 1 tells a caller that started this screen for a result that the invitation
        // went out.
        setResult(1);
    }

    public void searchGroup() {
        group = new PhoneBookGroupBean();
        PhoneBookGroup_table table = new PhoneBookGroup_table(this);
        // Looks up the row for the member's group id. DatabaseUtils.sqlEscapeString quotes the
        // value, so it is compared as a string literal. Only the first row is read, and with no
        // row the group keeps empty fields.
        Cursor cursor = table.QueryBySQL("select UNIT_ID,UNIT_NAME,ORG_ID,ORG_NAME,managerid from PHONE_BOOK_GROUP where UNIT_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(item.getGroupId())));
        if (cursor.moveToNext()) {
            group.setunitId(cursor.getString(cursor.getColumnIndex("UNIT_ID")));
            group.setunitName(cursor.getString(cursor.getColumnIndex("UNIT_NAME")));
            group.setOrgId(cursor.getString(cursor.getColumnIndex("ORG_ID")));
            group.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
            group.setManagerId(cursor.getString(cursor.getColumnIndex("managerid")));
        }
        // Group type 1 for teachers and 0 for everyone else; it is set even when no row was found.
        if (item.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER)
            group.setGroup_type(1);
        else
            group.setGroup_type(0);

        // Cursor and database are closed after the read; sendInvit works only with the copied
        // bean.
        cursor.close();
        table.closeDb();
    }
}
