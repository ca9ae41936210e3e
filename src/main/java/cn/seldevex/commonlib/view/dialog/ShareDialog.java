/*
 * Shows a three-column grid of share targets. A tap either sends a web link through the Umeng
 * social SDK or hands the action to an optional in-app callback. initView first checks that an
 * Activity and a ShareBean were supplied, showing a toast and dismissing if not, then builds the
 * target names. The click handler routes a name through shareTo to share or to a listener. The
 * shareListener field receives SDK callbacks and closes both the progress indicator and the dialog
 * on every outcome.
 */
package cn.seldevex.commonlib.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.bean.ShareBean;
import cn.seldevex.commonlib.databinding.DialogShareBinding;
import cn.seldevex.commonlib.view.dialog.adapter.ShareAdapter;
import cn.priraren.framework.util.ProgressUtils;
import cn.evrovik.framework.util.ToastUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialogFragment {

    private Activity activity;
    private DialogShareBinding mBinding;
    private ShareAdapter adapter;

    private ShareBean shareBean;

    private List<String> names = new ArrayList<>();

    private IShareChatListener chatListener;
    private IShareClasszoneListener classzoneListener;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogShareBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        // Both checks return before setShowBottomEnable and the grid setup, so a dialog missing
        // either value is dismissed without building its content.
        if (activity == null || !(activity instanceof Activity)) {
            ToastUtils.show("缺少activity对象");
            dismiss();
            return;
        }
        if (shareBean == null) {
            ToastUtils.show("缺少分享数据");
            dismiss();
            return;
        }

        setShowBottomEnable(true);

        // Clearing first keeps names free of duplicates if initView runs again. The two optional
        // targets appear only when their listener is set, so the grid holds three to five cells.
        // With both set, five names fill one row of three and a second row of two.
        names.clear();
        names.add("微信");
        names.add("QQ");
        names.add("朋友圈");
        if (classzoneListener != null) {
            names.add("班级圈");
        }
        if (chatListener != null) {
            names.add("聊天");
        }

        adapter = new ShareAdapter(names);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            String itemName = (String) adapter1.getItem(position);
            // Only names present in names are routed. The dialog is dismissed after every tap,
            // whether or not anything was shared.
            if (!TextUtils.isEmpty(itemName) && names.contains(itemName)) {
                shareTo(itemName);
            }
            dismiss();
        });
        mBinding.cancelBtn.setOnClickListener(v -> dismiss());
    }

    private void shareTo(String itemName) {
        // Names must match the strings added in initView exactly. The first three go to share with
        // a SHARE_MEDIA constant and the last two to their listeners; any other name does nothing.
        switch (itemName) {
            case "微信":
                share(SHARE_MEDIA.WEIXIN);
                break;
            case "QQ":
                share(SHARE_MEDIA.QQ);
                break;
            case "朋友圈":
                share(SHARE_MEDIA.QZONE);
                break;
            case "班级圈":
                if (classzoneListener != null)
                    classzoneListener.shareToClasszoneCallback();
                break;
            case "聊天":
                if (chatListener != null)
                    chatListener.shareToChatCallback();
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        // Builds a web share with title, description and a thumbnail from the ShareBean's image
        // URL. ShareAction needs the Activity set through setActivity. The progress indicator is
        // shown after share() is called, and the shareListener callbacks close it.
        UMImage thumb = new UMImage(getContext(), shareBean.getImgUrl());
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setThumb(thumb);
        web.setDescription(shareBean.getDescription());
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
        ProgressUtils.show(getContext());
    }

    private UMShareListener shareListener = new UMShareListener() {

        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Closes the progress indicator and the dialog as soon as sharing starts.
            ProgressUtils.dismiss();
            dismiss();
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
            ProgressUtils.dismiss();
            dismiss();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享失败" + t.getMessage());
            ProgressUtils.dismiss();
            dismiss();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
            ProgressUtils.dismiss();
            dismiss();
        }
    };

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setChatListener(IShareChatListener chatListener) {
        this.chatListener = chatListener;
    }

    public void setClasszoneListener(IShareClasszoneListener classzoneListener) {
        this.classzoneListener = classzoneListener;
    }

    public interface IShareClasszoneListener { void shareToClasszoneCallback(); }

    public interface IShareChatListener { void shareToChatCallback(); }
}
