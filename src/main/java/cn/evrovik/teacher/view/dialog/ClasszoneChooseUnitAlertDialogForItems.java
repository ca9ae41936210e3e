/*
 * Shows a centred list dialog over the given entries and reports the user's choice to the caller's
 * Handler. Each showDialog call builds a new dialog, hands `array` to an adapter and attaches the
 * shared click listener. A tap posts what=1 with the entry's "unit_name" value and its position.
 * Cancelling posts what=1010 with an empty bundle. Both paths then dismiss the dialog.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ClasszoneChooseUnitAlertDialogForItems
{
	private Handler handler;
	/**
	 * Each element must be a HashMap<String,String>, because the click listener casts it and reads
	 * "unit_name"; any other element type throws ClassCastException on tap.
	 */
	private ArrayList array;
	private ListView alertlistview;
	private TextView title;
	private String titleNoticle;
	

	/**
	 * Leaves titleNoticle null, so showDialog hides the title row.
	 */
	public ClasszoneChooseUnitAlertDialogForItems(Handler handler, ArrayList array) {
		this.handler = handler;
		this.array = array;
	}
	public ClasszoneChooseUnitAlertDialogForItems(Handler handler, ArrayList array,String titleNoticle) {
		this.handler = handler;
		this.array = array;
		this.titleNoticle = titleNoticle;
	}
	
	/**
	 * Reassigned on every showDialog call, so the cancel and click listeners dismiss whichever
	 * dialog was created last.
	 */
	Dialog searchDialog;
	public void showDialog(Activity activity)
	{
		searchDialog = new Dialog(activity, R.style.MyDialog2);
		// Cancelling by back key or outside touch (enabled below) posts what=1010, which lets the
		// caller tell a dismissal without a choice from a selection.
		searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	Message msgMsg = new Message();
            	Bundle bMsg = new Bundle();
            	msgMsg.setData(bMsg);
            	msgMsg.what = 1010;
        		handler.sendMessage(msgMsg);
                searchDialog.dismiss();
            }
        });
        //设置dialog位置
        searchDialog.getWindow().setGravity(Gravity.CENTER);
        View view = activity.getLayoutInflater().inflate(R.layout.alert_dialog_chooseunit, null);
        title = (TextView)view.findViewById(R.id.title);
        title.setText(titleNoticle);
        // A null or empty title hides the whole title container, not only the text view.
        if(titleNoticle==null || titleNoticle.length()==0){
        	view.findViewById(R.id.ll_title).setVisibility(View.GONE);
        }
        alertlistview = (ListView)view.findViewById(R.id.listview);
        ClasszoneChooseUintListAdapter adapter = new ClasszoneChooseUintListAdapter(array,activity);
		alertlistview.setAdapter(adapter);
		alertlistview.setOnItemClickListener(oicl);
        searchDialog.setContentView(view);
        searchDialog.setCanceledOnTouchOutside(true);
        searchDialog.show();
        //设置宽度
        WindowManager.LayoutParams wl = searchDialog.getWindow().getAttributes();
        // WRAP_CONTENT makes the dialog only as wide as its content; the change is applied to the
        // window's attributes after show().
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        searchDialog.getWindow().setAttributes(wl);
	}
	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// position indexes `array` directly, so the adapter must list entries in the same
			// order; for example, tapping row 2 sends dataj = array.get(2).get("unit_name") and
			// pos = 2.
			HashMap<String,String> map =(HashMap<String,String>) array.get(position);
			//获取用户点击项的数据
			String data = map.get("unit_name");
			//发送消息到Handler
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("dataj", data);
			bundle.putInt("pos", position);
			msg.setData(bundle);
			msg.what = 1;
			handler.sendMessage(msg);
			searchDialog.dismiss();
		}
	};
}
