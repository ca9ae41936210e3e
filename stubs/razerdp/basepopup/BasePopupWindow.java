/*
 * Stand-in for BasePopup 2.x (razerdp.basepopup): a popup whose content comes from
 * onCreateContentView(), laid over a dimming background; tapping the background dismisses it.
 * showPopupWindow(anchor) shows it below the anchor, showPopupWindow() in the middle of the screen.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final FrameLayout mRoot;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        mContext = context;
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(Color.parseColor("#8f000000"));
        mContentView = onCreateContentView();
        if (mContentView != null) {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            mRoot.addView(mContentView, flp);
            mContentView.setClickable(true);
        }
        mRoot.setOnClickListener(v -> dismiss());
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public View findViewById(int id) {
        return mContentView != null ? mContentView.findViewById(id) : null;
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getContext() {
        return mContext;
    }

    /** Colour of the area around the content. */
    public BasePopupWindow setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Shows the popup below anchorView, covering the screen under it. */
    public void showPopupWindow(View anchorView) {
        if (!canShow()) {
            return;
        }
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        setContentGravity(Gravity.TOP);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int screenHeight = anchorView.getRootView().getHeight();
        int below = screenHeight - location[1] - anchorView.getHeight();
        mPopupWindow.setHeight(below > 0 ? below : ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAsDropDown(anchorView, 0, 0);
    }

    /** Shows the popup in the middle of the screen. */
    public void showPopupWindow() {
        if (!canShow()) {
            return;
        }
        setContentGravity(Gravity.CENTER);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View parent = mContext instanceof Activity ? ((Activity) mContext).getWindow().getDecorView() : mRoot;
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private boolean canShow() {
        if (mPopupWindow.isShowing()) {
            return false;
        }
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }

    private void setContentGravity(int gravity) {
        if (mContentView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            lp.gravity = gravity | Gravity.CENTER_HORIZONTAL;
            mContentView.setLayoutParams(lp);
        }
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
