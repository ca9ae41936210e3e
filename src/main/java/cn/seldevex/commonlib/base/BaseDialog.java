/*
 * Abstract dialog whose content comes from getLayoutView in onCreate, stretched to full width with
 * its height fitting the content, then passed to initView. Gravity and outside-touch cancelling
 * are applied in onStart, which runs on every show. Values set through setShowBottomEnable and
 * setOutCancel before a show therefore take effect at that show.
 */
package cn.seldevex.commonlib.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.seldevex.commonlib.R;

/**
 * 弹框基类
 */
public abstract class BaseDialog extends Dialog {
    /**
     * The context given at construction; onStart uses it to get the window manager.
     */
    private Context mContext;
    private boolean mShowBottomEnable;
    /**
     * Defaults to true, so a touch outside cancels the dialog unless a caller turns it off.
     */
    private boolean mOutCancel = true;

    public BaseDialog(Context context) {
        super(context, R.style.f_dialogfragment_style);
        this.mContext = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutView());
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //初始化窗口
        initParams();
    }

    @SuppressLint("PrivateApi")
    private void initParams() {
        Window window = getWindow();
        window.setGravity(mShowBottomEnable ? Gravity.BOTTOM : Gravity.CENTER);
        // The window is attached to the window manager of the dialog's own context, with no token
        // and no app name.
        window.setWindowManager((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE),
                null, null);
        setCanceledOnTouchOutside(mOutCancel);

    }

    public void setShowBottomEnable(boolean showBottomEnable) {
        mShowBottomEnable = showBottomEnable;
    }

    public void setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
    }

    public abstract View getLayoutView();

    public abstract void initView(Bundle savedInstanceState);
}
