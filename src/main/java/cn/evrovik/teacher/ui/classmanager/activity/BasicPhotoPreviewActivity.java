/*
 * Previews a photo just captured and, on confirmation, uploads it as a basic photo for either a
 * teacher org or a student. The image path and ids come from the Intent. Upload runs in two
 * stages: FileUploadTask sends the file tagged with tempId, then fileUploadDone posts the returned
 * file id in a request chosen by orgId. Both success and failure responses go to resultBasicPhoto,
 * which closes the screen when resultCode is 1 and otherwise shows the server message under the
 * image. Retake starts CameraVideoActivity with the same ids and closes this screen.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.http.FileUploadListener;
import cn.evrovik.teacher.http.FileUploadTask;
import cn.evrovik.teacher.ui.classmanager.network.YBT_BasicPicUploadRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_BasicPicUploadResult;
import cn.evrovik.teacher.ui.classmanager.network.YBT_TchBasicPicUploadRequest;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.UiUtils;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础照片上传
 */
public class BasicPhotoPreviewActivity extends BaseActivity implements FileUploadListener {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.image_iv)
    LoadImageView imageIv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    private String stuId;
    private String stuName;
    private String orgId;

    /**
     * Call id given to both upload requests; onSuccessResult and onFailResult do not compare it,
     * so every response reaching them is handled as an upload result.
     */
    private static final int CALLID_UPLOAD = 1;

    /**
     * Fixed when the activity is created; it tags the upload task so fileUploadDone and
     * allFileUploadFinish act only on events for this upload.
     */
    private String tempId = String.valueOf(System.currentTimeMillis());
    private String imagePath;
    @Override
    public void setContentView() {
        setContentView(R.layout.camera_activity_photo_preview);
    }


    private void initData() {
        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        stuName = intent.getStringExtra("stuName");
        imagePath = intent.getStringExtra("image");
        orgId = intent.getStringExtra("orgId");

        // Either stuId or orgId must be present, and the image path always; for example an orgId
        // with no stuId is accepted.
        if ((TextUtils.isEmpty(stuId) && TextUtils.isEmpty(orgId)) || TextUtils.isEmpty(imagePath)) {
            showToastMsg("缺少参数!");
            onBackPressed();
            return;
        }
        titleView.setLeftText(stuName);
        imageIv.setImageUrl(ImageUtil.nativeImageToPath(imagePath));


    }

    public void resultBasicPhoto(HttpResultBase data) {
        DismissLoadDialog();
        YBT_BasicPicUploadResult result = (YBT_BasicPicUploadResult) data;
        // resultCode 1 is success; any other code keeps the preview open with the message shown
        // through state, so the user can resend or retake.
        if (result.datas.resultCode == 1) {
            showToastMsg(result.datas.resultMsg);
            onResult(1);
        } else {
            state(result.datas.resultMsg);
        }
    }

    @Override
    public void bindController() {

    }

    @Override
    public void initDatas() {
        initEvent();
        initData();
    }

    private void initEvent() {

        titleView.setLeftClick(v -> {
            onBackPressed();
        });

    }

    @Override
    public void setDatas() {


    }

    @Override
    public void setListener() {


    }

    @OnClick({R.id.cancel_btn, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                //重新拍摄
                gotoCamera();
                break;
            case R.id.send_btn:
                //确定上传
                onSend();
                break;
        }
    }

    // 显示服务器返回的提示信息，为空时隐藏
    private void state(String msg) {
        if (TextUtils.isEmpty(msg)) {
            descTv.setText("");
            descTv.setVisibility(View.GONE);
        } else {
            descTv.setText(msg);
            descTv.setVisibility(View.VISIBLE);
        }
    }
    private void onSend() {
        if (!NetworkProber.isNetworkAvailable(activity)) {
            showToastMsg(UiUtils.getString(R.string.network_text));
            return;
        }
        FileBean fileBean = new FileBean();
        fileBean.setPath(imagePath);
        fileBean.setFileUrl(imagePath);
        fileBean.setFileType(1);
        // The loading dialog stays up through the file upload and the follow-up request; it is
        // closed in resultBasicPhoto or when the file upload fails.
        showLoadDialog("上传中...");
        List<FileBean> list = new ArrayList<>();
        list.add(fileBean);
        FileUploadTask fileUploadTask = new FileUploadTask(this, tempId, list, "22");
        fileUploadTask.execute();
    }

    @Override
    public void onBackPressed() {
        // onResult does not use its argument; both paths end in the default back action that
        // closes the screen.
        onResult(2);
    }

    private void onResult(int result) {
        super.onBackPressed();
    }

    @Override
    public void onStartResult(int what, Object obj) {

    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        resultBasicPhoto(result);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        resultBasicPhoto(result);
    }

    @Override
    public void onStopResult(int what, Object obj) {

    }

    @Override
    public void fileUploadDone(String id, String fileID, String fileUrl) {
        if (tempId.equals(id)) {
            // A non-empty orgId takes precedence: the file id goes to the teacher request even
            // when stuId is also set.
            if (!TextUtils.isEmpty(orgId)) {
                //老师基础图片
                YBT_TchBasicPicUploadRequest tchRequest = new YBT_TchBasicPicUploadRequest(CALLID_UPLOAD, orgId, fileID);
                SendRequets(tchRequest, "post", false);
            } else {
                //学生基础照片
                YBT_BasicPicUploadRequest request = new YBT_BasicPicUploadRequest(CALLID_UPLOAD, stuId, fileID);
                SendRequets(request, "post", false);
            }
        }
    }

    @Override
    public void fileUploadProgress(String id, int percent) {

    }

    @Override
    public void allFileUploadFinish(boolean isAllSuccess, String id) {
        // Only failure is handled here; on success the flow continues in fileUploadDone.
        if (!isAllSuccess) {
            if (tempId.equals(id)) {
                DismissLoadDialog();
                showToastMsg("图片上传失败, 请重试");
            }
        }
    }

    private void gotoCamera() {
        Intent intent = new Intent(activity, CameraVideoActivity.class);
        intent.putExtra("stuId", stuId);
        intent.putExtra("stuName", stuName);
        intent.putExtra("orgId", orgId);
        startActivity(intent);
        // Closes this preview once the camera has been started.
        onBackPressed();
    }
}
