/*
 * Shows a centred list dialog for choosing a unit from the alert_dialog_chooseunit layout and
 * posts the choice to the caller's Handler. The list is a raw ArrayList shared between a
 * ClasszoneChooseUintListAdapter and the item listener. On a tap, the listener reads that row's
 * "unit_name" entry, sends message 1 with "dataj" and "pos", then closes the dialog. A cancel
 * through back or an outside touch posts 1010 instead.
 */
package cn.evrovik.teacher.dialog;

import cn.evrovik.teacher.view.dialog.ClasszoneChooseUintListAdapter;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ClasszoneChooseUnitAlertDialogForItems{
	
	/**
	 * Each element must be a HashMap whose "unit_name" value is a String or null. Any other
	 * element type throws ClassCastException when clicked.
	 */
	private ArrayList array;
	private String titleNoticle;

	public ClasszoneChooseUnitAlertDialogForItems(Handler handler,ArrayList array){
		this.handler = handler;
		this.array = array;
	}
	
	public ClasszoneChooseUnitAlertDialogForItems(Handler handler,ArrayList array,String title){
		this.handler = handler;
		this.array = array;
		this.titleNoticle = title;
	}
	
	private Handler handler;
	private ListView alertlistview;
	private TextView title;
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
		View layout = inflater.inflate(R.layout.alert_dialog_chooseunit, null);
		title = (TextView)layout.findViewById(R.id.title);
		title.setText(titleNoticle);
		// A null or empty title collapses the title row.
		if(titleNoticle == null||titleNoticle.length()==0){
			layout.findViewById(R.id.ll_title).setVisibility(View.GONE);
		}
		
		alertlistview = (ListView)layout.findViewById(R.id.listview);
		ClasszoneChooseUintListAdapter adapter = 
				new ClasszoneChooseUintListAdapter(array,context);
		alertlistview.setAdapter(adapter);
		alertlistview.setOnItemClickListener(oicl);
		searchDialog.setContentView(layout);
		searchDialog.setCanceledOnTouchOutside(true);
		searchDialog.show();
		
		WindowManager.LayoutParams lp = searchDialog.getWindow().getAttributes();   
		// -2 is WRAP_CONTENT, which sizes the window to the width of the list.
		lp.width = -2;
		searchDialog.getWindow().setAttributes(lp);   
		
	}
	
		private AdapterView.OnItemClickListener oicl =new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Example: tapping row 0 of [{unit_name="Unit 1"}] sends dataj="Unit 1" and pos=0.
				// A row without the key sends dataj=null.
				String itemName =  (String) ((HashMap)array.get(position)).
						get("unit_name");
				Message message=new Message();
				Bundle bundle = new Bundle();
				bundle.putString("dataj", itemName);
				bundle.putInt("pos", position);
				message.setData(bundle);
				message.what = 1;
				handler.sendMessage(message);
				// dismiss() skips the cancel listener, so no 1010 follows a pick.
				searchDialog.dismiss();
			}
		};
	
}
