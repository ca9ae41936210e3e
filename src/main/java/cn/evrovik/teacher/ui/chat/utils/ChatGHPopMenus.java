/*
 * Shows a list of menu entries in a PopupWindow and reports a tapped entry back through a Handler.
 * The constructor inflates the container, fills it with one row per Sub_button through setSubMenu
 * and builds the popup, so the rows are fixed once construction ends. Callers then open it with
 * showAsDropDown or showAtLocation. Tapping a row sends a message with what 3 to backHandler,
 * carrying the entry under the key "sb", and dismisses the popup.
 */
package cn.evrovik.teacher.ui.chat.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.network.YBT_GetMpMenuResponse;

import java.util.List;

import org.json.JSONException;

public class ChatGHPopMenus {
	private Context context;
	private PopupWindow popupWindow;
	private View containerView;
	private LinearLayout listView;
	private List<YBT_GetMpMenuResponse.Sub_button> sub_button;
	private int width, height;
	/**
	 * Receives the what 3 message built in each row's click listener.
	 */
	private Handler backHandler;

	public ChatGHPopMenus(Context context,
			List<YBT_GetMpMenuResponse.Sub_button> sub_button, int width,
			int height, Handler backHandler) {
		this.context = context;
		this.sub_button = sub_button;
		this.width = width;
		this.height = height;
		this.backHandler = backHandler;

		LayoutInflater inflater = LayoutInflater.from(context);
		containerView = inflater.inflate(R.layout.chat_gh_popmenus, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		containerView.setLayoutParams(lp);
		listView = (LinearLayout) containerView
				.findViewById(R.id.layout_subcustommenu);
		// A JSONException from setSubMenu is only printed, and construction carries on.
		try {
			setSubMenu();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listView.setBackgroundColor(context.getResources()
				.getColor(R.color.white));
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		// A width or height of 0 means WRAP_CONTENT. For example, width 0 and height 300 gives a
		// popup as wide as its content and 300 px tall.
		popupWindow = new PopupWindow(containerView, width == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : width, height == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : height);
		
	}

	public void showAsDropDown(View anchor) {
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.showAsDropDown(anchor);
		// These flags are set after the popup is already showing, so they take effect only through
		// the update() or the second show below.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// On API 24 the popup is shown again to get the right position
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			popupWindow.dismiss();
			popupWindow.showAsDropDown(anchor);
		} else {
			popupWindow.update();
		}
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});

	}

	public void showAtLocation(View anchor) {
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// Measuring with UNSPECIFIED specs gives the content's natural width, which the centring
		// below needs before the popup is laid out.
		containerView.measure(
				android.view.View.MeasureSpec.makeMeasureSpec(0,
						android.view.View.MeasureSpec.UNSPECIFIED),
						android.view.View.MeasureSpec
						.makeMeasureSpec(0,
								android.view.View.MeasureSpec.UNSPECIFIED));
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		int x = location[0] - 5;
		int y = anchor.getHeight();
		// With BOTTOM|LEFT gravity, x is counted from the left edge and y up from the bottom edge.
		// For example, take an anchor at screen x 100 that is 200 wide and 50 high, with content
		// 120 wide: x is 95, the offset is 95 + (200 - 120) / 2 = 135, and y is 50.
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, x
				+ (anchor.getWidth() - containerView.getMeasuredWidth()) / 2, y);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// On API 24 the popup is shown again to get the right position
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			popupWindow.dismiss();
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, x
					+ (anchor.getWidth() - containerView.getMeasuredWidth()) / 2, y);
		} else {
			popupWindow.update();
		}

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * Rebuilds the rows from sub_button. It removes the old rows, then for each entry in order
	 * inflates an item layout, sets its text and click listener, and adds it.
	 */
	void setSubMenu() throws JSONException {
		listView.removeAllViews();
		for (int i = 0; i < sub_button.size(); i++) {
			final YBT_GetMpMenuResponse.Sub_button subButton = sub_button.get(i);
			final LinearLayout subCustomMenu = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.chat_gh_pomenu_menuitem, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			containerView.setLayoutParams(lp);
			subCustomMenu.setFocusable(true);
			TextView subcustomMenuName = (TextView) subCustomMenu
					.findViewById(R.id.pop_item_textView);
			View subcustomMenuLine = subCustomMenu
					.findViewById(R.id.pop_item_line);
			// The divider under the last row is hidden. With three entries, only i = 2 meets 3 ==
			// 3.
			if ((i + 1) == sub_button.size()) {
				subcustomMenuLine.setVisibility(View.GONE);
			}
			subcustomMenuName.setText(subButton.name);
			subCustomMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped entry travels as a Serializable in the Bundle. The receiver reads
					// the key "sb" after matching what == 3.
					Bundle b = new Bundle();
					b.putSerializable("sb", subButton);
					Message msg = new Message();
					msg.setData(b);
					msg.what = 3;
					backHandler.sendMessage(msg);
					ChatGHPopMenus.this.dismiss();
				}
			});
			listView.addView(subCustomMenu);

		}
		listView.setVisibility(View.VISIBLE);
	}
}
