/*
 * Settings screen that routes each row tap to a sub-screen, an update check, a logout prompt or a
 * clear-cache prompt. The update check and logout both go out through SendRequets and come back
 * through the result callbacks, which tell them apart by call id: GETVERSION (1) or logoutCallid
 * (1001). A successful version check compares the server's versionCode with the installed one and
 * may open an upgrade dialog that starts AppUpgradeService. Logout clears local state and restarts
 * the app on both success and failure. A loading dialog is shown per call id when a request starts
 * and is dismissed when it stops.
 */
package cn.evrovik.teacher.activity.me;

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

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.network.GetVersionRequest;
import cn.evrovik.teacher.activity.network.GetVersionResult;
import cn.evrovik.teacher.activity.network.YBT_UploadClientIdRequest;
import cn.evrovik.teacher.ui.setting.service.AppUpgradeService;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 设置界面
 *
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Call id of the version-check request; the result callbacks compare getCallid() against it,
	 * so it must stay different from logoutCallid (1001).
	 */
	public final int GETVERSION = 1;
	private TextView tv_title;
	/**
	 * Clickable rows; onClick matches the tapped view against these fields with equals, so each
	 * one must be bound before setListener attaches this activity to it.
	 */
	private RelativeLayout ly_back,newmessagenotice,
			secret, modifypassword, changeUser, checksoft, help ,contactUs
			,clearCache;
	private ImageButton btn_back, btn_logo;
	/**
	 * "N" badge on the check-update row, shown only when a stored version code is newer than the
	 * installed one.
	 */
	private ImageView newversion_logo;
	// 注销、退出登陆 标记id
	private int logoutCallid = 1001;


	@Override
	public void setContentView() {
		setContentView(R.layout.activity_set);
	}

	@Override
	public void bindController() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		newmessagenotice = (RelativeLayout) findViewById(R.id.newmessagenotice);
		secret = (RelativeLayout) findViewById(R.id.secret);
		modifypassword = (RelativeLayout) findViewById(R.id.modifypassword);
		changeUser = (RelativeLayout) findViewById(R.id.changeUser);
		checksoft = (RelativeLayout) findViewById(R.id.checksoft);
		help = (RelativeLayout) findViewById(R.id.help);
		contactUs = (RelativeLayout) findViewById(R.id.contactUs);
		newversion_logo = (ImageView) findViewById(R.id.newversion_logo);
		clearCache = (RelativeLayout) findViewById(R.id.clearCache);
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
		//查看有没有新版本，设置菜单下面的N。
		int version = SharePrefUtil.getInt(this,"version", 0);
		// With no saved "version" the stored value is 0, so the badge stays hidden; e.g. saved 12
		// and installed 10 gives 10 < 12 and shows it, while saved 10 hides it.
		int nowVersion = SysUtils.getVersion(this);
		if(nowVersion < version){
			newversion_logo.setVisibility(View.VISIBLE);
		}else{
			newversion_logo.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent serves the first three branches; the other branches finish, open a dialog, or
		// go through Jump instead.
		Intent intento = new Intent();
		if(v.equals(newmessagenotice)){
			intento.setClass(this,NewMessageNoticeSettingsActivity.class);
			startActivity(intento);
		}else if(v.equals(secret)){
			intento.setClass(this,SecretSettingsActivity.class);
			startActivity(intento);
		}else if(v.equals(modifypassword)){
			intento.setClass(this,ModifyPasswordActivity.class);
			startActivity(intento);
		}else if (v.equals(btn_back)||v.equals(ly_back)) {
			finish();
		}else if (v.equals(changeUser)) {
			showLogoutDialog();
		}else if (v.equals(checksoft)) {
			onSoftUpdate();
		}else if(v.equals(help)){
			Jump(HelpListNewActivity.class);
		}else if(v.equals(contactUs)){
			Jump(ContactUsActivity.class);
		}else if(v.equals(clearCache)){
			showClearCacheDialog();
		}
	}

	/**
	 * 清除app的缓存所有数据
	 * @param file
	 */
	private void celarCache(File file){
		// deleteFile removes the path depth-first; a path that does not exist is left alone.
		if(file.exists()){
			this.deleteFile(file);
		}
	}
	private void deleteFile(File file){
		if(file.isDirectory()){
			File[] files = file.listFiles();
			for(int i=0;i<files.length;i++){
				deleteFile(files[i]);
			}
		}

		// Children are deleted first because File.delete only removes an empty directory; a plain
		// file reaches this line directly.
		file.delete();
	}

	/**
	 * 检测是否有新版本
	 */
	public void onSoftUpdate() {
		// Tagged with GETVERSION so that onStartResult shows "检查新版本" and the result callbacks send
		// the reply to onUpdate or to the failure message.
		GetVersionRequest request = new GetVersionRequest(GETVERSION);
		SendRequets(request, "post", false);

	}

	/**
	 * 重启app
	 */
	private void restartApplication() {
		YBTApplication.restart(this);
	}

	/**
	 * 更新app
	 * @param result
	 */
	public void onUpdate(GetVersionResult result) {
		// Only resultCode 1 is acted on; any other code ends here with no dialog and no message.
		if(result.datas.resultCode == 1){
			int currentVersion = SysUtils.getVersion(getApplicationContext());
			// E.g. installed 10 and server 12 opens the upgrade dialog; a server value of 10 or
			// lower shows the current version name with a no-update message.
			if (currentVersion < result.datas.versionData.versionCode) {
				// 提示用户更新应用，更新地址为：versionData.downUrl;
				showVersionUpdate(
						result.datas.versionData.versionCode,
						result.datas.versionData.versionName,
						result.datas.versionData.forceUpdate,
						result.datas.versionData.content,
						result.datas.versionData.downUrl);
			} else {
				String version = SysUtils.getVersionName(this);
				String msg = "当前版本:" + version;
				alertSucccessText(msg + "。没有更新的版本了。");
			}
		}
	}

	/**
	 * 升级app
	 * @param versionCode
	 * @param versionName
	 * @param forceUpdate
	 * @param content
	 * @param downUrl
	 */
	private void showVersionUpdate(final int versionCode, final String versionName, int forceUpdate, String content, final String downUrl){
		// All three dialogs here use the same setup: popup style, centered window, this activity's
		// WindowManager, and dismissal on an outside touch.
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);

		Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("优蓓通有新版本了");
		dialog.setContentText(content);
		dialog.setConfirmButtonText("升级");
		dialog.setCancelButtonText("下次再说");
		// forceUpdate 1 hides "下次再说", leaving only the upgrade button, though an outside touch
		// still dismisses the dialog as set above.
		if(forceUpdate == 1){
			dialog.setCancelBtnVisible(View.GONE);
		}else{
			dialog.setCancelBtnVisible(View.VISIBLE);
		}

		dialog.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the dialog's cancel and confirm layout ids are handled; taps with any other
				// id do nothing.
				switch (v.getId()) {
					case R.id.widget_normal_dialog_new_cancel_layout:
						dialog.dismiss();
						break;

					case R.id.widget_normal_dialog_new_confirm_layout:

						// The download runs in AppUpgradeService; e.g. versionName "2.1.0" reaches
						// it as file name "ybt2.1.0.apk" along with the download URL.
						Intent intent = new Intent(getApplicationContext(),AppUpgradeService.class);
						intent.putExtra("downloadUrl", downUrl);
						intent.putExtra("versionName", "ybt"+versionName + ".apk");
						startService(intent);

						dialog.dismiss();
						break;
				}
			}
		});
	}

	/**
	 * 注销对话框
	 */
	private void showLogoutDialog(){
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);

		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定要退出登录吗?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");

		dialog.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.widget_normal_dialog_new_cancel_layout:
						dialog.dismiss();
						break;

					case R.id.widget_normal_dialog_new_confirm_layout:

						//清除设备信息
						YBT_UploadClientIdRequest request = new YBT_UploadClientIdRequest(logoutCallid, "0", "0");
						// Sends "0", "0" under logoutCallid; the local sign-out itself happens
						// only when the success or failure callback for this id arrives.
						SendRequets(request,"post",false);

						dialog.dismiss();
						break;
				}
			}
		});
	}

	/**
	 * 清除缓存文件对话框
	 */
	private void showClearCacheDialog(){
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);

		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("清除本地缓存文件?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");

		dialog.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.widget_normal_dialog_new_cancel_layout:
						dialog.dismiss();
						break;

					case R.id.widget_normal_dialog_new_confirm_layout:
						dialog.dismiss();
						break;
				}
			}
		});
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Version replies are cast to GetVersionResult, so a reply with this id must be of that
		// type or a ClassCastException follows.
		if(result.getCallid() == GETVERSION){
			GetVersionResult re = (GetVersionResult) result;
			onUpdate(re);
		}else if (result.getCallid() == logoutCallid) {

			// Sign-out order: hide the loader, blank the saved "login_pwd", clear the phone-book
			// list, end the analytics profile, then restart.
			DismissLoadDialog();

			//清除本地登录状态
			SharePrefUtil.saveString(this,"login_pwd", "");

			//清除手机簿上好友列表
			UserMethod.clearPhoneBookList();

			//清除友盟账号
			MobclickAgent.onProfileSignOff();

			//重启app
			restartApplication();

			// Closes this screen once the restart has been requested.
			finish();
		}
		// The base handler runs after the id-specific work, including for ids that neither branch
		// matches.
		super.onSuccessResult(result);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// A failed version check must arrive as HttpFailResult; its error text is shown as is.
		if(result.getCallid() == GETVERSION){
			HttpFailResult re = (HttpFailResult) result;
			alertFailText(re.getError());
		}else if (result.getCallid() == logoutCallid) {
			// A failed logout request still signs out locally, with the same steps as the success
			// path.
			DismissLoadDialog();

			//清除本地登录状态
			SharePrefUtil.saveString(this,"login_pwd", "");

			//清除花名册
			UserMethod.clearPhoneBookList();

			//清除友盟账号
			MobclickAgent.onProfileSignOff();

			//重启app
			restartApplication();

			finish();
		}
		super.onFailResult(result);
	}
	@Override
	public void onStartResult(int callid, Object tag) {
		// Each id gets its own loading text; any other call id shows no loader here.
		if (callid == GETVERSION){
			showLoadDialog("检查新版本");
		}else if(callid == logoutCallid){
			showLoadDialog("处理中");
		}
		super.onStartResult(callid, tag);
	}
	@Override
	public void onStopResult(int callid, Object tag) {
		// Dismisses for every call id, including ids for which onStartResult showed nothing.
		DismissLoadDialog();
		super.onStopResult(callid, tag);
	}



}
