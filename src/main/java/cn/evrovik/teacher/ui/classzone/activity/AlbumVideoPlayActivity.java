/*
 * Plays one video passed in the Intent as the Serializable extra "filebean", but only after
 * storage permission is granted. The source is derived from the bean's file id when it has one,
 * otherwise from its path, and is then URL-encoded. That one encoded value is played, downloaded
 * and hashed for the default file name. The player gets a caching config and a custom controller
 * whose thumbnail comes either from a frame of the local file saved into MediaStore or from a path
 * built from the file id. The activity is handed to DownloadManager and implements its listener
 * callbacks; on success it copies the downloaded file into the system album path.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.main.network.YBT_NetBaseEntityResult;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.teacher.view.dkplayer.MyStandardVideoController;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.tallarel.filelibrary.download.DownloadManager;
import cn.seldevex.commonlib.file.interfaces.IDownloadListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AlbumVideoPlayActivity extends BaseActivity implements View.OnClickListener, IDownloadListener {

    private DownloadManager downloadManager;

    private TextView videoBackBtn;
    private LinearLayout download, delete;
    private RelativeLayout backLayout;
    private IjkVideoView ijkVideoView;
    private FileBean bean;
    private String basePath;
    private String videoThumb;
    private String fileId;
    /**
     * Fixed once per activity instance from the creation-time clock, so every download queued from
     * this screen reuses the same task id.
     */
    private String taskId = String.valueOf(System.currentTimeMillis());
    /**
     * Filled by the handler with the labels from arrayData whose flags were true, joined by
     * commas.
     */
    String uninterestReason;
    String[] arrayData;

    /**
     * These two call ids are the only ones onSuccessResult reacts to; a successful result with
     * either id closes the screen.
     */
    private static final int callid_error_video = 1;
    private static final int callid_delete_video = 2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_album_video_play);
    }

    @Override
    public void bindController() {
        // setListener dereferences the views found by initView, so it relies on this having run
        // first.
        downloadManager = DownloadManager.getInstnce(this, this);
        initView();
    }

    @Override
    public void setListener() {
        videoBackBtn.setOnClickListener(this);
        download.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // Playback setup only runs when permission is granted; a denial closes the screen without
        // playing anything.
        PermissionsUtil.openSDPermissions(activity, (granted) -> {
            if (granted) {
                init();
            } else {
                finish();
            }
        });
    }


    private void init() {
        arrayData = new String[]{"推荐错误", "照片错误"};
        bean = (FileBean) getIntent().getSerializableExtra("filebean");
        if (bean == null) {
            finish();
            return;
        }
        fileId = bean.getFileId();
        // A non-empty file id takes priority, and the path is derived from it; only when the id is
        // empty is the bean's own path used.
        basePath = TextUtils.isEmpty(fileId) ? bean.getPath() : ImageUtil.fileIdToPath(bean.getFileId());
        if (TextUtils.isEmpty(basePath)) {
            Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // From here on, basePath holds the encoded form, which is what startPlay, saveVideoToSD
        // and onSuccess all use.
        basePath = ImageUtil.urlEncode(basePath);
        videoThumb = basePath;

        startPlay(basePath);
    }

    /**
     * 开始播放视频
     *
     * @param videoPath
     */
    private void startPlay(String videoPath) {
        // This is a static field, so allowing playback over mobile data applies to every
        // IjkVideoView in the process, not just this one.
        IjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        //初始化播放配置
        PlayerConfig playerConfig = new PlayerConfig
                .Builder()
                .enableCache()
                .build();
        ijkVideoView.setUrl(getPlayMusicPath(videoPath));

        MyStandardVideoController controller = new MyStandardVideoController(activity);
        // A local file with no id gets a thumbnail from one of its own frames, saved into
        // MediaStore, with the returned content URI shown. If the bitmap or the insert is null, no
        // thumbnail is set. Every other case, including a remote path with no id, uses the
        // thumbnail path derived from fileId.
        if (TextUtils.isEmpty(fileId) && ImageUtil.isNativeImagePath(bean.getPath())) {
            Bitmap bitmap = Utils.getVideoThumbnail(bean.getPath());
            String inserted = bitmap == null ? null : MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    bitmap, File.separator + "IMG _" + System.currentTimeMillis() + ".png", null);
            if (inserted != null) {
                controller.getThumb().setImageUrl(Uri.parse(inserted));
            }
        } else {
            controller.getThumb().setImageUrl(ImageUtil.fileIdVideoThumbToPath(fileId));
        }
        // Config and controller are attached before start so the first playback already uses
        // caching and the custom controls.
        ijkVideoView.setPlayerConfig(playerConfig);
        ijkVideoView.setVideoController(controller);
        ijkVideoView.start();
    }

    /**
     * 保存视频到SD卡中
     */
    private void saveVideoToSD() {
        // The name must match the one rebuilt in onSuccess. For example, a bean with no file name
        // is stored as the MD5 of the encoded basePath followed by ".MP4".
        File file = new File(CommonUtil.getVideoFilePath(), TextUtils.isEmpty(bean.getFileName())
                ? Md5.getMD5(basePath) + ".MP4" : bean.getFileName());
        // An existing file short-circuits, so no task is queued and only its location is reported.
        if (file.exists()) {
            showToastMsg("文件已存在, 文件路径: " + file.getAbsolutePath());
        } else {
            // Queues the encoded URL to the absolute target path with the bean's size, under the
            // shared taskId.
            downloadManager.addTask(taskId, basePath, file.getAbsolutePath(), bean.getFileSize());
            showToastMsg("已添加到下载队列, 文件路径: " + file.getAbsolutePath());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the player with the activity stops playback while the screen is
        // hidden.
        ijkVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ijkVideoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's native resources once the activity is gone.
        ijkVideoView.release();
    }

    @Override
    public void setDatas() {
    }

    private String getPlayMusicPath(String path) {
        //如果是本地视频文件
        if (ImageUtil.isNativeImagePath(path)) {
            return Uri.parse("file://" + path).toString();
        }
        return path;
    }

    private void initView() {
        videoBackBtn = (TextView) findViewById(R.id.video_back_btn);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        ijkVideoView = (IjkVideoView) findViewById(R.id.player);
        download = (LinearLayout) findViewById(R.id.video_download);
        delete = (LinearLayout) findViewById(R.id.video_delete);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_back_btn:
                onBackPressed();
                break;
            case R.id.video_delete:
                showDeletePicDialog();
                break;
            case R.id.video_download:
                saveVideoToSD();
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Pads backLayout so the title area sits below the status bar.
        ImmersionBar.with(this).titleBar(backLayout).init();
    }

    /**
     * The filePath argument is not used; the saved file's location is recomputed from the same
     * naming rule as saveVideoToSD.
     */
    @Override
    public void onSuccess(String filePath) {
        // The name matches the one used in saveVideoToSD: the bean's file name if present,
        // otherwise the MD5 of basePath plus ".MP4".
        String fileName = TextUtils.isEmpty(bean.getFileName())
                ? Md5.getMD5(basePath) + ".MP4" : bean.getFileName();
        File file = new File(CommonUtil.getVideoFilePath(), fileName);
        File albumFile = new File(CommonUtil.getSystemAlbumPath(), fileName);

        // The copy must finish before videoSaveToAlbum is called, because that call is given the
        // album copy rather than the download directory file.
        FileUtils.copyFile(file.getAbsolutePath(), albumFile.getAbsolutePath());
        cn.evrovik.framework.util.Utils.videoSaveToAlbum(activity, albumFile);

        // The alert is posted to the main thread whichever thread delivers this callback.
        runOnUiThread(() -> alertCommonText("视频下载成功"));
    }

    @Override
    public void onError(String errorMsg) {

        runOnUiThread(() -> alertCommonText("视频下载失败"));
    }

    @Override
    public void onProgress(String taskId, long currentProgress) {

    }

    @Override
    public void onStartTask(String taskId) {

    }

    @Override
    public void onStopTask(String taskId) {

    }

    /**
     * Only the cancel layout id is matched in the click listener, and it dismisses the dialog; any
     * other id falls to default.
     */
    private void showDeletePicDialog() {
        NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        // Gives the dialog's window the system window manager before it is shown.
        dialogWindow.setWindowManager((WindowManager) getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除这段视频吗？");

        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

        });
    }

    @Override
    public void onStartResult(int callid, Object object) {
        super.onStartResult(callid, object);
        // Only warns when offline; the request itself is left to the base class.
        if(!NetworkProber.isNetworkAvailable(this)){
            alertCommonText("无法连接到网络，请检查网络连接后重试");
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        int callid = result.getCallid();
        // The cast holds only for these two call ids. A resultCode of 1 closes the screen, and any
        // other code shows the server's resultMsg.
        if (callid == callid_error_video || callid == callid_delete_video) {
            YBT_NetBaseEntityResult ybtNetBaseEntityResult = (YBT_NetBaseEntityResult) result;
            if (ybtNetBaseEntityResult.datas.getResultCode() == 1) {
                finish();
            } else {
                alertCommonText(ybtNetBaseEntityResult.datas.resultMsg);
            }
        }
    }

    @Override
    public void onStopResult(int callid, Object object) {
        super.onStopResult(callid, object);
    }

    /**
     * A message with what 0 carries a Map from each label to a Boolean. Each label must map to a
     * non-null Boolean, because the value is unboxed. Labels are joined in arrayData order, so
     * with both true the result is the first label, a comma, then the second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Map results = (Map) msg.obj;
                uninterestReason = "";
                for (int m = 0; m < arrayData.length; m++) {
                    if ((Boolean) results.get(arrayData[m])) {
                        if (uninterestReason != null && !uninterestReason.equals(""))
                            uninterestReason += "," + arrayData[m];
                        else {
                            uninterestReason = arrayData[m];
                        }
                    }
                }

            }
        }
    };

    @Override
    public void onBackPressed() {
        // let the player handle back first (e.g. leaving full screen)
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 获取视频的第一帧图片
     */
    public Bitmap getVideoThumbnail(String filePath) {
        // Takes the frame nearest 1 ms (1000 µs) in. A path the retriever rejects with
        // IllegalArgumentException leaves the result null. The retriever is released in finally
        // either way.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
