/*
 * Shows the details of one contact, passed in the launching Intent as a serialized UserInfo under
 * "data", and lets the user dial, send a text through the notice system, start a chat or view the
 * avatar. A member whose account id is empty or "0" is set up from the Intent alone. Any other
 * member triggers a member-info request, and a successful result is posted to uiHandle, which
 * fills in name, avatar, number and the chat and SMS permissions. SMS taps go through
 * preReplyConnector to NoticeReplyUtil, and notice task status callbacks are posted to uihandle,
 * which shows or dismisses a loading dialog or shows a message.
 */
package cn.evrovik.teacher.ui.phonebook.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.ui.image.previewimage.ImageBrowserActivity;
import cn.evrovik.teacher.ui.notice.bean.NoticeTask;
import cn.evrovik.teacher.ui.notice.db.NoticeReplyUtil;
import cn.evrovik.teacher.ui.notice.interfaces.ISendNoticeInterface;
import cn.evrovik.teacher.ui.notice.service.NoticeModel;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.UserBaseInfo;
import cn.evrovik.teacher.ui.phonebook.bean.UserInfo;
import cn.evrovik.teacher.ui.phonebook.network.YBT_GetMemberInfoRequest;
import cn.evrovik.teacher.ui.phonebook.network.YBT_GetMemberInfoResult;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.StringUtils;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.widget.image.CircleImageView;

/**
 * 成员详情界面
 */
public class MemberInfoActivityVersion extends BaseActivity implements ISendNoticeInterface {
    private RelativeLayout back_area;
    private TextView tv_title;
    private CircleImageView item_logo;

    /**
     * Assigned from getIntent() in initDatas; the avatar click handler declares its own local
     * Intent of the same name, which hides this field there.
     */
    private Intent intent;//传递过来的意图信息

    private RelativeLayout btn_call, btc_SMS;//通话,短信
    private TextView name, nametype, phonenum, tv_sms, tv_sms_state;

    ProgressBar mProgressBar;

    private Button btn_sendchatmessage;//发送聊天信息

    /**
     * Passed to the request constructor and compared with getCallid() in onSuccessResult, so only
     * this request's result is treated as member info.
     */
    private int REQUEST_CODE_GETMEMBETINFO = 0x01;
    /**
     * Copied from user in initDatas; empty or "0" means there is nothing to look up, and the value
     * is also the key for the header picture URL.
     */
    private String memberAccountId;//成员的accountId

    /**
     * Read from the Intent without a null check, so the launching Intent must carry "data";
     * uiHandle later overwrites its face URL and name with server values.
     */
    private UserInfo user;
    /**
     * Set only when the server returns result code 1; the call button falls back to its mobile
     * number when the Intent's number is empty.
     */
    private UserBaseInfo info;

    private LinearLayout callorsmsliner;//拨打电话和发送短信整体的布局
    private ImageView memberinfo_ybtflag__logo;

    /**
     * Hold the arguments of the most recent connector reply, written by preReplyConnector.
     */
    private String accountId, personId, personType;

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
        intent = getIntent();

