/*
 * Detects the soft keyboard by measuring, on every global layout pass, how much of the root view
 * lies below the window's visible frame. The constructor registers the object on the content
 * view's tree. A change is passed to the optional KeyBoardListener only when the measured height
 * differs from the previous pass.
 */
package cn.evrovik.teacher.ui.login.bean;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * 监听软键盘的显示/隐藏: compares the visible part of the window with the content view's height
 * on each layout pass and reports the keyboard's height when it changes.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    /**
     * -1 can never equal a computed height, which is at least 0, so the first layout pass always
     * counts as a change.
     */
    private int lastKeyboardHeight = -1;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int navigationBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = contentView.getRootWindowInsets();
            if (insets != null) {
                navigationBarHeight = insets.getStableInsetBottom();
            }
        }
        // The stable bottom inset, read from API 23 on, is subtracted so a navigation bar is not
        // taken for a keyboard. For example, root 2000, visible bottom 1200 and inset 100 give
        // 700. The result is clamped at 0.
        int keyboardHeight = Math.max(0, contentView.getRootView().getHeight() - visible.bottom - navigationBarHeight);
        if (keyboardHeight != lastKeyboardHeight && keyBoardListener != null) {
            keyBoardListener.onKeyboardChange(keyboardHeight > 0, keyboardHeight);
        }
        // Updated even with no listener set, so a listener set later reports only the next change.
        lastKeyboardHeight = keyboardHeight;
    }
}
