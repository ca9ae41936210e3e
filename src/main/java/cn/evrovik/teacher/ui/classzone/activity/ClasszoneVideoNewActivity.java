/*
 * Shows a recorded short video, whose path arrives as intent extra "obj", with a thumbnail, a text
 * box, a class picker and an SMS switch. From here the video can be saved as a draft copy or
 * queued for posting. setContentView reads the intent and the stored default class id before any
 * view exists; bindController then finds the views, sets the square header and loads the thumbnail
 * and class name. Posting runs hideKeyBoard, then checkInput, then an optional mobile-data
 * warning, then doSave. doSave writes one offline message row per selected class, broadcasts a
 * refresh and starts the offline send service. The qid and qids fields are shared by the class
 * picker result, initClassName and doSave. Draft saving copies the file on a worker thread and
 * reports back through handler.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.service.ClasszoneOfficeService;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.ui.video.MediaPreviewActivity;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.image.LoadImageView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

//拍摄的小视频
public class ClasszoneVideoNewActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Request code for the class chooser; onActivityResult matches it to read the returned ids.
     */
    public static final int REQUEST_SELECT_CLASS = 0x00000;
    private TextView backBtn;
    private RelativeLayout headLayout;
    private LoadImageView thumbIv;
    private ImageButton playBtn;
    private TextView timeTv;// 拍摄时间显示

    private CheckBox smsSwitch;
    private EditText contentEd;

    /**
     * Screen width in pixels, read before the layout because initView uses it to size the header.
     */
    private int mWindowWidth;
    /**
     * If this extra is empty, no layout is set and finish is requested instead.
     */
    private String videoPath;
    private TextView className;
    private Button saveBtn;
    private Button sendBtn;

    /**
     * Current class id: it starts as the stored default for key "classzoneId" and becomes the
     * first chosen id after the picker returns.
     */
    private int qid = 0;
    /**
     * Message id given to the locally stored message; it is Integer.MAX_VALUE - 1 when the intent
     * has no "maxid".
     */
    private int maxid;
    /**
     * Selected class ids. The list stays empty until the picker is opened or doSave runs, and each
     * of those first seeds it with qid.
     */
    private ArrayList<Integer> qids = new ArrayList<Integer>();

    @Override
    public void setContentView() {
        mWindowWidth = SysUtils.getScreenWidth(this);
        qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");

        Intent intent = getIntent();
        videoPath = intent.getStringExtra("obj");
        maxid = intent.getIntExtra("maxid", Integer.MAX_VALUE -1);
        if(TextUtils.isEmpty(videoPath)){
            Toast.makeText(this, "拍摄信息读取失败！请检查SD卡，稍后重试！", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            setContentView(R.layout.activity_classzone_video_new);
        }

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

    }

    @Override
    public void setDatas() {

    }

    private void initView() {
        thumbIv = (LoadImageView) findViewById(R.id.thumb_iv);
        backBtn = (TextView) findViewById(R.id.back_btn);
        playBtn = (ImageButton) findViewById(R.id.play_btn);
        timeTv = (TextView) findViewById(R.id.time_tv);
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        smsSwitch = (CheckBox) findViewById(R.id.sms_switch);
        className = (TextView) findViewById(R.id.class_name);
        saveBtn = (Button) findViewById(R.id.save_btn);
        sendBtn = (Button) findViewById(R.id.send_btn);
        contentEd = (EditText) findViewById(R.id.content_ed);
        // Header height is set to the screen width, so the preview area is square.
        headLayout.getLayoutParams().height = mWindowWidth;

        backBtn.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        className.setOnClickListener(this);

        // Runs only after every view is found, because it writes to thumbIv and className.
        initValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.play_btn:
                // Opens the player screen with the same file under the extra "videoPath".
                Intent intent = new Intent(activity, MediaPreviewActivity.class);
                intent.putExtra("videoPath", videoPath);
                startActivity(intent);
                break;
            case R.id.class_name:
                /** 友盟统计****************************/
                Map<String, String> map = new HashMap<String, String>();
                // Analytics event carrying the logged-in account id, counted with value 1.
                map.put("accountId", UserMethod.getLoginUser().account_id);
                MobclickAgent.onEventValue(this, "classzoneChooseClass", map, 1);
                // Seeds the list with the current class, so the chooser always receives at least
                // one id.
                if (qids.size() == 0)
                {
                    qids.add(qid);
                }
                Intent chooseIntent = new Intent();
                chooseIntent.setClass(this, ClasszoneChooseActivity.class);
                chooseIntent.putExtra("qids", qids);
                startActivityForResult(chooseIntent, REQUEST_SELECT_CLASS);
                break;
            case R.id.save_btn:
                // Draft save: the copy runs on a new thread and its result reaches handler.
                new Thread(runnable).start();
                break;
            case R.id.send_btn:
                // The keyboard is hidden before validation, whatever checkInput returns.
                hideKeyBoard();
                if (checkInput()){
                    //设置判断 有视频且非wifi情况提示
                    if (!NetworkProber.isWifi(this)
                            && !TextUtils.isEmpty(videoPath)) {
                        File file = new File(videoPath);
                        showNotWifiDialog(FileUtils.formatFileSize(file.length()));
                    }else{
                        doSave();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both the hardware back key and the on-screen back button go through this dialog; the
        // activity closes only on confirm.
        showVideoBackDialog();
    }

    private void initValue() {
        Log.e(TAG, "initValue--video: " + videoPath);
        // A null thumbnail from a failed frame read is passed straight to the image view.
        thumbIv.setImageBitmap(getVideoThumbnail(videoPath));
        //班级名称初始值显示
        initClassName();
    }

    /**
     * 班级名称初始值
     */
    private void initClassName() {
        // With zero or one id, the name comes from the local unit table by qid, using the first
        // match; if nothing matches, the text is left unchanged. With more ids the count is shown,
        // e.g. three ids give "多个班级（3）".
        if (qids.size() <= 1) {
            List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getClasszoneUnitListFromDb(Classzone_Unit_Table.Q_ID, String.valueOf(qid));
            if (unitList.size() > 0) {
                className.setText(unitList.get(0).unit_name);
            }
        } else {
            className.setText("多个班级（" + qids.size() + "）");
        }
    }

    /**
     * 检查输入状况
     */
    private boolean checkInput() {
        boolean result = false;
        // Rejects input only when the trimmed text is empty and there is also no video. Length is
        // checked on the trimmed text, so 2000 characters pass and 2001 fail.
        if("".equals(contentEd.getText().toString().trim())
                &&TextUtils.isEmpty(videoPath)) {
            //没有发动态内容或发布视频
            alertFailText("请输入动态内容或添加小视频");
        }else if (contentEd.getText().toString().trim().length() > 2000) {
            //超长
            ShowMsg.alertCommonText(this, "最多只能输入2000字符");
        }else{
            result = true;
        }
        return result;
    }

    /**
     * 提交保存数据
     */
    private void doSave() {
        showLoadDialog("请稍候");
        // Disabled so a second tap cannot queue the same message twice; it is not re-enabled
        // because the activity finishes.
        sendBtn.setEnabled(false);
        ClasszoneMsgMessage msg = new ClasszoneMsgMessage();
        // Stored untrimmed, although checkInput measured the trimmed text.
        msg.content = contentEd.getText().toString();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        msg.createdate = df.format(new Date());
        // Throws NumberFormatException if the account id is not a decimal integer.
        msg.creatorId = Integer.parseInt(UserMethod.getLoginUser().account_id);
        msg.msgId = maxid;
        msg.personName = "我";
        msg.qid = qid;
        msg.commentNum = 0;
        msg.zanNum = 0;
        // Starts as "text" and is switched to "video" below when a path is present.
        msg.MsgType = "text";
        // A float counter kept in preferences gives each local message a temp id. It starts at
        // 0.0001 and is formatted to four decimals with HALF_UP, because a float's exact binary
        // value carries extra digits. The counter then grows by 0.0001 and is written back; e.g. a
        // stored 0.0003 yields "0.0003" and saves about 0.0004.
        float tempid = SharePrefUtil.getFloat(this,
                "tempid", 0.0001f);
        msg.tempid = String
                .valueOf(new BigDecimal(tempid).setScale(4, BigDecimal.ROUND_HALF_UP));
        tempid = tempid + 0.0001f;
        SharePrefUtil.setShareFloatData("tempid", tempid);
        // 包含视频
        List<FileBean> files = null;
        // The video becomes a single FileBean of type 4, whose url and path both point at the
        // local file.
        if(!TextUtils.isEmpty(videoPath)){
            files = new ArrayList<FileBean>();
            FileBean file = new FileBean();
            file.FileType = 4;
            file.FileUrl = videoPath;
            file.path = videoPath;
            files.add(file);
            //视频
            msg.MsgType="video";
        }
        msg.files = files;

        ClasszoneMessage info = new ClasszoneMessage();
        info.msg = msg;
        String url = SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO");
        // A missing head-portrait preference is stored as an empty string rather than null.
        if (url == null) {
            url = "";
        }
        info.u_headportait = url;
        info.selectedAlbumId = 0;
        info.smsCheck = smsSwitch.isChecked();// 短信状态
        info.tempid = msg.tempid;
        info.state = 2;// 保存数据的状态为2
        info.qid = String.valueOf(msg.qid);

        // Same seeding as in the class_name click, for when the picker was never opened.
        if (qids.size() == 0)
        {
            qids.add(qid);
        }

        // Each id is prepended with a trailing comma, e.g. [5, 7] gives "5," and then "7,5,".
        String qidString = "";
        for (Integer q : qids)
        {
            qidString = q + "," + qidString;
        }

        // 如果网络状况不好（没网）就只存数据，不发送请求 State=0表示不能发送
        if (!NetworkProber.isNetworkAvailable(this)) {
            info.state = 0;
        } else {
            ClasszoneDbUtil.updateClasszoneOfflineMessageState("2", null);
        }

        // The same info object is reused for every class: each pass rewrites its class fields and
        // writes a row. files is nulled after the first write, so later calls receive the message
        // without files, e.g. [5, 7] passes the video only with class 5.
        for (Integer q : qids) {
            info.msg.qid = q;
            info.qid = String.valueOf(q);
            info.qids = qidString;
            ClasszoneDbUtil.writeClasszoneOfflineMessage(info);
            if (info.msg.files != null) {
                info.msg.files = null;
            }
        }
        DismissLoadDialog();
        // The broadcast carries the qid field, which is the first chosen id, not the loop's last
        // value.
        Bundle bundle = new Bundle();
        bundle.putInt("qid", qid);
        BroadcastUtils.sendBroadcastBundle(ClasszoneVideoNewActivity.this, "classzone_refresh_recviver2", bundle);

        // Sending is left to the service, started with type "offline_classzone_send"; the activity
        // closes at once without waiting.
        Intent intent_service = new Intent(this, ClasszoneOfficeService.class);
        intent_service.putExtra("type", "offline_classzone_send");
        startService(intent_service);
        finish();
    }

    /**
     * 点发表时，软键盘时隐藏
     */
    private boolean hideKeyBoard() {
        // Returns true only when the hide call completes. A NullPointerException, such as when no
        // view has focus, is swallowed and gives false; onClick ignores the value.
        boolean phoneHasHardKey = false;
        try {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            phoneHasHardKey = true;
        } catch (NullPointerException e) {

        }
        return phoneHasHardKey;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; a null data intent returns early and skips the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CLASS:
                    if (resultCode == RESULT_OK) {
                        if(data == null){
                            return;
                        }
                        //添加班级
                        qids = data.getIntegerArrayListExtra("qids");
                        qid = qids.get(0);
                        initClassName();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 非wifi情况
     */
    private void showNotWifiDialog(String m)
    {
        // The dialog is shown before its texts are set; m is the formatted file size. Confirm runs
        // doSave and then dismisses; cancel or an outside tap only closes it.
        final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("非wifi环境下发布, 上传该视频需要消耗" + m + "流量, 是否继续发布?");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        doSave();
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /*
     * 弹出取消发布小视频dialog
     */
    private void showVideoBackDialog() {
        // Same dialog layout as the Wi-Fi warning, but confirm finishes the activity and discards
        // the video.
        final NewNormalDialog dialog = new NewNormalDialog(this.activity, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定放弃上传该视频？");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        finish();
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 获取视频文件截图
     *
     * @param filePath
     *            视频文件的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public Bitmap getVideoThumbnail(String filePath) {
        // Reads the frame nearest 1 ms (1000 microseconds) into the file. An
        // IllegalArgumentException is logged and other exceptions are swallowed, so any failure
        // returns null. The retriever is released in finally on every path.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(
                    TimeUnit.MILLISECONDS.toMicros(1));

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (Exception ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Runs on the worker thread started by the save button. It copies the video into the save
     * folder under the current time in milliseconds plus ".mp4", then posts the new path to
     * handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ClasszoneVideoNewActivity.this.showLoadDialog("保存中...");
            String newPath = CommonUtil.getSaveVideoViewPath() + System.currentTimeMillis() + ".mp4";
            FileUtils.copyFile(videoPath, newPath);

            Message message = new Message();
            message.obj = newPath;
            handler.sendMessage(message);
        }
    };

    /**
     * Created as a field initializer, so it is bound to the thread building the activity and
     * handles the message on the UI thread.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            String path = (String) msg.obj;
            File file = new File(path);

            ClasszoneVideoNewActivity.this.DismissLoadDialog();
            // Success is judged only by whether the copied file exists. On failure the screen
            // stays open so the user can retry or post.
            if (file.exists()) {
                ClasszoneVideoNewActivity.this.alertToastText("草稿保存成功");
                ClasszoneVideoNewActivity.this.finish();
            } else {
                ClasszoneVideoNewActivity.this.alertToastText("草稿保存失败");
            }
        }
    };
}
