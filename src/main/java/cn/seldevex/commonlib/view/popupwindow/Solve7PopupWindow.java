/*
 * Extends PopupWindow so that a drop-down is sized to end at the height OsUtils.getContentHeight
 * reports for the Activity. On API 24 and above, when the height is anything but wrap-content and
 * the content view belongs to an Activity, the height is cut to the gap below the anchor's bottom
 * edge before showing. In every other case the stored height is used as it is. The actual show is
 * handed to showCompatSuper, which chooses the drop-down overload by API level.
 */
package cn.seldevex.commonlib.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.priraren.framework.util.OsUtils;

/*
 * On API 24+ the drop-down height is limited to the space below the anchor.
 */
public class Solve7PopupWindow extends PopupWindow {
    public Solve7PopupWindow(Context context) {
        super(context);
    }

    public Solve7PopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Solve7PopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Solve7PopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Solve7PopupWindow() {
    }

    public Solve7PopupWindow(View contentView) {
        super(contentView);
    }

    public Solve7PopupWindow(int width, int height) {
        super(width, height);
    }

    public Solve7PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public Solve7PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                //获取可用屏幕显示高度
                int displayHeight = OsUtils.getContentHeight((Activity) getContentView().getContext());
                //anchor 在window 的Y轴的高度
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                //window Location Y + anchorHeight
                int availabeHeight = displayHeight - location[1] - anchor.getHeight();
                // MATCH_PARENT and any other value of zero or less, and any height at or above the
                // gap, become the gap; a smaller positive height stays.
                if (getHeight() <= 0 || getHeight() >= availabeHeight) {
                    setHeight(availabeHeight);
                }
            }
        }
        showCompatSuper(anchor, xoff, yoff, gravity);
    }

    private void showCompatSuper(View anchor, int xoff, int yoff, int gravity) {
        // API 18 and below lack the overload that takes gravity, so the gravity is ignored there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
