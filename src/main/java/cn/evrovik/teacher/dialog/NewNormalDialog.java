/*
 * A full-width confirm dialog with a title, a message, and cancel and confirm areas. Views are
 * looked up in onCreate, so every setter needs the dialog created first. One click listener serves
 * both buttons.
 */
package cn.evrovik.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class NewNormalDialog extends Dialog {
	private Context mContext;
	private TextView title,content,cancel_tv,confirm_tv;
	private LinearLayout cancel_layout,confirm_layout;
	private View.OnClickListener mOnClick;

	public NewNormalDialog(Context context) {
		super(context);
		mContext = context;
	}

	public NewNormalDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_normal_dialog_new);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.widget_normal_dialog_new_title);
		content = (TextView) findViewById(R.id.widget_normal_dialog_new_content);
		cancel_tv = (TextView) findViewById(R.id.widget_normal_dialog_new_cancel_tv);
		cancel_layout = (LinearLayout) findViewById(R.id.widget_normal_dialog_new_cancel_layout);
		confirm_tv = (TextView) findViewById(R.id.widget_normal_dialog_new_confirm_tv);
		confirm_layout = (LinearLayout) findViewById(R.id.widget_normal_dialog_new_confirm_layout);
	}
	/**
	 * The same listener goes on both clickable layouts, so it has to tell the clicked view apart
	 * itself.
	 */
	public void setOnClickListener(View.OnClickListener l){
		mOnClick = l;
		cancel_layout.setOnClickListener(mOnClick);
		confirm_layout.setOnClickListener(mOnClick);
	}
	public void setTitleText(String text){
		title.setText(text);
	}
	/**
	 * vis takes View.VISIBLE, INVISIBLE or GONE and affects only the title text.
	 */
	public void setTitleLayoutVisible(int vis){
		title.setVisibility(vis);
	}
	/**
	 * 隐藏标题，内容改用较大字号样式
	 */
	public void setTitleLayoutGoneOrText(){
		title.setVisibility(View.GONE);
		content.setTextAppearance(mContext, R.style.normal_dialog_content16);
	}
	public void setContentText(String text){
		content.setText(text);
	}
	/**
	 * redId is a style resource applied through setTextAppearance, the same call that
	 * setTitleLayoutGoneOrText makes with a fixed style.
	 */
	public void setContentTextStyle(int redId){
		content.setTextAppearance(mContext, redId);
	}
	public void setConfirmButtonText(String btnText){
		confirm_tv.setText(btnText);
	}
	public void setCancelButtonText(String btnText){
		cancel_tv.setText(btnText);
	}
	/**
	 * Passing View.GONE also switches the confirm area to the new_dialog_down_bg drawable. Other
	 * values change only the cancel area's visibility and leave that background as it is.
	 */
	public void setCancelBtnVisible(int vis){
		if (vis == View.GONE) {
			confirm_layout.setBackgroundResource(R.drawable.new_dialog_down_bg);			
		}
		cancel_layout.setVisibility(vis);
	}
}
