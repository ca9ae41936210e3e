/*
 * Shows a student's stored basic photo with the time it was taken and offers a button to retake
 * it. initDatas reads the student id, name and a StuBasicPhoto from the Intent; without the photo
 * it shows a toast and leaves. The camera button opens CameraVideoActivity with the same student
 * id and name and closes this screen.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classmanager.bean.StuBasicPhoto;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.image.LoadImageView;

public class BasicPhotoActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.image_iv)
    LoadImageView imageIv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.camera_btn)
    TextView cameraBtn;
    private String stuId;
    private String stuName;

    @Override
    public void setContentView() {
        setContentView(R.layout.camera_activity_basic_photo);
    }

    @Override
    public void initDatas() {
        initEvent();
        initData();
    }

    @Override
    public void bindController() {

    }

    private void initData() {
        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        stuName = intent.getStringExtra("stuName");
        StuBasicPhoto basicPhoto = (StuBasicPhoto)intent.getSerializableExtra("basicPhoto");
        if (basicPhoto == null) {
            showToastMsg("缺少参数!");
            // Returning right after leaving keeps the view setup below from reading a null photo.
            onBackPressed();
            return;
        }
        titleView.setLeftText(stuName);
        imageIv.setImageUrl(ImageUtil.fileIdImageToPath(basicPhoto.getPicFileId()));
        // The creation time is formatted with TimeUtil's YYYYMMDDHHMMSS_FORMAT1 pattern and placed
        // into the "taken at" sentence.
        descTv.setText(String.format("照片拍摄于%s ", TimeUtil.getTimeFormt(basicPhoto.getCreatetime(), TimeUtil.YYYYMMDDHHMMSS_FORMAT1)));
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

    @OnClick(R.id.camera_btn)
    public void onViewClicked() {
        onRecamera();
    }

    private void onRecamera() {
        Intent intent = new Intent(activity, CameraVideoActivity.class);
        intent.putExtra("stuId", stuId);
        intent.putExtra("stuName", stuName);
        startActivity(intent);
        // The default back action closes this screen after the camera starts, so going back from
        // the camera does not land here again.
        super.onBackPressed();
    }
}
