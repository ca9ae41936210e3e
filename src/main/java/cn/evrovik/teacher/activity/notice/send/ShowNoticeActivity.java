/*
 * Shows the user's sent notices in a pull-to-refresh list and lets the user play, copy, favourite
 * or forward the text, voice, image, file and article parts of each notice. Loading runs through
 * NoticeTask objects queued on the NoticeModel service. Results come back through
 * onTaskStatusChanged and handleNotice, which post numbered messages to uiHandler, and only
 * uiHandler changes the adapter, the empty-list background and the progress bar. Pages fetched
 * from the network are also queued for writing to the local database, and notifyMsgId, the id of
 * the last item received, is the starting point for the next older page. Favourite and class-zone
 * requests go through SendRequets and are told apart in onSuccessResult by call id.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.INoticeClick;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.activity.notice.NoticeUtil;
import cn.evrovik.teacher.activity.notice.network.YBT_GetNoticeListRequest;
import cn.evrovik.teacher.activity.notice.network.YBT_GetNoticeListResult;
import cn.evrovik.teacher.activity.notice.receive.model.INoticeInterface;
import cn.evrovik.teacher.activity.notice.receive.model.NoticeModel;
import cn.evrovik.teacher.activity.notice.receive.model.NoticeTask;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.ChatMessageBean.CONTENT_TYPE;
import cn.evrovik.teacher.bean.ChatMessageBean.MESSAGE_TYPE;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.db.LastFlushNoticeId_Table;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.favor.network.YBT_SendFavorResult;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.push.igetui.PushXmlHandler.ItemStruct;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.XMLUtils;
import cn.evrovik.teacher.widget.RefreshLvHeader.DouMiaoHeaderLayout;
import cn.evrovik.widget.dialog.NewListDialog;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Acts as its own listener for button clicks, list items, pull-to-refresh, notice tasks and the
 * adapter's per-part click callbacks, so every callback below runs on this one instance and shares
 * its fields.
 */
public class ShowNoticeActivity extends BaseActivity implements android.view.View.OnClickListener, OnItemClickListener, INoticeInterface, OnRefreshListener2<ListView>,INoticeClick {
    /**
     * Call id for the getList request; onSuccessResult matches it before casting the result to
     * YBT_GetNoticeListResult, so it must stay distinct from CallId_Favor and
     * CallId_ClassUnitList, which arrive through the same callback.
     */
    public final int GETLISTID = 1;
    public final int DOWNVOICE = 2;
    /**
     * Request code for SendNoticeActivity; onActivityResult shows the returned "msg" extra only
     * when the request code equals this value.
     */
    public final int Ac_Result_Send = 1;
    /**
     * Id of the last item in the most recent non-empty page, set in handleNotice;
     * getNextListFromNet sends it as fromId to fetch older notices, and getList sends it as a
     * string.
     */
    public int notifyMsgId = 0;
    /**
     * Paging values read only by getList; the task-based loaders pass their own page sizes.
     */
    public int currentPage = 0;
    public int pageSize = 10;
    public boolean isFirstLoad = true;
    /**
     * One player is reused for every clip: playVoice resets it before each new source, and
     * onDestroy releases it, after which it must not be used again.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Read only by uiHandler case 1. It is true after getList and false after the task-based
     * loaders, and while it is true a DOING status stops at case 1 instead of falling through to
     * the completion branch.
     */
    private boolean showLoadDialog = false;
    /** 最后拉取的数据panmid **/
    public int flushFromId = 0;
    /**
     * Page size sent by getListFromNet and getNewListFromNet; getNextListFromNet and getListFromDb
     * pass a fixed 10 instead.
     */
    public int flushPageSize = 10;
    /**
     * The voice icon that is currently animating, together with its AnimationDrawable.
     * onClickVoice replaces the view, showanimHandler sets ad, and stopVoiceAnim puts the static
     * icon back.
     */
    public ImageView currentVoiceView = null;
    public AnimationDrawable ad = null;
    /**
     * Non-null only when initDatas started NoticeModel itself, so onDestroy stops the service only
     * in that case.
     */
    public Intent rev_service_intent = null;
    /**
     * Decides whether an empty refresh from the stored flush position posts the "no new messages"
     * text. onResume clears it so the automatic refresh stays quiet, and both pull gestures set
     * it.
     */
    public boolean showToast = true;
    /**
     * Call ids for the favourite and class-zone unit-list requests; onSuccessResult and
     * onFailResult branch on them.
     */
    private final int CallId_Favor = 100;
    private final int CallId_ClassUnitList = 101;
    /**
     * Message waiting to be forwarded to a class zone. It is stored before the unit-list request
     * is sent, and onSuccessResult hands it to ClassZoneTransmitUtil when the list arrives; a
     * second forward started before that reply replaces it.
     */
    private ChatMessageBean transmitClsaazoneBean;
    protected Context mContext;
    public Button bt_back;
    public ImageButton bt_right;
    private ImageButton btn_right_right;
    public LinearLayout ly_background;
    public TextView tv_title;
    public ListView lv_notice;
    private ShowNoticeListAdp2 lv_adp;
    ProgressBar mProgressBar;
    PullToRefreshListView mRefreshListView;

