/*
 * Base dialog fragment that subclasses fill in by supplying a layout resource and an initView
 * hook. In lifecycle order, onCreate sets a frameless style, onCreateView inflates the layout and
 * binds ButterKnife views, onViewCreated calls initView, and onStart applies window placement from
 * the two flags. onDestroyView releases the binding. The setters only record flags, which are read
 * at each onStart, so they must be called before the dialog starts.
 */
package cn.evrovik.framework.base;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evrovik.framework.R;
import cn.evrovik.framework.util.ToastUtils;

public abstract class FDialogFragment extends DialogFragment {

    private boolean mShowBottomEnable;
    /**
     * Defaults to true, so a tap outside the dialog cancels it unless setOutCancel(false) is
     * called first.
     */
    private boolean mOutCancel = true;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.f_dialogfragment_style);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so window attributes are set here rather
        // than in onCreateView.
        initParams();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, which are recreated on the next onCreateView.
        unbinder.unbind();
    }

    public abstract int getLayoutRes();

    public abstract void initView(View view);

    public void showToastMsg(String msg) {
        ToastUtils.show(msg);
    }


    /**
     * 设置底部出现
     *
     * @param showBottomEnable
     */
    public void setShowBottomEnable(boolean showBottomEnable) {
        mShowBottomEnable = showBottomEnable;
    }

    /**
     * 设置点击外部消失
     *
     * @param outCancel
     */
    public void setOutCancel(boolean outCancel) {
        this.mOutCancel = outCancel;
    }

    private void initParams() {
        Window win = getDialog().getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            // With the flag false the dialog is centred; in both cases it spans the full width and
            // wraps its content height.
            params.gravity = mShowBottomEnable ? Gravity.BOTTOM : Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            // The same animation style is applied whether the dialog sits at the bottom or the
            // centre.
            win.setWindowAnimations(R.style.f_bottom_popup_anim);
        }
        getDialog().setCanceledOnTouchOutside(mOutCancel);
    }
}
