/*
 * Shows a bottom-anchored choice of photo, video and cancel buttons. Photo and video share one
 * caller-supplied click listener, and cancel only dismisses. Set the listener and the hide flags
 * before the view is built, because initView reads them once.
 */
package cn.seldevex.commonlib.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.databinding.DialogMediaSelect1Binding;

public class MediaSelectDialog extends BaseDialogFragment {

    private View.OnClickListener listener;
    DialogMediaSelect1Binding mBinding;

    /**
     * Each flag is 1 for shown and 0 for hidden. Only the setters below change them, and only to
     * 0, so an item hidden once stays hidden for this instance.
     */
    private int videoGone = 1;
    private int cancelGone = 1;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogMediaSelect1Binding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);

        if (videoGone == 0) {
            mBinding.videoBtn.setVisibility(View.GONE);
        }
        if (cancelGone == 0) {
            mBinding.cancelBtn.setVisibility(View.GONE);
            mBinding.divider.setVisibility(View.GONE);
        }

        initEvent();
    }

    private void initEvent() {
        mBinding.photoBtn.setOnClickListener(listener);
        mBinding.videoBtn.setOnClickListener(listener);
        mBinding.cancelBtn.setOnClickListener(v -> dismiss());
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setItemVideoGone() {
        videoGone = 0;
    }

    public void setItemCancelGone() {
        cancelGone = 0;
    }
}
