package cn.evrovik.teacher.ui.story.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.http.FileUploadListener;
import cn.evrovik.teacher.http.FileUploadTask;
import cn.evrovik.teacher.ui.main.adapter.ImageSendAdapter;
import cn.evrovik.teacher.ui.story.network.YBT_StoryCopyRightRequest;
import cn.evrovik.teacher.util.InputFilterUtil;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.util.UiUtils;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class StoryCopyRightActivity extends BaseActivity implements ImageSendAdapter.ISendImageListener, FileUploadListener {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.story_logo)
    RoundImageView storyLogo;
    @BindView(R.id.story_name)
    TextView storyName;
    @BindView(R.id.story_type)
    TextView storyType;
    @BindView(R.id.works_name_ed)
    EditText worksNameEd;
    @BindView(R.id.book_name_ed)
    EditText bookNameEd;
    @BindView(R.id.image_rv)
    RecyclerView imageRv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private String dataId, logo, name;
    /**
     * type comes from the Intent. submitType is 1 for type 6, 2 for type 7, and stays 0 otherwise.
     */
    private int type, submitType;
    /**
     * Both constants are 0 but are used in different places: one is the activity request code for
     * the image picker, the other is the network call id.
     */
    public final int RESULT_SELECT_LOCAL_PIC = 0;
    public final int CALLID_SUBMIT = 0x00;
    private ImageSendAdapter imageAdapter;
    private GridLayoutManager imageLM;
    /**
     * Holds the picked images in order. ImageSendAdapter displays this same list, and
     * FileUploadTask receives it for upload.
     */
    private List<FileBean> images = new ArrayList<>();
    /**
     * Millisecond timestamp fixed when the activity is constructed. Upload callbacks that carry
     * any other id are ignored.
     */
    private String tempId = String.valueOf(System.currentTimeMillis());


    @Override
    public void setContentView() {
        setContentView(R.layout.story_activity_copyright);
    }


    @Override
    public void bindController() {
        // Each name field gets a length filter built from 20 and an emoji filter.
        worksNameEd.setFilters(new InputFilter[]{InputFilterUtil.getInputFilterCount(20), InputFilterUtil.getEmojiInputFilter()});
        bookNameEd.setFilters(new InputFilter[]{InputFilterUtil.getInputFilterCount(20), InputFilterUtil.getEmojiInputFilter()});
        // The adapter is given 3 and the grid has 3 columns, matching the three-image limit used
        // in addImage and onSelectPic.
        imageAdapter = new ImageSendAdapter(activity, images, 3);
        imageAdapter.setImageListener(this);
        imageLM = new GridLayoutManager(activity, 3);
        imageRv.setLayoutManager(imageLM);
        imageRv.setAdapter(imageAdapter);
    }

    @Override
    public void setListener() {
        titleView.setLeftClick(v -> finish());

    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        dataId = intent.getStringExtra("dataId");
        logo = intent.getStringExtra("logo");
        name = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 0);
        storyLogo.setImageUrl(logo, 16.0F);
        storyName.setText(name);
        // An unknown type only shows a toast. The form stays usable and submitType remains 0,
        // which is later sent as "0".
        if (6 == type) {
            storyType.setText("单个");
            submitType = 1;
        } else if (7 == type) {
            storyType.setText("系列");
            submitType = 2;
        } else {
            ToastUtils.show("参数类型异常");
        }
    }

    @Override
    public void setDatas() {

    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // The network is checked before any validation or upload.
        if (!NetworkProber.isNetworkAvailable(activity)) {
            ToastUtils.show(UiUtils.getString(R.string.network_text));
            return;
        }
        onSubmit();
    }

    @Override
    public void addImage() {
        // The keyboard is hidden before the picker opens. When three images are already held, the
        // tap does nothing.
        KeyboardUtils.hideKeyboard(bookNameEd);
        int maxCount = 3;
        if (images.size() < maxCount) onSelectPic();
    }

    @Override
    public void delImage(int position) {
        // Only the upper bound is checked, and the list is refreshed even when nothing was
        // removed.
        if (images.size() > position)
            images.remove(position);
        imageAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes add nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_SELECT_LOCAL_PIC) {
                List<String> paths = MediaLibUtil.matisseImageByIntent(data);
                for (String path : paths) {
                    FileBean imagePath = new FileBean();
                    // path and fileUrl both get the local path. path is the key that
                    // fileUploadDone compares with resToken, and every picked image gets fileType
                    // 4.
                    imagePath.setPath(path);
                    imagePath.setFileUrl(path);
                    imagePath.setFileType(4);
                    images.add(imagePath);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onSelectPic() {
        // Slots still free: for example, one image held gives 2. When called from addImage this is
        // at least 1, because addImage only calls it while fewer than 3 images are held.
        int selectImageMax = 3 - images.size();
        if (selectImageMax <= 0)
            alertCommonText("最多选择3张图片");
        // The picker opens only after the permission callback reports the camera permission as
        // granted. The chosen paths come back in onActivityResult under RESULT_SELECT_LOCAL_PIC.
        PermissionsUtil.openCameraPermissions(activity, isGranted -> {
            if (isGranted) {
                MediaLibUtil.multipleImage(this, selectImageMax, RESULT_SELECT_LOCAL_PIC);
            }
        });
    }

    private boolean submitCheck() {
        // The checks run in the order work name, author name, images. The first missing item shows
        // a toast and stops the submit.
        String worksName = worksNameEd.getText().toString().trim();
        String bookName = bookNameEd.getText().toString().trim();
        if (TextUtils.isEmpty(worksName)) {
            ToastUtils.show("请输入作品名称");
            return false;
        }

        if (TextUtils.isEmpty(bookName)) {
            ToastUtils.show("请输入著作人名称");
            return false;
        }

        if (images.size() == 0) {
            ToastUtils.show("请上传证明材料");
            return false;
        }
        return true;
    }

    private void onSubmit() {
        if (submitCheck()) {
            showLoadDialog("上传中...");
            // Only the images go up in this step. The claim itself is sent from
            // allFileUploadFinish when the batch succeeds. The dialog is dismissed there if the
            // batch fails, otherwise in onStopResult for CALLID_SUBMIT.
            FileUploadTask uploadTask = new FileUploadTask(this, tempId, images, "23");
            // Runs on AsyncTask's thread pool executor rather than the default serial one, so it
            // does not wait behind other tasks.
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    private void doStoryCopyRigthRequest() {
        // Joins the fileIds in image order with commas, then drops the trailing comma. For
        // example, ids a and b give "a,b," and then "a,b".
        StringBuilder fileIds = new StringBuilder();
        for (FileBean fileBean : images) {
            fileIds.append(fileBean.fileId + ",");
        }
        String fileId = fileIds.toString();
        if (fileId.length() > 1)
            fileId = fileId.substring(0, fileId.length() - 1);
        String worksName = worksNameEd.getText().toString().trim();
        String bookName = bookNameEd.getText().toString().trim();
        YBT_StoryCopyRightRequest request = new YBT_StoryCopyRightRequest(CALLID_SUBMIT);
        request.setDataId(dataId);
        request.setCreator(bookName);
        request.setName(worksName);
        request.setFileIds(fileId);
        // The submitType set in initDatas is sent as text.
        request.setDataType(String.valueOf(submitType));
        SendRequets(request, "post", false);
    }


    @Override
    public void allFileUploadFinish(boolean isSuccess, String uploadId) {
        // Results for other batch ids are ignored and leave the dialog open.
        if (tempId.equals(uploadId)) {
            if (isSuccess) {
                doStoryCopyRigthRequest();
            } else {
                // The dialog is closed here because no submit request follows, so onStopResult
                // will not run for this batch.
                DismissLoadDialog();
                ToastUtils.show("文件上传失败, 请重新尝试!");
            }
        }
    }

    @Override
    public void fileUploadProgress(String uploadId, int progress) {

    }

    @Override
    public void fileUploadDone(String uploadId, String fileId, String resToken) {
        // Matches the bean whose local path equals resToken. If two beans share a path, only the
        // first one gets the id.
        if (tempId.equals(uploadId)) {
            for (FileBean fileBean : images) {
                if (fileBean.path.equals(resToken)) {
                    fileBean.fileId = fileId;
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Any successful result with CALLID_SUBMIT counts as accepted; the response body is not
        // read here.
        switch (result.getCallid()) {
            case CALLID_SUBMIT:
                ToastUtils.show("提交成功!");
                finish();
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // Shows an extra toast after BaseActivity's own failure handling.
        ToastUtils.show("网络加载失败");
    }

    @Override
    public void onStartResult(int id, Object object) {
        super.onStartResult(id, object);
    }

    @Override
    public void onStopResult(int id, Object object) {
        super.onStopResult(id, object);
        // The dialog opened in onSubmit closes only once the submit call stops.
        switch (id) {
            case CALLID_SUBMIT:
                DismissLoadDialog();
                break;
        }
    }
}
