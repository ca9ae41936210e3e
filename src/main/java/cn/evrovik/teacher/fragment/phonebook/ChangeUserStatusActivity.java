/*
 * Checks that the current login identity may manage class messages before opening
 * ManageClassMessageActivity. Startup switches identity without asking. On success,
 * doChanceUserStatusAuth posts a multi-identity request under call id MCHOOSE, and onSuccessResult
 * opens the manager screen only if the account lists at least one master unit. Otherwise the
 * confirm dialog in switchIdentity offers another switch, which ends in the same request, so the
 * cycle repeats until an identity qualifies or the user declines. uihandle carries the loading,
 * alert and finish steps in the same way for both switch paths.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.network.XXT_MultiIdentityChooseRequest;
import cn.evrovik.teacher.activity.notice.network.XXT_MultildentityChooseResult;
import cn.evrovik.teacher.auth.SwitchIdentity;
import cn.evrovik.teacher.auth.SwitchListener;
import cn.evrovik.teacher.ui.classmanager.activity.ManageClassMessageActivity;

/**
 * 修改单位下用户身份
 */
public class ChangeUserStatusActivity extends BaseActivity implements ResultInterface{

	/**
	 * Call id for the permission request. The request and the three result callbacks all read this
	 * one static field, so they stay in step if it changes.
	 */
	public static int MCHOOSE = 0;
	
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
     * Codes: 0 shows the loading dialog with msg.obj, 1 hides it, 2 alerts msg.obj, 3 opens the
     * confirm dialog, and 4 finishes. Senders of 0 and 2 must set obj, since it is dereferenced.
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
		Message msg = uihandle.obtainMessage(0);
		msg.obj = "切换中...";
		uihandle.sendMessage(msg);
		SwitchIdentity si = new SwitchIdentity(this, new SwitchListener(){

			@Override
			public void onSwitchChange(String webId, boolean status,
					String error) {
				Message msg = uihandle.obtainMessage(1);
				uihandle.sendMessage(msg);
				// On failure the error is alerted and the screen closes after 2000 ms. On success
				// the permission check follows at once.
				if (!status) {
					Message msg2 = uihandle.obtainMessage(2);
					msg2.obj = error;
					uihandle.sendMessage(msg2);
					Message msgfinish = uihandle.obtainMessage(4);
					uihandle.sendMessageDelayed(msgfinish, 2000);
				}else {
					doChanceUserStatusAuth();
				}
			}
		});
		si.start();
	}
    
    public void switchIdentity(){
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("您当前登录身份没有该操作的权限,\n确定切换身份?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								Message msg = uihandle.obtainMessage(0);
								msg.obj = "切换中...";
								uihandle.sendMessage(msg);
								SwitchIdentity si = new SwitchIdentity(ChangeUserStatusActivity.this, new SwitchListener(){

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
											doChanceUserStatusAuth();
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

	/**
	 * Sends the stored web id, mobile and password of the current login user. The loading dialog
	 * for this request comes from onStartResult, not from here.
	 */
	private void doChanceUserStatusAuth() {
		XXT_MultiIdentityChooseRequest request = new XXT_MultiIdentityChooseRequest(
				MCHOOSE, UserMethod.getLoginUser().Web_id,
				UserMethod.getLoginUser().mobile,UserMethod.getLoginUser().password);
		SendRequets(request, "post", false);
	}
	
	@Override
	public void onStartResult(int callid, Object tag) {
		if (callid == MCHOOSE) {
			showLoadDialog("权限加载中...");
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		
		if(result.getCallid() == MCHOOSE){
			XXT_MultildentityChooseResult re = (XXT_MultildentityChooseResult) result;
			// Only a reply code of "1" is examined further. Any other code alerts the permission
			// failure text through the handler.
			if("1".equals(re.data.json.code))
			{
				// Null and empty lists are treated alike and both lead to switchIdentity; for
				// example, an account with zero master units is asked to switch again.
				if(re.data.json.account.masterUnits!=null&&re.data.json.account.masterUnits.size()>0){
					Jump(ManageClassMessageActivity.class);
					finish();
				}else{
					switchIdentity();
				}
			}else{
				Message msg = uihandle.obtainMessage(2);
				msg.obj = "权限获取失败!";
				uihandle.sendMessage(msg);
			}
		}
	}
	
	@Override
	public void onStopResult(int callid, Object tag) {
		// Hides the loading dialog for every call id once a request stops, not only for MCHOOSE.
		super.onStopResult(callid, tag);
		DismissLoadDialog();
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		// Failures of other call ids are ignored here.
		if(ChangeUserStatusActivity.MCHOOSE==result.getCallid()){
           alertCommonText("权限加载失败!");
		}
	}
}
