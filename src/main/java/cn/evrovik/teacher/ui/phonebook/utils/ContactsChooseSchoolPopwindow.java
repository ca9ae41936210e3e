/*
 * Shows a full-screen popup that lists schools in a RecyclerView so one can be picked, anchored
 * below a given view. The popup and its ContactsChooseSchoolAdapter are built on the first
 * showPopup call and reused after that, so the list, selected org id and listener only reach the
 * adapter at that first build. The adapter also receives the popup so it can act on it, and
 * tapping the content view dismisses it.
 */
package cn.evrovik.teacher.ui.phonebook.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.phonebook.adapter.ContactsChooseSchoolAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import java.util.List;

public class ContactsChooseSchoolPopwindow {
	
	private Context context;
	private String selectedOrgId;
	/**
	 * Stays null until the first showPopup, which creates and keeps it; later calls only show this
	 * same instance again.
	 */
	private Solve7PopupWindow popupWindow;
	ContactsChooseSchoolLinstener listener;
	List<School> list;

	public ContactsChooseSchoolPopwindow(Context context, List<School> list, String selectedOrgId,
			ContactsChooseSchoolLinstener listener) {
		this.context = context;
		this.listener = listener;
		this.list = list;
		this.selectedOrgId = selectedOrgId;
	}

	/**
	 * 菜单弹出框
	 * 
	 * @param v
	 */
	public void showPopup(final View v) {

		View view = null;
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.contacts_popup_chooseschool,
					null);
			RecyclerView schoolListView = (RecyclerView) view.findViewById(R.id.pb_popup_schoolList);
			popupWindow = new Solve7PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Has to come after the popup is constructed, since the adapter is handed the popup
			// instance.
			ContactsChooseSchoolAdapter contactsChooseSchoolAdapter = new ContactsChooseSchoolAdapter(list, selectedOrgId, listener, popupWindow);
			schoolListView.setLayoutManager(new LinearLayoutManager(context));
			schoolListView.setAdapter(contactsChooseSchoolAdapter);
		}

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 显示popup位置
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int y = location[1] + v.getHeight();

		// On API 24 the popup is dismissed and placed at an absolute y just below the anchor: an
		// anchor whose top is at 300 px on screen and whose height is 100 px gives y = 400, at x =
		// 0.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			popupWindow.dismiss();
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, y);
		} else {
			// On every other API level it drops down from the anchor, shifted 4 px to the right.
			popupWindow.showAsDropDown(v, 4, 0);
		}

		// the content view only exists on the first call; its listener stays set afterwards
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != popupWindow) {
						popupWindow.dismiss();
					}
				}
			});
		}
	}
	
	public interface ContactsChooseSchoolLinstener {
		public void chooseSchool(School school);
	}
}
