/*
 * Opens a full-screen dialog for searching stored chat messages and refreshes the result list as
 * the user types. searchChatMessage must run first: it creates the views, the adapter and the
 * dialog, then loads results for an empty key. Each text change calls loadData, which queries
 * SearchDbUtil with the messageId, type and typed key. It then copies the rows into searchChatList
 * and asks the handler to refresh the adapter.
 */
package cn.evrovik.teacher.ui.chat.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.adapter.SearchChatListAdapter;
import cn.evrovik.teacher.ui.chat.bean.SearchChatBean;
import cn.evrovik.teacher.ui.chat.db.SearchDbUtil;
import cn.evrovik.teacher.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchChatUtil implements TextWatcher {
	Dialog searchDialog;
	private EditText edit_search;
	private ListView chat_listview;
	private SearchChatListAdapter searchChatListAdapter;
	/**
	 * Backing list handed to the adapter. It is cleared and refilled in place, never reassigned,
	 * so the adapter keeps seeing the same list.
	 */
	private List<SearchChatBean> searchChatList = new ArrayList<SearchChatBean>();
	private ImageButton btn_back, btn_logo, cancle;
	/**
	 * Holds the latest query result before its rows are copied into searchChatList.
	 */
	List<SearchChatBean> newlist = new ArrayList<SearchChatBean>();
	private Context context;
	private String type;
	private String messageId;

	public SearchChatUtil(Context context, String type, String messageId) {
		this.context = context;
		this.type = type;
		this.messageId = messageId;
	}

	public void searchChatMessage(Activity activity) {
		searchDialog = new Dialog(activity,
				R.style.MyDialog2);
		searchDialog.getWindow().setGravity(Gravity.FILL);
		View view = activity.getLayoutInflater().inflate(
				R.layout.search_chat, null);
		edit_search = (EditText) view.findViewById(R.id.edit_search);
		chat_listview = (ListView) view.findViewById(R.id.chat_listview);
		edit_search.addTextChangedListener(this);

		cancle = (ImageButton) view.findViewById(R.id.cancle);
		cancle.setVisibility(View.GONE);
		btn_back = (ImageButton) view.findViewById(R.id.btn_back);
		btn_logo = (ImageButton) view.findViewById(R.id.btn_logo);

		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
		cancle.setOnClickListener(oncl);
		searchChatListAdapter = new SearchChatListAdapter(searchChatList,
				activity);
		chat_listview.setAdapter(searchChatListAdapter);
		searchDialog.setContentView(view);
		searchDialog.setCanceledOnTouchOutside(false);
		searchDialog.show();
		// The window size is set after show() to the display's full width and height.
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = searchDialog.getWindow().getAttributes();
		lp.width = d.getWidth();
		lp.height = d.getHeight();
		searchDialog.getWindow().setAttributes(lp);
		searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Closing the dialog also hides the soft keyboard for edit_search.
				KeyboardUtils.hideKeyboard(edit_search);
			}
		});
		loadData("");
	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(btn_back) || v.equals(btn_logo)) {
				searchDialog.dismiss();
			} else if (v.equals(cancle)) {
				// Clearing the text also fires onTextChanged, which hides this button and reloads
				// the results for the empty key.
				searchChatList.clear();
				searchChatListAdapter.notifyDataSetChanged();
				edit_search.setText("");
			}
		}
	};

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		searchChatList.clear();
		// The clear button is shown only while the box holds text.
		if (edit_search.getText().length() == 0) {
			cancle.setVisibility(View.GONE);
		} else {
			cancle.setVisibility(View.VISIBLE);
		}
		loadData(edit_search.getText().toString());
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					searchChatListAdapter.notifyDataSetChanged();
					break;
			}
		}
	};

	private void loadData(String key) {
		newlist.clear();
		searchChatList.clear();
		// newlist is replaced by the query result. For example, three matching rows leave
		// searchChatList holding those three in the same order.
		newlist = SearchDbUtil.searchChatMessage(context, messageId, type, key);
		for (int i = 0; i < newlist.size(); i++) {
			searchChatList.add(newlist.get(i));
		}
		handler.sendEmptyMessage(1);
	}
}
