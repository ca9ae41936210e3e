/*
 * Settings screen that sends each row tap to a sub-screen, a confirmation dialog, or a version
 * check. The base activity's hooks supply the layout, view binding, listeners and initial data,
 * and they deliver network callbacks that are matched by call id. A version check goes from
 * onSoftUpdate through the request callbacks to onUpdate. onUpdate compares the installed version
 * code with the server's and may open an upgrade dialog that starts AppUpgradeService. Logging out
 * sends a logout request and clears local session state at once, without waiting for the response.
 */
package cn.evrovik.teacher.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldevex.commonlib.handle.LogoutTask;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.login.activity.ModifyPasswordActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.setting.network.GetVersionRequest;
import cn.evrovik.teacher.ui.setting.network.GetVersionResult;
import cn.evrovik.teacher.ui.setting.network.YBT_LoginOutRequest;
import cn.evrovik.teacher.ui.setting.service.AppUpgradeService;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SettingsActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_title;
	private RelativeLayout ly_back,newmessagenotice,secret,modifypassword,changeUser,checksoft,help,contactUs,clearCache;
	private ImageButton btn_back,btn_logo;
	private ImageView newversion_logo;
	/**
	 * Call id that tags the version request so the result callbacks can tell it apart;
	 * logoutCallid (1001) differs, so logout callbacks skip every GETVERSION branch.
	 */
	public final int GETVERSION = 1;
	private int logoutCallid = 1001;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_set);
	}
 
	@Override
	public void bindController() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		ly_back = (RelativeLayout)findViewById(R.id.back_area);
		btn_back = (ImageButton)findViewById(R.id.btn_back);
		btn_logo = (ImageButton)findViewById(R.id.btn_logo);
		newmessagenotice = (RelativeLayout)findViewById(R.id.newmessagenotice);
		secret = (RelativeLayout)findViewById(R.id.secret);
		modifypassword = (RelativeLayout)findViewById(R.id.modifypassword);
		changeUser = (RelativeLayout)findViewById(R.id.changeUser);
		checksoft = (RelativeLayout)findViewById(R.id.checksoft);
		help = (RelativeLayout)findViewById(R.id.help);
		contactUs = (RelativeLayout)findViewById(R.id.contactUs);
		newversion_logo = (ImageView)findViewById(R.id.newversion_logo);
		clearCache = (RelativeLayout)findViewById(R.id.clearCache);
	}
 
	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		newmessagenotice.setOnClickListener(this);
		secret.setOnClickListener(this);
		modifypassword.setOnClickListener(this);
		changeUser.setOnClickListener(this);
		checksoft.setOnClickListener(this);
		help.setOnClickListener(this);
		contactUs.setOnClickListener(this);
		clearCache.setOnClickListener(this);
	}
 
	@Override
	public void initDatas() {
		tv_title.setText("设置");
	}
 
	@Override
	public void setDatas() {
		// The stored "version" defaults to 0 when absent, and no installed code is below 0, so the
		// new-version badge stays hidden. Example: stored 12, installed 11 gives VISIBLE; stored
		// 11, installed 11 gives GONE.
		int version = SharePrefUtil.getInt(this, "version", 0);
		int versionCode = SysUtils.getVersion(this);
		if(versionCode < version)
			newversion_logo.setVisibility(View.VISIBLE);
		else
			newversion_logo.setVisibility(View.GONE);
	}
 
	@Override
	public void onClick(View v) {
		// One Intent is built per tap but only the first three branches use it; the others finish,
		// open dialogs or go through Jump.
		Intent intent = new Intent();
		if(v.equals(newmessagenotice)){
			intent.setClass(this, NewMessageNoticeSettingsActivity.class);
			startActivity(intent);
		}
		else if(v.equals(secret)){
			intent.setClass(this, SecretSettingsActivity.class);
			startActivity(intent);
		}
		else if(v.equals(modifypassword)){
			intent.setClass(this, ModifyPasswordActivity.class);
			startActivity(intent);
		}
		else if(v.equals(btn_back) || v.equals(ly_back)){
			finish();
		}
		else if(v.equals(changeUser)){
			showLogoutDialog();
			
		}
		else if(v.equals(checksoft)){
			onSoftUpdate();
		}
		else if(v.equals(help)){
			Jump(HelpListNewActivity.class);
		}
		else if(v.equals(contactUs)){
			Jump(ContactUsActivity.class);
		}
		else if(v.equals(clearCache)){
			showClearCacheDialog();
		}
	}
	
	private void celarCache(File pathFile){
		if(pathFile.exists()){
			deleteFile(pathFile);
		}
	}
	
	/**
	 * Depth-first: the children are removed before the directory itself, because File.delete
	 * returns false on a non-empty directory.
	 */
	private void deleteFile(File file) { 
		   if (file.isDirectory()) { 
		       File[] files = file.listFiles(); 
		       for (int i=0; i<files.length; i++) { 
		          this.deleteFile(files[i]); 
		       } 
		   } 
		   file.delete(); 
	} 
	
	public void onSoftUpdate(){
		GetVersionRequest request = new GetVersionRequest(GETVERSION);
		// The outcome comes back asynchronously through onStartResult, onSuccessResult or
		// onFailResult, and onStopResult, each carrying call id GETVERSION.
		SendRequets(request, "post", false);
	}

	private void restartApplication() {
		YBTApplication.getInstance().restart();
	}
	
	public void onUpdate(GetVersionResult update){
		// Only resultCode 1 is handled; any other code ends the check with no message to the user.
		if(update.datas.resultCode == 1){
			int versionCode = SysUtils.getVersion(getApplicationContext());
			// 当前软件版本小于服务端版本时需要更新，大于服务端版本时，不需要更新。
			if(versionCode < update.datas.data.versionCode ) {
				// Example: installed 20 and server 21 opens the upgrade dialog; installed 21 and
				// server 21 falls to the "no newer version" message below.
				showVersionUpdate(update.datas.data.versionCode,update.datas.data.versionName, update.datas.data.forceUpdate,
						update.datas.data.content,update.datas.data.downUrl,update.datas.data.md5code);
			} else {
				String ver = "当前版本:"+SysUtils.getVersionName(this);
				alertSucccessText(ver+"。没有更新的版本了。");
			}
		}
	}
	
	/**
	 * 显示系统版本升级提示
	 */
	private void showVersionUpdate(int versionCode, final String versionName, int forceUpdate, 
			String content,final  String downUrl, final String md5Code ) { 
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowManager(  
		               (WindowManager)getSystemService(Context.WINDOW_SERVICE),  
		               null,  
		               null);  
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is shown first and its texts and button settings are applied to the live
		// dialog afterwards.
		dialog.show();
		
		dialog.setTitleText("优蓓通有新版本了");
		dialog.setContentText(content);
		dialog.setConfirmButtonText("升级");
		dialog.setCancelButtonText("下次再说");
		
		// With forceUpdate equal to 1 the cancel button is hidden, leaving "升级" as the only
		// button.
		if (forceUpdate != 1) {
			dialog.setCancelBtnVisible(View.VISIBLE);
		} else {
			dialog.setCancelBtnVisible(View.GONE);
		}
		
		dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch(id){
				case R.id.widget_normal_dialog_new_confirm_layout:
					Intent it = new Intent(getApplicationContext(), AppUpgradeService.class);
					it.putExtra("downloadUrl", downUrl);
					// The service receives a file name, not the bare version. Example: versionName
					// "2.1" becomes "ybt_js_2.1.apk".
					it.putExtra("versionName", "ybt_js_"+versionName+".apk");
					it.putExtra("md5Code", md5Code);
					startService(it);
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				}
			}
		});
	}
	
	/**
	 * 显示系统退出登录提示
	 */
	private void showLogoutDialog() { 
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowManager(  
		               (WindowManager)getSystemService(Context.WINDOW_SERVICE),  
		               null,  
		               null);  
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定要退出登录吗?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		
		dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch(id){
				case R.id.widget_normal_dialog_new_confirm_layout:
					// The request goes out and logout() runs straight after, so local data is
					// cleared whatever the server answers. Its callbacks only reach onStopResult
					// and the superclass.
					YBT_LoginOutRequest request = new YBT_LoginOutRequest(logoutCallid);
					SendRequets(request, "post", false);
					logout();
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				}
			}
		});
	}
	
	/**
	 * 删除缓存提示
	 */
	private void showClearCacheDialog() { 
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowManager(  
		               (WindowManager)getSystemService(Context.WINDOW_SERVICE),  
		               null,  
		               null);  
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("清除本地缓存文件?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		
		dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch(id){
				case R.id.widget_normal_dialog_new_confirm_layout:
					// Deletes the whole CommonUtil.COMMON_PATH folder; the success text is shown
					// as soon as the call returns, without checking any result.
					FileUtils.delFolder(CommonUtil.COMMON_PATH);
					alertCommonText("清除成功!");
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				}
			}
		});
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		// The subclass handling runs before the superclass callback in both result methods.
		if(result.getCallid() == GETVERSION){
			onUpdate((GetVersionResult)result);
		}
		super.onSuccessResult(result);
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		if(result.getCallid() == GETVERSION){
			alertFailText(((HttpFailResult)result).getError());
		}
		super.onFailResult(result);
	}
	
	@Override
	public void onStartResult(int callid, Object result) {
		// The loading dialog appears only for the version check, yet onStopResult dismisses it for
		// every call id.
		if(callid == GETVERSION){
			showLoadDialog("检查新版本");
		}
		super.onStartResult(callid, result);
	}
	
	@Override
	public void onStopResult(int callid, Object result) {
		DismissLoadDialog();
		super.onStopResult(callid, result);
	}
	
	//退出登录，清除数据，关闭线程
	private void logout(){
		// Clears local state in order: token reset to an empty string, cached phone book,
		// analytics profile sign-off, then LogoutTask.
		SharePrefUtil.saveString(this, "TOKEN", "");
		UserMethod.clearPhoneBookList();
		MobclickAgent.onProfileSignOff();
		LogoutTask.getInstance().execute();
	}
}
