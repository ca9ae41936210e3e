/*
 * Shows a full-width dialog listing strings through NoticeSignatureAdapter, with one name marked
 * as selected and a settable title. The views, the list and the adapter are only created in
 * onCreate, so the setters must be called after the dialog has been created, for example after
 * show(); earlier they reach null fields.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class SendNoticeSignatureDialog extends Dialog{
	Context mContext;
	ListView lv;
	TextView title;
	List<String> list;
	NoticeSignatureAdapter adapter;
	AdapterView.OnItemClickListener mOnItemClick;
	
	public SendNoticeSignatureDialog(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public SendNoticeSignatureDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_notice_signature_lits_dialog);
		// Sets the window size after the content so the dialog spans the screen width and fits its
		// content height.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}
	
	private void initViews(){
		lv = (ListView)findViewById(R.id.widget_dialog_signature_listview);
		title = (TextView)findViewById(R.id.widget_dialog_signature_title_tv);
		
		list = new ArrayList<String>();
		adapter = new NoticeSignatureAdapter(mContext, list);
		lv.setAdapter(adapter);
	}
	
	public void setListOnItemClickListener(AdapterView.OnItemClickListener l) {
		this.mOnItemClick = l;
		lv.setOnItemClickListener(mOnItemClick);
	}
	
	/**
	 * Copies the given items into the dialog's own list, which the adapter was built on, so the
	 * caller's list is not retained.
	 */
	public void setListAdapterData(List<String> list) {
		this.list.clear();
		this.list.addAll(list);
		adapter.notifyDataSetChanged();
	}
	
	public void setSelectName(String name) {
		adapter.setSelectName(name);
		adapter.notifyDataSetChanged();
	}
	
	public void setTitleText(String text) {
		title.setText(text);
	}

}
