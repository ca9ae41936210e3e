/*
 * Shows a centered list dialog of the given strings and reports the tapped row to the caller's
 * Handler. A tap sends what 1 with the row text under "dataj" and its index under "pos"; backing
 * out or touching outside sends 1010 with an empty bundle. Either way the dialog is dismissed
 * after sending.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

/**
 * Description:提示对话框
 */
public class AlertDialogForItems {

	private TextView title;
	private String titleNoticle;
	/**
	 * The click listener reads from the same array the adapter shows, so a row's position maps
	 * straight to its text.
	 */
	private String[] array;
	private Handler handler;
	Dialog searchDialog;
	private ListView alertlistview;

	public AlertDialogForItems(Handler handler, String[] array) {
		this.handler = handler;
		this.array = array;
	}

	public AlertDialogForItems(Handler handler, String[] array, String titleNoticle) {
		this.handler = handler;
		this.array = array;
		this.titleNoticle = titleNoticle;
	}

	/**
	 * 显示列表选择对话框
	 **/
	public void showDialog(Activity activity) {

		searchDialog = new Dialog(activity, R.style.MyDialog2);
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

		View view = activity.getLayoutInflater().inflate(R.layout.alertdialog_main, null);
		title = (TextView) view.findViewById(R.id.title);
		title.setText(titleNoticle);
		// A null or empty title hides the whole title row rather than showing a blank one.
		if (null == titleNoticle || titleNoticle.length() == 0) {
			view.findViewById(R.id.ll_title).setVisibility(View.GONE);
		}
		alertlistview = (ListView) view.findViewById(R.id.alertlistview);
		// A new adapter is built from the array and activity on each showDialog call.
		AlertDialogForItemsListAdapter adapter = new AlertDialogForItemsListAdapter(array, activity);
		alertlistview.setAdapter(adapter);
		alertlistview.setOnItemClickListener(oicl);

		searchDialog.setContentView(view);
		searchDialog.setCanceledOnTouchOutside(true);
		searchDialog.show();
		WindowManager.LayoutParams p = searchDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		searchDialog.getWindow().setAttributes(p);

	}

	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Message mesage = new Message();
			Bundle data = new Bundle();
			// Example: tapping the third row of {"A","B","C"} sends dataj "C" and pos 2.
			data.putString("dataj", array[position]);
			data.putInt("pos", position);
			mesage.setData(data);
			mesage.what = 1;
			handler.sendMessage(mesage);
			searchDialog.dismiss();

		}
	};

}
