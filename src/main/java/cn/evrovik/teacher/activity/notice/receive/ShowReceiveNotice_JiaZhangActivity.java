/*
 * Shows the inbox of received notices in an XListView. Its adapter is filled from a local database
 * and from the network through tasks queued on NoticeModelForSendAndReceive, whose results come
 * back through handleNotice and onTaskStatusChanged and are applied on the UI thread by numbered
 * uiHandler messages. notifyMsgId holds the id of the last loaded notice and drives load-more,
 * while pull-to-refresh starts from the id kept in LastFlushNoticeId_Table. Taps and long presses
 * on an item's voice, text, picture, file, face or body open players, viewers and menus to copy,
 * forward, favourite or reply, and favourites go out as HTTP requests answered in onSuccessResult.
 * Writing and replying both fetch permissions through AuthFromYBTMethod first, and onAuthReturn
 * uses sendType to pick the next screen, while a broadcast receiver adds pushed notices to the
 * list and updates the inbox row of the main message page.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.ImageBrowserActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.activity.notice.INoticeClick;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.activity.notice.NoticeUtil;
import cn.evrovik.teacher.activity.notice.receive.model.INoticeInterface;
import cn.evrovik.teacher.activity.notice.receive.model.NoticeModelForSendAndReceive;
import cn.evrovik.teacher.activity.notice.receive.model.NoticeTask;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.LastFlushNoticeId_Table;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.dialog.AlertDialogForSure;
import cn.evrovik.teacher.favor.YBT_SendFavorRequest;
import cn.evrovik.teacher.favor.YBT_SendFavorResult;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.fragment.phonebook.MemberInfoActivityVersion2;
import cn.evrovik.teacher.fragment.phonebook.PhoneBookViewerActivity;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.FileUtils;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.StringUtils;
import cn.evrovik.teacher.util.SysUtils;
import cn.evrovik.teacher.view.xlistview.XListView;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The activity itself is the listener for view clicks, adapter item callbacks, notice task
 * results, pull refresh and load more, file downloads and authorization results, so its fields are
 * the state those callbacks share.
 */