    /**
     * Holds the activity through a WeakReference, so a pending message does not by itself keep a
     * finished activity reachable. It maps the uiId_ codes to the dialog and alert helpers; for
     * the show-dialog and alert codes, msg.obj must be non-null because toString is called on it.
     */
    static class DownUIHandle extends Handler {
        WeakReference<ShowNoticeActivity> mActivity;
        public DownUIHandle(ShowNoticeActivity activity) {
            mActivity = new WeakReference<ShowNoticeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShowNoticeActivity ac = mActivity.get();
            switch (msg.what) {
                case uiId_showLoadDialog:
                    ac.showLoadDialog(msg.obj.toString());
                    break;
                case uiId_DismissLoadDialog:
                    ac.DismissLoadDialog();
                    break;
                case uiId_showAlert:
                    ac.alertCommonText(msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shownotice);
    }

    @Override
    public void bindController() {
        bt_back = (Button) findViewById(R.id.btn_back);
        ly_background = (LinearLayout) findViewById(R.id.background);
        bt_right = (ImageButton) findViewById(R.id.btn_right);
        btn_right_right = (ImageButton) findViewById(R.id.btn_right_right);
        bt_right.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.notice_list);
        // The header layout is replaced before the inner ListView is taken out; lv_notice is that
        // inner view, and initDatas gives it the adapter.
        mRefreshListView.setHeaderLayout(new DouMiaoHeaderLayout(this));
        lv_notice = mRefreshListView.getRefreshableView();
        // 设置拉起模式
        mRefreshListView.setMode(Mode.BOTH);
        mProgressBar = (ProgressBar) findViewById(R.id.show_notice_progressbar);
        // Registering this activity as the listener, with both pull directions enabled, sends
        // pull-down to onPullDownToRefresh and pull-up to onPullUpToRefresh.
        mRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void setListener() {
        // All three title-bar buttons share onClick, which branches on the view id.
        bt_back.setOnClickListener(ShowNoticeActivity.this);
        bt_right.setOnClickListener(ShowNoticeActivity.this);
        btn_right_right.setOnClickListener(ShowNoticeActivity.this);
    }

    @Override
    public void initDatas() {
        bt_back.setText("发件箱");
        // The adapter starts with null data and is filled only through uiHandler messages; this
        // activity receives its per-part click callbacks such as onClickVoice and onLongClickPic.
        lv_adp = new ShowNoticeListAdp2(ShowNoticeActivity.this, null);
        lv_adp.setClickListner(ShowNoticeActivity.this);
        lv_notice.setAdapter(lv_adp);
        // Starts NoticeModel only if it is not already running, and keeps the intent so that
        // onDestroy stops only the instance started here.
        if (!SysUtils.isServiceRunning(getApplication(), NoticeModel.class.getName())) {
            rev_service_intent = new Intent(ShowNoticeActivity.this, NoticeModel.class);
            startService(rev_service_intent);
        }
    }

    /**
     * Returning false leaves a long press unconsumed, so ordinary click handling can still follow
     * it.
     */
    public AdapterView.OnItemLongClickListener oicl = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            return false;
        }
    };

