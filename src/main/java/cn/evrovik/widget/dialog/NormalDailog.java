/*
 * Shows a full-width message dialog with a title area, a content text and done and cancel buttons,
 * built from the widget_normal_dialog layout. onCreate looks up the views once through initViews,
 * and the setters then act on those references, so they must be called after the dialog has been
 * shown or created. One click listener is shared by both buttons.
 */
package cn.evrovik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.widget.R;

public class NormalDailog extends Dialog {
	private Context mContext;
	private TextView title;
	private TextView content;
	private Button doneBtn;
	private Button cancelBtn;
	LinearLayout titleLayout;
	LinearLayout doneBtnLayout;
	private View.OnClickListener mOnClick;

	public NormalDailog(Context context) {
		super(context);
		mContext = context;
	}

	public NormalDailog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_normal_dialog);
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.normal_dialog_title);
		content = (TextView) findViewById(R.id.normal_dialog_content);
		doneBtn = (Button) findViewById(R.id.normal_dialog_done);
		cancelBtn = (Button) findViewById(R.id.normal_dialog_cancel);
		// Both the title text and the title layout are cached: setTitleText writes to the first,
		// and setTitleLayoutVisible toggles the second.
		titleLayout = (LinearLayout) findViewById(R.id.normal_dialog_title_layout);
	}

	/**
	 * Both buttons get the same listener, which must compare the clicked view's id with
	 * normal_dialog_done or normal_dialog_cancel.
	 */
	public void setOnClickListener(View.OnClickListener onClick) {
		mOnClick = onClick;
		doneBtn.setOnClickListener(mOnClick);
		cancelBtn.setOnClickListener(mOnClick);
	}

	/**
	 * 设置标题
	 * 
	 * @param text
	 */
	public void setTitleText(String text) {
		title.setText(text);
	}

	public void setTitleLayoutVisible(int visible) {
		titleLayout.setVisibility(visible);
	}

	/**
	 * 设置显示内容
	 * 
	 * @param text
	 */
	public void setContentText(String text) {
		content.setText(text);
	}

	/**
	 * The int goes straight to setTextColor, so it is treated as a colour value.
	 */
	public void setContentTextColor(int resid) {
		content.setTextColor(resid);
	}

	/**
	 * 设置确定按钮文字
	 * 
	 * @param text
	 */
	public void setDoneButtonText(String text) {
		doneBtn.setText(text);
	}

	/**
	 * 设置取消按钮文字
	 * 
	 * @param text
	 */
	public void setCancelButtonText(String text) {
		cancelBtn.setText(text);
	}

	/**
	 * 设置取消按钮显示/隐藏
	 * 
	 * @param vis
	 */
	public void setCancelBtnVisible(int vis) {
		// Takes a View visibility constant; only the cancel button's own visibility changes.
		cancelBtn.setVisibility(vis);
	}

}
