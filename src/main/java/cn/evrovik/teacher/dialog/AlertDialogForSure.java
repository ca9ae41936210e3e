/*
 * Shows a centred confirm dialog with configurable buttons and reports the tap to the caller's
 * Handler: 0 for the cancel button, 1 for the sure button, and 1010 when the dialog is cancelled
 * by back or an outside touch. The constructors only store texts and options. showDialog applies
 * them in a fixed order: first the single-button mode, then explicit left and right labels, then
 * the button colour when no title was given. It accepts any Context and inflates through
 * LayoutInflater.from.
 */
package cn.evrovik.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class AlertDialogForSure{
	
	public AlertDialogForSure(Handler handler,String content){
		this.handler = handler;
		this.contentNoticle = content;
	}
	
	public AlertDialogForSure(Handler handler,String content,String title){
		this.handler = handler;
		this.contentNoticle = content;
		this.titleNoticle = title;
	}
	
	/**
	 * 单按钮样式：showSureBtn 为 1 时只显示确定按钮，为 2 时只显示取消按钮，
	 * showBtnContent 非空时作为该按钮的文字
	 * @param handler
	 * @param content
	 * @param title
	 * @param showSureBtn
	 * @param showBtnContent
	 */
	public AlertDialogForSure(Handler handler,String content,String title,int showSureBtn,String showBtnContent){
		this.handler = handler;
		this.contentNoticle = content;
		this.titleNoticle = title;
		// A showSureBtn of 1 or 2 selects single-button mode. Any other value keeps both buttons,
		// and showBtnContent is then ignored.
		this.showSureBtn = showSureBtn;
		this.showBtnContent = showBtnContent;
	}
	
	/**
	 * 自定义左右按钮
	 */
	public AlertDialogForSure(Handler handler,String content,String title,String sureBtnContentR,String cancelBtnContentL){
		this.handler = handler;
		this.contentNoticle = content;
		this.titleNoticle = title;
		// Any non-null value, even an empty string, replaces that button's label in showDialog.
		this.sureBtnContent = sureBtnContentR;
		this.cancelBtnContent = cancelBtnContentL;
	}
	
	private Handler handler;
	private TextView title;
	private TextView content;
	private Button cancleButton;
	private Button sureButton;
	private String titleNoticle = null;
	private String contentNoticle = null;
	private String showBtnContent = null;
	
	private String sureBtnContent = null;
	private String cancelBtnContent = null;
	
	/**
	 * 是否显示单个按钮,1 表示取消按钮不显示,2表示确定按钮不显示
	 */
	private int showSureBtn = 0;
	
	Dialog searchDialog ;
	
	public void showDialog(Context context){
		searchDialog = new Dialog(context, R.style.MyDialog2); 
		
		searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface arg0) {
				//取消按钮的响应
				Message message=new Message();
				Bundle bundle = new Bundle();
				message.setData(bundle);
				message.what = 1010;
				handler.sendMessage(message);
				searchDialog.dismiss();
			}  	
		});
		searchDialog.getWindow().setGravity(Gravity.CENTER);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.alertdialog_for_sure, null);
		title = (TextView)layout.findViewById(R.id.title);
		title.setText(titleNoticle);
		content = (TextView)layout.findViewById(R.id.content);
		content.setText(contentNoticle);
		if(titleNoticle == null||titleNoticle.length()==0){
			layout.findViewById(R.id.ll_title).setVisibility(View.GONE);
		}
		cancleButton = (Button)layout.findViewById(R.id.cancleButton);
		cancleButton.setOnClickListener(oncl);
		sureButton = (Button)layout.findViewById(R.id.sureButton);
		sureButton.setOnClickListener(oncl);
		// Example: showSureBtn=1 with showBtnContent "OK" hides cancel and relabels sure to "OK".
		// With an empty showBtnContent, the sure button keeps its layout text.
		if(showSureBtn==1){//1 表示取消按钮不显示,2表示确定按钮不显示
			cancleButton.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(showBtnContent)){
				sureButton.setText(showBtnContent);
			}
		}else if(showSureBtn==2){
			sureButton.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(showBtnContent)){
				cancleButton.setText(showBtnContent);
			}
		}
		
		// Runs after the single-button branch, so a non-null sureBtnContent or cancelBtnContent
		// overrides showBtnContent on the same button.
		if(sureBtnContent!=null){
			sureButton.setText(sureBtnContent);
		}
		if(cancelBtnContent!=null){
			cancleButton.setText(cancelBtnContent);
		}
		// Only a null title recolours both buttons. An empty title still hides the title row above
		// but keeps the default colours.
		if(titleNoticle==null){
			sureButton.setTextColor(Color.parseColor("#30D5B0"));
			cancleButton.setTextColor(Color.parseColor("#30D5B0"));
		}
		searchDialog.setContentView(layout);
		searchDialog.setCanceledOnTouchOutside(true);
		searchDialog.show();
		WindowManager.LayoutParams lp = searchDialog.getWindow().getAttributes();   
		// -2 is WRAP_CONTENT, so the window fits the width of its content.
		lp.width = -2;
		searchDialog.getWindow().setAttributes(lp);   
	}
	
	private View.OnClickListener oncl = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Buttons dismiss without cancelling, so only the cancel listener ever sends 1010.
			if(v.equals(cancleButton)){
				handler.sendEmptyMessage(0);
				searchDialog.dismiss();
			}else if(v.equals(sureButton)){
				handler.sendEmptyMessage(1);
				searchDialog.dismiss();
			} 
		}
	};

	
}
