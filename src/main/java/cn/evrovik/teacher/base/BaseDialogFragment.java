/*
 * Base for dialog fragments: subclasses supply a layout id and set up views in initView, while the
 * base class handles ButterKnife binding, a frameless style, and window placement. Callers choose
 * bottom or centre placement and whether tapping outside cancels, through the setters, before the
 * dialog starts.
 */
package cn.evrovik.teacher.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.util.ToastUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * dialog 布局的资源Id
     */
    public abstract int getLayoutRes();

    /**
     * 控件的处理
     */
    public abstract void initView(View view);

    private boolean mOutCancel = true;
    private boolean mShowBottomEnable;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called in onCreate, before the dialog is built, for the frameless style to
        // apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialogfragment_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here because the dialog's window exists by onStart; this
        // runs each time the fragment starts, so later setter calls apply then.
        initParams();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void showToastMsg(String msg) {
        ToastUtils.show(msg);
    }

    public void setShowBottomEnable(boolean showBottomEnable) {
        mShowBottomEnable = showBottomEnable;
    }

    public void setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom or centred depending on mShowBottomEnable; the size always wraps content, and
            // the popup animation is applied in both cases.
            lp.gravity = mShowBottomEnable ? Gravity.BOTTOM : Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.bottom_popup_anim);
        }
        getDialog().setCanceledOnTouchOutside(mOutCancel);
    }


}
