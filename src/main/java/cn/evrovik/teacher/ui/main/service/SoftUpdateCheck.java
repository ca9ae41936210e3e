/*
 * Asks the server for the latest app version and acts on the reply. A check runs at most once per
 * calendar day unless the "checknotice" extra forces it. A failed or rejected request is retried
 * until three requests have been sent in total. When a newer version exists, a cached APK with a
 * matching MD5 opens the update screen at once. On Wi-Fi, with fewer than three notices for that
 * version, AutoUpgradeService is started after 30 seconds to fetch the APK first; otherwise the
 * update screen opens with the download URL. When the app is already current, a forced check shows
 * a "no newer version" dialog.
 */
package cn.evrovik.teacher.ui.main.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.update.SoftUpdateCheckListener;
import cn.evrovik.teacher.ui.setting.activity.VersionUpdateActivity;
import cn.evrovik.teacher.ui.setting.network.GetVersionRequest;
import cn.evrovik.teacher.ui.setting.network.GetVersionResult;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

public class SoftUpdateCheck extends Service implements ResultInterface{
	/**
	 * SendRequest lowers this before each request, so 3 allows three requests: after sending, it
	 * is 2, then 1, then 0, and the third failure stops the service.
	 */
	public int repetCount = 3;
	Handler handler = new Handler();
	/**
	 * Call id given to GetVersionRequest so the callbacks can tell its replies apart.
	 */
	public final int GETVERSION = 1;
	
	private SoftUpdateCheckListener listener = null;
	
	@Override
	public void onStartResult(int iMsg, Object objResponse) {
		
	}

	@Override
	public void onSuccessResult(HttpResultBase base) {
		switch (base.getCallid()) {
		case GETVERSION://获取版本
			onUpdate((GetVersionResult) base);
			break;
		}
	}

	@Override
	public void onStopResult(int iMsg, Object obj) {
		
	}

	@Override
	public void onFailResult(HttpResultBase base) {
		switch (base.getCallid()) {
		case GETVERSION://获取版本
			if (repetCount > 0) {
				SendRequest();
			} else {
				stopSelf();
			}
			break;
		}
	}

	public boolean checknotice;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(intent!=null)
			checknotice = intent.getBooleanExtra("checknotice", false);
		else
			checknotice=false;
		String checkdate = SharePrefUtil.getString(this,
				"SoftUpdateCheck", "2015-11-21");// 上次版本升级更新日期
		String curtime = TimeUtil.getYYYY_MM_DD();// 现在日期
		// 每天检查一次
		if(checknotice || !curtime.equals(checkdate)){
			SharePrefUtil.saveString(this, "SoftUpdateCheck", curtime);
			SendRequest();
		} else {
			stopSelf();
		}
	}

	public void SendRequest() {
		repetCount--;
		GetVersionRequest request = new GetVersionRequest(GETVERSION);
		request.setIcallback(this);
		request.sendRequest("post", false);
	}

	public void onUpdate(final GetVersionResult result) {
		// Any result code other than 1 is retried the same way as a network failure.
		if (result.datas.resultCode != 1) {
			if (repetCount > 0) {
				SendRequest();
			} else {
				stopSelf();
			}
		} else {
			cn.evrovik.teacher.util.SharePrefUtil.saveNewVersionUpdate(this, result.datas.data.versionName);
			int curVarsionCode = SysUtils
					.getVersion(getApplicationContext());
			if (curVarsionCode < result.datas.data.versionCode) {// 小于最新版本号,提示更新
				File file = null;
				try {
					file = new File(CommonUtil.getTempPath() + "/" + URLEncoder.encode("ybt" + result.datas.data.versionName + ".apk"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Only existence and MD5 are checked here; a null file, which means the temp path
				// could not be found, counts as not cached.
				if(file != null && file.exists() && Md5.checkFileMD5(file, result.datas.data.md5code)){
					showVersionUpdate(result.datas.data.versionCode, result.datas.data.versionName, result.datas.data.forceUpdate, result.datas.data.content, result.datas.data.downUrl, result.datas.data.md5code);
				}else{
					int noticeNumber = cn.evrovik.teacher.util.SharePrefUtil.getNewVersionUpdate(this, result.datas.data.versionName);
					SharePrefUtil.saveInt(this, "version", result.datas.data.versionCode);
					// For example, a fourth notice for the same version, or mobile data, skips the
					// pre-download and shows the update screen with the URL.
					if(noticeNumber < 3 && NetworkProber.isWifi(this)){
						// The Runnable keeps the result and starts the download service 30000 ms
						// later on the main-thread handler.
						handler.postDelayed(new Runnable() {
	
							@Override
							public void run() {
								Intent mAutoIntent = new Intent(SoftUpdateCheck.this, AutoUpgradeService.class);
								mAutoIntent.putExtra("versionCode", result.datas.data.versionCode);
								mAutoIntent.putExtra("content", result.datas.data.content);
							    mAutoIntent.putExtra("downloadUrl",result.datas.data.downUrl);
							    mAutoIntent.putExtra("forceUpdate",result.datas.data.forceUpdate);
							    mAutoIntent.putExtra("versionName", result.datas.data.versionName);
							    mAutoIntent.putExtra("md5Code", result.datas.data.md5code);
							    startService(mAutoIntent);
							}
						}, 30000);
					}else{
						showVersionUpdate(result.datas.data.versionCode, result.datas.data.versionName, result.datas.data.forceUpdate, result.datas.data.content, result.datas.data.downUrl, result.datas.data.md5code);
					}
				}
			} else {
				if (checknotice) {
					// A dialog built on the application context has no activity window, so it
					// needs the system-alert window type to be shown.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getApplicationContext());
					builder.setTitle("提示");
					builder.setMessage("没有更新的版本了");
					builder.setNegativeButton("确定", null);
					Dialog dialog = builder.create();
					dialog.getWindow().setType(
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.show();
				}
				stopSelf();
			}

		}
	}

	public static Dialog showdialog = null;

	public SoftUpdateCheckListener getListener() {
		return listener;
	}

	public void setListener(SoftUpdateCheckListener listener) {
		this.listener = listener;
	}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * Passes the same extra keys AutoUpgradeService uses, so VersionUpdateActivity gets the same
     * data from either service.
     */
    private void showVersionUpdate(int versionCode, String versionName, int forceUpdate, String content, String downUrl, String md5Code) {
    	Intent dialogIntent = new Intent(this, VersionUpdateActivity.class);
    	dialogIntent.putExtra("versionCode", versionCode);
    	dialogIntent.putExtra("forceUpdate", forceUpdate);
    	dialogIntent.putExtra("versionName", versionName);
    	dialogIntent.putExtra("content", content);
    	dialogIntent.putExtra("downUrl", downUrl);
    	dialogIntent.putExtra("md5Code", md5Code);
		dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(dialogIntent);
	}
}
