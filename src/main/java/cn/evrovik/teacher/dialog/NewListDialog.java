/*
 * A dialog that spans the screen width and shows a string array as a list. The layout and ListView
 * are created only in onCreate, so setListArray and setListOnItemClickListener work only after the
 * dialog has been created, for example after show().
 */
package cn.evrovik.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.adapter.NewListDialogAdapter;

/**
 * 
 * 列表对话框（新）
 *
 */
public class NewListDialog extends Dialog {
	
	private Context mContext;
	private ListView lv;
	NewListDialogAdapter adapter;
	AdapterView.OnItemClickListener mOnItemClick;

	public NewListDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public NewListDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.widget_list_dialog_new);
		// Runs after setContentView, so the window already holds its content; the width fills the
		// screen and the height follows the list.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.widget_list_dialog_new_lv);
	}
	/**
	 * Each call builds a new adapter over the given array, replacing any rows shown before.
	 */
	public void setListArray(String[] array){
		adapter = new NewListDialogAdapter(mContext, array);
		lv.setAdapter(adapter);
	}
	public void setListOnItemClickListener(AdapterView.OnItemClickListener l){
		this.mOnItemClick = l;
		lv.setOnItemClickListener(mOnItemClick);
	}
}
