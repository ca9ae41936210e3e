/*
 * Shows a full-width notice dialog with a content text and a single done button, from the
 * widget_normal_dialog2 layout. onCreate caches both views, so the setters work only once the
 * dialog has been shown or created. The listener passed to setOnClickListener is the only reaction
 * to the button, since nothing here dismisses the dialog.
 */
package cn.evrovik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.widget.R;

public class NormalDailog2 extends Dialog {
	private Context mContext;
	private TextView content;
	private Button doneBtn;
	private View.OnClickListener mOnClick;

	public NormalDailog2(Context context) {
		super(context);
		mContext = context;
	}

	public NormalDailog2(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_normal_dialog2);
		// Full screen width, with the height wrapping the content.
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private void initViews() {
		content = (TextView) findViewById(R.id.widget_dialog_normal2_content);
		doneBtn = (Button) findViewById(R.id.widget_dialog_normal2_btn);
	}

	public void setOnClickListener(View.OnClickListener onClick) {
		mOnClick = onClick;
		// The done button is the only view given the listener, so every click it receives comes
		// from that button.
		doneBtn.setOnClickListener(mOnClick);
	}

	/**
	 * 设置显示内容
	 * 
	 * @param text
	 */
	public void setContentText(String text) {
		content.setText(text);
	}

	public void setContentTextColor(int resid) {
		// The int goes straight to setTextColor, so it is treated as a colour value.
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

}
