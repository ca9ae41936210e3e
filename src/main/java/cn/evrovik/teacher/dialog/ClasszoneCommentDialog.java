/*
 * A full-width, content-height dialog offering copy and delete actions, both routed to one
 * caller-supplied click listener.
 */
package cn.evrovik.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.evrovik.teacher.R;

/**
 * 班级圈评论
 */
public class ClasszoneCommentDialog extends Dialog {
	private Context mContext;
	private TextView copy, delete;

	private View.OnClickListener mOnClick;

	public ClasszoneCommentDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public ClasszoneCommentDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_classzone_comment_dialog);
        // Applied after setContentView so the window spans the screen width and is as tall as its
        // layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

		initViews();
	}
	
	private void initViews() {
		copy = (TextView)findViewById(R.id.widget_classzone_comment_copy);
		delete = (TextView)findViewById(R.id.widget_classzone_comment_delete);
	}

	/**
	 * Relies on the views found in onCreate, so call it only once the dialog has been created or
	 * shown, because before that copy and delete are null. The one listener serves both views and
	 * must tell them apart by the View passed in.
	 */
	public void setOnClickListener(View.OnClickListener l){
		mOnClick = l;
		copy.setOnClickListener(mOnClick);
		delete.setOnClickListener(mOnClick);
	}
}
