/*
 * Shows a drop-down popup menu under an anchor view and reports the tapped entry back through a
 * Handler. Either showMenu method inflates a fresh popup layout, builds a RightMenuPopupAdapter
 * over the given names and icons, and attaches one shared click listener. The listener reads the
 * fields set by the most recent show call, so a click always refers to the latest menu's list and
 * window.
 */
package cn.evrovik.teacher.view.rightmenu;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.evrovik.teacher.R;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import java.util.List;

/**
 * 右上角的Menu
 *
 */
public class Right_Menu {

	Activity activity;
	/**
	 * Receives a message with what = 1 and the chosen entry's text under the "data" key.
	 */
	Handler backHandler;
	/**
	 * Holds the names from the latest show call so the click listener can map a position back to
	 * its text.
	 */
	List<String> name;
	View chooseView;
	ListView chooseLv;
	Solve7PopupWindow chooseWindow;//右上角弹窗

	public Right_Menu(Activity activity, Handler backHandler) {
		this.activity = activity;
		this.backHandler = backHandler;
	}

	/**
	 * The popup is shown before the adapter is set, so its list fills in once it is already on
	 * screen.
	 */
	public void showMenu(View view, List<String> name, List<Integer> icon){
		this.name = name;
		chooseView = LayoutInflater.from(activity).inflate(R.layout.nm_menu_popupview, null);
		chooseLv = (ListView) chooseView.findViewById(R.id.popup_menu_list);
		chooseWindow = new Solve7PopupWindow(chooseView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Setting a background drawable alongside focusable follows the usual PopupWindow pattern
		// that lets a tap outside or the back key dismiss the window.
		chooseWindow.setFocusable(true);
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored at the view's bottom-left, with no horizontal shift and 5 pixels down.
		chooseWindow.showAsDropDown(view, 0, 5);
		RightMenuPopupAdapter adapter = new RightMenuPopupAdapter(activity, name, icon);
		chooseLv.setAdapter(adapter);
		chooseLv.setOnItemClickListener(oicl);
	}

	/**
	 * Same as showMenu, except it inflates the nm_menu_popupview1 layout.
	 */
	public void showMenu1(View view, List<String> name, List<Integer> icon){
		this.name = name;
		chooseView = LayoutInflater.from(activity).inflate(R.layout.nm_menu_popupview1, null);
		chooseLv = (ListView) chooseView.findViewById(R.id.popup_menu_list);
		chooseWindow = new Solve7PopupWindow(chooseView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		chooseWindow.setFocusable(true);
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());
		chooseWindow.showAsDropDown(view, 0, 5);
		RightMenuPopupAdapter adapter = new RightMenuPopupAdapter(activity, name, icon);
		chooseLv.setAdapter(adapter);
		chooseLv.setOnItemClickListener(oicl);
	}

	private OnItemClickListener oicl = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			Bundle bundle = new Bundle();
			bundle.putString("data", name.get(position));
			Message message = new Message();
			message.what = 1;
			message.setData(bundle);
			// Example: tapping row 2 of ["A","B","C"] sends what = 1 with "data" set to "C", and
			// then the popup closes.
			backHandler.sendMessage(message);
			chooseWindow.dismiss();
		}
	};
}
