/*
 * A confirm dialog with an optional title, a content text and two buttons. The setters only store
 * text, flags and listeners in fields, and initView copies them onto the inflated views once, so
 * the setters must be called before the dialog is shown.
 */
package cn.seldevex.module.form.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldevex.commonlib.base.BaseDialogFragment;
import cn.seldevex.commonlib.databinding.DialogNormal1Binding;

/**
 * 普通dialog 只有一个说明
 */
public class FormNormalDialog extends BaseDialogFragment {
    String doneText = "确定";
    String cancelText = "取消";
    String contentText = "";
    String titleText = "";
    boolean isShow = true;
    boolean isTitleShow = true;
    DialogNormal1Binding mBinding;
    private View.OnClickListener listener;
    private View.OnClickListener cancelListener;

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
        // Visibility comes straight from the flags: setLeftGone(true) keeps the cancel button and
        // false removes it. The title's final state is set by isTitleShow, so it overrides the
        // text check above.
        mBinding.cancleBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mBinding.titleTv.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        // A null listener leaves a button without a click handler, and this code does not dismiss
        // the dialog on either button.
        mBinding.doneBtn.setOnClickListener(listener);
        mBinding.cancleBtn.setOnClickListener(cancelListener);
    }


    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setLeftText(String text) {
        this.cancelText = text;
    }

    public void setRightText(String text) {
        this.doneText = text;
    }

    public void setLeftGone(boolean isShow) {
        this.isShow = isShow;
    }

    public void setTitleGone(boolean isShow) {
        this.isTitleShow = isShow;
    }
}
