/*
 * Builds a popup from a layout inflated against a chosen Activity and shows it either as a
 * full-size drop-down or at the bottom of the screen. Calls chain in order: getInstance, then
 * context, then setContentView, then one of the show methods. Each show method needs the inflated
 * view, so setContentView must come before it. Each show dismisses any popup this instance still
 * has open, creates a new FixedPopupWindow over the same view and makes a tap on the view dismiss
 * it.
 */
package cn.seldevex.commonlib.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import cn.seldevex.commonlib.R;

public class PopupWindowUtil {

    private View view;
    private FixedPopupWindow chooseWindow;
    private Context mcContext;


    private static PopupWindowUtil instance;

    private PopupWindowUtil() {


    }

    public static PopupWindowUtil getInstance() {

        // Each call replaces the static field with a fresh instance, so the inflated view and
        // popup are not carried over between calls to getInstance.
        instance = new PopupWindowUtil();
        return instance;


    }

    public PopupWindowUtil context(Activity context) {
        mcContext = context;

        return this;
    }

    public PopupWindowUtil context(Fragment fragment) {
        mcContext = fragment.getActivity();
        return this;
    }

    public PopupWindowUtil setContentView(int viewId) {
        // With no parent given, the root's layout parameters from the XML are not applied, and the
        // popup's own width and height set the size.
        view = LayoutInflater.from(mcContext).inflate(viewId, null);

        return this;
    }

    public View getRootView() {
        return view;
    }

    public void showPopupWindow(View anchor) {
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
        }
        // 创建一个PopuWidow对象
        chooseWindow = new FixedPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chooseWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        // PopupWindow's three-argument overload delegates to the gravity overload, so
        // FixedPopupWindow's height check runs here and can trim MATCH_PARENT to the space below
        // the anchor.
        chooseWindow.showAsDropDown(anchor, 0, 0);
        view.setOnClickListener(v -> chooseWindow.dismiss());
    }

    public void showBottomPopupwinow(View anchor) {
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
        }
        // 创建一个PopuWidow对象
        chooseWindow = new FixedPopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        chooseWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.setAnimationStyle(R.style.bottom_popup_anim);
        // This is shown at a location, not as a drop-down, so the height check in FixedPopupWindow
        // does not run and the content keeps its wrapped height.
        chooseWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        view.setOnClickListener(v -> chooseWindow.dismiss());
    }

    public void hidePopupWindow() {
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
        }
    }
}
