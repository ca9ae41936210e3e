/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): colours the status and navigation bars of an
 * activity's window. Content is laid out under the status bar unless fitsSystemWindows(true);
 * titleBar(view) then pads that view down by the status bar height.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** Title bars already padded, so a second init does not pad them again. */
    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    /** Keyboard listeners per window decor, so repeated inits add only one. */
    private static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> KEYBOARD = new WeakHashMap<>();

    private final Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mDarkFont;
    private float mDarkFontAlpha;
    private Integer mNavigationBarColor;
    private boolean mTransparentNavigation;
    private boolean mFits;
    private boolean mKeyboardEnable;
    private View mTitleBar;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each call builds a new instance here, while ImmersionBar 2.x keeps one instance per activity
     * in a map until destroy() frees it.
     */
    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.requireActivity());
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** Where dark icons are not supported, the bar colour is darkened by statusAlpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, @FloatRange(from = 0f, to = 1f) float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, navigationBarColor);
        mTransparentNavigation = false;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        mNavigationBarColor = Color.TRANSPARENT;
        mTransparentNavigation = true;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mFits) {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        int color = mStatusBarColor;
        // Dark icons here rely only on the API 23 light status bar flag, while ImmersionBar 2.x
        // also sets them on MIUI and Flyme through those systems' own calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (mDarkFont) {
            color = blend(color, Color.BLACK, mDarkFontAlpha);
        }
        window.setStatusBarColor(color);
        if (mNavigationBarColor != null) {
            window.setNavigationBarColor(mNavigationBarColor);
            if (mTransparentNavigation && !mFits) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        decor.setSystemUiVisibility(flags);

        if (mTitleBar != null && !mFits && !PADDED.contains(mTitleBar)) {
            int height = getStatusBarHeight(mActivity);
            ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                mTitleBar.setLayoutParams(lp);
            }
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + height,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            PADDED.add(mTitleBar);
        }
        setKeyboard(window, decor);
    }

    /** Under a full-screen layout adjustResize has no effect, so the content is padded instead. */
    private void setKeyboard(Window window, final View decor) {
        ViewTreeObserver.OnGlobalLayoutListener old = KEYBOARD.remove(decor);
        if (old != null) {
            decor.getViewTreeObserver().removeOnGlobalLayoutListener(old);
        }
        if (!mKeyboardEnable) {
            return;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final View content = ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
        if (content == null) {
            return;
        }
        final int basePadding = content.getPaddingBottom();
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            Rect r = new Rect();
            decor.getWindowVisibleDisplayFrame(r);
            int keyboard = decor.getHeight() - r.bottom;
            int bottom = keyboard > decor.getHeight() / 5 ? basePadding + keyboard : basePadding;
            if (content.getPaddingBottom() != bottom) {
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                        content.getPaddingRight(), bottom);
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        KEYBOARD.put(decor, listener);
    }

    private static int blend(int color, int over, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        int r = (int) (Color.red(color) * (1 - a) + Color.red(over) * a);
        int g = (int) (Color.green(color) * (1 - a) + Color.green(over) * a);
        int b = (int) (Color.blue(color) * (1 - a) + Color.blue(over) * a);
        return Color.argb(Math.max(Color.alpha(color), (int) (255 * a)), r, g, b);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
