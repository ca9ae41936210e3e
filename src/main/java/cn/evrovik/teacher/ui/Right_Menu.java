/*
 * Shows a drop-down popup list under an anchor view and reports the tapped entry to the caller
 * through a Handler. Each show call inflates a fresh layout, builds a new PopupWindow and adapter
 * from the given labels and icons, and stores the labels in the name field. The shared item
 * listener reads that field, sends a message with what 1 carrying the tapped label under the key
 * "data", then dismisses the window, so a menu must have been shown before any tap arrives.
 */
package cn.evrovik.teacher.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.adapter.RightMenuPopupAdapter;

import java.util.List;

public class Right_Menu{
	PopupWindow chooseWindow;
	View chooseView;
	ListView chooseLv;
	Handler backHandler;
	Activity activity;
	/**
	 * Labels of the most recently shown menu; the click listener indexes this list by row
	 * position, so it must line up with the list handed to the adapter.
	 */
	List<String> name;
	
	/**
	 * The handler gets one message per tapped item.
	 */
	public Right_Menu(Activity activity, Handler backHandler){
		this.activity = activity;
		this.backHandler = backHandler;
	}
	
	public void showMenu(View view, List<String> name, List<Integer> icon) {
		this.name = name;
		chooseView = LayoutInflater.from(activity).inflate(R.layout.nm_menu_popupview, null);
		chooseLv = (ListView)chooseView.findViewById(R.id.popup_menu_list);
		chooseWindow = new PopupWindow(chooseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup with a non-null background can be dismissed by touching outside it or
		// pressing back.
		chooseWindow.setFocusable(true);
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());
		// Placed directly below the anchor, left edges aligned, 5 px lower.
		chooseWindow.showAsDropDown(view, 0, 5);
		RightMenuPopupAdapter adapter = new RightMenuPopupAdapter(activity, name, icon);
		chooseLv.setAdapter(adapter);
		chooseLv.setOnItemClickListener(onItemClickListener);
	}
	
	/**
	 * Differs from showMenu only in the layout it inflates; both share one listener and the name
	 * field, so whichever ran last decides the labels reported.
	 */
	public void showMenu1(View view, List<String> name, List<Integer> icon) {
		this.name = name;
		chooseView = LayoutInflater.from(activity).inflate(R.layout.nm_menu_popupview1, null);
		chooseLv = (ListView)chooseView.findViewById(R.id.popup_menu_list);
		chooseWindow = new PopupWindow(chooseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		chooseWindow.setFocusable(true);
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());
		chooseWindow.showAsDropDown(view, 0, 5);
		RightMenuPopupAdapter adapter = new RightMenuPopupAdapter(activity, name, icon);
		chooseLv.setAdapter(adapter);
		chooseLv.setOnItemClickListener(onItemClickListener);
	}

	
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle bundle = new Bundle();
			// The row position maps straight to a label, e.g. a tap on the third row sends
			// name.get(2).
			bundle.putString("data", name.get(position));
			Message msg = new Message();
			msg.what = 1;
			msg.setData(bundle);
			backHandler.sendMessage(msg);
			// Closed after the message is queued, so one menu gives at most one selection.
			chooseWindow.dismiss();
		}
	};
}
