/*
 * Switches the logged-in identity as soon as the screen starts, with no confirmation, and opens
 * the teacher main screen when the switch succeeds. initDatas starts a SwitchIdentity whose
 * listener posts numbered messages to uihandle, which shows or hides the loading dialog, alerts or
 * finishes. On failure the error is shown and the activity finishes two seconds later.
 * switchIdentity offers the same switch behind a confirm dialog, and its negative and cancel paths
 * close the screen.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.auth.SwitchIdentity;
import cn.evrovik.teacher.auth.SwitchListener;

public class ChangeStatusActivity extends BaseActivity implements ResultInterface{
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_changestatus);
	}

	@Override
	public void bindController() {
	}

	@Override
	public void setListener() {
	}

	@Override
	public void initDatas() {
		switchIdentityNoDialog();
	}

	@Override
	public void setDatas() {
	}
	
    /**
     * Built as a field initializer, so it binds to the looper of the thread constructing the
     * activity and runs these cases there. Codes 0 and 2 call msg.obj.toString(), so senders of
     * those codes must set obj; code 3 opens the confirm dialog and code 4 closes the screen.
     */
    public Handler uihandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0://加载中
				showLoadDialog(msg.obj.toString());
				break;
			case 1://加载完毕
				DismissLoadDialog();
				break;
			case 2://提示框
				alertCommonText(msg.obj.toString());
				break;
			case 3:
				switchIdentity();
				break;
			case 4:
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
    	
    };
    
    public void switchIdentityNoDialog(){
		// The loading message is queued before the switch starts, so it lands ahead of the dismiss
		// message the listener posts.
		Message msg = uihandle.obtainMessage(0);
		msg.obj = "切换中...";
		uihandle.sendMessage(msg);
		SwitchIdentity si = new SwitchIdentity(this, new SwitchListener(){

			@Override
			public void onSwitchChange(String webId, boolean status,
					String error) {
				Message msg = uihandle.obtainMessage(1);
				uihandle.sendMessage(msg);
				// A failed switch alerts the error, and the finish message is delayed by 2000 ms,
				// so the alert appears two seconds before the screen closes.
				if (!status) {
					Message msg2 = uihandle.obtainMessage(2);
					msg2.obj = error;
					uihandle.sendMessage(msg2);
					Message msgfinish = uihandle.obtainMessage(4);
					uihandle.sendMessageDelayed(msgfinish, 2000);
				}else {
					Jump(TchMainActivity.class);
				}
			}
		});
		si.start();
	}
    
    public void switchIdentity(){
		new AlertDialog.Builder(this)
				.setTitle("切换身份")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("确定切换身份?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								Message msg = uihandle.obtainMessage(0);
								msg.obj = "切换中...";
								uihandle.sendMessage(msg);
								SwitchIdentity si = new SwitchIdentity(ChangeStatusActivity.this, new SwitchListener(){

									@Override
									public void onSwitchChange(String webId, boolean status,
											String error) {
										Message msg = uihandle.obtainMessage(1);
										uihandle.sendMessage(msg);
										if (!status) {
											Message msg2 = uihandle.obtainMessage(2);
											msg2.obj = error;
											uihandle.sendMessage(msg2);
											Message msgfinish = uihandle.obtainMessage(4);
											uihandle.sendMessageDelayed(msgfinish, 2000);
										}else {
											Jump(TchMainActivity.class);
										}
									}
								});
								si.start();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								finish();
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						}).show();
	}
    
    @Override
    protected void onDestroy() {
    	// Closes any loading dialog still open before the base class tears down, for example when
    	// the delayed finish arrives during a switch.
    	DismissLoadDialog();
    	super.onDestroy();
    }
}
