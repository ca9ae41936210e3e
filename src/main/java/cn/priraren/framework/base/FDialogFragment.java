/*
 * Base class for dialog fragments. Subclasses provide the view in getLayoutView and set it up in
 * initView. onCreate sets a frameless style, and every onStart resizes the window to full width,
 * places it at the bottom or the centre, and applies the outside-tap rule. Because these flags are
 * read in onStart, changing them after the dialog is showing takes effect the next time it starts.
 */
package cn.priraren.framework.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.evrovik.framework.util.ToastUtils;
import cn.priraren.framework.R;

/**
 * Base dialog whose subclasses build their view (usually a ViewBinding) in getLayoutView and fill
 * it in initView. Position and outside-touch behaviour are applied in onStart, so
 * setShowBottomEnable and setOutCancel must be called before that, for example from initView.
 */
public abstract class FDialogFragment extends DialogFragment {

    private boolean mShowBottomEnable;
    private boolean mOutCancel = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.f_dialogfragment_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    public abstract View getLayoutView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView(View view);

    public void showToastMsg(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 设置底部出现
     */
    public void setShowBottomEnable(boolean showBottomEnable) {
        mShowBottomEnable = showBottomEnable;
    }

    /**
     * 设置点击外部消失
     */
    public void setOutCancel(boolean outCancel) {
        this.mOutCancel = outCancel;
    }

    private void initParams() {
        // With no dialog, there is no window to configure and nothing is applied.
        if (getDialog() == null) {
            return;
        }
        Window win = getDialog().getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Full width and wrap-content height; only the gravity depends on the bottom flag.
            params.gravity = mShowBottomEnable ? Gravity.BOTTOM : Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            if (mShowBottomEnable) {
                // The slide animation is set only for bottom dialogs; centred ones keep the
                // style's default animation.
                win.setWindowAnimations(R.style.f_bottom_popup_anim);
            }
        }
        // Defaults to true, so tapping outside dismisses the dialog unless setOutCancel(false) was
        // called.
        getDialog().setCanceledOnTouchOutside(mOutCancel);
    }
}
