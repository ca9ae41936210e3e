/*
 * Lets a teacher compose and publish a punch-in task: a title, text, up to nine images or one
 * short video, the target classes, a start and end date, a repeat frequency and a notify flag.
 * Each picker returns through onActivityResult or a dialog callback into the activity's fields.
 * Those fields are images, unitIds, startTime, endTime, frequency and templateId. On submit the
 * fields are validated and passed to a CreatePunchinTask; when that task succeeds, its JSON
 * parameter is sent as a PunchinTaskCreateRequest. The request's callbacks then either clear the
 * isSending guard or move on to PunchinTaskActivity. The images list backs the file grid and is
 * also the file list that gets submitted.
 */
package cn.evrovik.teacher.ui.punchin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.AesEncryptUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.seldevex.commonlib.constans.ConfigCommon;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneUnitChooseActivity;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.seldevex.module.main.NormalWebActivity;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinTemplate;
import cn.evrovik.teacher.ui.punchin.http.CreatePunchinTask;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskCreateRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskCreateResult;
import cn.evrovik.teacher.ui.video.MediaPreviewActivity;
import cn.evrovik.teacher.util.InputFilterUtil;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.seldevex.commonlib.util.NativeFileUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.seldevex.commonlib.util.Utils;
import cn.seldevex.commonlib.util.VideoRecorderUtil;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.adapter.FileGridRvAdapter;
import cn.evrovik.teacher.view.dialog.MediaSelectDialog;
import cn.evrovik.teacher.view.dialog.NormalDialog;
import cn.evrovik.teacher.view.dialog.NormalListDialog;
import cn.seldevex.commonlib.view.decoration.GridDividerItemDecoration;
import cn.evrovik.teacher.view.timepicker.TimePickerUtil;
import cn.evrovik.teacher.view.widget.PLEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the file grid's listener, so the adapter's add tile calls addFile and its remove action
 * calls deleteFile.
 */
