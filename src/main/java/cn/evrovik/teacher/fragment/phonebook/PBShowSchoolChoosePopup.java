/*
 * Shows a full-screen dropdown listing schools and reports the user's pick through a Handler. The
 * PopupWindow and its list are built on the first showPopup call and then reused, so the list data
 * and selected id passed to the constructor are fixed from that point on. Picking a row dismisses
 * the popup and sends a message with what set to 1 and the picked index. A tap on the popup's root
 * view dismisses it without sending a message.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.List;

public class PBShowSchoolChoosePopup {
	private PopupWindow popupWindow;
	private Context context;
	List<PhoneBookSchoolBean> listdata;
	private Handler handler;
	private String selectedOrgId;
	
	/**
	 * Only stores references; no views exist until showPopup runs.
	 */
	public PBShowSchoolChoosePopup(Context context,List<PhoneBookSchoolBean> listdata,Handler handler,String selectedOrgId) {
		this.context = context;
		this.listdata = listdata;
		this.handler = handler;
		this.selectedOrgId = selectedOrgId;
	}

	public void showPopup(View parent) {
		View view = null;
		XListView lv_group = null;
		// Only the first call inflates, so on later calls view and lv_group stay null.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.pb_popup_chooseschool, null);
			lv_group = (XListView) view.findViewById(R.id.pb_popup_schoolList);
			PBShowSchoolChooseAdapter groupAdapter = new PBShowSchoolChooseAdapter(context, listdata,selectedOrgId);
			lv_group.setAdapter(groupAdapter);
			// Paging and pull-to-refresh are turned off and the header and footer views removed,
			// so the list shows only the school rows.
			lv_group.setPullLoadEnable(false);
			lv_group.setPullRefreshEnable(false);
			lv_group.removeFootView();
			lv_group.removeHeaderView();
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		}
		// Focusable and outside-touchable with a background set let a touch outside the window
		// dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Anchored below parent and shifted 4 pixels to the right.
		popupWindow.showAsDropDown(parent, 4, 0);
		// listeners are attached once, when the popup content is first created
		if (view == null || lv_group == null) {
			return;
		}
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
		lv_group.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				// what = 1 is the code the handler gets for a school choice.
				Message msg = new Message();
				Bundle bundle = new Bundle();
				// Sends the list position minus one; a click at position 3 sends 2.
				bundle.putInt("position", position-1);
				msg.setData(bundle);
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}

}
