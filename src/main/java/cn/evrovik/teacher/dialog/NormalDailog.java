/*
 * A full-width dialog with a title row, message text, and done and cancel buttons. onCreate
 * inflates the layout and looks up the views, so the setters must run after the dialog is created.
 * One click listener handles both buttons.
 */
package cn.evrovik.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class NormalDailog extends Dialog {
	private Context mContext;
	private TextView title, content;
	private Button doneBtn, cancelBtn;
	private View.OnClickListener mOnClick;
	LinearLayout doneBtnLayout, titleLayout;

	public NormalDailog(Context context) {
		super(context);
		this.mContext = context;
	}

	public NormalDailog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.widget_normal_dialog);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.normal_dialog_title);
		content = (TextView) findViewById(R.id.normal_dialog_content);
		doneBtn = (Button) findViewById(R.id.normal_dialog_done);
		cancelBtn = (Button) findViewById(R.id.normal_dialog_cancel);
		titleLayout = (LinearLayout) findViewById(R.id.normal_dialog_title_layout);
	}

	/**
	 * Both buttons share this listener, so it must check which view was clicked.
	 */
	public void setOnClickListener(
			android.view.View.OnClickListener clickListener) {
		this.mOnClick = clickListener;
		doneBtn.setOnClickListener(mOnClick);
		cancelBtn.setOnClickListener(mOnClick);
	}

	public void setTitleText(String txt) {
		title.setText(txt);
	}
	/**
	 * Acts on the title row layout rather than on the title TextView itself.
	 */
	public void setTitleLayoutVisible(int vis) {
		titleLayout.setVisibility(vis);
	}

	public void setContentText(String txt) {
		content.setText(txt);
	}
	/**
	 * c is a color value, not a resource id, because setTextColor takes an ARGB int; for example,
	 * 0xFFFF0000 is opaque red.
	 */
	public void setContentTextColor(int c) {
		content.setTextColor(c);
	}

	public void setDoneButtonText(String txt) {
		doneBtn.setText(txt);
	}
	public void setCancelButtonText(String txt) {
		cancelBtn.setText(txt);
	}

	/**
	 * Only the cancel button changes; the done button keeps its own visibility.
	 */
	public void setCancelBtnVisible(int vis) {
		cancelBtn.setVisibility(vis);

	}
}
