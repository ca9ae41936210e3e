/*
 * A full-width dialog with message text and a single button. onCreate inflates the layout and
 * finds both views, so setContentText, setContentTextColor, setDoneButtonText and
 * setOnClickListener must run after the dialog is created.
 */
package cn.evrovik.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class NormalDailog2 extends Dialog {
	private Context mContext;
	private TextView content;
	private Button doneBtn;
	private View.OnClickListener mOnClick;

	public NormalDailog2(Context context) {
		super(context);
		this.mContext = context;
	}

	public NormalDailog2(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.widget_normal_dialog2);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private void initViews() {
		content = (TextView) findViewById(R.id.widget_dialog_normal2_content);
		doneBtn = (Button) findViewById(R.id.widget_dialog_normal2_btn);
	}

	/**
	 * The listener goes on the only button; nothing here dismisses the dialog on click.
	 */
	public void setOnClickListener(
			android.view.View.OnClickListener clickListener) {
		this.mOnClick = clickListener;
		doneBtn.setOnClickListener(mOnClick);
	}

	public void setContentText(String txt) {
		content.setText(txt);
	}
	/**
	 * Takes a color int such as 0xFF000000, not a color resource id.
	 */
	public void setContentTextColor(int c) {
		content.setTextColor(c);
	}

	public void setDoneButtonText(String txt) {
		doneBtn.setText(txt);
	}

}
