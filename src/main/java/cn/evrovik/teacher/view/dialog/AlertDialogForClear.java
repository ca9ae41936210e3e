/*
 * Shows a centered confirm dialog with an optional title, message text and two buttons, and
 * reports the user's choice to the caller's Handler as a message code. The cancel button sends 2,
 * the confirm button sends 3, and backing out or touching outside sends 1010; each path then
 * dismisses the dialog. showDialog creates the dialog and its views, so no button responds before
 * it is called.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;

/**
 * Description:提示对话框
 */
public class AlertDialogForClear {

	private TextView title, content;
	private String titleNoticle;
	private String contentNoticle;
	/**
	 * Receives every result message and must be non-null before showDialog, since each path sends
	 * to it.
	 */
	private Handler handler;
	Dialog searchDialog;
	private Button cancleButton, sureButton;

	public AlertDialogForClear(Handler handler, String contentNoticle) {
		this.handler = handler;
		this.contentNoticle = contentNoticle;
	}

	public AlertDialogForClear(Handler handler, String contentNoticle, String titleNoticle) {
		this.handler = handler;
		this.contentNoticle = contentNoticle;
		this.titleNoticle = titleNoticle;
	}

	/**
	 * 显示对话框
	 **/
	public void showDialog(Activity activity) {

		searchDialog = new Dialog(activity, R.style.MyDialog2);
		// Cancel covers the back press and, through setCanceledOnTouchOutside, a touch outside the
		// dialog.
		searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				Message mesage = new Message();
				Bundle data = new Bundle();
				mesage.setData(data);
				mesage.what = 1010;
				handler.sendMessage(mesage);
				searchDialog.dismiss();
			}
		});
		searchDialog.getWindow().setGravity(Gravity.CENTER);

		View view = activity.getLayoutInflater().inflate(R.layout.alertdialog_for_sure, null);
		title = (TextView) view.findViewById(R.id.title);
		title.setText(titleNoticle);
		content = (TextView) view.findViewById(R.id.content);
		content.setText(contentNoticle);
		// A null or empty title hides the whole title row rather than showing a blank one.
		if (null == titleNoticle || titleNoticle.length() == 0) {
			view.findViewById(R.id.ll_title).setVisibility(View.GONE);

		}
		cancleButton = (Button) view.findViewById(R.id.cancleButton);
		cancleButton.setOnClickListener(oncl);
		sureButton = (Button) view.findViewById(R.id.sureButton);
		sureButton.setOnClickListener(oncl);

		searchDialog.setContentView(view);
		searchDialog.setCanceledOnTouchOutside(true);
		searchDialog.show();
		// Width is changed after show() and narrowed to the content.
		WindowManager.LayoutParams p = searchDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		searchDialog.getWindow().setAttributes(p);

	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(cancleButton)) {
				handler.sendEmptyMessage(2);
				searchDialog.dismiss();
			} else if (v.equals(sureButton)) {
				handler.sendEmptyMessage(3);
				searchDialog.dismiss();
			}
		}
	};
}
