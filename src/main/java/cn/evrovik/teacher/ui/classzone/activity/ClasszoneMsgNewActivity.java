/*
 * An activity where a teacher writes a class circle post with text, up to 30 images, or one video,
 * and sends it. The images and the video replace each other: picking images clears the video path,
 * and showing a video clears both image lists. Images are processed one at a time on a background
 * thread and handed back to the main thread through uiHandler, and a counter holds the grid
 * refresh until the whole batch is back. On send, the post is written to the local offline message
 * store once per chosen class, CZOfflineUploadService is started, and the screen closes. Leaving
 * goes through confirmation dialogs that report the choice to backHandler as a numbered message.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.ClasszoneConstans;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneIndexRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneIndexResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.service.CZOfflineUploadService;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.PowerUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.notice.adapter.FilesGridViewAdp;
import cn.evrovik.teacher.ui.video.YbtVideoPlayActivity;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.ImageEditUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.RomUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.umeng.analytics.MobclickAgent;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class ClasszoneMsgNewActivity extends BaseActivity implements AdapterView.OnItemClickListener, ImageEditUtil.IImageEditResultUtil
{
    /**
     * Shows the class name, or the count of chosen classes, and is filled by initClassName.
     */
    private TextView tv_class_name;
    LinearLayout classLayout;
    LinearLayout image_layout;
    RelativeLayout video_layout;
    ScalableVideoView videoView;
    ImageView videoDel;
    Button video_bt_add;
    private RelativeLayout back_area;
    private Button bt_add;
    LinearLayout addBtnLayout;
    private TextView msg_save;
    private GridView gd_files;
    
    /**
     * Path of the pending camera photo, set by onCamera or the "cameraPics" extra and read by
     * handleCameraResult; handlePicGot clears it once a batch is shown.
     */
    public String currentFile;
    private LinearLayout ll_global;
    private EditText et_msg_content;
    private TextView tv_page_title;
    
    private CheckBox cb_sms_send;
    
    /**
     * Grid adapter in edit mode with 4 columns, fed from imageList by setDatas.
     */
    public FilesGridViewAdp imgFileAdapter;
    /**
     * Kept index for index in step with imageList: handlePicGot appends to both, onPressItem
     * removes the same index from both, and imageEdit replaces the same index in both, so a grid
     * position can be used on either list.
     */
    public ArrayList<ClasszonePic> imgFileList = new ArrayList<ClasszonePic>();
    /**
     * Paths given to the grid adapter; onItemClick looks up tapped positions in this list.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    /**
     * 1 while the grid is in delete mode (set by onDelete), 0 otherwise; onPressItem reads it to
     * choose between removing and editing an image.
     */
    public int gd_mode;
    
    /**
     * Limit used by onAdd and onSelectPic; with 28 images already present, 30 - 28 = 2 more may be
     * picked.
     */
    private static final int maxImageCount = 30;
    private final int REQUEST_CODE_PICSHARE_MESSAGE = 333;
    private final int REQUEST_CODE_PICSHARE_CLASSZONE = 334;
    private final int RESULT_CODE_PICSHARE_CLASSZONE_ERROR = 2;
    /**
     * Copied into each stored message by doSave; nothing in this class changes it from 0.
     */
    private int selectedAlbumId = 0;
    /**
     * Makes loadPics show the "pics" extra at most once.
     */
    private boolean picsLoaded = false;
    /**
     * The "from" extra with -1 as the default; only ACTION_FROM_ID_PIC_SHARE changes the behaviour
     * in initDatas.
     */
    private int actionFrom = -1;
    /**
     * Chat message passed in as "transmitBean"; its text, image or video is put into the form.
     */
    private ChatMessageBean transmitChatMessageBean = null;
    
    public static final int CALLID_CLASSZONE_FILE_UPLOAD = 1;
    public static final int CALLID_CLASSZONE_MSG_ADD = 3;
    
    public static final int REQUEST_SELECT_LOCAL_PIC = 8;
    public static final int REQUEST_SELECT_ALBUM = 9;
    public static final int REQUEST_SELECT_CLASS = 11;
    public static final int REQUEST_SELECT_RECORDER_VIDEO = 12;
    
    private ScreenTools screenTools;
    /**
     * qid is the class the post targets and the one shown in the header; from is the "from" extra
     * read with 0 as its default.
     */
    private int qid = 0, from;
    /**
     * Classes picked in the chooser; when it is empty, doSave and the chooser click both seed it
     * with qid so at least one class is used.
     */
    private ArrayList<Integer> qids = new ArrayList<Integer>();
    /**
     * Sum of qid and the current time in milliseconds, turned into a string; qid 5 at 1000 ms
     * gives "1005", not "51000".
     */
    private String messageTemporaryId = null;
    private int imageRetryTimes = 5;
    
    
    private Intent intent;
    /**
     * Path or URL of the attached video; an empty or null value means no video, and checkInput,
     * dealBack and the send click all test it that way.
     */
    private String videoPath;
    
    // 图片处理完成后回到主线程显示
    private ExecutorService picExecutor = Executors.newSingleThreadExecutor();
    /**
     * Receives the processed image path posted by picDeal's background task; a null obj becomes
     * "", which handlePicGot counts as a failed image.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            handlePicGot(msg.obj == null ? "" : msg.obj.toString());
        }
    };
    
    // 1: 退出页面 2: 删除视频文件后退出 3: 删除视频
    private Handler backHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // Code 0, sent by the dialogs' cancel buttons, falls to default and does nothing. For
            // case 1 on the task root, the main screen is opened with NEW_TASK|CLEAR_TOP before
            // finishing, so leaving does not take the user out of the app.
            switch (msg.what) {
                case 1:
                    if (isTaskRoot()) {
                        Intent intent = new Intent();
                        intent.setClass(ClasszoneMsgNewActivity.this, TchMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                    break;
                // Confirm in the video exit dialog: the local video file is removed, then message
                // 1 is queued to run the normal exit.
                case 2:
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    backHandler.sendEmptyMessage(1);
                    break;
                // Confirm in the video delete dialog: the file is removed and the player stopped
                // only if the file exists, but the path and the video controls are reset either
                // way, so the add button comes back.
                case 3:
                    try {
                        File videoFile = new File(videoPath);
                        if (videoFile.exists()) {
                            videoFile.delete();
                            videoView.stop();
                            videoView.setDataSource("");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    videoPath = "";
                    videoDel.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    video_bt_add.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Reads the stored class id before the layout is set, so initDatas can log it and replace it
     * with a value from the intent.
     */
    @Override
    public void setContentView()
    {
        screenTools = ScreenTools.instance(ClasszoneMsgNewActivity.this);
        qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        setContentView(R.layout.activity_classzone_msg_new);
    }
    
    /**
     * Looks up every view and attaches the image adapter; setListener and initDatas use these
     * fields, so this has to run first.
     */
    public void bindController()
    {
        
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        bt_add = (Button) findViewById(R.id.bt_add);
        addBtnLayout = (LinearLayout) findViewById(R.id.bt_add_layout);
        msg_save = (TextView) findViewById(R.id.msg_save);
        gd_files = (GridView) findViewById(R.id.gd_classzone_pics);
        ll_global = (LinearLayout) findViewById(R.id.ll_global);
        tv_class_name = (TextView) findViewById(R.id.tv_class_name);
        tv_page_title = (TextView) findViewById(R.id.tv_page_title);
        et_msg_content = (EditText) findViewById(R.id.et_msg_content);
        cb_sms_send = (CheckBox) findViewById(R.id.cb_sms_send);
        // The SMS option starts checked, and doSave copies its state into smsCheck.
        cb_sms_send.setChecked(true);//默认选中
        classLayout = (LinearLayout) findViewById(R.id.ll_class_layout);
        
        
        videoDel = (ImageView) findViewById(R.id.classzone_new_video_del);
        image_layout = (LinearLayout) findViewById(R.id.classzone_new_image_layout);
        video_layout = (RelativeLayout) findViewById(R.id.classzone_new_video_layout);
        videoView = (ScalableVideoView) findViewById(R.id.classzone_new_video_view);
        video_bt_add = (Button) findViewById(R.id.video_bt_add);
        video_layout.setDrawingCacheEnabled(true);
        
        try {
            videoView.setDataSource("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        imgFileAdapter = new FilesGridViewAdp(this, FilesGridViewAdp.flag_all, true, 4);
        imgFileAdapter.isEdit(true);
        gd_files.setAdapter(imgFileAdapter);
    }
    
    /**
     * Wires the clicks: back, add image, send, tap outside to hide the keyboard, grid items, class
     * chooser, video add, delete and preview, and the SMS toggle, which only logs an analytics
     * event.
     */
    @Override
    public void setListener()
    {
        back_area.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dealBack();
            }
        });
        
        bt_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Map<String, String> data = new HashMap<String, String>();
                data.put("accountId", UserMethod.getLoginUser().account_id);
                /* ---------------以上为友盟统计事件----------------------*/
                
                MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzoneAddPics", data, 1);
                
                takephotoDialog();
            }
        });
        
        msg_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Map<String, String> data = new HashMap<String, String>();
                data.put("accountId", UserMethod.getLoginUser().account_id);
                /* ---------------以上为友盟统计事件----------------------*/
                
                MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzoneSendButton", data, 1);
                
                hideKeyBoard();
                
                // Order matters: input is checked first, then the Wi-Fi prompt is shown only when
                // a video is attached, and only then is the post saved; the prompt's confirm calls
                // doSave itself.
                if (!checkInput()) {
                    return;
                }
                if (!NetworkProber.isWifi(ClasszoneMsgNewActivity.this) && !TextUtils.isEmpty(videoPath)) {
                    showNotWifiDialog();
                    return;
                }
                doSave();
            }
            
        });
        
        ll_global.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                hideKeyBoard();
            }
        });
        
        gd_files.setOnItemClickListener(this);
        
        classLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {

                Map<String, String> data = new HashMap<String, String>();
                data.put("accountId", UserMethod.getLoginUser().account_id);
                /* ---------------以上为友盟统计事件----------------------*/

                MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzoneChooseClass", data, 1);
                
                // Passes at least the current class to the chooser, so it opens with a selection.
                if (qids.size() == 0) {
                    qids.add(qid);
                }
                
                Intent intent = new Intent();
                intent.setClass(ClasszoneMsgNewActivity.this, ClasszoneChooseActivity.class);
                intent.putExtra("qids", qids);
                // The selected ids come back through onActivityResult under REQUEST_SELECT_CLASS.
                startActivityForResult(intent, REQUEST_SELECT_CLASS);
                
            }
        });

        video_bt_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                takephotoDialog();
            }
        });

        videoDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showVideoDeleteDialog(backHandler);
            }
        });
        // Tapping the preview opens the full player with the same path, wrapped in a FileBean;
        // nothing happens when no video is set.
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (TextUtils.isEmpty(videoPath)) {
                    return;
                }
                Intent intent = new Intent(activity, YbtVideoPlayActivity.class);
                FileBean bean = new FileBean();
                bean.setFileUrl(videoPath);
                intent.putExtra("filebean", bean);
                activity.startActivity(intent);
            }
        });
        
        cb_sms_send.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                /* ---------------以下为友盟统计事件----------------------*/
                Map<String, String> data = new HashMap<String, String>();
                data.put("accountId", UserMethod.getLoginUser().account_id);
                data.put("isChecked", isChecked ? "1" : "0");
                /* ---------------以上为友盟统计事件----------------------*/
                
                MobclickAgent.onEventValue(ClasszoneMsgNewActivity.this, "classzoneSMSCheck", data, 1);
            }
        });
    }
    
    private void hideKeyBoard()
    {
        KeyboardUtils.hideKeyboard(et_msg_content);
    }
    
    /**
     * Reads the launch extras in turn: class id, preset pictures, camera photo, extra picture
     * list, video, forwarded chat message, then the picture-share mode, and last the temporary id
     * and class name, which use the final qid.
     */
    @Override
    public void initDatas()
    {

        intent = getIntent();
        
        Log.i("ClasszoneMsgNew", "qid=" + qid);
        
        // Only a nonzero "qid" extra replaces the id read from storage in setContentView.
        if (intent.getIntExtra("qid", 0) != 0) {
            qid = intent.getIntExtra("qid", 0);
            if (qid == 0) {
                qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
            }
            if (qid == 0) {
                finish();
            }
        }
        
        from = intent.getIntExtra("from", 0);
        
        // The "pics" list goes through loadPics so it is not shown twice.
        if (intent.getStringArrayListExtra("pics") != null) {
            loadPics();
        }
        
        // With preset pictures and any "from" value other than 1, the page is relabelled as an
        // album upload.
        if (intent.getStringArrayListExtra("pics") != null && from != 1) {
            tv_page_title.setText("相册");
            msg_save.setText("上传");
        }
        currentFile = intent.getStringExtra("cameraPics");
        if (!TextUtils.isEmpty(currentFile)) {
            handleCameraResult();
        }
        // An extra batch of pictures from the "Apics" extra, shown through the same showPics path.
        ArrayList<String> arr = intent.getStringArrayListExtra("Apics");
        if (arr != null && arr.size() > 0) {
            showPics(arr);
        }
        
        // A video from the intent is shown after a 300 ms delay by showVideoPost, and the add
        // button is hidden at once.
        videoPath = intent.getStringExtra("videoPath");
        if (!TextUtils.isEmpty(videoPath)) {
            showVideoPost(videoPath);
            video_bt_add.setVisibility(View.GONE);
        }

        // A forwarded chat message also reloads qid from preferences, falling back to the current
        // value. Text fills the editor, while an image or a video is loaded from a server URL made
        // of a fixed prefix and the message's FILEID.
        transmitChatMessageBean = (ChatMessageBean) getIntent().getSerializableExtra("transmitBean");
        
        if (transmitChatMessageBean != null) {
            qid = SharePrefUtil.getInt(this, "classzoneId", qid);
            
            if (transmitChatMessageBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT)) {
                et_msg_content.setText(transmitChatMessageBean.getContent());
            } else if (transmitChatMessageBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE)) {
                addTransmitPic(Constansss.METHOD_CLASSZONE_FILE_GET_L + transmitChatMessageBean.FILEID);
                
            } else if (transmitChatMessageBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VIDEO)) {
                videoPath = Constansss.METHOD_CLASSZONE_FILE_GET + transmitChatMessageBean.FILEID;
                showVideoPost(videoPath);
                video_bt_add.setVisibility(View.GONE);
            }
        }
        
        // In picture-share mode, send stays hidden until the class circle index request returns
        // and handleClasszoneIndexGetOk checks the posting permission.
        actionFrom = getIntent().getIntExtra("from", -1);
        if (actionFrom == ClasszoneConstans.ACTION_FROM_ID_PIC_SHARE) {
            msg_save.setVisibility(View.GONE);
            YBT_ClasszoneIndexRequest indexRequest = new YBT_ClasszoneIndexRequest(ClasszoneConstans.CALLID_CLASSZONE_INDEX_GET);
            indexRequest.setUnitId(getIntent().getIntExtra("classzoneUnitId", -1));
            SendRequets(indexRequest, "post", false);
        }
        messageTemporaryId = String.valueOf((qid + System.currentTimeMillis()));
        initClassName();
    }
    
    /**
     * Shows the "pics" extra only on the first call, and then marks it loaded in any case.
     */
    private void loadPics()
    {
        if (!picsLoaded && getIntent().getStringArrayListExtra("pics") != null)
            showPics(getIntent().getStringArrayListExtra("pics"));
        picsLoaded = true;
    }
    
    /**
     * Rejects a post with no images, blank trimmed text and no video, and text over 2000
     * characters after trimming, so 2001 characters fail while 2000 pass.
     */
    private boolean checkInput()
    {
        if ((imgFileList == null || imgFileList.size() == 0) && "".equals(et_msg_content.getText().toString().trim()) && TextUtils.isEmpty(videoPath)) {
            alertFailText("请输入动态内容或添加图片");
            return false;
        }
        if (et_msg_content.getText().toString().trim().length() > 2000) {
            ShowMsg.alertCommonText(this, "最多只能输入2000字符");
            return false;
        }
        return true;
    }
    
    /**
     * Saves the post locally instead of sending it right away. It builds the message and its file
     * list, stores one copy per chosen class, tells listeners to refresh, starts the upload
     * service and closes the screen.
     */
    private void doSave()
    {
        // The button is disabled and relabelled before any work starts, which blocks a second tap
        // from saving twice.
        msg_save.setClickable(false);
        msg_save.setText("处理中"); // 生成数据
        showLoadDialog("请稍候");
        ClasszoneMsgMessage msg = new ClasszoneMsgMessage();
        msg.content = et_msg_content.getText().toString();
        msg.createdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        msg.creatorId = Integer.parseInt(UserMethod.getLoginUser().account_id);
        msg.msgId = 0;
        msg.personName = "我";
        msg.qId = qid;
        msg.commentNum = 0;
        msg.zanNum = 0;
        msg.MsgType = "text";
        msg.tempid = String.valueOf(System.currentTimeMillis());
        // Images become FileType 1 entries and set MsgType to "news". A video replaces the whole
        // list with one FileType 4 entry and sets "video". With neither, files stays null and the
        // type stays "text".
        List<FileBean> files = null;
        if (imgFileList != null && imgFileList.size() > 0) {
            files = new ArrayList<FileBean>();
            // The existing comment above the check covers the filtering: entries whose localPath
            // equals "####" or "----" are left out of the upload list.
            for (ClasszonePic pic : imgFileList) {
                
                // 过滤图片类型
                if ("####".equals(pic.localPath) || "----".equals(pic.localPath)) {
                    continue;
                }
                
                FileBean fb = new FileBean();
                fb.FileType = 1;
                fb.FileUrl = pic.localPath;
                fb.path = pic.localPath;
                files.add(fb);
            }
            msg.MsgType = "news";
        }
        
        if (!TextUtils.isEmpty(videoPath)) {
            files = new ArrayList<FileBean>();
            FileBean fb = new FileBean();
            fb.FileType = 4;
            fb.FileUrl = videoPath;
            fb.path = videoPath;
            files.add(fb);
            msg.MsgType = "video";
        }

        msg.files = files;
        
        ClasszoneMessage info = new ClasszoneMessage();
        info.msg = msg;
        // A missing avatar path is stored as an empty string, not null.
        String head = SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO");
        head = head == null ? "" : head;
        info.u_headportait = head;
        info.selectedAlbumId = selectedAlbumId;
        info.smsCheck = cb_sms_send.isChecked();
        info.tempid = msg.tempid;
        info.state = 0;
        info.qid = String.valueOf(msg.qId);
        
        // Ids are joined with commas and the last comma is cut off: qids [12, 34] build "12,34,"
        // and then "12,34". A single id 7 gives "7".
        if (qids.size() == 0) {
            qids.add(qid);
        }
        String qidStr = "";
        for (int qidd : qids) {
            qidStr += qidd + ",";
        }
        if (!TextUtils.isEmpty(qidStr) && qidStr.length() > 1) {
            qidStr = qidStr.substring(0, qidStr.length() - 1);
        }
        
        // With no network, each stored copy gets state 5. Otherwise the offline store is told to
        // resend with the argument "2" before the new copies are written.
        if (!NetworkProber.isNetworkAvailable(this)) {
            info.state = 5;
        } else {
            ClasszoneDbUtil.updateClasszoneOfflineMessageStateResend("2");
        }
        // The same info object is updated for each class and written again, with that class in
        // msg.qId and qid and the full list in qids. After the first write, files is set to null,
        // so only the first class's row has the attachments.
        for (int qidd : qids) {
            info.msg.qId = qidd;
            info.qid = "" + qidd;
            info.qids = qidStr;
            ClasszoneDbUtil.writeClasszoneOfflineMessage(info);
            if (info.msg.files != null) {
                info.msg.files = null;
            }
        }
        DismissLoadDialog();
        // The broadcast carries only the main qid, even when several classes were chosen.
        Bundle bundle = new Bundle();
        bundle.putInt("qid", qid);
        BroadcastUtils.sendBroadcastBundle(ClasszoneMsgNewActivity.this, "classzone_refresh_recviver2", bundle);
        // 触发上传动作
        Intent service = new Intent(ClasszoneMsgNewActivity.this, CZOfflineUploadService.class);
        // Starts CZOfflineUploadService, which takes the stored rows from here.
        startService(service);
        finish();
    }
    
    /**
     * With more than one class chosen it shows "多个班级（n）". Otherwise it looks up the unit with Q_ID
     * equal to qid and shows the first one's name, and leaves the label as it is when none is
     * found.
     */
    private void initClassName()
    {
        if (qids.size() > 1) {
            tv_class_name.setText("多个班级（" + qids.size() + "）");
        } else {
            List<YBT_UnitListResponse.UnitList_Unit> units = ClasszoneDbUtil.getClasszoneUnitListFromDb(Classzone_Unit_Table.Q_ID, String.valueOf(qid));
            if (units.size() <= 0) {
                return;
            }
            tv_class_name.setText(units.get(0).unit_name);
        }
        
    }
    
    /**
     * Only the class circle index response is handled; other call ids are ignored.
     */
    @Override
    public void onSuccessResult(HttpResultBase callbackResp)
    {
        if (callbackResp.getCallid() == ClasszoneConstans.CALLID_CLASSZONE_INDEX_GET) {
            handleClasszoneIndexGetOk(callbackResp);
        }
    }
    
    /**
     * Any failed request only closes the loading dialog; in picture-share mode the send button
     * therefore stays hidden.
     */
    @Override
    public void onFailResult(HttpResultBase callbackResp)
    {
        DismissLoadDialog();
    }
    
    /**
     * Result code 0 with create permission shows send. Code 0 without permission, or code 2, sets
     * error code 2, shows the reason and ends the screen. Any other code does nothing.
     */
    private void handleClasszoneIndexGetOk(HttpResultBase callbackResp)
    {
        YBT_ClasszoneIndexResponse response = (YBT_ClasszoneIndexResponse) callbackResp;
        
        Log.i(getClass().toString(), "handleClasszoneIndexGetOk start with response.datas.resultCode = " + response.datas.resultCode);
        
        int intentResultCode = RESULT_OK;
        String errMsg = "";
        switch (response.datas.resultCode) {
            case 0:
                if (PowerUtil.canMsgCreate(response)) {
                    msg_save.setVisibility(View.VISIBLE);
                } else {
                    intentResultCode = RESULT_CODE_PICSHARE_CLASSZONE_ERROR;
                    errMsg = "没有班级圈动态发布权限";
                    alertFailText("" + errMsg);
                }
                break;
            case 2:
                intentResultCode = RESULT_CODE_PICSHARE_CLASSZONE_ERROR;
                errMsg = "班级圈子未开通";
                alertFailText(errMsg);
                break;
            
            default:
                break;
        }
        
        // On an error, the result is routed through this activity's own onActivityResult as
        // REQUEST_CODE_PICSHARE_CLASSZONE, which sets the result code and "errMsg" for the caller
        // and finishes.
        if (errMsg != null && errMsg.length() > 0) {
            Log.i(getClass().toString(), "handleClasszoneIndexGetOk end with resultCode = " + intentResultCode);
            
            Intent errData = new Intent();
            errData.putExtra("errMsg", errMsg);
            onActivityResult(REQUEST_CODE_PICSHARE_CLASSZONE, intentResultCode, errData);
        }
    }
    
    /**
     * Opens the bottom sheet for camera or gallery; each choice first closes the sheet and then
     * runs only if its permission is granted.
     */
    private void takephotoDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.MyDialog2);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle3); // 添加动画
        
        View view = getLayoutInflater().inflate(R.layout.classzone_event_photo_select_dialog, null);
        Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture); // 拍照
        Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture); // 从相册选择
        Button btn_videoPicture = (Button) view.findViewById(R.id.btn_videoPicture);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel); // 取消
        
        // The video option is always hidden; its enabled state and colour still follow whether
        // imageList has entries.
        btn_videoPicture.setVisibility(View.GONE);
        if (imageList != null && imageList.size() > 0) {
            btn_videoPicture.setEnabled(false);
            btn_videoPicture.setTextColor(getResources().getColor(R.color.gray_cccccc));
        } else {
            btn_videoPicture.setEnabled(true);
            btn_videoPicture.setTextColor(getResources().getColor(R.color.black));
        }
        
        btn_takePicture.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                // onCamera stores the photo path in currentFile, which the result under request
                // code 1 reads.
                PermissionsUtil.openCameraPermissions(activity, granted -> {
                    if(granted){
                        onCamera();
                    }
                });

            }
        });
        // 从相册选择图片
        btn_selectPicture.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                // The gallery result comes back under REQUEST_SELECT_LOCAL_PIC.
                PermissionsUtil.openSDPermissions(activity, granted -> {
                    if(granted){
                        onSelectPic();
                    }
                });
            }
        });

        btn_videoPicture.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }

            }
        });
        // 取消
        btn_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        
        // The width is set to the full display width after show(), and the window attributes are
        // then applied again.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
    }

    // 照相
    protected void onCamera()
    {
        // Keeps the path returned by PhotoUtils.takePicture, so handleCameraResult can show it
        // after the camera returns.
        currentFile = PhotoUtils.takePicture(this);
    }
    
    // 选择图片
    protected void onSelectPic()
    {
        // The picker is asked for at most 30 minus the current image count.
        int remaining = maxImageCount - getFileCount();
        if (remaining <= 0) {
            alertCommonText("最多选择9张图片");
        }
        MediaLibUtil.multipleImage(this, remaining, REQUEST_SELECT_LOCAL_PIC);
    }

    /**
     * An information dialog with its cancel button hidden; either button only closes it.
     */
    private void showNotVideoErrorDialog(String title, String content)
    {
        NewNormalDialog dialog = new NewNormalDialog(ClasszoneMsgNewActivity.this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        win.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        dialog.setTitleText(title);
        dialog.setCancelButtonText("取消");
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setConfirmButtonText("知道了");
        dialog.setContentText(content);
        dialog.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        dialog.dismiss();
                        break;
                }
                
            }
        });
    }
    
    /**
     * Sends each returned request to its handler. It is also called directly by
     * handleClasszoneIndexGetOk with REQUEST_CODE_PICSHARE_CLASSZONE.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Log.i(getClass().toString(), "onActivityResult start with  requestCode = " + requestCode + " and resultCode = " + resultCode);
        switch (requestCode) {
            // Gallery picks go through showPics, which adds them after the images already present.
            case REQUEST_SELECT_LOCAL_PIC:
                if (resultCode == RESULT_OK && intent != null) {
                    ArrayList<String> photoList = (ArrayList<String>) MediaLibUtil.matisseImageByIntent(intent);
                    showPics(photoList);
                }
                break;
            // Request code 1 shows the photo at currentFile for any result other than a cancel,
            // and only while a path is pending.
            case 1:
                if (resultCode != RESULT_CANCELED && currentFile != null) {
                    handleCameraResult();
                }
                break;
            
            // A recorded video with a path is shown. Without a path, an error of "audio" opens a
            // dialog whose text comes from RomUtil.SystemRomVerisonAudio.
            case REQUEST_SELECT_RECORDER_VIDEO:
                if (resultCode == RESULT_OK && intent != null) {
                    String path = intent.getStringExtra("videoPath");
                    String error = intent.getStringExtra("error");
                    if (!TextUtils.isEmpty(path)) {
                        videoView.setVisibility(View.VISIBLE);

                        video_bt_add.setVisibility(View.GONE);
                        videoDel.setVisibility(View.VISIBLE);
                        showVideoPost(path);
                    } else {
                        if ("audio".equals(error)) {
                            showNotVideoErrorDialog("开启录音设备权限", RomUtil.SystemRomVerisonAudio());
                        }
                    }
                }
                break;

            case REQUEST_SELECT_CLASS:
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        return;
                    }
                    // The chooser's list replaces qids, and its first entry becomes qid, which
                    // sets the header name and the main id used by doSave.
                    qids = intent.getIntegerArrayListExtra("qids");
                    qid = qids.get(0);
                    initClassName();
                }
                break;
            
            // Passes the result code and data on to the caller unchanged, then closes.
            case REQUEST_CODE_PICSHARE_CLASSZONE:
                setResult(resultCode, intent);
                finish();
                break;
            
            // Request code 10 is passed on to the caller as RESULT_OK with the returned data, then
            // closes.
            case 10:
                setResult(RESULT_OK, intent);
                finish();
                break;
            
            default:
                break;
        }
        Log.i(getClass().toString(), "onActivityResult start end  requestCode = " + requestCode + " and resultCode = " + resultCode);
    }
    
    /**
     * Rotates each given image on a background thread with ImageUtil.rotaingImage and drops paths
     * that come back empty. The rest are then sent one by one through showPic on the main thread.
     */
    private class ImageTask extends AsyncTask<ArrayList<String>, Integer, ArrayList<String>>
    {
        @Override
        protected ArrayList<String> doInBackground(ArrayList<String>... params)
        {
            ArrayList<String> newList = new ArrayList<>();
            for (String path : params[0]) {
                Log.e(TAG, "showPics: " + ImageUtil.readPictureDegree(path) + " : path " + path);

                // The angle read just before this is only logged; the rotation itself is left to
                // ImageUtil.rotaingImage.
                String newPath = ImageUtil.rotaingImage(path);
                if (!TextUtils.isEmpty(newPath)) {
                    newList.add(newPath);
                }
            }
            return newList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> newList)
        {
            for (String path : newList) {
                showPic(path);
            }
        }
    }
    
    // 本地图片先压缩，再交给界面显示
    private void picDeal(final String path)
    {
        // Local files are compressed by ImageUtil.getimage, and other paths pass through
        // unchanged. The work runs in order on one background thread and the result is queued to
        // uiHandler, so handlePicGot runs on the main thread.
        picExecutor.execute(new Runnable() {
            @Override
            public void run()
            {
                String fileLoacl = FileUtils.isLoaclFile(path) ? ImageUtil.getimage(path) : path;
                Message msg = uiHandler.obtainMessage(1);
                msg.obj = fileLoacl;
                uiHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Waits 300 ms on mHandler before loading the video, so the player starts after that delay and
     * not during the current call.
     */
    private void showVideoPost(final String videoPath)
    {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                showVideo(videoPath);
            }
        }, 300);
    }

    /**
     * Switches the form to video mode: both image lists are cleared, the grid is resized and
     * emptied, and the image area is swapped for the video area. The clip is then played muted and
     * looping. Any error from the player is only printed, and the path stays set.
     */
    private void showVideo(String str)
    {
        videoPath = str;
        imageList.clear();
        imgFileList.clear();
        imageViewHight();
        imgFileAdapter.setDatas(imageList);
        image_layout.setVisibility(View.GONE);
        video_layout.setVisibility(View.VISIBLE);

        videoView.setVisibility(View.VISIBLE);
        videoDel.setVisibility(View.VISIBLE);
        try {
            videoView.setScalableType(ScalableType.CENTER_CROP);
            videoView.setDataSource(str);
            Log.e("videoView-path", str);
            videoView.setVolume(0, 0);
            videoView.setLooping(true);
            //开始预处理
            videoView.prepare();
            videoView.start();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 展示图片
    private void showPic(String picPath)
    {
        // Every picture shown goes through picDeal's single background thread.
        picDeal(picPath);
    }
    
    /**
     * Number of images from the current showPics batch still being processed; showPics sets it and
     * each handlePicGot lowers it by one.
     */
    private int showPicCnt = 0;
    
    /**
     * Runs on the main thread for each processed image. A non-empty path is added to both lists,
     * and the grid is rebuilt only when the last result in the batch arrives. For a batch of 3,
     * the count goes 3, 2, 1, 0, and only the third result refreshes the grid, shows send and
     * closes the loading dialog.
     */
    private void handlePicGot(String pic)
    {
        showPicCnt--;
        if (!TextUtils.isEmpty(pic)) {
            if (imgFileList == null) {
                imgFileList = new ArrayList<ClasszonePic>();
            }
            ClasszonePic clasPic = new ClasszonePic();
            clasPic.localPath = pic;
            imgFileList.add(clasPic);
            imageList.add(pic);
            
            if (showPicCnt == 0) {
                imageViewHight();
                imgFileAdapter.setDatas(imageList);
                imgFileAdapter.setShowDelFlag(false);
                if (getFileCount() > 0) {
                    addBtnLayout.setVisibility(View.GONE);
                } else {
                    addBtnLayout.setVisibility(View.VISIBLE);
                }
                msg_save.setVisibility(View.VISIBLE);
                currentFile = null;
                DismissLoadDialog();
            }
        } else if (showPicCnt <= 0) {
            // An empty path is not added, but if it is the last result in the batch it still
            // triggers the same refresh, so a failed final image does not leave the loading dialog
            // open.
            imageViewHight();
            imgFileAdapter.setDatas(imageList);
            imgFileAdapter.setShowDelFlag(false);
            if (getFileCount() > 0) {
                addBtnLayout.setVisibility(View.GONE);
            } else {
                addBtnLayout.setVisibility(View.VISIBLE);
            }
            msg_save.setVisibility(View.VISIBLE);
            DismissLoadDialog();
        }
        
    }
    
    /**
     * Wraps a single URL in a list and shows it like any other picture batch.
     */
    private void addTransmitPic(String pic)
    {
        ArrayList<String> arr = new ArrayList<>();
        arr.add(pic);
        showPics(arr);
    }
    
    /**
     * Starts a batch: send and add are hidden and the loading dialog is shown until handlePicGot
     * counts the batch down. The video path is cleared, so images replace any video. An empty or
     * null list does nothing.
     */
    private void showPics(ArrayList<String> arr)
    {
        if (arr != null && arr.size() > 0) {
            showLoadDialog("请稍候");
            msg_save.setVisibility(View.GONE);
            addBtnLayout.setVisibility(View.GONE);
            // The counter is overwritten, not added to, so a new batch that starts before the last
            // one finishes resets the count.
            showPicCnt = arr.size();
            videoPath = "";
            image_layout.setVisibility(View.VISIBLE);
            video_layout.setVisibility(View.GONE);

            for (String pic : arr) {
                showPic(pic);
            }
            
        }
    }
    
    /**
     * Shows the pending camera photo at currentFile through the normal picture path.
     */
    private void handleCameraResult()
    {
        ArrayList<String> arr = new ArrayList<>();
        arr.add(currentFile);
        showPics(arr);
    }
    
    /**
     * When the TuSdk filter manager reports that it is ready, shows the SDK's success message.
     */
    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager fm)
        {
            TuSdk.messageHub().showSuccess(ClasszoneMsgNewActivity.this, R.string.lsq_inited);
        }
    };
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (videoView.isPlaying()) {
            videoView.stop();
        }
        // shutdown stops new image tasks from being accepted, but tasks already queued still run.
        picExecutor.shutdown();
        hideKeyBoard();
    }
    
    /**
     * Main-thread handler used only by showVideoPost for its 300 ms delay.
     */
    private Handler mHandler = new Handler();
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tapped position is read from imageList, the list handed to the adapter. Entries
        // equal to the adapter's add, delete or blank flag act as controls, and any other entry is
        // an image to delete or edit.
        String pic = imageList.get(position);
        if (pic.equals(FilesGridViewAdp.addFlag)) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("accountId", UserMethod.getLoginUser().account_id);
            /* ---------------以上为友盟统计事件----------------------*/
            
            MobclickAgent.onEventValue(this, "classzoneAddPics", data, 1);
            
            this.onAdd();
        } else if (pic.equals(FilesGridViewAdp.deleFlag)) {
            this.onDelete();
        } else if (pic.equals(FilesGridViewAdp.blankFlag)) {
            imgFileAdapter.setShowDelFlag(false);
            gd_mode = 0;
        } else {
            /* ---------------以下为友盟统计事件----------------------*/
            Map<String, String> data = new HashMap<String, String>();
            data.put("accountId", UserMethod.getLoginUser().account_id);
            /* ---------------以上为友盟统计事件----------------------*/
            
            MobclickAgent.onEventValue(this, "classzonePicsEdit", data, 1);
            
            this.onPressItem(position);
        }
    }
    
    /**
     * 准备删除
     */
    private void onDelete()
    {
        // The delete flag makes later taps on images in onPressItem remove them.
        gd_mode = 1;
        imgFileAdapter.setShowDelFlag(true);
    }
    
    /**
     * 准备添加
     */
    public void onAdd()
    {
        // With 30 images already present, remaining is 0, so a message is shown and the picker is
        // not opened.
        int remaining = maxImageCount - getFileCount();
        if (remaining <= 0) {
            alertCommonText("单次最多选择30张照片哦！");
            return;
        }
        takephotoDialog();
    }
    
    /**
     * 点击item删除或编辑
     *
     * @param index
     */
    public void onPressItem(int index)
    {
        // In delete mode, the same index is removed from both lists. When no real image is left,
        // the mode resets and the add button returns.
        if (gd_mode == 1) {
            imgFileList.remove(index);
            imageList.remove(index);
            if (getFileCount() > 0) {
                addBtnLayout.setVisibility(View.GONE);
            } else {
                gd_mode = 0;
                imgFileList.clear();
                imageList.clear();
                addBtnLayout.setVisibility(View.VISIBLE);
            }
            imgFileAdapter.notifyDataSetChanged();
        } else {
            // URLs beginning with "http" cannot be edited. Local images open the editor with their
            // index, and the edited path comes back through imageEdit.
            String pic = imageList.get(index);
            if (pic.startsWith("http")) {
                alertCommonText("该图片无法编辑");
                return;
            }
            ImageEditUtil ieu = new ImageEditUtil(ClasszoneMsgNewActivity.this);
            ieu.openEditAdvanced(index, pic);
        }
    }
    
    /**
     * Counts the entries whose localPath is not one of the adapter's add, blank or delete flags; a
     * null list counts as 0.
     */
    private int getFileCount()
    {
        int cnt = 0;
        if (imgFileList == null) {
            return 0;
        }
        for (ClasszonePic pic : imgFileList) {
            if (!pic.localPath.equals(FilesGridViewAdp.addFlag) && !pic.localPath.equals(FilesGridViewAdp.blankFlag) && !pic.localPath.equals(FilesGridViewAdp.deleFlag)) {
                cnt++;
            }
        }
        return cnt;
    }
    
    /**
     * The back key is always consumed here and routed to dealBack; other keys go to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
    {
        
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dealBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * With nothing entered, the screen closes at once through message 1. With a video attached,
     * the video exit dialog is shown, whose confirm sends 2 to delete the file first. Otherwise a
     * plain exit dialog is shown, whose confirm sends 1.
     */
    private void dealBack()
    {
        hideKeyBoard();
        if ((imgFileList == null || imgFileList.size() == 0) && "".equals(et_msg_content.getText().toString().trim()) && TextUtils.isEmpty(videoPath)) {
            backHandler.sendEmptyMessage(1);
            return;//没有编辑过直接退出
        }
        
        if (!TextUtils.isEmpty(videoPath)) {
            showVideoBackDialog(backHandler);
        } else {
            showBackDialog(backHandler);
        }
    }

    /**
     * Cancel sends 0, which backHandler ignores; confirm sends 2, which deletes the video file and
     * then exits.
     */
    private void showVideoBackDialog(final Handler mHandle)
    {
        final NewNormalDialog dialog = new NewNormalDialog(ClasszoneMsgNewActivity.this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        win.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();//设置标题栏布局消失，显示默认标题栏
        dialog.setContentText("退出后视频无法保存, 确定退出?");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");
        dialog.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        
                        mHandle.sendEmptyMessage(0);
                        dialog.dismiss();
                        
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        
                        mHandle.sendEmptyMessage(2);
                        dialog.dismiss();
                        
                        break;
                    
                }
                
            }
        });
    }

    /**
     * Cancel sends 0 and confirm sends 3, which removes the video and restores the add button
     * while staying on the screen.
     */
    private void showVideoDeleteDialog(final Handler mHandle)
    {
        final NewNormalDialog dialog = new NewNormalDialog(ClasszoneMsgNewActivity.this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        win.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();//设置标题栏布局消失，显示默认标题栏
        dialog.setContentText("确定删除?");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");
        dialog.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:

                        mHandle.sendEmptyMessage(0);
                        dialog.dismiss();

                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:

                        mHandle.sendEmptyMessage(3);
                        dialog.dismiss();

                        break;

                }

            }
        });
    }
    
    /**
     * Cancel sends 0 and confirm sends 1, which closes the screen and opens the main screen first
     * if this is the task root.
     */
    private void showBackDialog(final Handler mHandle)
    {
        final NewNormalDialog dialog = new NewNormalDialog(ClasszoneMsgNewActivity.this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        win.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();//设置标题栏布局消失，显示默认标题栏
        dialog.setContentText("退出此次编辑?");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");
        dialog.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        
                        mHandle.sendEmptyMessage(0);
                        dialog.dismiss();
                        
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        
                        mHandle.sendEmptyMessage(1);
                        dialog.dismiss();
                        
                        break;
                    
                }
                
            }
        });
    }

    /**
     * Shown only when a video is attached and the device is not on Wi-Fi. Confirm saves right away
     * without running checkInput again; cancel only closes the dialog.
     */
    private void showNotWifiDialog()
    {
        final NewNormalDialog dialog = new NewNormalDialog(ClasszoneMsgNewActivity.this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        win.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();//设置标题栏布局消失，显示默认标题栏
        dialog.setContentText("非wifi环境下发布, 需消耗流量, 是否继续发布?");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");
        dialog.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:

                        dialog.dismiss();

                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:

                        // doSave runs before the dismiss, and since doSave finishes the activity,
                        // the dialog is still closed afterwards.
                        doSave();
                        dialog.dismiss();

                        break;

                }

            }
        });
    }
    
    // -------------------------------------图片编辑工具结果回调---------------------------------//
    /**
     * 单图编辑结果回调
     *
     * @param index
     * @param path
     */
    @Override
    public void imageEdit(int index, String path)
    {
        // An index past the end of imageList is ignored. Otherwise both lists get the edited path
        // at that index and stay in step.
        if (imageList.size() > index) {
            imageList.set(index, path);
            ClasszonePic pic = new ClasszonePic();
            pic.localPath = path;
            imgFileList.set(index, pic);
            imgFileAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 图片控件动态设置高度
     */
    private void imageViewHight()
    {
        // More than 6 entries fixes the grid at 158dp, so a longer list scrolls inside it. With 7
        // entries the height is 158dp; with 6 or fewer the grid wraps its content.
        if (imageList != null && imageList.size() > 6) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenTools.dip2px(158));
            gd_files.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gd_files.setLayoutParams(lp);
        }
    }

    @Override
    public void setDatas()
    {

    }
}
