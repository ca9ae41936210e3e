/*
 * Shows a centered dialog with the message given to the constructor and one OK area that closes
 * it. Each showDialog call inflates a fresh layout and stores its views in fields, and the single
 * click listener matches the clicked view against the stored OK view.
 */
package cn.evrovik.teacher.ui.main.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class AlertDialogForLevelUpdate{
	Dialog searchDialog;
	private TextView content;
	private LinearLayout ll_ok_btn;
	private String contentNoticle;

	public AlertDialogForLevelUpdate(String contentNoticle){
		this.contentNoticle = contentNoticle;
	}

	/**
	 * One listener is shared by every showDialog call on this instance, so it compares against
	 * whichever OK view the latest call stored.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.equals(ll_ok_btn)){
				searchDialog.dismiss();
			}
		}
	}; 
	
	public void showDialog(Activity mContext) {
		searchDialog = new Dialog(mContext, R.style.MyDialog2);
		searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					searchDialog.dismiss();
				}
			});
		searchDialog.getWindow().setGravity(Gravity.CENTER);
		View searchView = mContext.getLayoutInflater().inflate(R.layout.alertdialog_for_level_update, null);
		this.content = (TextView) searchView.findViewById(R.id.content);
		content.setText(contentNoticle);
		this.ll_ok_btn = (LinearLayout) searchView.findViewById(R.id.ll_ok_btn);
		ll_ok_btn.setOnClickListener(oncl);
		searchDialog.setContentView(searchView);
		// Tapping outside cancels the dialog, which runs the cancel listener set above and
		// dismisses it.
		searchDialog.setCanceledOnTouchOutside(true);
		searchDialog.show();
		
		// The width is reset to wrap content only after show(), once the inflated content view is
		// attached to the window.
		WindowManager.LayoutParams lp = searchDialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		searchDialog.getWindow().setAttributes(lp);
		
	}
	
}
