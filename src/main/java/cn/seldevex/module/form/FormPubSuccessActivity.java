/*
 * Shows the outcome of a published form and offers two ways to share it: a web link sent to the
 * WEIXIN platform through the Umeng share library, or a post to class zones through another route.
 * formShare and surveyPub both come from the intent. Pressing back always returns RESULT_OK, which
 * the settings screen uses as its signal to close as well.
 */
package cn.seldevex.module.form;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.seldevex.common.service.form.DestUnitPub;
import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.SurveyPub;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.module.form.databinding.FormPubSuccessActivityBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;

@Route(path = "/form/FormPubSuccessActivity")
public class FormPubSuccessActivity extends BaseBindingActivity<FormPubSuccessActivityBinding> {

    private SurveyPub surveyPub;
    private FormShare formShare;
    private ProgressDialog dialog;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

        initEvent();

        initData();
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());

        mBinding.wechatLl.setOnClickListener(v -> {
            formWeChatShare();
        });

        mBinding.classzoneLl.setOnClickListener(v -> {
            formClasszoneShare();
        });
    }

    private void initData() {
        surveyPub = (SurveyPub) getIntent().getSerializableExtra("surveyPub");
        formShare = (FormShare) getIntent().getSerializableExtra("formShare");

        // A destUserType of 0 means departments were chosen, so the class-zone option is hidden.
        if (surveyPub.getDestUserType() == 0) {
            mBinding.classzoneLl.setVisibility(View.GONE);
        }

        // Created here so that the share callbacks have a dialog to close.
        dialog = new ProgressDialog(this);
    }

    private void formWeChatShare() {
        // The thumbnail URL is built from the file id. The link, title and description all come
        // from formShare.
        UMImage image = new UMImage(FormPubSuccessActivity.this, "http://files.example/ajax/getFile.do?fileId=" + formShare.getFileId());
        UMWeb web = new UMWeb(formShare.getShareLink());
        web.setTitle(formShare.getTitle());
        web.setThumb(image);
        web.setDescription(formShare.getDesc());
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
    }

    private void formClasszoneShare() {
        // The destination units must be an ArrayList for this cast; buildPub creates one. The
        // route is opened without a request code, so no result comes back.
        ARouter.getInstance().build("/classzone/FormShareClasszoneActivity")
                .withString("title", surveyPub.getTitle())
                .withSerializable("destUnits", (ArrayList<DestUnitPub>) surveyPub.getDestUnits())
                .withInt("surveyId", formShare.getSurveyId())
                .navigation();
    }

    /**
     * Each finishing callback closes the progress dialog and reports the outcome in a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(FormPubSuccessActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(FormPubSuccessActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(FormPubSuccessActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onBackPressed() {
        // The result is set before super so that it is delivered when the activity finishes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
