/*
 * Shows one exported survey file and lets the user download or open it. On start it reads surId
 * and surveyType from the intent and asks FormDownloadPresenter for the file record.
 * resultFormDownload stores the id, name and MD5 in fileBean. After storage permission is granted,
 * it switches the labels to the downloaded state if a matching local file exists. Tapping the file
 * row or the download label opens that local copy, or otherwise queues a download through
 * DownloadManager, whose callbacks update the toasts and labels.
 */
package cn.seldevex.module.form;

import android.os.Bundle;

import cn.seldevex.common.service.form.SurveyFile;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.download.DownloadManager;
import cn.seldevex.commonlib.file.interfaces.IDownloadListener;
import cn.seldevex.commonlib.util.FileUtil;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.seldevex.module.form.databinding.ExportFormDataActivityBinding;
import cn.seldevex.module.form.mvp.FormDownloadPresenter;
import cn.seldevex.module.form.mvp.IFormDownloadView;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.evrovik.framework.util.EncodeUtil;

import java.io.File;
import com.alibaba.android.arouter.facade.annotation.Route;

@CreatePresenter(presenter = {FormDownloadPresenter.class})
@Route(path = "/form/ExportFormDataActivity")
public class ExportFormDataActivity extends BaseBindingActivity<ExportFormDataActivityBinding> implements IFormDownloadView, IDownloadListener {

    @PresenterVariable
    private FormDownloadPresenter presenter;

    private int fileId;
    private String fileName;
    private int surId;
    private int surveyType;
    private FileBean fileBean;
    protected DownloadManager manager;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initEvent();
        initData();
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        mBinding.fileRl.setOnClickListener(v -> downLoad());
        mBinding.downloadToPhoneTv.setOnClickListener(v -> downLoad());
        // The manager is set up before any tap can start a download, and this activity registers
        // itself as the listener for its task callbacks.
        manager = DownloadManager.getInstnce(this,this);
    }

    private void initData() {
        // Both extras default to 0 when absent, and the request is sent with whatever values
        // result.
        surId = getIntent().getIntExtra("surId",0);
        surveyType = getIntent().getIntExtra("surveyType",0);
        presenter.formDownload(surId, surveyType);
    }

    private void downLoad() {
        PermissionsUtil.openSDPermissions(this, aBoolean -> {
            // fileBean is only assigned in resultFormDownload, so this branch depends on the file
            // record having arrived before the tap.
            if (FileUtil.nativeFileCheckAndDel(fileBean)) {
                FileUtil.openFile(ExportFormDataActivity.this, FileUtil.fileDownloadPath(fileBean.getFileName()));
            } else {
                downloadFile();
            }
        });
    }

    @Override
    public void resultFormDownload(SurveyFile surveyFile) {
        fileId = surveyFile.getFileId();
        fileName = surveyFile.getFileName();
        mBinding.titleTv.setText(fileName);
        fileBean = new FileBean();
        fileBean.setFileId(String.valueOf(fileId));
        fileBean.setFileName(fileName);
        fileBean.setFileMd5(surveyFile.getFileMd5());
        PermissionsUtil.openSDPermissions(this, aBoolean -> {
            // Same local-file check as downLoad, but here a found file only updates the labels;
            // nothing is opened.
            if (FileUtil.nativeFileCheckAndDel(fileBean)) {
                // 文件已下载
                String path = FileUtil.fileDownloadPath(fileName);
                mBinding.filePathTv.setText(String.format("2、文件保存地址：%s", path));
                mBinding.downloadToPhoneTv.setText("已下载，点击查看");
                mBinding.downloadTv.setText("查看");
            }
        });
    }

    private void downloadFile() {
        // The URL is derived from the numeric file id and then path-encoded. The target path is
        // the same one the existence checks use, so a finished download is found by later taps.
        // The file id doubles as the task key.
        String formatDownloadUrl = ImageUtil.fileIdToPath(String.valueOf(fileId));
        String url = EncodeUtil.filePathEncode(formatDownloadUrl);
        String path = FileUtil.fileDownloadPath(fileName);
        manager.addTask(String.valueOf(fileId),url,path,0L);
    }

    @Override
    public void onStartTask(String taskKey) {
        showToastMsg("开始下载");
    }

    @Override
    public void onStopTask(String taskKey) {

    }

    @Override
    public void onSuccess(String taskKey) {
        // The toast depends on the file existing at the expected path; the labels below switch to
        // the downloaded state only when it exists.
        String path = FileUtil.fileDownloadPath(fileName);
        File fail = new File(path);
        if(fail.exists()){
            showToastMsg("下载完成!");
        }else{
            showToastMsg("下载失败!");
            return;
        }
        mBinding.filePathTv.setText(String.format("2、文件保存地址：%s", path));
        mBinding.downloadToPhoneTv.setText("已下载，点击查看");
        mBinding.downloadTv.setText("查看");
    }

    @Override
    public void onError(String error) {
        showToastMsg("下载失败!");
    }

    @Override
    public void onProgress(String taskKey, long progress) {
    }
}