public class ShowReceiveNotice_JiaZhangActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, INoticeInterface, XListView.IXListViewListener, INoticeClick, IhttpDownFile,
        AuthFromYBTListener {
    /**
     * bt_right starts the write flow and is visible only when the "isStudentAuth" preference is
     * true (see bindController); btn_right_right asks to clear the inbox.
     */
    public ImageButton bt_back, bt_logo, bt_right;
    private ImageButton btn_right_right;
    public TextView tv_title;
    public XListView lv_notice;
    private ShowReceiveNoticeListAdp2 lv_adp;

    public RelativeLayout ly_back;
    public LinearLayout ly_background;
    /**
     * GETLISTID is the call id of getList's HTTP request and is matched in onSuccessResult,
     * onFailResult and onStartResult. DOWNVOICE marks voice downloads, and onDownSuccess tests for
     * its value 2 before playing.
     */
    public final int GETLISTID = 1;
    public final int DOWNVOICE = 2;
    /**
     * Registered in bindController and unregistered in onDestroy.
     */
    private NoticeReceiver receiver;
    /**
     * notifyMsgId is the id of the last item of the batch the list last grew by, and 0 means
     * nothing is loaded yet. It is the fromId of load-more requests, it is compared with the
     * refresh start id in getNewListFromNet, and clearing the inbox resets it to 0.
     */
    public int notifyMsgId = 0;
    /**
     * Both currentPage and pageSize are read only by getList, and neither value changes in this
     * class.
     */
    public int currentPage = 0;
    public int pageSize = 10;
    private UserBean loginuser;

    /**
     * A single player is reused for every clip: playVoice resets it before each new source, and
     * onDestroy releases it.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * flushFromId is reloaded from LastFlushNoticeId_Table on each refresh. flushPageSize is the
     * base page size: 10 for the first network load, and five times that on a refresh that starts
     * below notifyMsgId.
     */
    public int flushFromId = 0;
    public int flushPageSize = 10;

    /**
     * Set true by getList and getListFromNet and false by the refresh and load-more paths.
     * uiHandler case 1 shows the loading dialog only when it is true, so pull gestures rely on the
     * list's own indicator.
     */
    private boolean showLoadDialog = false;
    /**
     * Must be set before auth.start(), because onAuthReturn reads it only after authorization
     * completes.
     */
    private int sendType; // 1:写公告,2:再回复
    /**
     * These three fields are the reply target stored by dealResponse. filterTeacherPhoneBook later
     * reads them to preselect the matching contact.
     */
    private String relayaccountId;
    private String relaypersonId;
    private String relaypersonType;
    /**
     * A copy of the phone book taken from UserMethod.getPhoneBookClone in onAuthReturn and pruned
     * in place by filterTeacherPhoneBook.
     */
    private List<PhoneBookGroupBean> tmpPhoneBook;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_showreceivenotice);
    }

    /**
     * The voice icon of the item tapped last through onClickVoice. showanimHandler animates it
     * during playback, and ad keeps its AnimationDrawable so the animation can be stopped later.
     */
    public ImageView currentVoiceView = null;
    public AnimationDrawable ad = null;
    @Override
    public void bindController() {
        // Looks up the views, enables load-more and registers the broadcast receiver. The list
        // stays hidden until uiHandler finds items for it.
        bt_back = (ImageButton) findViewById(R.id.btn_back);
        bt_logo = (ImageButton) findViewById(R.id.btn_logo);
        bt_right = (ImageButton) findViewById(R.id.btn_right);
        btn_right_right = (ImageButton) findViewById(R.id.btn_right_right);
        // The right button is shown or hidden from a stored preference that defaults to false, so
        // the button is hidden when the flag was never saved.
        if (SharePrefUtil.getBoolean(this, "isStudentAuth", false)) {
            bt_right.setVisibility(View.VISIBLE);
        } else {
            bt_right.setVisibility(View.GONE);
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_notice = (XListView) findViewById(R.id.notice_list);
        // Enables the pull-up footer; with this activity as listener, pulls arrive in onRefresh
        // and onLoadMore.
        lv_notice.setPullLoadEnable(true);
        lv_notice.setXListViewListener(this);
        ly_back = (RelativeLayout) findViewById(R.id.back_area);
        ly_background = (LinearLayout) findViewById(R.id.ly_background);

        // The receiver listens only for the action string below; each registration made here is
        // matched by the unregisterReceiver call in onDestroy.
        receiver = new NoticeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NOTICE_RECEIVER");
        registerReceiver(receiver, filter);

        // The list starts hidden: uiHandler shows it once the adapter has items and shows the
        // empty-state background otherwise.
        lv_notice.setVisibility(View.GONE);

    }

    @Override
    public void setListener() {
        ly_back.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        btn_right_right.setOnClickListener(this);
    }

    /**
     * Non-null only when this activity started the service itself, so onDestroy stops the service
     * only in that case.
     */
    public Intent rev_service_intent = null;
    @Override
    public void initDatas() {
        tv_title.setText("收件箱");
        // The adapter starts with no data, and items are added later through addData from task
        // results and broadcasts.
        lv_adp = new ShowReceiveNoticeListAdp2(this, null);
        lv_adp.setClickListner(this);
        lv_notice.setAdapter(lv_adp);
        // The service is started only if it is not already running, which keeps a single instance
        // handling the queued notice tasks.
        if (!SysUtils.isServiceRunning(this.getApplication(),
                NoticeModelForSendAndReceive.class.getName())) {
            rev_service_intent = new Intent(this, NoticeModelForSendAndReceive.class);
            this.startService(rev_service_intent);
        }
        // loginuser is compared with each item's sendAccountId when the long-press menus decide
        // whether to offer a reply.
        loginuser = UserMethod.getLoginUser();
    }

    @Override
    public void setDatas() {
        // The top time is the current milliseconds multiplied by four and stored as a string; for
        // example, 1000 ms gives "4000". The receiver computes the same value when a notice
        // arrives.
        long t = System.currentTimeMillis() * 4;
        MessageMainpageTable messageTable = new MessageMainpageTable(this);
        if (messageTable != null) {
            // The inbox row has MESSAGE_TYPE "10". If the row exists it is marked read with zero
            // unread, and if it is missing nothing is inserted.
            Cursor c = messageTable.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "10");
            if (c != null) {
                if (c.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("MESSAGE_TYPE", "10");
                    values.put("MESSAGE_NAME", "收件箱");
                    values.put("MESSAGE_READABLE", "1");
                    values.put("MESSAGE_TIME", System.currentTimeMillis());
                    values.put("MESSAGE_TOP", "1");
                    values.put("MESSAGE_TOP_TIME", String.valueOf(t));
                    values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
                    messageTable.updateBy(values, MessageMainpageTable.MESSAGE_TYPE, "10");
                }
                c.close();
            }
                // The preference key is per account and defaults to true. The first visit of each
                // account therefore fetches from the network and then stores false, and later
                // visits read only the database.
                if (SharePrefUtil.getBoolean(this, "firstReceiveNotice" + UserMethod.getLoginUser().account_id, true)) {
                    getListFromNet();
                    SharePrefUtil.saveBoolean(this, "firstReceiveNotice" + UserMethod.getLoginUser().account_id, false);
                }
                // The database load runs on every visit, and the pending inbox notification is
                // cancelled afterwards.
                getListFromDb();
                clearNotify();

        }

    }

    /**
     * Sends a direct HTTP list request under GETLISTID. Its success goes through onSuccessResult
     * to onReceiveNotice, which only redraws the list.
     */
    public void getList() {
        showLoadDialog = true;
        YBT_GetReceiveNoticeSendAndReceiveRequest request = new YBT_GetReceiveNoticeSendAndReceiveRequest(
                this, GETLISTID, String.valueOf(notifyMsgId), pageSize, currentPage);
        SendRequets(request, "post", false);
    }

    /**
     * Queues a database read of the first ten notices. The service returns the list through
     * handleNotice, which appends it and moves notifyMsgId to its last item.
     */
    public void getListFromDb() {
        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.GetNoticeFromDb);
        task.setCtx(this);
        task.setFrom(this);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fromId", 0);
        params.put("pageSize", 10);

        task.setTaskParams(params);
        NoticeModelForSendAndReceive.newTask(task);
    }

    /**
     * Cancels the status bar notification whose id is NoticeUtil.Notify_notice_id.
     */
    public void clearNotify() {

        NotificationManager manger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manger.cancel(NoticeUtil.Notify_notice_id);
    }

    /**
     * Initial network load with fromId 0 and direction 1, shown with the loading dialog. Any tag
     * other than "next" makes an empty reply show the no-new-messages text.
     */
    public void getListFromNet() {
        showLoadDialog = true;
        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.GetNoticeFromNet);
        task.setCtx(this);
        task.setFrom(this);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fromId", 0);
        params.put("pageSize", flushPageSize);
        params.put("direction", 1);

        task.setTaskParams(params);
        task.setTag("orgin");

        NoticeModelForSendAndReceive.newTask(task);
    }

    /**
     * Load-more asks for ten notices with direction 2, starting from notifyMsgId, the last id
     * already shown. The "next" tag selects the no-earlier-messages text when nothing comes back.
     */
    public void getNextListFromNet() {
        showLoadDialog = false;
        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.GetNoticeFromNet);
        task.setCtx(this);
        task.setFrom(this);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fromId", notifyMsgId);
        params.put("pageSize", 10);
        params.put("direction", 2);

        task.setTaskParams(params);
        task.setTag("next");
        NoticeModelForSendAndReceive.newTask(task);
    }

    /**
     * Pull-to-refresh starts from the id saved in the RECEIVE column of LastFlushNoticeId_Table,
     * or from 0 when the table is empty.
     */
    public void getNewListFromNet() {
        showLoadDialog = false;
        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.GetNoticeFromNet);
        task.setCtx(this);
        task.setFrom(this);

        LastFlushNoticeId_Table tb = new LastFlushNoticeId_Table(getApplicationContext());
        // The cursor and the table are both closed before the task is queued, so nothing stays
        // open while the request runs.
        Cursor c = tb.Query();
        if (c.getCount() > 0) {
            c.moveToFirst();
            flushFromId = c.getInt(c
                    .getColumnIndex(LastFlushNoticeId_Table.RECEIVE));
        } else {
            flushFromId = 0;
        }
        c.close();
        tb.closeDb();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fromId", flushFromId);
        // Example: with notifyMsgId 120 and flushFromId 100 the gap is 20, which is above zero, so
        // 50 items are requested. With notifyMsgId 0, or any value at or below flushFromId, 10 are
        // requested.
        int pagesize = notifyMsgId - flushFromId;
        if(pagesize>0){
            params.put("pageSize", flushPageSize * 5);
        }else{
            params.put("pageSize", flushPageSize);
        }
        
        params.put("direction", 1);

        task.setTaskParams(params);
        task.setTag("orgin");
        NoticeModelForSendAndReceive.newTask(task);
    }

    /**
     * 100 is distinct from GETLISTID, so onSuccessResult and onFailResult can tell favourite
     * replies from list replies.
     */
    private final int CallId_Favor = 100;

    /**
     * The back area, back button and logo all close the screen. The right button starts
     * authorization for writing, and the far-right button asks to clear the inbox.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_area:
            case R.id.btn_back:
            case R.id.btn_logo:
                finish();
                break;
            case R.id.btn_right:
                sendType = 1;
                // Any earlier AuthFromYBTMethod is dropped, so each press starts a fresh instance
                // whose result arrives in onAuthReturn.
                if (auth != null) {
                    auth = null;
                }
                if (auth == null) {
                    auth = new AuthFromYBTMethod(this, this, 120);
                }
                auth.start();
                break;
            case R.id.btn_right_right:
                // The confirmation dialog reports to alertdialogHandler, whose message 1 clears
                // the stored notices and resets the list.
                new AlertDialogForSure(alertdialogHandler, "是否清空收件箱？")
                        .showDialog(this);
                break;
        }
    }

    /**
     * The result is cast by its call id: list results redraw the list, and favourite results show
     * the server's result message. super runs afterwards in both cases.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == GETLISTID) {
            onReceiveNotice((YBT_GetReceiveNoticeResult) result);
        } else if (result.getCallid() == CallId_Favor) { // 收藏
            YBT_SendFavorResult item = (YBT_SendFavorResult) result;
            alertCommonText(item.messageresult.resultMsg);
        }
        super.onSuccessResult(result);
    }

    /**
     * Failures show a message only for the list and favourite call ids, and all failures are still
     * passed to super.
     */
    @Override
    public void onFailResult(HttpResultBase result) {
        if (result.getCallid() == GETLISTID) {
            alertFailText("获取公告失败");
        } else if (result.getCallid() == CallId_Favor) { // 收藏
            alertFailText("收藏失败");
        }
        super.onFailResult(result);
    }

    /**
     * The loading dialog is shown only for list requests, but onStopResult dismisses it for every
     * call id.
     */
    @Override
    public void onStartResult(int callid, Object tag) {
        if (callid == GETLISTID) {
            showLoadDialog("加载公告...");
        }
        super.onStartResult(callid, tag);
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        DismissLoadDialog();
        super.onStopResult(callid, tag);
    }

    /**
     * The result's content is not read here; only a redraw of the adapter's current items is
     * posted.
     */
    public void onReceiveNotice(YBT_GetReceiveNoticeResult result) {
        uiHandler.sendEmptyMessage(0);
    }

    public final int DownFileId = 1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        NoticeItemBean item = lv_adp.getItemData(position - 1);

        YBTLog.d("ybt", "position=" + position + " id=" + id);
        YBTLog.d("ybt", item.toString());
        String xmlBody = item.content;
        // A parser that cannot be created, or a reader that cannot be obtained, aborts the tap
        // silently after printing the error.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = null;

        try {
            parser = factory.newSAXParser();
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
            return;
        } catch (SAXException e1) {
            e1.printStackTrace();
            return;
        }
        StringReader reader = new StringReader(xmlBody);
        XMLReader xmlreader = null;
        try {
            xmlreader = parser.getXMLReader();
        } catch (SAXException e1) {
            e1.printStackTrace();
            return;
        }
        NoticeHandler handler = new NoticeHandler();

        xmlreader.setContentHandler(handler);
        // external entities are never resolved
        xmlreader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        // Parse errors are printed and not rethrown, so NoticeHandler keeps whatever it had read
        // before the error and the code below still runs.
        try {
            try {
                xmlreader.parse(new InputSource(reader));
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only messages of type "voice" lead to playback here; every other type does nothing on
        // tap.
        if (!handler.MsgType.equals("text") && handler.MsgType.equals("voice")) {
            if (!Environment.getExternalStorageDirectory().exists()) {
                alertFailText("没有安装SD卡，不能播放声音文件");
            } else {
                String url = handler.VoiceUrl;
                // The cache name is the MD5 of the voice URL plus ".amr", so the same URL always
                // maps to the same file and a clip that is already saved is not downloaded again.
                String fileName = StringUtils.md5(url);
                fileName = fileName + ".amr";

                File file = new File(
                        CommonUtil.getReceiveNoticeVoicePath() + fileName);
                if (file.exists()) {
                    playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
                } else {
                    // The download is reported through the onDown callbacks, and onDownSuccess
                    // plays the saved file.
                    DownFile(DOWNVOICE, url, CommonUtil
                            .getReceiveNoticeVoicePath(), fileName);
                }
            }
        }

    }

    /**
     * Starts the icon animation, stops any clip that is playing, and resets the shared player so a
     * new data source can be set. prepare() is synchronous and reads the local file before
     * start().
     */
    public void playVoice(String path) {

        try {
            showanimHandler.sendEmptyMessage(ShowAnim);
            // A clip that is still playing is stopped before reset, so starting another clip cuts
            // the current one off.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // The listener only stops the animation; a failure while preparing or starting is
            // printed, stops the animation and shows a message.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    showanimHandler.sendEmptyMessage(StopAnim);
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
            showanimHandler.sendEmptyMessage(StopAnim);
            alertFailText("语音播放失败");
        }
    }

    /**
     * Voice downloads get a labelled number progress bar, and other downloads through this path
     * get an unlabelled one.
     */
    @Override
    public void onDownStart(int callid, Object tag) {
        super.onDownStart(callid, tag);
        if (callid == DOWNVOICE) {
            showNumberProgress("语音下载中");
        } else {
            showNumberProgress(null);
        }
    }

    @Override
    public void onDownFinsh(int callid, Object tag) {
        super.onDownFinsh(callid, tag);
        dismissNumberProgressBar();
    }

    /**
     * The error's message is shown and the progress bar removed; for voice clips nothing is
     * played.
     */
    @Override
    public void onDownFail(int callid, Object tag, int statusCode, Throwable error) {
        alertFailText(error.getMessage());
        dismissNumberProgressBar();
    }

    /**
     * Only a download with call id 2, DOWNVOICE, is played once saved; the bar is then dismissed
     * before super runs.
     */
    @Override
    public void onDownSuccess(int callid, Object tag, String destPath, int statusCoce) {
        if (callid == 2) {
            playVoice(destPath);
        }
        dismissNumberProgressBar();
        super.onDownSuccess(callid, tag, destPath, statusCoce);
    }

    /**
     * Stops and releases the player, unregisters the receiver and stops the notice service only if
     * this activity started it.
     */
    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (rev_service_intent != null) {
            stopService(rev_service_intent);
        }
        super.onDestroy();
    }

    /**
     * Receives results of queued tasks. Network results are appended, update notifyMsgId and are
     * written to the database. Database results are appended and show either the list or the empty
     * background.
     */
    @Override
    public void handleNotice(NoticeTask task, Object... params) {
        if (task.getTaskId() == NoticeTask.GetNoticeFromNet) {

            // A null network result does nothing here, and the status change still reaches
            // onTaskStatusChanged.
            if (params[0] != null) {
                List<NoticeItemBean> retlist = (List<NoticeItemBean>) params[0];
                // An empty batch posts case 4 with a text chosen by the tag: "next" says there are
                // no earlier messages, and any other tag says there are no new ones.
                if (retlist.size() <= 0) {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 4;
                    if ("next".equals(task.getTag().toString())) {
                        msg.obj = "没有更早的消息了";
                    } else {
                        msg.obj = "没有新的消息了";
                    }
                    uiHandler.sendMessage(msg);
                } else {
                    lv_adp.addData(retlist);
                    // The last item's id becomes the fromId of the next load-more request when it
                    // is older than the current one, so the list must arrive ordered with the
                    // oldest item last.
                    int oldestId = retlist.get(retlist.size() - 1).NoticeMsgId;
                    // Example: with notifyMsgId 50, a batch ending in 40 moves it to 40, while a
                    // refresh batch ending in 60 leaves it at 50. When notifyMsgId is 0, any batch
                    // sets it.
                    if (notifyMsgId == 0 || oldestId < notifyMsgId) {
                        notifyMsgId = oldestId;
                    }
                    uiHandler.sendEmptyMessage(0);
                    // Network batches are persisted through a SetNoticeToDb task so that later
                    // database loads show them.
                    sendWriteToDbCmd(retlist);
                }
            }

        } else if (task.getTaskId() == NoticeTask.GetNoticeFromDb) {
            // Unlike the network branch, the database result replaces notifyMsgId with its last id
            // unconditionally; an empty or null list posts case 7.
            List<NoticeItemBean> retlist = (List<NoticeItemBean>) params[0];
            if (retlist != null && retlist.size() > 0) {
                lv_adp.addData(retlist);
                notifyMsgId = retlist.get(retlist.size() - 1).NoticeMsgId;
                uiHandler.sendEmptyMessage(0);
            } else {
                uiHandler.sendEmptyMessage(7);
            }
        }
    }

    /**
     * Applies only to network tasks: DOING posts case 1, SUCCESS posts case 2 with arg1 1 to
     * redraw, and FAIL posts case 3.
     */
    @Override
    public void onTaskStatusChanged(NoticeTask task) {
        if (task.getTaskId() == NoticeTask.GetNoticeFromNet) {
            if (task.getTaskStatus() == NoticeTask.Status.DOING) {
                uiHandler.sendEmptyMessage(1);
            } else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
                Message msg = uiHandler.obtainMessage(2);
                msg.arg1 = 1;
                uiHandler.sendMessage(msg);
            } else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
                uiHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Queues a SetNoticeToDb task carrying the fetched list under the key "noticeList".
     */
    public void sendWriteToDbCmd(List<NoticeItemBean> notice) {
        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.SetNoticeToDb);
        task.setCtx(this);
        task.setFrom(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("noticeList", notice);
        task.setTaskParams(params);
        NoticeModelForSendAndReceive.newTask(task);
    }

    /**
     * Created without a looper argument while the activity is built, so it runs on the main
     * thread. Task and broadcast callbacks post numbered messages here instead of touching views
     * directly.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 0 shows the list when the adapter has items; otherwise it shows a message
                // and the empty-state background.
                case 0:
                    if (lv_adp.getCount() > 0) {
                        ly_background.setBackgroundResource(0);
                        lv_notice.setVisibility(View.VISIBLE);
                        lv_adp.notifyDataSetChanged();
                    } else {
                        alertCommonText("没有公告");
                        ly_background.setBackgroundResource(R.drawable.no_notice_background);
                        lv_notice.setVisibility(View.GONE);
                    }
                    break;
                // Case 1 shows the loading dialog only when showLoadDialog is true, that is, for
                // loads not started by a pull gesture.
                case 1:
                    if (showLoadDialog) {
                        showLoadDialog("公告加载中");
                    }
                    break;
                // Case 2 ends both pull indicators and the dialog. With arg1 1 it redraws,
                // choosing between the list and the empty background.
                case 2:
                    lv_notice.stopLoadMore();
                    lv_notice.stopRefresh();
                    DismissLoadDialog();
                    if (msg.arg1 == 1) {
                        if (lv_adp.getCount() > 0) {
                            ly_background.setBackgroundResource(0);
                            lv_notice.setVisibility(View.VISIBLE);
                            lv_adp.notifyDataSetChanged();
                        } else {
                            ly_background.setBackgroundResource(R.drawable.no_notice_background);
                            lv_notice.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Cases 3 and 4 end the same indicators; case 3 shows a network failure text, and
                // case 4 shows the string carried in msg.obj.
                case 3:
                    DismissLoadDialog();
                    lv_notice.stopLoadMore();
                    lv_notice.stopRefresh();
                    alertCommonText("公告加载失败，请检查网络连接");
                    break;
                case 4:
                    DismissLoadDialog();
                    lv_notice.stopLoadMore();
                    lv_notice.stopRefresh();
                    alertCommonText(msg.obj.toString());
                    break;
                // Case 5 appends a single pushed notice from NoticeReceiver and shows the list,
                // since adding an item makes the count positive.
                case 5:
                    NoticeItemBean item = (NoticeItemBean) msg.obj;
                    lv_adp.addData(item);
                    if (lv_adp.getCount() > 0) {
                        ly_background.setBackgroundResource(0);
                        lv_notice.setVisibility(View.VISIBLE);
                        lv_adp.notifyDataSetChanged();
                    }
                    break;
                // Case 6 reloads from the database after the inbox is cleared; an empty result
                // then reaches case 7.
                case 6:
                    getListFromDb();
                    break;
                // Case 7 shows the empty-state background without a message.
                case 7:
                    ly_background
                            .setBackgroundResource(R.drawable.no_notice_background);
                    lv_notice.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * These values are used as message codes for showanimHandler.
     */
    public final int ShowAnim = 1;
    public final int StopAnim = 2;
    /**
     * ShowAnim swaps the tapped voice icon for the voice_open drawable and starts it, which
     * requires that drawable to be an AnimationDrawable. StopAnim stops it and restores the static
     * icon.
     */
    public Handler showanimHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ShowAnim:
                    if (currentVoiceView != null) {
                        currentVoiceView.setImageResource(R.drawable.voice_open);
                        ad = (AnimationDrawable) currentVoiceView.getDrawable();
                        ad.start();
                    }
                    break;
                case StopAnim:
                    // Stopping acts only after an animation was started, since ad stays null until
                    // ShowAnim has found a voice view.
                    if (ad != null) {
                        ad.stop();
                        if (currentVoiceView != null) {
                            currentVoiceView
                                    .setImageResource(R.drawable.icon_notice_voice);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Pull-down refresh and pull-up load-more map to getNewListFromNet and getNextListFromNet, and
     * case 2, 3 or 4 later ends the indicators.
     */
    @Override
    public void onRefresh() {
        getNewListFromNet();
    }

    @Override
    public void onLoadMore() {
        getNextListFromNet();
    }

    /**
     * Handles pushed notices: the "notice" extra is appended through uiHandler case 5, and the
     * inbox row on the main page gets the "title" text and an unread count that depends on the
     * "read" extra.
     */
    private class NoticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                NoticeItemBean item = (NoticeItemBean) intent
                        .getSerializableExtra("notice");
                Message msg = uiHandler.obtainMessage();
                msg.what = 5;
                msg.obj = item;
                uiHandler.sendMessage(msg);
                boolean bIsRead = intent.getBooleanExtra("read", false);
                MessageMainpageTable messageTable = new MessageMainpageTable(
                        ShowReceiveNotice_JiaZhangActivity.this);
                Cursor c = messageTable.QueryBy(
                        MessageMainpageTable.MESSAGE_TYPE, "10");
                int unread;
                // The row is updated only if it exists. An unread notice adds one to the stored
                // count, so 3 becomes 4, and a read one resets it to 0.
                if (c.getCount() > 0) {
                    String dbcontent = intent.getStringExtra("title");
                    c.moveToFirst();
                    unread = c.getInt(c
                            .getColumnIndex(MessageMainpageTable.MESSAGE_UNREAD_COUNT));
                    // A missing or empty title is replaced with a fixed default text.
                    if (dbcontent == null || dbcontent.length() <= 0)
                        dbcontent = "一条公告";
                    long t = System.currentTimeMillis() * 4;
                    ContentValues values = new ContentValues();
                    values.put("MESSAGE_TYPE", "10");
                    values.put("MESSAGE_NAME", "收件箱");
                    values.put("MESSAGE_CONTENT", dbcontent);
                    values.put("MESSAGE_TOP", "1");
                    values.put("MESSAGE_TOP_TIME", String.valueOf(t));
                    if (!bIsRead) {
                        values.put("MESSAGE_READABLE", "0");
                        values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, unread + 1);
                    } else {
                        values.put("MESSAGE_READABLE", "1");
                        values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
                    }
                    messageTable.updateBy(values, MessageMainpageTable.MESSAGE_TYPE, "10");

                }
                c.close();
            }

        }

    }

    /**
     * Plays an item's voice clip using the VoiceUrl its NoticeHandler already holds, with the same
     * MD5 cache lookup as onItemClick. Without external storage it only shows a message.
     */
    @Override
    public void onClickVoice(NoticeItemBean item, View playView) {
        if (!Environment.getExternalStorageDirectory().exists()) {
            alertFailText("没有安装SD卡，不能播放声音文件");
        } else {
            // The previous view's animation is stopped right away, before currentVoiceView is
            // replaced.
            if (currentVoiceView != null) {
                if (ad != null) {
                    ad.stop();
                }
                currentVoiceView.setImageResource(R.drawable.icon_notice_voice);
            }
            // The new view is stored before playVoice or the download starts, so ShowAnim animates
            // this item.
            currentVoiceView = (ImageView) playView;
            String url = item.handler.VoiceUrl;
            String fileName = StringUtils.md5(url);
            fileName = fileName + ".amr";

            File file = new File(CommonUtil.getReceiveNoticeVoicePath()
                    + fileName);
            if (file.exists()) {
                playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
            } else {
                DownFile(DOWNVOICE, url, CommonUtil
                        .getReceiveNoticeVoicePath(), fileName);
            }
        }
    }

    /**
     * Builds the long-press menu for a voice item. Reply is offered only when the sender is not
     * the logged-in user, and each choice is matched by its label text, so labels and branches
     * must change together.
     */
    @SuppressLint("NewApi")
    @Override
    public void onLongClickVoice(final NoticeItemBean item, View playView) {
        String[] menuItems1;

        if (String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
            menuItems1 = new String[] { "转发", "收藏" };
        } else {
            menuItems1 = new String[] { "转发", "收藏", "回复" };
        }
        final String[] menuItems = menuItems1;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setTitle("提示");
        alertDialog.setItems(menuItems, new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                if (menuItems[which].equals("转发")) {
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.VOICE);
                    msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    // The forwarded content is "/ajax" plus the text after the first "/ajax" in
                    // the URL; for example, "prefix/ajax/v?id=7" becomes "/ajax/v?id=7". A URL
                    // without "/ajax" would make url[1] throw.
                    String url[] = item.handler.VoiceUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    msg.setVoicetime(item.handler.VoiceLength);

                    Intent intento = new Intent();
                    intento.setClass(
                            ShowReceiveNotice_JiaZhangActivity.this,
                            TransmitOrginalChatListActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);

                } else if (menuItems[which].equals("收藏")) {
                    // The favourite request sends the part of the voice URL after the first "=",
                    // so "a?id=7" sends "7", together with type "2" and the voice length.
                    String url[] = item.handler.VoiceUrl.split("=");
                    String msgSrcAccountId = null;
                    String msgSrcAccountType;
                    // A sender id of 0 is sent as source type "2" with no account id; any other id
                    // is sent as type "1" with that id.
                    if (item.sendAccountId == 0) {
                        msgSrcAccountType = "2";
                    } else {
                        msgSrcAccountId = String.valueOf(item.sendAccountId);
                        msgSrcAccountType = "1";
                    }
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                            ShowReceiveNotice_JiaZhangActivity.this, CallId_Favor,
                            "2", url[1], "",
                            msgSrcAccountId, null, msgSrcAccountType,
                            item.handler.FromUserName, item.handler.VoiceLength);
                    SendRequets(request, "post", false);
                } else if (menuItems[which].equals("回复")) {
                    dealResponse(String.valueOf(item.sendAccountId), item.handler.SendPersonId,
                            item.handler.SendPersonType);
                }
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * Tapping a text item does nothing.
     */
    @Override
    public void onClickText(NoticeItemBean item, View textview) {

    }

    /**
     * Long-press menu for a text item, which adds a copy entry. Reply again appears only for
     * notices sent by someone other than the logged-in user.
     */
    @SuppressLint("NewApi")
    @Override
    public void onLongClickText(final NoticeItemBean item, View textview) {
        String[] menuItems1;
        if (String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
            menuItems1 = new String[] { "复制", "转发", "收藏" };
        } else {
            menuItems1 = new String[] { "复制", "转发", "收藏", "回复" };
        }
        final String[] menuItems = menuItems1;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setTitle("提示");
        alertDialog.setItems(menuItems, new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                if (menuItems[which].equals("复制")) {
                    // Above Honeycomb the android.content ClipboardManager is used; older releases
                    // use the android.text one. Both copy the parsed text content.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(item.handler.content);
                    } else {
                        android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(item.handler.content);
                    }

                } else if (menuItems[which].equals("转发")) {
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContent(item.handler.content);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);

                    Intent intento = new Intent();
                    intento.setClass(
                            ShowReceiveNotice_JiaZhangActivity.this,
                            TransmitOrginalChatListActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);

                } else if (menuItems[which].equals("收藏")) {
                    String msgSrcAccountId = null;
                    String msgSrcAccountType;
                    if (item.sendAccountId == 0) {
                        msgSrcAccountType = "2";
                    } else {
                        msgSrcAccountId = String.valueOf(item.sendAccountId);
                        msgSrcAccountType = "1";
                    }
                    // A text favourite is sent as type "1", with the text itself as content and no
                    // URL or voice length.
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                            ShowReceiveNotice_JiaZhangActivity.this, CallId_Favor,
                            "1", null, item.handler.content,
                            msgSrcAccountId, null, msgSrcAccountType, item.handler.FromUserName, null);
                    SendRequets(request, "post", false);
                } else if (menuItems[which].equals("回复")) {
                    dealResponse(String.valueOf(item.sendAccountId), item.handler.SendPersonId,
                            item.handler.SendPersonType);
                }
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * Opens the image browser with the URLs of all the item's images and the tapped position, so
     * the viewer can page through them.
     */
    @Override
    public void onClickPic(NoticeItemBean item, GridViewPlus view, int position) {

        Intent intent = new Intent(this, ImageBrowserActivity.class);
        ArrayList<String> files = new ArrayList<String>();
        for (FileBean f : item.handler.imageFiles) {
            files.add(f.FileUrl);
        }
        intent.putExtra("image_type", "image_phontos");
        intent.putExtra("paths", files);
        intent.putExtra("MESSAGE_TYPE", "receiver");
        intent.putExtra("image_type", "image_phontos");
        intent.putExtra("pos", position);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, 0);
    }

    @SuppressLint("NewApi")
    @Override
    public void onLongClickPic(final NoticeItemBean item, GridViewPlus view, final int position) {
        String[] menuItems1;
        if (String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
            menuItems1 = new String[] { "转发", "收藏" };
        } else {
            menuItems1 = new String[] { "转发", "收藏", "回复" };
        }
        final String[] menuItems = menuItems1;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setTitle("提示");
        alertDialog.setItems(menuItems, new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                if (menuItems[which].equals("转发")) {
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);

                    String url[] = item.handler.imageFiles.get(position).FileUrl
                            .split("/ajax");
                    msg.setContent("/ajax" + url[1]);

                    Intent intento = new Intent();
                    intento.setClass(
                            ShowReceiveNotice_JiaZhangActivity.this,
                            TransmitOrginalChatListActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                } else if (menuItems[which].equals("收藏")) {
                    String url[] = item.handler.imageFiles.get(position).FileUrl.split("=");
                    String msgSrcAccountId = null;
                    String msgSrcAccountType;
                    if (item.sendAccountId == 0) {
                        msgSrcAccountType = "2";
                    } else {
                        msgSrcAccountId = String.valueOf(item.sendAccountId);
                        msgSrcAccountType = "1";
                    }
                    // Picture favourites are sent as type "3" with the part of the URL after the
                    // first "=".
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                            ShowReceiveNotice_JiaZhangActivity.this, CallId_Favor,
                            "3", url[1], "",
                            msgSrcAccountId, null, msgSrcAccountType,
                            item.handler.FromUserName, null);
                    SendRequets(request, "post", false);
                } else if (menuItems[which].equals("回复")) {
                    dealResponse(String.valueOf(item.sendAccountId), item.handler.SendPersonId,
                            item.handler.SendPersonType);
                }
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * Downloads the tapped attachment through DownFileThread, which reports to the onDownFile
     * callbacks below; onDownFileSuccess opens the saved file.
     */
    @Override
    public void onClickFile(NoticeItemBean item, ListViewPlus view, int position) {
        FileBean fs = item.handler.files.get(position);
        new DownFileThread(this, 1, item.handler.files, fs.FileUrl, null,
                fs.FileName, this).down();
    }

    /**
     * Long press on a file shows no menu.
     */
    @Override
    public void onLongClickFile(NoticeItemBean item, ListViewPlus view,
            int position) {
        FileBean struct = item.handler.files.get(position);
    }

    /**
     * Opens the personal info screen when the face belongs to the logged-in user, and the member's
     * info screen otherwise. A null contact is ignored.
     */
    @Override
    public void onClickUserFace(NoticeItemBean item, View faceView, PhoneBookItemBean pb) {
        if (pb != null) {
            if (UserMethod.getLoginUser().account_id.equals(pb.getAccountId())) {
                Intent intento = new Intent();
                intento.setClass(this, PersonalInfoActivity.class);
                startActivity(intento);
            } else {
                Intent intento = new Intent();
                intento.putExtra("dataj", pb);
                intento.setClass(this, MemberInfoActivityVersion2.class);
                startActivity(intento);
            }
        }
    }

    /**
     * Long press on a face does nothing.
     */
    @Override
    public void onLongClickUserFace(NoticeItemBean item, View faceView, PhoneBookItemBean pb) {
    }

    /**
     * The item's reply button answers the sender; its forward and favourite buttons offer the same
     * choices as a long press on the item.
     */
    @Override
    public void onMenuClickListener(NoticeItemBean item, int type) {
        if (type == ReceiveNoticeItemView.NOTICE_MENU_REPLY) {
            dealResponse(String.valueOf(item.sendAccountId), item.handler.SendPersonId,
                    item.handler.SendPersonType);
        } else {
            // The view is passed as null. onLongClickBody shows a menu only for "ZF_DYFM"
            // messages, so for other types this branch shows nothing.
            onLongClickBody(item, null);
        }
    }

    /**
     * These callbacks serve DownFileThread attachment downloads, separate from the onDown
     * callbacks used by DownFile for voice clips.
     */
    @Override
    public void onDownFileBegin(int callid, Object tag) {
        showNumberProgress(null);
    }

    @Override
    public void onDownFileEnd(int callid, Object tag) {
        dismissNumberProgressBar();
    }

    @Override
    public void onDownFileSuccess(int callid, Object tag, String destPath, int statusCoce) {
        dismissNumberProgressBar();
        FileUtils.openFile(this, destPath);
    }

    /**
     * The error's message is shown after the bar is dismissed, and nothing is opened.
     */
    @Override
    public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {
        dismissNumberProgressBar();
        alertFailText(error.getMessage());

    }

    /**
     * Only "ZF_DYFM" messages react. The first article is copied into an ItemStruct, which needs
     * at least one article, and is opened with source type "1" together with a forwardable chat
     * message carrying the same article as JSON.
     */
    @Override
    public void onClickBody(NoticeItemBean item, View view) {
        if ("ZF_DYFM".equals(item.handler.getMsgType())) {
            Intent intent = new Intent();
            PushXmlHandler.ItemStruct item1 = new PushXmlHandler.ItemStruct();
            item1.ArticleId = item.handler.articals.get(0).ArticleId;
            item1.Description = item.handler.articals.get(0).Description;
            item1.PicUrl = item.handler.articals.get(0).PicUrl;
            item1.Title = item.handler.articals.get(0).Title;
            item1.Url = item.handler.articals.get(0).Url;

            ChatMessageBean msg = new ChatMessageBean();
            // Here messageId carries the sender's account id, whereas the forward menus below
            // leave it null.
            msg.messageId = String.valueOf(item.sendAccountId);
            msg.setSERVER_ID(null);
            msg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
            msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
            msg.transmitContent = new Gson().toJson(item1);

            intent.setClass(this, FirstParentsNewsInfoActivity.class);
            item1.setSourceType("1");
            intent.putExtra("dataj", item1);
            intent.putExtra("transmitdata", msg);
            startActivity(intent);
        }
    }

    /**
     * Long-press menu for "ZF_DYFM" article messages; other types get no menu. Forwarding sends
     * the first article as JSON, and favourites send its ArticleId as type "6".
     */
    @SuppressLint("NewApi")
    @Override
    public void onLongClickBody(final NoticeItemBean item, View view) {
        if ("ZF_DYFM".equals(item.handler.getMsgType())) {
            String[] menuItems1;
            if (String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
                menuItems1 = new String[] { "转发", "收藏" };
            } else {
                menuItems1 = new String[] { "转发", "收藏", "回复" };
            }
            final String[] menuItems = menuItems1;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setTitle("提示");
            alertDialog.setItems(menuItems, new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                public void onClick(DialogInterface dialog, int which) {
                    if (menuItems[which].equals("转发")) {
                        ChatMessageBean msg = new ChatMessageBean();
                        PushXmlHandler.ItemStruct item1 = new PushXmlHandler.ItemStruct();
                        item1.ArticleId = item.handler.articals.get(0).ArticleId;
                        item1.Description = item.handler.articals.get(0).Description;
                        item1.PicUrl = item.handler.articals.get(0).PicUrl;
                        item1.Title = item.handler.articals.get(0).Title;
                        item1.Url = item.handler.articals.get(0).Url;

                        msg.messageId = null;
                        msg.setSERVER_ID(null);
                        msg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                        msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        msg.transmitContent = new Gson().toJson(item1);

                        Intent intento = new Intent();
                        intento.setClass(ShowReceiveNotice_JiaZhangActivity.this, TransmitOrginalChatListActivity.class);
                        intento.putExtra("dataj", msg);
                        startActivity(intento);

                    } else if (menuItems[which].equals("收藏")) {
                        String msgSrcAccountId = null;
                        String msgSrcAccountType;
                        if (item.sendAccountId == 0) {
                            msgSrcAccountType = "2";
                        } else {
                            msgSrcAccountId = String.valueOf(item.sendAccountId);
                            msgSrcAccountType = "1";
                        }
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                                ShowReceiveNotice_JiaZhangActivity.this, CallId_Favor,
                                "6", item.handler.articals.get(0).ArticleId,
                                "", msgSrcAccountId, null, msgSrcAccountType,
                                item.handler.FromUserName, null);
                        SendRequets(request, "post", false);
                    } else if (menuItems[which].equals("回复")) {
                        dealResponse(String.valueOf(item.sendAccountId), item.handler.SendPersonId,
                                item.handler.SendPersonType);
                    }
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        }
    }

    /**
     * Message 1 comes from the clear-inbox confirmation. It deletes the stored notices, resets
     * notifyMsgId and installs a new empty adapter with this activity as its listener, then
     * reloads from the database through case 6.
     */
    private Handler alertdialogHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    NoticeUtil.clearReceiveNotice(ShowReceiveNotice_JiaZhangActivity.this);
                    notifyMsgId = 0;
                    lv_adp = new ShowReceiveNoticeListAdp2(ShowReceiveNotice_JiaZhangActivity.this, null);
                    lv_adp.setClickListner(ShowReceiveNotice_JiaZhangActivity.this);
                    lv_notice.setAdapter(lv_adp);
                    alertSucccessText("收件箱");
                    uiHandler.sendEmptyMessage(6);
                    break;
            }
        }
    };

    /**
     * auth is replaced on every write or reply. MenuAuth holds the permissions last returned to
     * onAuthReturn, and isContain reads them while filtering.
     */
    private AuthFromYBTMethod auth = null;
    private YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct MenuAuth = null;

    /**
     * Stores the reply target, marks the flow as a reply and starts a fresh authorization; the
     * reply screen opens from onAuthReturn.
     */
    private void dealResponse(String accountId, String personId, String personType) {
        sendType = 2;
        relayaccountId = accountId;
        relaypersonId = personId;
        relaypersonType = personType;
        if (auth != null) {
            auth = null;
        }
        if (auth == null) {
            auth = new AuthFromYBTMethod(this, this, 120);
        }
        auth.start();
    }

    /**
     * Prunes the cloned phone book in place with iterators, so removals during the loop do not
     * break iteration. It drops groups whose unit id is "-1", groups whose type is not 0, and
     * groups without the logged-in user as a member with teacher flag 2.
     */
    private void filterTeacherPhoneBook() {
        Iterator<PhoneBookGroupBean> g_iter = tmpPhoneBook.iterator();
        while (g_iter.hasNext()) {
            PhoneBookGroupBean pbItem = g_iter.next();
            if (pbItem.getunitId().equals("-1")) {
                g_iter.remove();
                continue;
            }
            if (pbItem.getGroup_type() != 0) {
                g_iter.remove();
                continue;
            }
            boolean isJZFlag = false;
            Iterator<PhoneBookItemBean> i_iter1 = pbItem.getMember_list_js().iterator();
            while (i_iter1.hasNext()) {
                PhoneBookItemBean item = i_iter1.next();
                if (item.getTeacheFlag() == 2) { // 家长
                    if (UserMethod.getLoginUser().account_id.equals(
                            item.getAccountId())) {
                        isJZFlag = true; // 看看是否有自己
                    }
                }
            }

            if (!isJZFlag) {
                g_iter.remove(); // 去掉没有自己的通讯录
                continue;
            }

            // Marks the reply target as selected, matching first on the connector flag against
            // relaypersonId and then on the account id, and removes members that isContain
            // rejects.
            Iterator<PhoneBookItemBean> i_iter = pbItem.getMember_list_js().iterator();
            while (i_iter.hasNext()) {
                PhoneBookItemBean item = i_iter.next();
                if (item.getConnectorFlag().equals(relaypersonId)) {
                    item.selectFlag = 1;
                } else if (item.getAccountId().equals(relayaccountId)) {
                    item.selectFlag = 1;
                }
                if (!isContain(item)) {
                    i_iter.remove();
                }
            }
            // A group is removed when getMember_count() reports zero or less, after its members
            // were pruned.
            if (pbItem.getMember_count() <= 0) {
                g_iter.remove();
            }
        }
    }

    /**
     * Returns true when the member's connector id equals the jxlxid of any teacher in any
     * parentPowers entry. MenuAuth must already be set, as onAuthReturn does before filtering; the
     * loops continue after a match.
     */
    private boolean isContain(PhoneBookItemBean item) {
        boolean flag = false;
        List<YBT_GetAuthFromYBTResponse.ParentPowers> parentPowers = MenuAuth.parentPowers;
        for (int i = 0; i < parentPowers.size(); i++) {
            List<YBT_GetAuthFromYBTResponse.Teacher> teacher = parentPowers.get(i).teacher;
            for (int j = 0; j < teacher.size(); j++) {
                if (item.getConnectorId().equals(teacher.get(j).jxlxid)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Stores the permissions and continues the pending flow. For writing it opens the phone book
     * viewer with status 5 and the permissions; for replying it filters a phone book copy, keeps
     * class and teacher groups and opens the send screen. Both paths close this activity.
     */
    @Override
    public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
        MenuAuth = auth;
        if (sendType == 1) {
            Intent intent13 = new Intent(this, PhoneBookViewerActivity.class);
            intent13.putExtra("status", 5);
            intent13.putExtra("auth", auth);
            startActivity(intent13);
            finish();
        } else if (sendType == 2) {
            tmpPhoneBook = UserMethod.getPhoneBookClone();
            // If no phone book copy is available, a message is shown and this activity stays open.
            if(tmpPhoneBook==null){
                alertFailText("通讯录读取失败");
                return;
            }
            filterTeacherPhoneBook();
            ArrayList<PhoneBookGroupBean> items = new ArrayList<PhoneBookGroupBean>();
            for (final PhoneBookGroupBean group : tmpPhoneBook) {
                if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS
                        || group.getGroup_type() == PhoneBookGroup_table.GROUP_TEACHER) {
                    items.add(group);
                }
            }
            Intent it = new Intent(this, SendNoticeActivity.class);
            it.putExtra("Status", "5");
            it.putExtra("data", items);
            startActivity(it);
            finish();
        }
    }

    /**
     * The "getNewListFromNet" preference acts as a one-shot flag: when it is true on resume, one
     * refresh runs and the flag is saved back as false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharePrefUtil.getBoolean(this, "getNewListFromNet", false)) {
            getNewListFromNet();
            SharePrefUtil.saveBoolean(this, "getNewListFromNet",
                    false);
        }
    }

    @Override
    public void onDownFileProgress(int callid, Object tag, int progerss,
            long networkSpeed) {

        // DownFileThread reports the percent done.
        setNumberProgress(progerss);
    }

    @Override
    public void onDownProgress(int callid, Object tag, long bytesWritten, long totalSize) {
        // The byte counts become a whole percent; for example, 512 of 2048 bytes gives 25. An
        // unknown or zero total gives 0 instead of dividing by zero.
        int progerss = (int) (totalSize > 0 ? ((double) bytesWritten * 1.0 / (double) totalSize) * 100.0
                : 0);
        setNumberProgress(progerss);
        super.onDownProgress(callid, tag, bytesWritten, totalSize);
    }
}
