/*
 * Shows a PopupWindow owned by the caller, centred horizontally on an anchor, with the same
 * placement sums as ChatGHPopMenus.showAtLocation.
 */
package cn.evrovik.teacher.ui.chat.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class ChatGHSendProgress {

	public static void showAtLocation(View anchor,
			View containerView, PopupWindow popupWindow) {
		containerView.measure(
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec
						.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED));
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		int x = location[0] - 5;
		int y = anchor.getHeight();

		// An outside touch does not close this popup, and the flags are applied through update()
		// before the popup is shown.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, x
				+ (anchor.getWidth() - containerView.getMeasuredWidth()) / 2, y);
	}
}