        user = (UserInfo) intent.getSerializableExtra("data");
        memberAccountId = user.getAccountId();
        // No account: no request is sent, the flag logo is hidden, and the SMS row depends on the
        // connector flag. For example, account "0" with connector flag "1" on a non-teacher shows
        // "邀请家长安装" and wires the SMS row to a connector reply with person type "2".
        if (TextUtils.isEmpty(memberAccountId) || "0".equals(memberAccountId)) {
            memberinfo_ybtflag__logo.setVisibility(View.GONE);
            // Any flag other than "1", null included, hides the chat button and marks SMS
            // unavailable without attaching an SMS listener.
            if (!"1".equals(user.getConnectorFlag())) {
                btn_sendchatmessage.setVisibility(View.GONE);
                tv_sms_state.setText("不可用");
            } else {
                btn_sendchatmessage.setVisibility(View.VISIBLE);
                btn_sendchatmessage.setText("邀请家长安装");
                tv_sms_state.setText("");
                btc_SMS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String personId = user.getId();
                        // A null id is sent on as an empty string.
                        personId = personId == null ? "" : personId;
                        preReplyConnector(memberAccountId, personId, "2", "");
                    }
                });
                // setOnClickListener makes a view clickable, so setClickable(false) must come
                // after it to disable the SMS row for teachers.
                if (user.isTeacher()) {
                    btn_sendchatmessage.setVisibility(View.GONE);
                    btc_SMS.setClickable(false);
                }
            }
        } else {
            // Only members with a real account are looked up; the result arrives in
            // onSuccessResult under REQUEST_CODE_GETMEMBETINFO.
            SendRequets(new YBT_GetMemberInfoRequest(REQUEST_CODE_GETMEMBETINFO, memberAccountId), "post", false);
        }
    }

    @Override
    public void setDatas() {
        tv_title.setText("详细资料");
        // Teachers keep the layout's type label; everyone else gets it cleared.
        if (!user.isTeacher()) {
            nametype.setText("");
        }
        // The header picture URL is built from the account id, with the face drawable used both
        // while loading and on error.
        item_logo.setImageUrl(ImageUtil.headerPicByUserId(memberAccountId), R.drawable.face, R.drawable.face);
        name.setText(user.getName());
        // The Intent's number is shown first; uiHandle replaces it if the server supplies a
        // non-empty mobile.
        phonenum.setText(StringUtils.fillteMobileNum(user.getMobile()));
    }

    @Override
    public void onStartResult(int requestcode, Object hResultBase) {
        super.onStartResult(requestcode, hResultBase);
        // The title progress bar stays visible from the start callback until onStopResult hides
        // it.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopResult(int requestcode, Object hResultBase) {
        super.onStopResult(requestcode, hResultBase);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessResult(HttpResultBase hResultBase) {
        super.onSuccessResult(hResultBase);
        int request = hResultBase.getCallid();
        if (request == REQUEST_CODE_GETMEMBETINFO) {
            DismissLoadDialog();
            YBT_GetMemberInfoResult iResult = (YBT_GetMemberInfoResult) hResultBase;
            // Any result code other than 1 leaves info null, so the screen keeps the Intent's
            // data.
            if (iResult.messageresult.getResultCode() == 1) {
                info = iResult.messageresult;
                // The data is applied in uiHandle's case 0 rather than here.
                Message message = uiHandle.obtainMessage(0);
                message.obj = info;
                uiHandle.sendMessage(message);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase hResultBase) {
        super.onFailResult(hResultBase);
    }

    /**
     * Records the arguments in fields, then hands them to a new NoticeReplyUtil built with this
     * activity, which implements ISendNoticeInterface.
     */
    private void preReplyConnector(String accountId, String id, String personType, String username) {
        this.accountId = accountId;
        this.personId = id;
        this.personType = personType;
        NoticeReplyUtil subscriber = new NoticeReplyUtil(this);
        subscriber.replyConnector(accountId, id, personType, username);
    }


    /**
     * Starts NoticeModel only when SysUtils reports it is not already running.
     */
    public void startSendService() {
        if (!SysUtils.isServiceRunning(getApplication(), NoticeModel.class.getName())) {
            YBTLog.d("ybt", "启动公告发送服务");
            Intent intent = new Intent(this, NoticeModel.class);
            startService(intent);
        }
    }

    @Override
    public void onTaskStatusChanged(NoticeTask task) {
        // A task in progress shows the loading dialog with "信息发送中" through uihandle case 0.
        if (task.getTaskStatus() == NoticeTask.Status.DOING) {
            Message msg = uihandle.obtainMessage(0);
            msg.obj = "信息发送中";
            uihandle.sendMessage(msg);
        } else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
            // Failures are reported only once repeat has reached zero or below: the dialog is
            // dismissed (case 1), then the error text is shown (case 2), with arg1 set to 1 for a
            // transmitted message and 0 otherwise.
            if (task.repeat <= 0) {
                Message msg = uihandle.obtainMessage(1);
                uihandle.sendMessage(msg);
                msg = uihandle.obtainMessage(2);
                msg.obj = task.getErrorMsg();
                if (task.bIsTransmitMsg) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                uihandle.sendMessage(msg);
            }
        } else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
            //发送成功处理
            Message msg = uihandle.obtainMessage(1);
            // On success the dialog is dismissed before the success text is posted.
            uihandle.sendMessage(msg);
            onSendMsgOk();
        }
    }

    public void onSendMsgOk() {
        Message msg = uihandle.obtainMessage(2);
        msg.obj = "信息发送成功";
        uihandle.sendMessage(msg);
        // Result code 1 tells a caller waiting on this activity that a message was sent.
        setResult(1);
    }

    /**
     * One listener serves four views and picks the action by comparing the clicked view with each
     * field.
     */
    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(back_area)) {
                finish();
            } else if (v.equals(btn_call)) {
                // The Intent's number is tried first, then the server's; ACTION_DIAL only opens
                // the dialer with the number filled in.
                if (!TextUtils.isEmpty(user.getMobile())) {
                    Uri uri = Uri.parse("tel:" + user.getMobile());
                    Intent intentcall = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intentcall);
                } else {
                    if (info != null && info.data.basicData != null && !TextUtils.isEmpty(info.data.basicData.userMobile)) {
                        Uri uri = Uri.parse("tel:" + info.data.basicData.userMobile);
                        Intent intentcall = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intentcall);
                    } else {
                        //提示手机号码为空
                        ShowMsg.alertFailText(MemberInfoActivityVersion.this, "手机号码为空");
                    }
                }
            } else if (v.equals(btn_sendchatmessage)) {
                // A chat opens only when the member has an account id that is non-empty and not
                // "0"; otherwise the id is just logged.
                if ((!TextUtils.isEmpty(user.getAccountId()) && !"0".equals(user.getAccountId())) || (!TextUtils.isEmpty(user.getAccountId()) && !"0".equals(user.getAccountId()))) {
                    Intent chatactivityintent = new Intent(MemberInfoActivityVersion.this, ChatActivity.class);
                    PhoneBookItemBean item = new PhoneBookItemBean();
                    item.setAccountId(user.getAccountId());
                    item.setName(user.getName());
                    item.setFace_url(user.getFaceUrl());
                    // Teachers are flagged 0 and all other members 2.
                    item.setTeacheFlag(user.isTeacher()?0:2);
                    // The chat screen reads the item under "dataj", with cometype "1".
                    chatactivityintent.putExtra("dataj", item);
                    chatactivityintent.putExtra("cometype", "1");
                    startActivity(chatactivityintent);
                } else {
                    Log.i("chopin","item.getAccountId()="+user.getAccountId());
                }
            } else if (v.equals(item_logo)) {
                // Chooses the placeholder image for the browser: a teacher with an empty face URL
                // follows the inner check to its else branch and gets pb_teacher_nouse, and
                // everyone else gets face.
                int defaultView;
                if ((user.getFaceUrl() == null || user.getFaceUrl().length() < 1) && user.isTeacher()) {
                    if (!TextUtils.isEmpty(user.getFaceUrl()) && !"0".equals(user.getFaceUrl())) {
                        defaultView = R.drawable.pb_teacher;
                    } else {
                        defaultView = R.drawable.pb_teacher_nouse;
                    }
                } else {
                    defaultView = R.drawable.face;
                }
                Intent intent = new Intent(MemberInfoActivityVersion.this, ImageBrowserActivity.class);
                intent.putExtra("image_type", "image_photo");
                intent.putExtra("path", user.getFaceUrl());
                intent.putExtra("MESSAGE_TYPE", "receiver");
                intent.putExtra("from", "MemberInfoActivity");
                intent.putExtra("imagesourceId", defaultView);
                startActivity(intent);
            }
        }
    };

    /**
     * Applies the UserBaseInfo fetched by the member-info request (message what 0).
     */
    private Handler uiHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final UserBaseInfo dataitem = (UserBaseInfo) msg.obj;
                    // If any level of the response is missing, the Intent's values stay on screen.
                    if (dataitem == null || dataitem.data == null || dataitem.data.basicData == null) {
                        return;
                    }

                    // Storing the server face URL on user makes the avatar browser open that
                    // image.
                    user.setFaceUrl(dataitem.data.basicData.imageUrl);
                    item_logo.setImageUrl(ImageUtil.headerPicByUserId(user.getAccountId()), R.drawable.face, R.drawable.face);

                    // The nickname only fills in a name that is missing.
                    if (TextUtils.isEmpty(user.getName())) {
                        user.setName(dataitem.data.basicData.nickName);
                    }
                    final String relationship = dataitem.data.userRelation;
                    final String msgpower = dataitem.data.msgPower;
                    final String chatPower = dataitem.data.chatPower;
                    // The shown name is kept only if it is longer than two characters and does not
                    // contain "null". For example, a two-character name such as "李明" is replaced
                    // by the server's userName.
                    if (name.getText().toString().length() > 2 && !name.getText().toString().contains("null")) {

                    } else {
                        user.setName(dataitem.data.basicData.userName);
                        name.setText(user.getName());
                    }
                    nametype.setVisibility(View.GONE);
                    // The chat button appears, as "在线聊天", only when chatPower is "1".
                    if ("1".equals(chatPower)) {
                        btn_sendchatmessage.setVisibility(View.VISIBLE);
                        btn_sendchatmessage.setText("在线聊天");
                    } else {
                        btn_sendchatmessage.setVisibility(View.GONE);
                    }

                    callorsmsliner.setVisibility(View.VISIBLE);

                    // The server's mobile replaces the shown number only when it is non-empty.
                    if (dataitem.data.basicData != null && !TextUtils.isEmpty(dataitem.data.basicData.userMobile)) {
                        phonenum.setText(StringUtils.fillteMobileNum(dataitem.data.basicData.userMobile));
                    }
                    // With msgPower "1" the SMS row sends a connector reply. Person type is "2"
                    // when userRelation is "1" and "0" otherwise, so relation "3" gives "0".
                    if ("1".equals(msgpower)) {
                        tv_sms_state.setText("");
                        tv_sms.setText("发短信");
                        btc_SMS.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String personType = "0";
                                if ("1".equals(relationship)) {
                                    personType = "2";
                                }
                                String id = user.getAccountId();
                                id = id == null ? "" : id;

                                // Passes the server's account id, the user's account id as the
                                // person id, and orgId in the username slot.
                                preReplyConnector(dataitem.data.basicData.accountId, id, personType, dataitem.data.basicData.orgId);
                            }
                        });
                    } else {
                        // Without SMS permission, taps only show a notice that texts go to parents
                        // who have the service.
                        tv_sms_state.setText("不可用");
                        btc_SMS.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertCommonText("只能对开通业务的家长发短信");
                            }
                        });
                    }
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * Shows notice-sending progress: what 0 shows the loading dialog with obj's text, 1 dismisses
     * it and 2 shows obj's text. Cases 0 and 2 call toString on obj, so senders must set it.
     */
    public Handler uihandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showLoadDialog(msg.obj.toString());
                    break;
                case 2:
                    ShowMsg.alertCommonText(MemberInfoActivityVersion.this, msg.obj.toString());
                    break;
                case 1:
                    DismissLoadDialog();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
