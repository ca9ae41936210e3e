/*
 * Shows a swipeable list of photos and videos passed in the launching intent and saves the one on
 * screen once storage permission is granted. Videos are queued with the download manager, with
 * this activity as listener, and the success callback copies the finished file from the user
 * download folder into the system album. Other files go to SaveFileTask, by id or by path. The
 * position field, kept current by page selection, picks the item to save, and fileName carries the
 * target name from queueing to the success callback.
 */
package cn.seldevex.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileType;
import cn.seldevex.commonlib.file.download.DownloadManager;
import cn.seldevex.commonlib.file.interfaces.IDownloadListener;
import cn.seldevex.commonlib.util.FileUtil;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.seldevex.module.main.adapter.MediaBrowseAdapter;
import cn.seldevex.module.main.databinding.ActivityMediaBrowseBinding;
import cn.seldevex.module.main.http.SaveFileTask;
import cn.evrovik.framework.util.Utils;

import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.util.ArrayList;

public class MediaBrowseActivity extends BaseBindingActivity<ActivityMediaBrowseBinding> implements IDownloadListener {

    private ArrayList<FileBean> list = new ArrayList<>();
    private MediaBrowseAdapter adapter;
    private int position = 0;
    private boolean isSendInfo;
    /**
     * One id per screen, built from the creation time and reused for every video queued from it.
     */
    private String taskId = String.valueOf(System.currentTimeMillis());
    /**
     * Name of the most recently queued video, read back in onSuccess to locate the finished file.
     */
    private String fileName;



    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The adapter must exist before initData calls notifyDataSetChanged on it.
        initEvent();
        initData();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(mBinding.titleLayout).init();
    }

    private void initData() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        ArrayList<FileBean> files = (ArrayList<FileBean>) intent.getSerializableExtra("files");
        isSendInfo = intent.getBooleanExtra("isSendInfo", false);
        if (files == null) {
            onBackPressed();
            return;
        }
        list.clear();
        list.addAll(files);
        adapter.notifyDataSetChanged();
        initTitleText(position);
        mBinding.viewPager.setCurrentItem(position, false);
    }

    /**
     * Given to the adapter; a message whose what is 0 closes the screen unless it is already
     * finishing.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                    break;
            }
        }
    };

    private void initEvent() {
        adapter = new MediaBrowseAdapter(activity, list, handler);
        mBinding.viewPager.setAdapter(adapter);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                initTitleText(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mBinding.backBtn.setOnClickListener(view -> onBackPressed());
        mBinding.moreIv.setOnClickListener(view -> {
            // Saving only starts when the permission callback reports a grant; a refusal does
            // nothing.
            PermissionsUtil.openSDPermissions(activity, aBoolean -> {
                if (aBoolean) {
                    save2Local();
                }
            });
        });

    }

    /**
     * 初始化页面显示位置
     */
    private void initTitleText(int position) {
        this.position = position;
        mBinding.backBtn.setText(String.format("%s/%s", (position + 1), list.size()));
    }

    private void save2Local() {
        // Saves the item on the current page, as tracked by the position field.
        FileBean bean = list.get(position);
        if (bean.getFileType() == FileType.MSG_TYPE_VIDEO) {
            saveVideoToSD(bean);
        } else {
            String fileId = bean.getFileId();
            // Files without an id are saved from their path; the rest are saved by id.
            if(TextUtils.isEmpty(fileId)) {
                SaveFileTask.getInstance(activity).downfilePath(bean.getFilePath());
            } else {
                SaveFileTask.getInstance(activity).downfile(fileId);
            }
        }

    }

    private void saveVideoToSD(FileBean bean) {
        // A file size of zero is refused with a message instead of being queued.
        if (bean.getFileSize() == 0) {
            showToastMsg("该文件不能被保存");
            return;
        }
        // Downloads from the bean's own path when there is no file id, otherwise from the path
        // that ImageUtil derives from the id.
        String src = TextUtils.isEmpty(bean.getFileId())?bean.getFilePath():ImageUtil.fileIdToPath(bean.getFileId());
        DownloadManager downloadManager = DownloadManager.getInstnce(this, this, null);
        // Keeps the file's own name if it has one; otherwise it names the file by the MD5 of the
        // source plus .MP4, so the same source always maps to the same name.
        File file = new File(FileUtil.getUserDownloadPath(), TextUtils.isEmpty(bean.getFileName())?(Md5.getMD5(src) + ".MP4"):bean.getFileName());
        fileName = file.getName();
        downloadManager.addTask(taskId, src, file.getAbsolutePath(), bean.getFileSize());
        showToastMsg("已添加到下载队列, 文件路径: "+file.getAbsolutePath());
    }

    @Override
    public void onStartTask(String task_id) {

    }

    @Override
    public void onSuccess(String task_id) {
        // The path is rebuilt from fileName rather than from task_id, so it matches the last video
        // queued.
        String name = fileName;
        File source = new File(FileUtil.getUserDownloadPath(), name);
        File desc = new File(FileUtil.getSystemAlbumPath(), name);
        FileUtil.copyFile(source, desc);
        Utils.videoSaveToAlbum(activity, desc);
        // Uses runOnUiThread so the toast is shown from the main thread, whichever thread makes
        // the callback.
        runOnUiThread(() -> showToastMsg("视频下载成功"));
    }

    @Override
    public void onError(String task_id) {
        runOnUiThread(() -> showToastMsg("视频下载失败"));
    }

    @Override
    public void onProgress(String task_id, long totalTime) {

    }

    @Override
    public void onStopTask(String task_id) {

    }
}
