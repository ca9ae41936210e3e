/*
 * Shows a centred pick-one list dialog from the alertdialog_main layout and returns the chosen
 * string and its index to the caller's Handler. showDialog creates a new Dialog, binds the array
 * to an AlertDialogForItemsListAdapter and attaches the item listener. That listener posts message
 * 1 with "dataj" (the text) and "pos" (the index), then closes the dialog. Cancelling through back
 * or an outside touch posts 1010 with an empty bundle instead.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.dialog.AlertDialogForItemsListAdapter;

public class AlertDialogForItems{
	
	/**
	 * Read by both the adapter and the click listener, which indexes it by list position, so the
	 * rows must map one-to-one to its entries.
	 */
	private String[] array;
	private String titleNoticle;

	public AlertDialogForItems(Handler handler,String[] array){
		this.handler = handler;
		this.array = array;
	}
	
	public AlertDialogForItems(Handler handler,String[] array,String title){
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
		View layout = inflater.inflate(R.layout.alertdialog_main, null);
		title = (TextView)layout.findViewById(R.id.title);
		title.setText(titleNoticle);
		// A missing or empty title hides the title row and leaves only the list.
		if(titleNoticle == null||titleNoticle.length()==0){
			layout.findViewById(R.id.ll_title).setVisibility(View.GONE);
		}
		
		alertlistview = (ListView)layout.findViewById(R.id.alertlistview);
		AlertDialogForItemsListAdapter adapter = new AlertDialogForItemsListAdapter
		(array,context);
		
		alertlistview.setAdapter(adapter);
		alertlistview.setOnItemClickListener(oicl);
		
		searchDialog.setContentView(layout);
		searchDialog.setCanceledOnTouchOutside(true);
		searchDialog.show();
		
		WindowManager.LayoutParams lp = searchDialog.getWindow().getAttributes();   
		// -2 is WRAP_CONTENT, so the window width shrinks to fit the list.
		lp.width = -2;
		searchDialog.getWindow().setAttributes(lp);   
		
	}
	
		private AdapterView.OnItemClickListener oicl =new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Message message=new Message();
				Bundle bundle = new Bundle();
				// Example: picking the third row of {"A","B","C"} sends dataj="C" and pos=2.
				bundle.putString("dataj", array[position]);
				bundle.putInt("pos", position);
				message.setData(bundle);
				message.what = 1;
				handler.sendMessage(message);
				
				// dismiss() does not trigger onCancel, so a pick never also sends 1010.
				searchDialog.dismiss();
			}
		};

	
}
