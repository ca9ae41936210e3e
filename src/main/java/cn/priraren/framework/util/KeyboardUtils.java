/*
 * Hides the soft keyboard through InputMethodManager. It uses the window token of a given view, or
 * of the activity's focused view when given an activity.
 */
package cn.priraren.framework.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of whatever view has focus in the activity.
     */
    public static void closeKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view, the decor view still supplies the activity window's token, so
            // the hide request reaches that window.
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(focus);
    }
}
