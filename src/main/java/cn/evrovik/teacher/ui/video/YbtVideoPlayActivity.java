/*
 * Plays one video described by the FileBean passed as the filebean extra, and lets the user
 * download remote videos. initDatas reads the bean, finishing if it is absent, and resolves url
 * from the file id or otherwise from the raw file URL. setDatas then hides the save button for
 * local paths and starts playback. Saving queues a download into the app's video folder under
 * getSaveFileName. onSuccess copies that file into the system album and registers it there, so
 * both steps must derive the same name.
 */
package cn.evrovik.teacher.ui.video;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.util.EncodeUtil;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ToastUtils;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.teacher.view.dkplayer.MyStandardVideoController;

import com.tallarel.filelibrary.download.DownloadManager;
import cn.seldevex.commonlib.file.interfaces.IDownloadListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

/**
 * 视频播放器
 */
public class YbtVideoPlayActivity extends BaseActivity implements IDownloadListener {
    @BindView(R.id.player)
    IjkVideoView ijkVideoView;
    @BindView(R.id.back_btn)
    TextView backBtn;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    /**
     * 任务id
     * */
    private String taskId = String.valueOf(System.currentTimeMillis());
    private String url;
    private FileBean bean;
    private DownloadManager downloadManager;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ybt_video_play);
    }

    @Override
    public void bindController() {

    }

    @Override
    public void setListener() {
    }

    @Override
    public void setDatas() {
        // Depends on url having been set by initDatas, so initDatas must run first.
        if (ImageUtil.isNativeImagePath(url)){
            saveBtn.setVisibility(View.GONE);
        }else{
            saveBtn.setVisibility(View.VISIBLE);
        }
        startPlay(url);
    }

    @Override
    public void initDatas() {
        bean = (FileBean) getIntent().getSerializableExtra("filebean");
        if (bean==null){
            finish();
            return;
        }
        // A non-empty file id takes priority over the raw file URL.
        url = TextUtils.isEmpty(bean.getFileId())? bean.getFileUrl():ImageUtil.fileIdToPath(bean.getFileId());
        downloadManager = DownloadManager.getInstnce(this,this);
    }

    @OnClick({R.id.back_btn, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_btn:
                saveVideoToSD();
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(titleLayout)
                .init();
    }

    private void startPlay(String path) {


        // Sets a static flag, so playback on mobile data is allowed for every IjkVideoView in the
        // process, not just this one.
        IjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;

        PlayerConfig conf = new PlayerConfig.Builder()
                .enableCache()//启用边播边缓存功能
                .build();

        ijkVideoView.setUrl(getPlayMusicPath(path));//设置视频地址

        MyStandardVideoController controller = new MyStandardVideoController(activity);
        // For a local file, the frame bitmap is inserted into MediaStore images to obtain a
        // content URI the thumb view can load; if the bitmap or the insert returns null, no
        // thumbnail is set.
        if (ImageUtil.isNativeImagePath(path)){
            Bitmap bitmap = Utils.getVideoThumbnail(path);
            if (bitmap!=null){
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, File.separator+"IMG"+" _"
                        + System.currentTimeMillis() + ".png", null);
                if (url != null) {
                    controller.getThumb().setImageUrl(Uri.parse(url));
                }
            }
        }else{
            // For a remote video, the thumbnail address is derived from the file id.
            controller.getThumb().setImageUrl(ImageUtil.fileIdVideoThumbToPath(bean.getFileId()));
        }


        // The config and the controller are attached before start, so playback begins with both in
        // place.
        ijkVideoView.setPlayerConfig(conf);
        ijkVideoView.setVideoController(controller); //设置控制器
        ijkVideoView.start(); //开始播放

    }

    /**
     * 保存视频
     * */
    private void saveVideoToSD() {
        File file = new File(CommonUtil.getVideoFilePath(),getSaveFileName());
        // An existing file ends the request with a toast, and no download task is queued.
        if (file.exists()){
            ToastUtils.show("文件已存在"+", 文件路径: "+file.getAbsolutePath());
            return;
        }
        // The source is encoded in the same way as the playback URL, and the bean's file size is
        // passed along with the task.
        downloadManager.addTask(taskId,EncodeUtil.filePathEncode(url),file.getAbsolutePath(),bean.getFileSize());
        ToastUtils.show("已添加到下载队列"+", 文件路径: "+file.getAbsolutePath());
    }

    /**
     * 保存用的文件名，只取名称部分
     * */
    private String getSaveFileName() {
        String name = bean.getFileName();
        if (!TextUtils.isEmpty(name)) {
            // getName keeps only the last path segment: "dir/sub/clip.mp4" becomes "clip.mp4".
            name = new File(name).getName();
        }
        // An empty name, ".", or ".." falls back to the MD5 of url plus ".MP4", which stays the
        // same across calls for the same url.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return Md5.getMD5(url)+".MP4";
        }
        return name;
    }

    /**
     * 本地路径转为file://地址，网络地址进行编码
     * */
    private String getPlayMusicPath(String path){
        if (ImageUtil.isNativeImagePath(path)){
            return Uri.parse("file://"+path).toString();
        }
        return EncodeUtil.filePathEncode(path);
    }

    @Override
    public void onPause() {
        super.onPause();
        ijkVideoView.pause(); //暂停播放
    }

    @Override
    public void onResume() {
        super.onResume();
        ijkVideoView.resume();  //恢复播放
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released when the activity is destroyed, after the superclass teardown.
        ijkVideoView.release();
    }

    @Override
    public void onBackPressed() {
        //播放器未处理返回键时才关闭页面
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public void onProgress(String taskId, long progress) {

    }

    @Override
    public void onStartTask(String taskId) {

    }

    @Override
    public void onStopTask(String taskId) {

    }

    @Override
    public void onSuccess(String taskId) {
        // Recomputes the name from the same bean and url, so it resolves to the file that
        // saveVideoToSD queued.
        String fileName = getSaveFileName();
        File file = new File(CommonUtil.getVideoFilePath(),fileName);
        File albumFile = new File(CommonUtil.getSystemAlbumPath(),fileName);

        FileUtils.copyFile(file.getAbsolutePath(),albumFile.getAbsolutePath());
        cn.evrovik.framework.util.Utils.videoSaveToAlbum(activity,albumFile);

        // The alert is posted to the main thread because the download manager chooses which thread
        // calls back.
        runOnUiThread(() -> alertCommonText("视频下载成功"));
    }

    @Override
    public void onError(String taskId) {
        runOnUiThread(() -> alertCommonText("视频下载失败"));
    }
}