    /**
     * Pull-down asks for notices from the stored flush position and allows the empty-result text.
     */
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        showToast = true;
        getNewListFromNet();
    }

    /**
     * Pull-up asks for notices older than notifyMsgId. An empty result always gets the "no earlier
     * messages" text, because the "next" tag bypasses the showToast check.
     */
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        showToast = true;
        getNextListFromNet();
    }

    @Override
    public void setDatas() {
        getListFromDb();
    }

    @Override
    protected void onDestroy() {
        // Stops a clip that is playing, then releases the player.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

        // rev_service_intent is set only when initDatas started the service, so a service that was
        // already running is left alone.
        if (rev_service_intent != null) {
            stopService(rev_service_intent);
        }

        super.onDestroy();
    }

    /**
     * Sends a direct HTTP list request rather than a NoticeTask. A reply with resultCode 1 reaches
     * onReceiveNotice, which only asks uiHandler to redraw what the adapter already holds. Setting
     * showLoadDialog makes later DOING statuses stop at uiHandler case 1.
     */
    public void getList() {
        showLoadDialog = true;
        YBT_GetNoticeListRequest request = new YBT_GetNoticeListRequest(GETLISTID, UserMethod.getLoginUser().Web_id,
                "" + notifyMsgId, pageSize, currentPage);
        SendRequets(request, "post", false);
    }

    /**
     * Message codes understood by DownUIHandle; as static final ints with constant values they can
     * serve as its switch labels.
     */
    public static final int uiId_showLoadDialog = 1;
    public static final int uiId_DismissLoadDialog = 2;
    public static final int uiId_showAlert = 3;
    public DownUIHandle downUihandle = new DownUIHandle(ShowNoticeActivity.this);

    /**
     * Loads the first page of stored notices, from id 0 with 10 rows. The answer arrives in
     * handleNotice: a non-empty list becomes uiHandler code 8 and updates notifyMsgId, while an
     * empty one becomes code 7, which shows the empty-list background.
     */
    public void getListFromDb() {
        showLoadDialog = false;

        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.GetSendNoticeFromDb);
        task.setFrom(ShowNoticeActivity.this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fromId", 0);
        params.put("pageSize", 10);
        task.setTaskParams(params);
        mProgressBar.setVisibility(View.VISIBLE);
        NoticeModel.newTask(task);
    }

    /**
     * Network load from id 0 in direction 2 with the "orgin" tag, so an empty reply shows its text
     * only when showToast is set, the same as getNewListFromNet.
     */
    public void getListFromNet() {
        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.GetSendNoticeFromNet);
        task.setFrom(ShowNoticeActivity.this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fromId", 0);
        params.put("pageSize", flushPageSize);
        params.put("direction", 2);
        task.setTaskParams(params);
        task.setTag("orgin");
        mProgressBar.setVisibility(View.VISIBLE);
        NoticeModel.newTask(task);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                ShowNoticeActivity.this.finish();
                break;
            case R.id.btn_right:
                // 跳到发通知页面
                onRightClick();
                break;
            case R.id.btn_right_right:
                showSnedNoticeDialog(alertdialogHandler);
            default:
                break;
        }
    }

    /**
     * Opens SendNoticeActivity with src set to "show" and waits for a result under Ac_Result_Send.
     */
    public void onRightClick() {
        Intent tointent = new Intent(ShowNoticeActivity.this, SendNoticeActivity.class);
        tointent.putExtra("src", "show");
        startActivityForResult(tointent, Ac_Result_Send);
    }

    /**
     * Only a reply from the send screen that carries a non-null "msg" extra shows text; every
     * result is then passed to the base class.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Ac_Result_Send == requestCode && data != null) {
            String msg = data.getStringExtra("msg");
            if (msg != null) {
                alertCommonText(msg);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == GETLISTID) {
            isFirstLoad = false;

            YBT_GetNoticeListResult re = (YBT_GetNoticeListResult) result;
            if (re.datas.resultCode != 1) {
                alertFailText(re.datas.resultMsg);
            } else {
                onReceiveNotice(re);
            }
        } else if (result.getCallid() == CallId_Favor) {
            YBT_SendFavorResult item = (YBT_SendFavorResult) result;
            alertCommonText(item.messageresult.resultMsg);
        } else if (result.getCallid() == CallId_ClassUnitList) {
            YBT_ClasszoneGetShareUnitListResponse reponse = (YBT_ClasszoneGetShareUnitListResponse) result;
            if (reponse.datas.resultCode == 1) {
                if (reponse.datas.unitList == null || reponse.datas.unitList.size() < 1) {
                    alertFailText("没有可转发的班级圈");
                } else {
                    new ClassZoneTransmitUtil(ShowNoticeActivity.this, transmitClsaazoneBean).dealTransToClassZone(reponse.datas);
                }
            } else {
                alertFailText(reponse.datas.resultMsg);
            }
        }
        super.onSuccessResult(result);
    }

    /**
     * Ignores the parsed result and only posts code 0, which redraws whatever the adapter already
     * holds or shows the empty-list background.
     */
    public void onReceiveNotice(YBT_GetNoticeListResult result) {
        uiHandler.sendEmptyMessage(0);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        if (result.getCallid() == CallId_Favor) {
            alertFailText("收藏失败");
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        mProgressBar.setVisibility(View.VISIBLE);
        super.onStartResult(callid, tag);
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        DismissLoadDialog();
        mProgressBar.setVisibility(View.GONE);
        mRefreshListView.onRefreshComplete();
        super.onStopResult(callid, tag);
    }

    /**
     * Parses the tapped item's XML body with SAX into a NoticeHandler and acts on its MsgType:
     * "text" does nothing, and "voice" plays the clip from the local cache or downloads it first.
     * Any parser setup error returns at once, while a parse error is only printed and the type
     * check still runs on whatever the handler collected.
     */
    public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        // The list position is reduced by one before lookup, so position 1 reads row 0 of the
        // adapter data.
        NoticeItemBean item = lv_adp.getItemData(position - 1);
        // The parser sees the output of XMLUtils.checkXmlChar, not the raw content string.
        String xmlBody = XMLUtils.checkXmlChar(item.content);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser;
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
        XMLReader xmlreader;
        try {
            xmlreader = parser.getXMLReader();
        } catch (SAXException e1) {
            e1.printStackTrace();
            return;
        }
        // external entities in the notice body are never loaded
        xmlreader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        NoticeHandler handler = new NoticeHandler();
        xmlreader.setContentHandler(handler);
        try {
            xmlreader.parse(new InputSource(reader));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (handler.MsgType.equals("text")) {

        } else if (handler.MsgType.equals("voice")) {
            // The clip is handled only when the external storage directory exists; otherwise the
            // user gets a failure text and nothing is fetched.
            if (!Environment.getExternalStorageDirectory().exists()) {
                alertFailText("没有安装SD卡，不能播放声音文件");
                return;
            } else {
                String url = handler.VoiceUrl;
                // The cache name is the MD5 of the voice URL plus ".amr", so the same URL always
                // maps to the same file and is downloaded again only if that file is gone.
                String fileName = StringUtils.md5(url);
                fileName = fileName + ".amr";
                final File file = new File(CommonUtil.getReceiveNoticeVoicePath() + fileName);
                if (file.exists()) {
                    playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
                } else {
                    // A download starts only when a network connection is available; on success
                    // the progress bar closes and the saved file is played.
                    if (NetworkProber.isNetworkAvailable(this)) {
                        DownFileThread downthread = new DownFileThread(this,
                                DownFileId, null, url,
                                CommonUtil.getReceiveNoticeVoicePath(), fileName,
                                new IhttpDownFile() {

                                    @Override
                                    public void onDownFileBegin(int callid,
                                                                Object tag) {
                                        showNumberProgress("文件下载中");
                                    }

                                    @Override
                                    public void onDownFileEnd(int callid, Object tag) {
                                        dismissNumberProgressBar();
                                    }

                                    @Override
                                    public void onDownFileSuccess(int callid,
                                                                  Object tag, String destPath, int statusCoce) {
                                        dismissNumberProgressBar();
                                        playVoice(file.getAbsolutePath());
                                    }

                                    @Override
                                    public void onDownFileFail(int callid,
                                                               Object tag, int statusCode, Throwable error) {

                                    }

                                    @Override
                                    public void onDownFileProgress(int callid,
                                                                   Object tag, int progerss, long totalSize) {
                                        setNumberProgress(progerss);
                                    }

                                });
                        downthread.down();

                    } else {
                        alertCommonText("请检查网络连接");
                        return;
                    }

                }

            }

        }

    }

    /**
     * Stops any clip in progress, then calls reset, setDataSource, prepare and start in that
     * order. MediaPlayer needs it: reset returns the player to the idle state that setDataSource
     * requires, and the synchronous prepare leaves the player ready for start.
     */
    public void playVoice(String path) {

        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // The animation is posted before the clip loads, so any failure below must post
            // StopAnim to undo it, as the catch block does.
            showanimHandler.sendEmptyMessage(ShowAnim);
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.start();

            // The completion listener is set again on each call and posts StopAnim when the clip
            // ends.
            mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    showanimHandler.sendEmptyMessage(StopAnim);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showanimHandler.sendEmptyMessage(StopAnim);
            alertFailText("语音文件无法播放");
        }

    }

    @Override
    public void onTaskStatusChanged(NoticeTask task) {
        if (task.getTaskId() == NoticeTask.GetSendNoticeFromNet) {
            if (task.getTaskStatus() == NoticeTask.Status.DOING) {
                uiHandler.sendEmptyMessage(1);
            } else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
                Message msg = uiHandler.obtainMessage(2);
                msg.arg1 = 1;
                uiHandler.sendMessage(msg);
            } else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
                uiHandler.sendEmptyMessage(3);
            }
        } else if (task.getTaskId() == NoticeTask.GetSendNoticeFromDb) {
            if (task.getTaskStatus() == NoticeTask.Status.DOING) {
                uiHandler.sendEmptyMessage(1);
            } else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
                uiHandler.sendEmptyMessage(2);
            } else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
                uiHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Queues the given network page for storage through NoticeModel, passing the list object
     * itself in the task parameters.
     */
    public void sendWriteToDbCmd(List<NoticeItemBean> notice) {
        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.SetSendNoticeToDb);
        task.setFrom(ShowNoticeActivity.this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("noticeList", notice);
        task.setTaskParams(params);
        NoticeModel.newTask(task);
    }

    @Override
    public void handleNotice(NoticeTask task, Object... params) {
        if (task.getTaskId() == NoticeTask.GetSendNoticeFromNet) {
            if (params[0] != null) {
                List<NoticeItemBean> data = (List) params[0];
                if (data.size() <= 0) {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 4;
                    // getTag is called on every empty network reply, so each GetSendNoticeFromNet
                    // task needs a tag; the loaders here set "orgin" or "next".
                    if ("next".equals(task.getTag().toString())) {
                        msg.obj = "没有更早的消息了";
                        uiHandler.sendMessage(msg);
                    } else if (showToast) {
                        msg.obj = "没有新的消息了";
                        uiHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 8;
                    msg.obj = data;
                    // Example: if the last item of a page has NoticeMsgId 57, notifyMsgId becomes
                    // 57 and the next pull-up asks for notices from id 57 in direction 2.
                    notifyMsgId = data.get(data.size() - 1).NoticeMsgId;
                    uiHandler.sendMessage(msg);
                    // 网络数据写入数据库
                    sendWriteToDbCmd(data);
                }
            }
        } else if (task.getTaskId() == NoticeTask.GetSendNoticeFromDb) {
            // A null or empty stored list posts code 7, which hides the list and shows the
            // empty-list background.
            List<NoticeItemBean> retlist = (List) params[0];
            if (retlist != null && retlist.size() > 0) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 8;
                msg.obj = retlist;
                notifyMsgId = retlist.get(retlist.size() - 1).NoticeMsgId;
                uiHandler.sendMessage(msg);
            } else {
                uiHandler.sendEmptyMessage(7);
            }
        }
    }

    @Override
    protected void onResume() {
        showToast = false;
        getNewListFromNet();
        super.onResume();
    }

    /**
     * Fetches 10 older notices starting at notifyMsgId, in direction 2 with the "next" tag; while
     * notifyMsgId is still 0, this starts from id 0.
     */
    public void getNextListFromNet() {
        showLoadDialog = false;

        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.GetSendNoticeFromNet);
        task.setFrom(ShowNoticeActivity.this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fromId", notifyMsgId);
        params.put("pageSize", 10);
        params.put("direction", 2);
        task.setTaskParams(params);
        task.setTag("next");
        mProgressBar.setVisibility(View.VISIBLE);
        NoticeModel.newTask(task);
    }

    /**
     * Starts from the SEND column of the first LastFlushNoticeId_Table row, or from 0 when the
     * table is empty, and asks for flushPageSize rows in direction 1. The cursor and database are
     * closed before the task is queued.
     */
    public void getNewListFromNet() {
        showLoadDialog = false;

        NoticeTask task = new NoticeTask();
        task.setTaskId(NoticeTask.GetSendNoticeFromNet);
        task.setFrom(ShowNoticeActivity.this);
        // 读取上次拉取的位置
        LastFlushNoticeId_Table tb = new LastFlushNoticeId_Table(getApplicationContext());
        Cursor c = tb.Query();
        if (c.getCount() > 0) {
            c.moveToFirst();
            flushFromId = c.getInt(c.getColumnIndex(LastFlushNoticeId_Table.SEND));
        } else {
            flushFromId = 0;
        }
        c.close();
        tb.closeDb();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fromId", flushFromId);
        params.put("pageSize", flushPageSize);
        params.put("direction", 1);
        task.setTaskParams(params);
        task.setTag("orgin");
        mProgressBar.setVisibility(View.VISIBLE);
        NoticeModel.newTask(task);
    }

    /**
     * Receives the answer from the confirmation dialog. Code 1 clears the stored sent notices,
     * shows a success text and posts code 6 to reload from the database. Code 0 from the cancel
     * button falls to default and does nothing.
     */
    private Handler alertdialogHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    NoticeUtil.clearSendNotice(ShowNoticeActivity.this);
                    alertSucccessText("发件箱已清空");
                    uiHandler.sendEmptyMessage(6);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onMenuClickListener(NoticeItemBean item, int type) {

    }

    @Override
    public void onClickVoice(NoticeItemBean item, View playView) {
        if (!Environment.getExternalStorageDirectory().exists()) {
            alertFailText("没有安装SD卡，不能播放声音文件");
            return;
        }

        if (currentVoiceView != null) {
            stopVoiceAnim();
        }

        currentVoiceView = (ImageView) playView;
        String url = item.handler.VoiceUrl;
        // Uses the same cache naming as onItemClick, the MD5 of the URL plus ".amr", so both paths
        // share cached files.
        String fileName = StringUtils.md5(url);
        fileName = fileName + ".amr";
        final File file = new File(CommonUtil.getReceiveNoticeVoicePath()
                + fileName);
        if (file.exists()) {
            playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
        } else {
            DownFileThread downthread = new DownFileThread(this, DownFileId,
                    null, url, CommonUtil.getReceiveNoticeVoicePath(),
                    fileName, new IhttpDownFile() {

                @Override
                public void onDownFileBegin(int callid, Object tag) {
                    showNumberProgress("文件下载中");
                }

                @Override
                public void onDownFileEnd(int callid, Object tag) {
                    dismissNumberProgressBar();
                }

                @Override
                public void onDownFileSuccess(int callid, Object tag,
                                              String destPath, int statusCoce) {
                    dismissNumberProgressBar();
                    playVoice(file.getAbsolutePath());
                }

                @Override
                public void onDownFileFail(int callid, Object tag,
                                           int statusCode, Throwable error) {

                }

                @Override
                public void onDownFileProgress(int callid, Object tag,
                                               int progerss, long totalSize) {
                    setNumberProgress(progerss);
                }

            });
            downthread.down();
        }
    }

    @Override
    public void onLongClickVoice(final NoticeItemBean item, View playView) {
        final String[] array = new String[]{"转发到聊天", "收藏", "转发到公告"};
        final NewListDialog dialog = new NewListDialog(ShowNoticeActivity.this,
                R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setListArray(array);

        dialog.setListOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (array[position].equals("转发到聊天")) {

                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(CONTENT_TYPE.VOICE);
                    msg.setMessageType(MESSAGE_TYPE.RECEIVER);
                    // split("/ajax") keeps the text after the first "/ajax", up to any second one,
                    // and the prefix is put back. For a VoiceUrl of the form host/ajax/path, the
                    // content becomes /ajax/path. A URL without "/ajax" has no element 1, and the
                    // lookup throws.
                    String[] url = item.handler.VoiceUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    msg.setVoicetime(item.handler.VoiceLength);
                    Intent intento = new Intent();
                    intento.setClass(ShowNoticeActivity.this,
                            TransmitOrginalChatListActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);

                } else if (array[position].equals("收藏")) {
                    // The favourite id is the text between the first and second '=' of VoiceUrl,
                    // so a URL ending in ?id=abc gives abc. This menu sends "2" as the second
                    // argument, where the text, image and article menus send "1", "3" and "6".
                    String[] url = item.handler.VoiceUrl.split("=");
                    String msgSrcAccountId = UserMethod.getLoginUser().account_id;
                    String msgSrcAccountType = "1";

                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                            CallId_Favor, "2", url[1], "", msgSrcAccountId,
                            null, msgSrcAccountType,item.handler.FromUserName,
                            item.handler.VoiceLength);

                    SendRequets(request, "post", false);
                } else if (array[position].equals("转发到公告")) {
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(CONTENT_TYPE.VOICE);
                    msg.setMessageType(MESSAGE_TYPE.RECEIVER);
                    String[] url = item.handler.VoiceUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);

                    msg.setVoicetime(item.handler.VoiceLength);
                    Intent intento = new Intent();
                    intento.setClass(ShowNoticeActivity.this,
                            SendNoticeActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                }

                // The dialog closes after any row, including one that starts another activity.
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onClickText(NoticeItemBean item, View textview) {

    }

    @Override
    public void onLongClickText(final NoticeItemBean item, View textview) {
        final String[] array = new String[]{"复制", "转发到聊天", "收藏",
                "转发到公告", "转发到班级圈"};
        final NewListDialog dialog = new NewListDialog(ShowNoticeActivity.this,
                R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setListArray(array);

        dialog.setListOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (array[position].equals("复制")) {
                    // The test is strictly greater than HONEYCOMB, so HONEYCOMB itself takes the
                    // older android.text ClipboardManager; both branches copy the same plain text.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                        android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(item.handler.content);
                    } else {
                        android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(item.handler.content);
                    }
                } else if (array[position].equals("转发到聊天")) {
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContent(item.handler.content);
                    msg.setContentType(CONTENT_TYPE.TEXT);
                    Intent intento = new Intent();
                    intento.setClass(ShowNoticeActivity.this,
                            TransmitOrginalChatListActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                } else if (array[position].equals("收藏")) {
                    String msgSrcAccountId = UserMethod.getLoginUser().account_id;
                    String msgSrcAccountType = "1";

                    // A text favourite carries the content itself and a null id, with "1" as the
                    // second argument.
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                            CallId_Favor, "1", null, item.handler.content,
                            msgSrcAccountId, null, msgSrcAccountType,item.handler.FromUserName,null);
                    SendRequets(request, "post", false);
                } else if (array[position].equals("转发到公告")) {
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContent(item.handler.content);
                    msg.setContentType(CONTENT_TYPE.TEXT);
                    Intent intento = new Intent();
                    intento.setClass(ShowNoticeActivity.this,
                            SendNoticeActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                } else if (array[position].equals("转发到班级圈")) {
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContent(item.handler.content);
                    msg.setContentType(CONTENT_TYPE.TEXT);
                    // The message is stored before the unit-list request is sent, because
                    // onSuccessResult reads transmitClsaazoneBean only when the list arrives.
                    transmitClsaazoneBean = msg;

                    YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(
                            CallId_ClassUnitList);
                    SendRequets(request, "post", false);
                }
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onClickPic(NoticeItemBean item, GridViewPlus view, int position) {
        ArrayList<FileBean> fileList = item.handler.imageFiles;
        for (FileBean f : item.handler.imageFiles) {
            f.setCreateId(item.sendAccountId + "");
        }
        Intent intent = new Intent(ShowNoticeActivity.this, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, fileList);
        intent.putExtra(ImagePreviewActivity.POSITION, position);
        startActivity(intent);
    }

    @Override
    public void onLongClickPic(final NoticeItemBean item, GridViewPlus view, int position) {
        final String[] array = new String[]{"转发到聊天", "收藏", "转发到公告",
                "转发到班级圈"};
        // The image is picked by its grid position before the dialog opens. Inside the listener,
        // position names the menu row instead, so bean is the only link to the image.
        final FileBean bean = item.handler.imageFiles.get(position);
        final NewListDialog dialog = new NewListDialog(ShowNoticeActivity.this,
                R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setListArray(array);

        dialog.setListOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (array[position].equals("转发到聊天")) {

                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(CONTENT_TYPE.IMAGE);
                    msg.setMessageType(MESSAGE_TYPE.RECEIVER);
                    String[] url = bean.FileUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    Intent intento = new Intent();
                    intento.setClass(ShowNoticeActivity.this,
                            TransmitOrginalChatListActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);

                } else if (array[position].equals("收藏")) {

                    // The favourite id is the text between the first and second '=' of FileUrl,
                    // sent with "3" as the second argument.
                    String[] url = bean.FileUrl.split("=");
                    String msgSrcAccountId = UserMethod.getLoginUser().account_id;
                    String msgSrcAccountType = "1";

                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                            CallId_Favor, "3", url[1], "", msgSrcAccountId,
                            null, msgSrcAccountType,item.handler.FromUserName,null);

                    SendRequets(request, "post", false);

                } else if (array[position].equals("转发到公告")) {
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.setContentType(CONTENT_TYPE.IMAGE);
                    msg.setMessageType(MESSAGE_TYPE.RECEIVER);
                    String[] url = bean.FileUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    Intent intento = new Intent();
                    intento.setClass(ShowNoticeActivity.this,
                            SendNoticeActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);

                } else if (array[position].equals("转发到班级圈")) {
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(CONTENT_TYPE.IMAGE);
                    msg.setMessageType(MESSAGE_TYPE.RECEIVER);
                    String[] url = bean.FileUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    // FILEID is taken from the part after "/ajax", as the text between its first
                    // and second '='. For /ajax/path?id=42, this gives 42.
                    msg.setFILEID(url[1].split("=")[1]);
                    transmitClsaazoneBean = msg;
                    YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(
                            CallId_ClassUnitList);
                    SendRequets(request, "post", false);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClickFile(NoticeItemBean item, ListViewPlus view,
                            int position) {
        FileBean fs = item.handler.files.get(position);
        DownFileThread downthread = new DownFileThread(this, DownFileId, null,
                ImageUtil.fileIdImageToPath(fs.getFileId()),
                CommonUtil.getReceiveNoticeVoicePath(), localFileName(fs.FileName),
                new IhttpDownFile() {

                    @Override
                    public void onDownFileBegin(int callid, Object tag) {
                        showNumberProgress("文件下载中");
                    }

                    @Override
                    public void onDownFileEnd(int callid, Object tag) {
                        dismissNumberProgressBar();
                    }

                    @Override
                    public void onDownFileSuccess(int callid, Object tag,
                                                  String destPath, int statusCoce) {
                        FileUtils.openFile(ShowNoticeActivity.this, destPath);
                        dismissNumberProgressBar();
                    }

                    @Override
                    public void onDownFileFail(int callid, Object tag,
                                               int statusCode, Throwable error) {

                    }

                    @Override
                    public void onDownFileProgress(int callid, Object tag,
                                                   int progerss, long totalSize) {
                        setNumberProgress(progerss);
                    }

                });
        downthread.down();
    }

    /**
     * Keeps only the last path element of the supplied name, so no directory part of it reaches
     * the target path. For "docs/report.pdf" it returns "report.pdf". When the last element is
     * empty, "." or "..", it returns the MD5 of the whole name instead, and null stays null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.length() == 0 || ".".equals(base) || "..".equals(base)) {
            return StringUtils.md5(name);
        }
        return base;
    }

    @Override
    public void onLongClickFile(NoticeItemBean item, ListViewPlus view,
                                int position) {
        final FileBean bean = item.handler.files.get(position);
    }

    @Override
    public void onClickUserFace(NoticeItemBean item, View faceView,
                                PhoneBookItemBean pb) {

    }

    @Override
    public void onLongClickUserFace(NoticeItemBean item, View faceView,
                                    PhoneBookItemBean pb) {

    }

    @Override
    public void onClickBody(NoticeItemBean item, View view) {
        if ("ZF_DYFM".equals(item.handler.getMsgType())) {
            Intent intent = new Intent();
            ItemStruct item1 = new ItemStruct();
            item1.ArticleId = item.handler.articals.get(0).ArticleId;
            item1.Description = item.handler.articals.get(0).Description;
            item1.PicUrl = item.handler.articals.get(0).PicUrl;
            item1.Title = item.handler.articals.get(0).Title;
            item1.Url = item.handler.articals.get(0).Url;

            ChatMessageBean msg = new ChatMessageBean();
            msg.messageId = null;
            msg.setSERVER_ID(null);
            msg.setContentType(CONTENT_TYPE.QINZILIST);
            msg.setMessageType(MESSAGE_TYPE.RECEIVER);
            msg.transmitContent = new Gson().toJson(item1);
            intent.setClass(ShowNoticeActivity.this,
                    FirstParentsNewsInfoActivity.class);
            // setSourceType runs after the JSON for transmitContent was built, so that JSON is not
            // affected by it.
            item1.setSourceType("1");
            intent.putExtra("dataj", item1);
            intent.putExtra("transmitdata", msg);
            startActivity(intent);
        }
    }

    @Override
    public void onLongClickBody(final NoticeItemBean item, View view) {
        if ("ZF_DYFM".equals(item.handler.getMsgType())) {
            final String[] array = new String[]{"转发到聊天", "收藏", "转发到公告",
                    "转发到班级圈"};
            final NewListDialog dialog = new NewListDialog(
                    ShowNoticeActivity.this, R.style.popup_dialog_style);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            dialog.setListArray(array);

            dialog.setListOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (array[position].equals("转发到聊天")) {

                        ChatMessageBean msg = new ChatMessageBean();
                        ItemStruct item1 = new ItemStruct();
                        item1.ArticleId = item.handler.articals.get(0).ArticleId;
                        item1.Description = item.handler.articals.get(0).Description;
                        item1.PicUrl = item.handler.articals.get(0).PicUrl;
                        item1.Title = item.handler.articals.get(0).Title;
                        item1.Url = item.handler.articals.get(0).Url;

                        msg.messageId = null;
                        msg.setSERVER_ID(null);
                        msg.setContentType(CONTENT_TYPE.QINZILIST);
                        msg.setMessageType(MESSAGE_TYPE.RECEIVER);
                        msg.transmitContent = new Gson().toJson(item1);

                        Intent intento = new Intent();
                        intento.setClass(ShowNoticeActivity.this,
                                TransmitOrginalChatListActivity.class);
                        intento.putExtra("dataj", msg);
                        startActivity(intento);

                    } else if (array[position].equals("收藏")) {
                        String msgSrcAccountId = UserMethod.getLoginUser().account_id;
                        String msgSrcAccountType = "1";

                        // The favourite uses the first article's ArticleId, with "6" as the second
                        // argument.
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                                CallId_Favor, "6",
                                item.handler.articals.get(0).ArticleId, "",
                                msgSrcAccountId, null, msgSrcAccountType,item.handler.FromUserName,null);
                        SendRequets(request, "post", false);
                    } else if (array[position].equals("转发到公告")) {
                        ChatMessageBean mMsg = new ChatMessageBean();
                        ItemStruct item1 = new ItemStruct();
                        item1.ArticleId = item.handler.articals.get(0).ArticleId;
                        item1.Description = item.handler.articals.get(0).Description;
                        item1.PicUrl = item.handler.articals.get(0).PicUrl;
                        item1.Title = item.handler.articals.get(0).Title;
                        item1.Url = item.handler.articals.get(0).Url;

                        mMsg.setContentType(CONTENT_TYPE.QINZILIST);
                        mMsg.setMessageType(MESSAGE_TYPE.RECEIVER);
                        mMsg.transmitContent = new Gson().toJson(item1);
                        Intent intento = new Intent();
                        intento.setClass(ShowNoticeActivity.this,
                                SendNoticeActivity.class);
                        intento.putExtra("dataj", mMsg);
                        startActivity(intento);
                    } else if (array[position].equals("转发到班级圈")) {
                        ChatMessageBean msg = new ChatMessageBean();
                        ItemStruct item1 = new ItemStruct();
                        item1.ArticleId = item.handler.articals.get(0).ArticleId;
                        item1.Description = item.handler.articals.get(0).Description;
                        item1.PicUrl = item.handler.articals.get(0).PicUrl;
                        item1.Title = item.handler.articals.get(0).Title;
                        item1.Url = item.handler.articals.get(0).Url;

                        // Only the class-zone forward sets messageId, to the sender's account id,
                        // and puts the article JSON in both transmitContent and content.
                        msg.messageId = item.sendAccountId + "";
                        msg.setSERVER_ID(null);
                        msg.setContentType(CONTENT_TYPE.QINZILIST);
                        msg.setMessageType(MESSAGE_TYPE.RECEIVER);
                        msg.transmitContent = new Gson().toJson(item1);
                        msg.setContent(new Gson().toJson(item1));
                        transmitClsaazoneBean = msg;

                        YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(
                                CallId_ClassUnitList);
                        SendRequets(request, "post", false);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The only place that changes the adapter, list visibility and empty-list background. Codes: 0
     * redraw, 1 task started, 2 task done, 3 task failed, 4 empty network page, 5 append one item,
     * 6 reload from database, 7 empty list, 8 append a page. After the switch it hides the
     * progress bar, except where a branch returns early.
     */
    public Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (lv_adp.getCount() > 0) {
                        ly_background.setBackgroundResource(0);
                        mRefreshListView.setVisibility(View.VISIBLE);
                        lv_adp.notifyDataSetChanged();
                    } else {
                        ly_background.setBackgroundResource(R.drawable.no_sendnotice_background);
                        mRefreshListView.setVisibility(View.GONE);
                        // Returning here skips the progress-bar hide at the end of the handler.
                        return;
                    }
                    break;
                case 1:
                    // 列表已有数据时按完成处理
                    if (showLoadDialog || lv_adp.getCount() <= 0) {
                        break;
                    }
                // Case 1 reaches here only when showLoadDialog is false and the adapter has rows;
                // the pull animation then ends as soon as a task starts. arg1 is 1 only for a
                // network success posted by onTaskStatusChanged.
                case 2:
                    mRefreshListView.onRefreshComplete();
                    if (msg.arg1 == 1) {
                        if (lv_adp.getCount() > 0) {
                            ly_background.setBackgroundResource(0);
                            mRefreshListView.setVisibility(View.VISIBLE);
                            lv_adp.notifyDataSetChanged();
                        } else {
                            ly_background.setBackgroundResource(R.drawable.no_sendnotice_background);
                            mRefreshListView.setVisibility(View.GONE);
                        }
                    }
                    DismissLoadDialog();
                    break;
                case 3:
                    DismissLoadDialog();
                    mRefreshListView.onRefreshComplete();
                    break;
                // The text that handleNotice puts in msg.obj is not read here; code 4 only closes
                // the dialog and ends the pull animation.
                case 4:
                    DismissLoadDialog();
                    mRefreshListView.onRefreshComplete();
                    break;
                case 5:
                    // Code 5 expects a single NoticeItemBean in obj and redraws only if the
                    // adapter then has rows.
                    NoticeItemBean b = (NoticeItemBean) msg.obj;
                    lv_adp.addData(b);
                    if (lv_adp.getCount() > 0) {
                        lv_adp.notifyDataSetChanged();
                    }
                    break;
                // Code 6 rebuilds the list from the database after the user has cleared the list
                // of sent notices.
                case 6:
                    getListFromDb();
                    break;
                case 7:
                    ly_background.setBackgroundResource(R.drawable.no_sendnotice_background);
                    mRefreshListView.setVisibility(View.GONE);
                    break;
                case 8:
                    // Code 8 appends the page through addData, then shows the list, or the
                    // empty-list background if the adapter still has no rows.
                    List<NoticeItemBean> data = (List) msg.obj;
                    lv_adp.addData(data);
                    if (lv_adp.getCount() > 0) {
                        ly_background.setBackgroundResource(0);
                        mRefreshListView.setVisibility(View.VISIBLE);
                        lv_adp.notifyDataSetChanged();
                    } else {
                        ly_background.setBackgroundResource(R.drawable.no_sendnotice_background);
                        mRefreshListView.setVisibility(View.GONE);
                        // As in case 0, this return skips the progress-bar hide below.
                        return;
                    }
                    break;
                default:
                    break;
            }
            mProgressBar.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    /**
     * Shows a centred confirm/cancel dialog and reports the choice to handler as 1 for confirm or
     * 0 for cancel, closing the dialog either way. A tap outside closes it without sending a
     * message.
     */
    private void showSnedNoticeDialog(final Handler handler) {
        final NewNormalDialog dialog = new NewNormalDialog(this,R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定要清空吗？");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");
        dialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        handler.sendEmptyMessage(0);
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout://确定
                        handler.sendEmptyMessage(1);
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Does nothing until an animation has been started; otherwise it stops the animation and
     * restores the static icon on currentVoiceView.
     */
    private void stopVoiceAnim() {
        if (ad != null) {
            ad.stop();
            if (currentVoiceView != null) {
                currentVoiceView.setImageResource(R.drawable.icon_notice_voice);
            }
        }
    }

    /** handler ui更新 **/
    public final int ShowAnim = 1;
    /**
     * ShowAnim and StopAnim are final ints with constant initialisers, which makes them constant
     * variables that Java accepts as the case labels in showanimHandler.
     */
    public final int StopAnim = 2;
    public Handler showanimHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ShowAnim:
                    // ShowAnim does nothing without a current voice view, as when playback starts
                    // from onItemClick. Otherwise it sets the voice_open drawable and starts it,
                    // so that drawable must be an AnimationDrawable or the cast fails.
                    if (currentVoiceView != null) {
                        currentVoiceView
                                .setImageResource(R.drawable.voice_open);
                        ad = (AnimationDrawable) currentVoiceView.getDrawable();
                        ad.start();
                    }
                    break;
                case StopAnim:
                    stopVoiceAnim();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Call id passed to every DownFileThread created in this class.
     */
    public final int DownFileId = 1;

}
