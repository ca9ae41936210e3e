/*
 * Shows a centred confirm dialog built from the alertdialog_for_sure layout and reports the user's
 * choice to the caller's Handler as a message code. showDialog builds a new Dialog on each call,
 * fills in the title and content, and wires both buttons to one shared click listener. The cancel
 * button sends 2 and the sure button sends 3, while a cancel through back or an outside touch
 * sends 1010. The handler must be non-null, since every path posts to it.
 */
package cn.evrovik.teacher.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class AlertDialogForClear{
	
	private String titleNoticle;
	private String contentNoticle;

	/**
	 * With this constructor the title stays null, so showDialog hides the title row.
	 */
	public AlertDialogForClear(Handler handler,String content){
		this.handler = handler;
		this.contentNoticle = content;
	}
	
	public AlertDialogForClear(Handler handler,String content,String title){
		this.handler = handler;
		this.contentNoticle = content;
		this.titleNoticle = title;
	}
	
	private Handler handler;
	private TextView title;
	private TextView content;
	private Button cancleButton;
	private Button sureButton;
	/**
	 * Replaced on each showDialog call, and the listeners dismiss whichever dialog was built last.
	 */
	Dialog searchDialog ;
	
	public void showDialog(Activity context){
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
		LayoutInflater inflater = context.getLayoutInflater();
		View layout = inflater.inflate(R.layout.alertdialog_for_sure, null);
		title = (TextView)layout.findViewById(R.id.title);
		title.setText(titleNoticle);
		content = (TextView)layout.findViewById(R.id.content);
		content.setText(contentNoticle);
		// A null or empty title collapses the whole title row, not just its text.
		if(titleNoticle == null||titleNoticle.length()==0){
			layout.findViewById(R.id.ll_title).setVisibility(View.GONE);
		}
		cancleButton = (Button)layout.findViewById(R.id.cancleButton);
		cancleButton.setOnClickListener(oncl);
		sureButton = (Button)layout.findViewById(R.id.sureButton);
		sureButton.setOnClickListener(oncl);
		searchDialog.setContentView(layout);
		searchDialog.setCanceledOnTouchOutside(true);
		searchDialog.show();
		WindowManager.LayoutParams lp = searchDialog.getWindow().getAttributes();   
		// -2 equals WindowManager.LayoutParams.WRAP_CONTENT, so the window is only as wide as its
		// content.
		lp.width = -2;
		searchDialog.getWindow().setAttributes(lp);   
	}
	
	private View.OnClickListener oncl = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// A button click calls dismiss(), which does not fire the cancel listener, so each
			// choice sends exactly one message, 2 or 3, never 1010.
			if(v.equals(cancleButton)){
				handler.sendEmptyMessage(2);
				searchDialog.dismiss();
			}else if(v.equals(sureButton)){
				handler.sendEmptyMessage(3);
				searchDialog.dismiss();
			} 
		}
	};

	
}