public class PunchinReleaseActivity extends PunchinBaseActivity implements FileGridRvAdapter.IFileHandlerListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.mt_name_ed)
    EditText titleEd;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content_ed)
    PLEditText contentEd;
    @BindView(R.id.template_tv)
    TextView templateTv;
    @BindView(R.id.send_to_text)
    TextView sendToText;
    @BindView(R.id.send_to_layout)
    RelativeLayout sendToLayout;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.start_time_layout)
    RelativeLayout startTimeLayout;
    @BindView(R.id.end_time_text)
    TextView endTimeText;
    @BindView(R.id.end_time_text2)
    TextView endTimeText2;
    @BindView(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @BindView(R.id.frequency_text)
    TextView frequencyText;
    @BindView(R.id.frequency_layout)
    RelativeLayout frequencyLayout;
    @BindView(R.id.notify_ch)
    CheckBox notifyCh;
    @BindView(R.id.help_btn)
    TextView helpBtn;
    @BindView(R.id.video_btn)
    ImageButton videoBtn;
    @BindView(R.id.video_del)
    ImageView videoDel;
    @BindView(R.id.video_iv)
    ImageView videoIv;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;

    /**
     * Bound to the same images list by setData after every change, and capped at MAX_IMAGE_COUNT
     * tiles.
     */
    FileGridRvAdapter adapter;
    private final int MAX_IMAGE_COUNT = 9;
    /**
     * Request codes for startActivityForResult. The image and video pickers receive theirs as
     * arguments, and onActivityResult switches on them, so they must stay distinct.
     */
    private final int RESULT_SELECT_IMAGE = 0;
    private final int RESULT_SELECT_VIDEO = 102;
    private final int RESULT_SELECT_UNIT = 1;
    private final int RESULT_SELECT_TEMPLATE = 2;
    private final int RESULT_PREVIEW_VIDEO_DELETE = 15;
    /**
     * Holds either image beans of type 1, up to nine of them, or exactly one video bean of type 4,
     * never both. A video always clears the list first, and recording is refused while the list is
     * non-empty.
     */
    List<FileBean> images = new ArrayList<>();
    /**
     * Replaced wholesale by the class chooser's result. Submission requires it to be non-empty.
     */
    private ArrayList<Integer> unitIds = new ArrayList<>(); //选择的班级id
    /**
     * First chosen class id, used only to look up a display name when a single class is selected.
     */
    private int unitId = 0;

    //周期, 1:每天 2:工作日 3:周末, 默认为1
    private int frequency = 1;
    /**
     * Both dates are strings in TimeUtil.YYYYMMDD_FORMAT1. startTime defaults to today, while
     * endTime stays null until picked, which submission requires.
     */
    private String startTime;
    private String endTime;
    /**
     * Stays null unless a template was picked. It is passed to the task as is.
     */
    private String templateId;

    @Override
    public void setContentView() {
        setContentView(getLayoutRes());
    }

    /**
     * Each lifecycle hook of the base activity forwards to a private init method of this class.
     */
    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setListener() {
        initEvent();
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        initData();
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(activity, 32, true);
        // Receives this activity as listener and MAX_IMAGE_COUNT as its cap.
        adapter = new FileGridRvAdapter(activity, this, MAX_IMAGE_COUNT);

        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        adapter.setData(images);

        // Limits titles to 20 characters and strips emoji. Text set from a template also passes
        // through these filters, so a longer template title is cut to 20 characters.
        titleEd.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                InputFilterUtil.getEmojiInputFilter()
        });

        // Preselects today as the start date, so a user who never opens the start picker still
        // passes the start-date check.
        startTime = TimeUtil.getTimeFormt(System.currentTimeMillis(), TimeUtil.YYYYMMDD_FORMAT1);
        startTimeText.setText(startTime);
    }

    private void initData() {
        Intent intent = getIntent();
    }

    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        // Publishing with no network only shows a toast. On Wi-Fi it submits at once; on any other
        // connection it first asks for confirmation in showNetworkDialog.
        titleView.setRightClick(view -> {
            if (!NetworkProber.isNetworkAvailable(activity)) {
                showToastMsg("无网络, 请检查网络连接");
                return;
            }

            if (NetworkProber.isWifi(activity)) {
                submitPunchin();
            }else {
                showNetworkDialog();
            }
        });
        // Only opens the previewer when the single entry is a video (type 4). The previewer may
        // report a deletion back under RESULT_PREVIEW_VIDEO_DELETE.
        videoBtn.setOnClickListener(view -> {
            if (images.size() > 0) {
                FileBean fileBean = images.get(0);
                if (fileBean.getFileType() == 4) {
                    Intent intent = new Intent(activity, MediaPreviewActivity.class);
                    intent.putExtra("videoPath", fileBean.FileUrl);
                    startActivityForResult(intent, RESULT_PREVIEW_VIDEO_DELETE);
                }
            }
        });
        // Removes the video directly, without going through the previewer.
        videoDel.setOnClickListener(view -> {initVideoLayout();});
    }

    /**
     * 删除视频后重新初始化布局
     */
    private void initVideoLayout() {
        // Clearing the whole list is enough, because a video is always the list's only entry. The
        // grid is shown again so images can be added.
        images.clear();
        recyclerView.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.send_to_layout, R.id.start_time_layout, R.id.end_time_layout, R.id.frequency_layout, R.id.help_btn, R.id.template_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_to_layout://发布给
                Intent intent = new Intent();
                intent.setClass(this, ClasszoneUnitChooseActivity.class);
                // Hands the current selection to the chooser. Its result replaces unitIds in
                // onActivityResult.
                intent.putExtra("unitIds", unitIds);
                startActivityForResult(intent, RESULT_SELECT_UNIT);
                break;
            case R.id.start_time_layout://开始时间
                selectTime();
                break;
            case R.id.end_time_layout://结束时间
                endTime();
                break;
            case R.id.frequency_layout://周期
                showFrequencyDialog();
                break;
            case R.id.help_btn: //如何发打卡
                gotoHelp();
                break;
            case R.id.template_tv: // 模版
                Intent intentTemplate = new Intent(activity, PunchinTemplateActivity.class);
                startActivityForResult(intentTemplate, RESULT_SELECT_TEMPLATE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result without RESULT_OK is dropped here, so the branches below see only
        // successful results.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case RESULT_SELECT_IMAGE:
                // Selected image paths are appended after any images already chosen.
                List<String> paths = MediaLibUtil.matisseImageByIntent(data);
                if (paths != null && paths.size() > 0) {
                    showImages(paths);
                }
                break;
            case RESULT_SELECT_VIDEO:
                if (data != null) {
                    // The result type decides which extra holds the video path: crop_path for
                    // 4001, output_path for 4002.
                    int type = data.getIntExtra("result_type",0);
                    if (type == 4001){
                        String cropVideoPath = data.getStringExtra("crop_path");
                        if (!TextUtils.isEmpty(cropVideoPath)){
                            // The file size is converted by NativeFileUtil. At or above
                            // VIDEO_CROP_MAX_SIZE_MB the video is rejected with a toast and never
                            // added.
                            double size = NativeFileUtil.FormatFileSize(NativeFileUtil.getNativeFileSize(cropVideoPath), 3);
                            if (size >= ConfigCommon.VIDEO_CROP_MAX_SIZE_MB){
                                showToastMsg(String.format("短视频最大超过%smb", ConfigCommon.VIDEO_CROP_MAX_SIZE_MB));
                                return;
                            }
                            //展示视频
                            showVideo(cropVideoPath);
                        }

                    }else if (type == 4002){
                        String outputVideoPath = data.getStringExtra("output_path");
                        if (!TextUtils.isEmpty(outputVideoPath)){
                            //校验视频大小
                            double size = NativeFileUtil.FormatFileSize(NativeFileUtil.getNativeFileSize(outputVideoPath), 3);
                            if (size >= ConfigCommon.VIDEO_CROP_MAX_SIZE_MB){
                                showToastMsg(String.format("短视频最大超过%smb", ConfigCommon.VIDEO_CROP_MAX_SIZE_MB));
                                return;
                            }
                            //展示视频
                            showVideo(outputVideoPath);
                        }
                    }
                }else{
                    if (resultCode == RESULT_CANCELED){
                        showToastMsg("取消录制");
                    }
                }
                break;
            case RESULT_SELECT_UNIT: {
                if (null == data) return;
                // The chosen ids replace the old list. The first id drives the single-class label
                // in initIntentUnit.
                unitIds = data.getIntegerArrayListExtra("unitIds");
                unitId = unitIds.get(0);
                initIntentUnit();
                break;
            }
            case RESULT_PREVIEW_VIDEO_DELETE: {
                // When the previewer reports isDel, the video is dropped and the image grid comes
                // back.
                if (resultCode == RESULT_OK && data != null) {
                    boolean isDel = data.getBooleanExtra("isDel", false);
                    if (isDel) {
                        initVideoLayout();
                    }
                }
                break;
            }
            case RESULT_SELECT_TEMPLATE:
                // A chosen template fills the title and content and records its id for submission.
                // Text the user already typed is overwritten.
                PunchinTemplate template = (PunchinTemplate) data.getSerializableExtra("template");
                if (template != null) {
                    templateId = template.getId();
                    titleEd.setText(template.getTitle());
                    contentEd.setText(template.getContent());
                }
                break;
        }
    }

    // 选择开始时间
    private void selectTime() {
        // Passes 0 to the picker when no start date is set, otherwise the current date in
        // milliseconds.
        long selectTime = TextUtils.isEmpty(startTime) ? 0 : TimeUtil.dateStringToLong(startTime, TimeUtil.YYYYMMDD_FORMAT1);
        TimePickerUtil.getInstance().showPunchinTime(activity, selectTime, date -> {
            String time = TimeUtil.getTimeFormt(date.getTime(), TimeUtil.YYYYMMDD_FORMAT1);
            // With no end date yet, any start is accepted. Otherwise a start later than the end is
            // refused, while an equal date is allowed.
            if (TextUtils.isEmpty(endTime)) {
                startTime = time;
            }else {
                long startTimeL = TimeUtil.dateStringToLong(time, TimeUtil.YYYYMMDD_FORMAT1);
                long endTimeL = TimeUtil.dateStringToLong(endTime, TimeUtil.YYYYMMDD_FORMAT1);
                if (startTimeL > endTimeL) {
                    showToastMsg("开始时间不能大于结束时间");
                    return;
                }
                startTime = time;
            }

            startTimeText.setText(startTime);
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                // Refreshes the cycle label only once both dates exist, for example "打卡周期: 1天"
                // when start and end are the same day.
                endTimeText2.setText(String.format("打卡周期: %s天", calculateDate()));
            }
        });
    }

    // 选择结束时间
    private void endTime() {
        long selectTime = TextUtils.isEmpty(endTime) ? 0 : TimeUtil.dateStringToLong(endTime, TimeUtil.YYYYMMDD_FORMAT1);
        TimePickerUtil.getInstance().showPunchinTime(activity, selectTime, date -> {
            String time = TimeUtil.getTimeFormt(date.getTime(), TimeUtil.YYYYMMDD_FORMAT1);
            // An end earlier than the start is refused. An end equal to the start is accepted and
            // counts as one day.
            long start = TimeUtil.dateStringToLong(startTime, TimeUtil.YYYYMMDD_FORMAT1);
            long end = TimeUtil.dateStringToLong(time, TimeUtil.YYYYMMDD_FORMAT1);
            if (end<start) {
                showToastMsg("结束时间不能小于开始时间");
                return;
            }

            endTime = time;
            endTimeText.setText(time);
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                endTimeText2.setText(String.format("打卡周期: %s天", calculateDate()));
            }
        });
    }

    // 提交数据
    private void submitPunchin() {
        // Ignores repeated publish taps while a submission is in flight. The flag is cleared only
        // on failure.
        if (isSending) {
            return;
        }
        KeyboardUtils.hideKeyboard(contentEd);
        String title = titleEd.getText().toString();
        if (TextUtils.isEmpty(title.trim())) {
            showToastMsg("请输入打卡标题");
            return;
        }
        String content = contentEd.getText().toString();
        // Requires either non-blank content or at least one file; a title plus images alone is
        // valid.
        if (TextUtils.isEmpty(content.trim()) && images.size() == 0) {
            showToastMsg("请输入打卡任务内容或者选择资源");
            return;
        }

        if (unitIds.size() == 0) {
            showToastMsg("请选择接收班级");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            showToastMsg("请选择打卡开始时间");
            return;
        }

        if (TextUtils.isEmpty(endTime)) {
            showToastMsg("请选择打卡结束时间");
            return;
        }

        // Collects every field into the task. The content is AES-encrypted before sending, and the
        // notify box maps to 1 when checked and 0 when not.
        CreatePunchinTask task = CreatePunchinTask.getInstance(activity)
                .setTemplateld(templateId)
                .setTitle(title)
                .setContent(AesEncryptUtils.encryptMsg(content))
                .setFiles(images)
                .setUnits(unitIds)
                .setFrequency(frequency)
                .setStartdate(startTime)
                .setEnddate(endTime)
                .setMsgFlag(notifyCh.isChecked() ? 1 : 0);
        // Set before start() so a second tap during file handling returns early.
        isSending = true;
        // The listener may fire after the activity is gone, so it checks isDestroyed first. On
        // success the task's JSON parameter is posted; on failure the guard is reset and the
        // message shown.
        task.setListener((successed, msg) -> {
                    if (isDestroyed()) {
                        return;
                    }
                    if (successed) {
                        createPunchinTask(task.getJsonParam());
                    }else {
                        resultCreatePunchin(false, msg);
                    }
                }).start();
    }



    /**
     * 发布打卡任务到服务器
     */
    private void createPunchinTask(String param){
        // Sends with call id REQUEST_PUNCHIN_TASK_CREATE. The outcome arrives in onSuccessResult
        // or onFailResult.
        SendRequets(new PunchinTaskCreateRequest(REQUEST_PUNCHIN_TASK_CREATE, param));
    }

    /**
     * Call id matched in onSuccessResult to recognise the create response.
     */
    private final int REQUEST_PUNCHIN_TASK_CREATE  = 0; //创建打卡接口

    /**
     * On success it navigates away and leaves isSending set. On failure it clears the flag so the
     * user can publish again.
     */
    public void resultCreatePunchin(boolean successed, String msg) {
        if (successed){
            onResult();
        }else{
            isSending = false;
            showToastMsg(msg);
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == REQUEST_PUNCHIN_TASK_CREATE){
            PunchinTaskCreateResult resultCreate = (PunchinTaskCreateResult)result;
            // A server resultCode of 1 counts as success. Any other value shows the server's
            // message.
            resultCreatePunchin(resultCreate.datas.getResultCode() == 1, resultCreate.datas.getResultMsg());
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // Network failure also clears the guard, allowing a retry.
        isSending = false;
        showToastMsg("数据加载失败, 请检查网络或稍后重试!");
    }

    @Override
    public void onStartResult(int callid, Object args) {
        // Each request shows a loading dialog at start and dismisses it at stop, whatever its call
        // id.
        showLoadDialog("加载中...");
    }

    @Override
    public void onStopResult(int callid, Object args) {
        DismissLoadDialog();
    }

    @Override
    public void deleteFile(int position, FileBean file) {
        // Matches by file path and removes only the first match, then rebinds the adapter.
        for (Iterator iterator = images.iterator(); iterator.hasNext();){
            FileBean temp = (FileBean)iterator.next();
            if (temp.getFileUrl().equals(file.getFileUrl())){
                iterator.remove();
                break;
            }
        }
        adapter.setData(images);
    }

    @Override
    public void addFile() {
        // The media dialog opens only after camera permission is granted. On denial nothing
        // happens.
        PermissionsUtil.openCameraPermissions(activity, aBoolean -> {
            if (aBoolean) {
                showMediaDialog();
            }
        });
    }

    private void showImages(List<String> paths) {
        // Each path becomes an image bean (type 1) appended to the shared list.
        for (String path : paths) {
            FileBean fileBean = new FileBean();
            fileBean.setFileUrl(path);
            fileBean.setFileType(1);
            images.add(fileBean);
        }
        adapter.setData(images);
    }

    private void showVideo(String videoPath){
        if (!TextUtils.isEmpty(videoPath)) {
            FileBean fileBean = new FileBean();
            fileBean.setFileUrl(videoPath);
            fileBean.setFileType(4);
            // A video replaces everything. The adapter is notified before the grid is hidden, and
            // the video bean is added afterwards.
            images.clear();
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
            images.add(fileBean);

            // The video thumbnail is stored in MediaStore as an image, and its content URI feeds
            // the preview. If the insert returns null, the preview image is cleared instead.
            Bitmap bitmap = Utils.getVideoThumbnail(videoPath);
            String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, File.separator+"IMG _"+System.currentTimeMillis()+".png", null);
            videoIv.setImageURI(inserted == null ? null : Uri.parse(inserted));
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSending;
    private void initIntentUnit(){
        // Covers zero or one id. It looks the class up in the local database by unitId, and if no
        // row matches the label is left unchanged.
        if (unitIds.size()<=1) {
            List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil.getClasszoneUnitListFromDb(Classzone_Unit_Table.UNITID, String.valueOf(unitId));
            if (list.size() <= 0) {
                return;
            }
            sendToText.setText(list.get(0).unit_name);
        }else{
            // With several classes only the count is shown, e.g. three ids give "多个班级（3）".
            sendToText.setText("多个班级（"+unitIds.size()+"）");
        }
    }

    /**
     * Confirmation shown before publishing on a non-Wi-Fi connection. Confirming runs
     * submitPunchin and closes the dialog.
     */
    private void showNetworkDialog() {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("非wifi网络, 可能会消耗更多的流量, 是否继续发布?");
        dialog.setOnClickListener(view -> {
            // 发布
            submitPunchin();
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "submit_classzone");
    }

    private void onResult() {
        Intent intent = new Intent();
        intent.setClass(activity, PunchinTaskActivity.class);
        // CLEAR_TOP brings an existing task list activity to the front instead of stacking another
        // one. Back then closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        onBackPressed();
    }

    public int getLayoutRes() {
        return R.layout.punchin_activity_release;
    }

    /**
     * 显示弹出框
     */
    private void showMediaDialog() {
        MediaSelectDialog dialog = new MediaSelectDialog();
        dialog.show(getSupportFragmentManager(), "media");
        dialog.setItemTextGone();

        dialog.setOnItemClickListener(view -> {
            switch (view.getId()) {
                case R.id.video_btn://录制
                    // Recording is refused once any file is present, because a video must be the
                    // only attachment.
                    if (images.size() > 0) {
                        showToastMsg("无法选择小视频");
                        return;
                    }
                    VideoRecorderUtil.videoRecorer(activity, RESULT_SELECT_VIDEO, 30);
                    dialog.dismiss();
                    break;
                case R.id.photo_btn://相册
                    // Asks only for the remaining slots, e.g. with 4 images already chosen the
                    // picker allows 5 more.
                    MediaLibUtil.multipleImage(activity, 9 - images.size(), RESULT_SELECT_IMAGE);
                    dialog.dismiss();
                    break;
            }
        });
    }

    // 显示频率
    private void showFrequencyDialog() {
        List<String> list = new ArrayList<>();
        list.add("每天");
        list.add("工作日");
        list.add("周末");

        NormalListDialog dialog = new NormalListDialog();
        dialog.show(getSupportFragmentManager(), "frequency");
        dialog.setItemData(list);
        dialog.setItemClickListener((position, item) -> {
            // List positions 0, 1 and 2 map to frequency 1 (每天), 2 (工作日) and 3 (周末), the values
            // submitted with the task.
            frequency = position + 1;
            frequencyText.setText(item);
            dialog.dismiss();
        });
    }

    // 计算文字说明周期
    private int calculateDate() {
        Date start = TimeUtil.stringToDate(startTime, TimeUtil.YYYYMMDD_FORMAT1);
        Date end = TimeUtil.stringToDate(endTime, TimeUtil.YYYYMMDD_FORMAT1);
        // Integer division drops partial days, and the +1 counts both ends, so the same day gives
        // 1 and consecutive days give 2.
        int day = (int) ((end.getTime()- start.getTime())/(1000 * 60 * 60 * 24)+1); // 起止日期都计入天数
        return day;
    }

    // 跳转如何发打卡网页
    private void gotoHelp() {
        // Opens the help page in the in-app web activity, passing its title and address as extras.
        Intent intent = new Intent(activity, NormalWebActivity.class);
        intent.putExtra("title", "如何发打卡");
        intent.putExtra("url", "http://help.example/m/helpdetail.do?helpId=47");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Runs the base back handling first, then hides the keyboard from the content field.
        super.onBackPressed();
        KeyboardUtils.hideKeyboard(contentEd);
    }

}
