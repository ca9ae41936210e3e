/*
 * Bottom sheet of share targets. The two WeChat options and QQ go through ShareSDK with the params
 * given to setData, while the class-zone option, shown only when a callback is set, calls back to
 * the caller instead. Any tap, cancel included, closes the dialog right after starting its action.
 * Share results come back through one shared PlatformActionListener, which shows the outcome as a
 * toast on the activity's UI thread and must cope with the dialog already being gone.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseDialogFragment;

import java.util.HashMap;

public class ShareDialog extends BaseDialogFragment {
    @BindView(R.id.layout_share_wechat)
    LinearLayout layoutShareWechat;
    @BindView(R.id.layout_share_qq)
    LinearLayout layoutShareQq;
    @BindView(R.id.layout_share_moments)
    LinearLayout layoutShareMoments;
    @BindView(R.id.layout_share_classzone)
    LinearLayout layoutShareClasszone;
    @BindView(R.id.fragment_share_cancel)
    TextView cancel;
    /**
     * Passed unchanged to every platform share call; it stays null until setData is called.
     */
    private Platform.ShareParams shareParams;
    /**
     * Also decides whether the class-zone row is shown: initView checks it only once, so it must
     * be set before the dialog is shown.
     */
    private IShareStoryToClasszone storyToClasszoneLinener;


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_share;
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        // Without a callback, the row keeps whatever visibility the layout gives it.
        if (storyToClasszoneLinener != null) {
            layoutShareClasszone.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.layout_share_wechat, R.id.layout_share_qq, R.id.layout_share_moments, R.id.fragment_share_cancel, R.id.layout_share_classzone})
    public void onViewClicked(View view) {
        // Example: tapping the Moments row calls shareWeixin(true) and then reaches dismiss below;
        // cancel matches no case and only reaches dismiss.
        switch (view.getId()) {
            case R.id.layout_share_wechat:
                shareWeixin(false);
                break;
            case R.id.layout_share_qq:
                shareQQ();
                break;
            case R.id.layout_share_moments:
                shareWeixin(true);
                break;
            case R.id.layout_share_classzone:
                // Checked again here because the click binding is wired whether or not the row is
                // visible.
                if (storyToClasszoneLinener != null) {
                    storyToClasszoneLinener.shareSrotyToClasszone();
                }
                break;
            default:
                break;
        }
        // Runs right after the share request starts, so the result callback may arrive after the
        // fragment's dialog has closed.
        dismiss();
    }


    //设置分享的内容
    public void setData(Platform.ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    public void setShareToClasszone(IShareStoryToClasszone storyToClasszoneLinener) {
        this.storyToClasszoneLinener = storyToClasszoneLinener;
    }

    private void shareWeixin(boolean isWechatMoments) {
        // true picks WechatMoments and false picks Wechat; both use the same params and listener.
        cn.sharesdk.framework.Platform wx = isWechatMoments
                ? ShareSDK.getPlatform( WechatMoments.NAME)
                : ShareSDK.getPlatform( Wechat.NAME);
        wx.setPlatformActionListener(platformActionListener);
        wx.share(shareParams);
    }

    private void shareQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener);
        qq.share(shareParams);
    }

    //分享回调
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(final Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {//分享成功
            // the dialog is usually dismissed already when the share finishes
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            toastOnUi("分享成功！");
        }

        // Only a missing throwable leads to the failure toast. A present one is just logged, and
        // String.valueOf turns a null message into "null".
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (throwable != null) {
                Log.e("TAG", String.valueOf(throwable.getMessage()));
            } else {
                toastOnUi("分享失败！！！");
            }
        }

        // Cancellation is ignored: no toast and no log.
        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * Posts the toast to the activity's UI thread, so it works from whatever thread delivers a
     * share result. If the fragment is detached, getActivity gives null and the message is
     * dropped.
     */
    private void toastOnUi(final String msg) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface IShareStoryToClasszone {
        void shareSrotyToClasszone();
    }
}
