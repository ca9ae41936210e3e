/*
 * Sends one invitation message to a single phonebook group with no user interaction and reports
 * the outcome. setDatas starts the NoticeModel service if needed, builds a NoticeTask from the
 * "group" and "msg" extras and queues it with NoticeModel.newTask. Status changes come back
 * through onTaskStatusChanged, which posts messages to UIHandle so the dialogs are shown on the
 * handler's thread. A final failure or a success shows an alert and closes the activity, and
 * onDestroy stops the service.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.send.model.ISendNoticeInterface;
import cn.evrovik.teacher.activity.notice.send.model.NoticeModel;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.log.YBTLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InviteSendActivity extends BaseActivity  implements ISendNoticeInterface{

    /**
     * Copied into the task's type field in setDatas.
     */
    public int type = 1;
    /**
     * Holds exactly the one group read from the intent, because the task takes a list.
     */
    ArrayList<PhoneBookGroupBean> phoneuserList = new ArrayList<PhoneBookGroupBean>();

    public UIHandle uihandle = new UIHandle(this);
    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity alive; a
     * message that arrives after it has been collected is dropped.
     */
    static class UIHandle extends Handler{
        WeakReference<InviteSendActivity> mActivity;

        public UIHandle(InviteSendActivity activity) {
            mActivity = new WeakReference<InviteSendActivity>(activity);
        }

        public void handleMessage(android.os.Message msg) {
            InviteSendActivity ac = mActivity.get();
            if (ac == null) {
                return;
            }
            // 0 shows the loading dialog with msg.obj as its text, 1 dismisses it, and 2 shows
            // msg.obj in an alert.
            switch (msg.what) {
                case 0: {
                    ac.showLoadDialog(msg.obj.toString());
                }
                break;
                case 1: {
                    ac.DismissLoadDialog();
                }
                break;
                case 2: {
                    if (YBTApplication.getInstance() != null) {
                        ac.alertCommonText(msg.obj.toString());
                    }
                    else {
                        ac.alertCommonText(msg.obj.toString());
                    }
                    // arg1 == 1 makes the alert the last step: the activity closes right after
                    // showing it.
                    if (msg.arg1 == 1) {
                        ac.finish();
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    PhoneBookGroupBean group;

    public String signName;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sendinvite);
    }

    @Override
    public void bindController() {
        
    }

    @Override
    public void setListener() {
        
    }

    @Override
    public void initDatas() {
        
    }
    @Override
    protected void onDestroy() {
        // Stops the service whether or not this activity started it.
        stopSendService();
        super.onDestroy();
    }
    @Override
    public void setDatas() {
        startSendService();
        Intent i = getIntent();
        group = (PhoneBookGroupBean) i.getSerializableExtra("group");
        phoneuserList.add(group);
        String msg = i.getStringExtra("msg");
        signName = "老师";
        NoticeTask noticetask = new NoticeTask();
        noticetask.setCtx(this);
        noticetask.setFrom(this);
        noticetask.setSingName(signName);
        noticetask.setMsgSrcType(0);
        noticetask.setMsgContent(msg);
        noticetask.type =type;
        noticetask.setPhoneBook(phoneuserList);
        cn.evrovik.teacher.activity.notice.send.model.NoticeModel.newTask(noticetask);
    }
    /**
     * 开始发送服务
     */
    public void startSendService() {
        // Checks by class name so that a service that is already running is not started a second
        // time.
        if (!SysUtils.isServiceRunning(getApplication(), NoticeModel.class.getName())) {
            YBTLog.d("ybt", "启动公告发送服务");
            Intent service = new Intent(this, NoticeModel.class);
            this.startService(service);
        }
    }

    /**
     * 停止发送服务
     */
    public void stopSendService() {
        Intent service = new Intent(this, NoticeModel.class);
        this.stopService(service);
    }

    @Override
    public void onTaskStatusChanged(NoticeTask task) {
        // DOING shows the progress dialog; FAIL and SUCCESS dismiss it before any alert is shown.
        if (task.getTaskStatus() == NoticeTask.Status.DOING) {
            Message msg = uihandle.obtainMessage(0);
            msg.obj = "信息发送中";
            uihandle.sendMessage(msg);
        }
        else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
                // Failures with repeats still left show nothing, so the progress dialog stays up
                // until a later status arrives.
                if(task.repeat<=0){
                    // The dismiss is queued before the alert; both go to the same handler, so they
                    // run in that order.
                    Message msg = uihandle.obtainMessage(1);
                    uihandle.sendMessage(msg);
                    msg = uihandle.obtainMessage(2);
                    msg.obj = task.getErrorMsg();
                    msg.arg1 = 1;
                    uihandle.sendMessage(msg);
                }
        }
        else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
            Message msg = uihandle.obtainMessage(1);
            uihandle.sendMessage(msg);
            onSendMsgOk();
        }
    }

    public void onSendMsgOk() {
        Message msg = uihandle.obtainMessage(2);
        msg.obj = "信息发送成功";
        uihandle.sendMessage(msg);
        // Result code 1 equals RESULT_FIRST_USER, not RESULT_OK (-1), and a caller must check for
        // it by that value.
        this.setResult(1);
        finish();
    }

}
