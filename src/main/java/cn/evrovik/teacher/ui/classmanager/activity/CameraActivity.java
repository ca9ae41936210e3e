/*
 * Camera screen bound to a recording layout; it reads the student id, name and org id from the
 * Intent and shows the name in the title bar. setListener installs the title bar handlers: the
 * left one finishes the activity and the two right ones do nothing.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.view.TitleBarView;

public class CameraActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.video_fouces)
    ImageView videoFouces;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.video_hint_text)
    TextView videoHintText;
    @BindView(R.id.video_preview)
    VideoView videoPreview;
    @BindView(R.id.txt_sb_txt)
    TextView tvSbTxt;
    @BindView(R.id.video_record)
    ImageButton videoRecord;
    private String stuId;
    private String stuName;
    private String orgId;

    @Override
    public void setContentView() {
        setContentView(R.layout.camera_activity_main2);
    }


    @Override
    public void initDatas() {
        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        stuName = intent.getStringExtra("stuName");
        orgId = intent.getStringExtra("orgId");
        titleView.setLeftText(stuName);
    }

    @Override
    public void bindController() {

    }

    private void initEvent() {

        // The title bar's left button finishes the activity directly instead of going through
        // onBackPressed.
        titleView.setLeftClick(v -> {
            finish();
        });
        titleView.setRightClick(v -> {

        });
        titleView.setRightClick2(v -> {

        });

    }

    @Override
    public void setDatas() {


    }

    @Override
    public void setListener() {
        initEvent();


    }
}
