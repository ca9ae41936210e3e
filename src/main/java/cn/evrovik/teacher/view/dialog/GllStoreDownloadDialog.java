/*
 * Shows a full-width dialog warning that downloading uses mobile data, with close, cancel and done
 * buttons. Clicks on all three buttons go to one listener supplied by the caller. The views are
 * looked up in initViews during onCreate, so setOnClickListener and the text setters must only be
 * called after the dialog has been created, for example after show().
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class GllStoreDownloadDialog extends Dialog
{
	private Context mContext;

	private View.OnClickListener mOnClick;// 按钮被点击了的监听器

	public GllStoreDownloadDialog(Context context)
	{
		super(context);
		this.mContext = context;
	}

	public GllStoreDownloadDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		this.mContext = context;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gll_story_play);
		Window window = this.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		initViews();
	}


	Button closeBtn;
	Button cancel,done;
	TextView text;
	private void initViews()
	{
		closeBtn =  findViewById(R.id.close_btn);
		cancel = (Button) findViewById(R.id.normal_dialog_cancel);
		done = (Button) findViewById(R.id.normal_dialog_done);
		text = (TextView) findViewById(R.id.normal_dialog_text);
		// Fixed warning text, set each time the dialog is created.
		text.setText("点击下载将开启2G/3G/4G下载功能, 请参考您的流量套餐情况设置");

	}

	/**
	 * One listener serves all three buttons, so it must tell them apart by view id. If this is
	 * called before onCreate, the button fields are still null.
	 */
	public void setOnClickListener(View.OnClickListener listener){
		this.mOnClick = listener;
		closeBtn.setOnClickListener(mOnClick);
		cancel.setOnClickListener(mOnClick);
		done.setOnClickListener(mOnClick);

	}

	/**
	 * Changes only the label; the click handling stays with the listener set above.
	 */
	public void setCancelBtnText(String text){
		cancel.setText(text);
	}
	public void setDoneBtnText(String text){
		done.setText(text);
	}
}
