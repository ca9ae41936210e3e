/*
 * Shows a confirm dialog with content text, an optional title and two buttons. The done button
 * runs only the caller's listener, while the cancel button runs an optional cancel listener and
 * then dismisses. Texts and flags keep their defaults until a setter changes them, and initView
 * copies them into the views once.
 */
package cn.seldevex.commonlib.view.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.databinding.DialogNormal1Binding;

public class NormalDialog extends BaseDialogFragment {

    private View.OnClickListener listener;
    private View.OnClickListener cancelListener;

    String doneText = "确定";
    String cancelText = "取消";
    String contentText = "";
    String titleText = "";
    /**
     * True keeps the cancel button visible. setLeftGone stores its argument here directly, so
     * passing true shows the button and false hides it.
     */
    boolean isShow = true;
    boolean isTitleShow = true;

    DialogNormal1Binding mBinding;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DialogNormal1Binding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        mBinding.doneBtn.setText(doneText);
        mBinding.cancleBtn.setText(cancelText);
        mBinding.contentTv.setText(contentText);
        if (!TextUtils.isEmpty(titleText)) {
            mBinding.titleTv.setText(titleText);
            mBinding.titleTv.setVisibility(View.VISIBLE);
        }
        mBinding.cancleBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // This runs after the title check above, so isTitleShow alone decides the final
        // visibility. With isTitleShow true and an empty title, titleTv is shown without its text
        // being set here.
        mBinding.titleTv.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        // Done never dismisses, so the caller's listener has to do that if needed.
        mBinding.doneBtn.setOnClickListener(listener);
        mBinding.cancleBtn.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setLeftText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setRightText(String doneText) {
        this.doneText = doneText;
    }

    public void setLeftGone(boolean isShow) {
        this.isShow = isShow;
    }

    public void setTitleGone(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
