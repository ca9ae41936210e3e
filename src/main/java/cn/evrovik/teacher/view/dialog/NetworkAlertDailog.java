/*
 * A full-width dialog warning that playback will use mobile data, with close, cancel and done
 * buttons and a title and text the caller can change. At first initViews routes all three buttons
 * to the dialog's own onClick, where only close dismisses. setOnClickListener then replaces that
 * routing with one caller listener for all three. Every setter touches views found in onCreate, so
 * they must be called after the dialog is created.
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

public class NetworkAlertDailog extends Dialog implements View.OnClickListener
{
	private Context mContext;

	private View.OnClickListener mOnClick;// 按钮被点击了的监听器

	public NetworkAlertDailog(Context context)
	{
		super(context);
		this.mContext = context;
	}

	public NetworkAlertDailog(Context context, int themeResId)
	{
		super(context, themeResId);
		this.mContext = context;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_network_alert);
		Window window = this.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		initViews();
	}


	private Button closeBtn;
	private Button cancel,done;
	private TextView content;
	private TextView titleTv;

	private void initViews()
	{
		closeBtn =  findViewById(R.id.close_btn);
		cancel = (Button) findViewById(R.id.normal_dialog_cancel);
		done = (Button) findViewById(R.id.normal_dialog_done);
		content = (TextView) findViewById(R.id.normal_dialog_text);
		titleTv = findViewById(R.id.title_tv);
		content.setText("点击播放将开启2G/3G/4G流量播放功能, 请参考您的流量套餐情况设置");


		// Default handlers: cancel and done reach onClick but match no branch there, so they do
		// nothing until a caller listener is set.
		closeBtn.setOnClickListener(this);
		cancel.setOnClickListener(this);
		done.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.close_btn){
			this.dismiss();
		}
	}

	/**
	 * Replaces the default handler on all three buttons, so close no longer dismisses by itself.
	 * The caller's listener must handle each button by its view id.
	 */
	public void setOnClickListener(View.OnClickListener listener){
		this.mOnClick = listener;
		closeBtn.setOnClickListener(mOnClick);
		done.setOnClickListener(mOnClick);
		cancel.setOnClickListener(mOnClick);

	}

	/**
	 * Overwrites the default warning text set in initViews.
	 */
	public void setContentText(String text){
		content.setText(text);
	}

	public void setDoneButtonText(String str){
		done.setText(str);
	}

	public void setCancelButtonText(String str){
		cancel.setText(str);
	}

	/**
	 * titleTv is found in initViews but not given text there.
	 */
	public void setTitleText(String text){
		titleTv.setText(text);
	}

}
