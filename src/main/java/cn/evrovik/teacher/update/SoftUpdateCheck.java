/*
 * Checks the server for a newer app version, at most once per day unless started with the
 * "checknotice" extra set to true (a manual check). A failed request or a resultCode other than 1
 * is retried until repetCount runs out. When a newer version exists, an APK already in the temp
 * directory leads straight to VersionUpdateActivity. Otherwise, on Wi-Fi with the stored counter
 * below 3, AutoUpgradeService starts after 30 seconds. In every other case the activity is opened.
 * A manual check that finds no newer version shows a system-alert dialog, and the service stops
 * itself.
 */
package cn.evrovik.teacher.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.activity.VersionUpdateActivity;
import cn.evrovik.teacher.activity.network.GetVersionRequest;
import cn.evrovik.teacher.activity.network.GetVersionResult;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * 版本检测
 * @ClassName SoftUpdateCheck 
 */
public class SoftUpdateCheck extends Service implements  ResultInterface{

	public final int GETVERSION = 1;
	public boolean checknotice;
	/**
	 * Static, so it is shared by all instances; noticeUpdate shows a new dialog only if none is
	 * currently showing.
	 */
	public static Dialog showdialog = null;
	/**
	 * Decremented in SendRequest before each send, so at most three requests go out. Trace: send
	 * (2), fail, send (1), fail, send (0), fail, then stopSelf.
	 */
	public int repetCount = 3;
	private SoftUpdateCheckListener listener = null;

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == GETVERSION) {
			GetVersionResult re = (GetVersionResult) result;
			onUpdate(re);
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if (result.getCallid() == GETVERSION) {

			if (repetCount > 0) {
				SendRequest();
			} else {
				stopSelf();
			}
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {

	}

	@Override
	public void onStopResult(int callid, Object tag) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent means a plain automatic check, which is limited by the daily gate.
		if (intent != null) {
			checknotice = intent.getBooleanExtra("checknotice", false);
		} else {
			checknotice = false;
		}
		
		String day = TimeUtil.getYYYY_MM_DD();
		
		String lastDay = SharePrefUtil.getString(this, "SoftUpdateCheck", "2015-11-21");
		
		// A manual check bypasses the date gate; an automatic one runs only on the first start of
		// each day.
		if (checknotice || !day.equals(lastDay)) {

			// Saved before sending, so later starts the same day stop at once even if every
			// attempt fails.
			SharePrefUtil.saveString(this, "SoftUpdateCheck", day);
			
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

	/**
	 * 开始版本升级逻辑 result.datas.resultCode == 1 才能执行版本升级 检测是否有下载过 如果下载过 显示升级页面
	 * 没有下载过 如果wifi条件下 开始延迟下载 否则显示升级页面
	 * 
	 * @param result
	 */
	public void onUpdate(final GetVersionResult result) {

		// 检测失败时重试
		if (result.datas.resultCode != 1) {
			// Same retry rule as onFailResult: a server-side failure uses up an attempt just as a
			// network failure does.
			if (repetCount > 0) {
				SendRequest();
			} else {
				stopSelf();
			}
			return;
		}

		cn.evrovik.teacher.util.SharePrefUtil.saveNewVersionUpdate(this, result.datas.versionData.versionName);
		
		// 当前版本号
		int currentVersion = SysUtils.getVersion(getApplicationContext());
		
		// 有更新
		if (currentVersion < result.datas.versionData.versionCode) { 

			
			// 判断是否已经下载 防止再次下载
			File file = null;
			try {
				// Looks for an APK named from the version name and URL-encoded, for example
				// ybt2.1.0.apk, in the temp path. If getTempPath throws, the service stops.
				file = new File(CommonUtil.getTempPath() 
						+ "/" 
						+ URLEncoder.encode("ybt" + result.datas.versionData.versionName + ".apk"));
			} catch (IOException e) {
				e.printStackTrace();
				stopSelf();
				return;
			}
			
			
			if (file.exists()) {
				showVersionUpdate(
						result.datas.versionData.versionCode, 
						result.datas.versionData.versionName, 
						result.datas.versionData.forceUpdate, 
						result.datas.versionData.content, 
						result.datas.versionData.downUrl); 
				
			} else {
				// 未下载 先判断用户网络情况
				
				int num = cn.evrovik.teacher.util.SharePrefUtil.getNewVersionUpdate(this, result.datas.versionData.versionName); 
				
				// Stores the offered version code under "version".
				SharePrefUtil.saveInt(this, "version", result.datas.versionData.versionCode); 

				
				// Example: a counter of 3, or a connection that is not Wi-Fi, falls through to the
				// update page instead of downloading in the background.
				if (num < 3 && NetworkProber.isWifi(this)) {
					
					// 30秒后在后台自动下载
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							
							// Runs on the handler's thread 30 seconds later and passes every
							// version field to AutoUpgradeService.
							Intent serviceIntent = new Intent(
									SoftUpdateCheck.this,
									AutoUpgradeService.class); 
							
							serviceIntent.putExtra("versionCode", result.datas.versionData.versionCode); 
							serviceIntent.putExtra("content", result.datas.versionData.content); 
							serviceIntent.putExtra("downloadUrl", result.datas.versionData.downUrl); 
							
							serviceIntent.putExtra("forceUpdate", result.datas.versionData.forceUpdate); 
							serviceIntent.putExtra("versionName", result.datas.versionData.versionName); 
							
							SoftUpdateCheck.this.startService(serviceIntent); 
						}

					}, 30 * 1000); 

				} else {
					
					showVersionUpdate(
							result.datas.versionData.versionCode, 
							result.datas.versionData.versionName, 
							result.datas.versionData.forceUpdate, 
							result.datas.versionData.content, 
							result.datas.versionData.downUrl); 
				}

			}

		} else {
			if (checknotice) {
				
				AlertDialog.Builder build = new AlertDialog.Builder(
						getApplicationContext());
				build.setTitle("提示");
				build.setMessage("没有更新的版本了");
				build.setNegativeButton("确定", null);

				Dialog dialog = build.create();
				// A dialog built on the application context needs a system window type to be shown
				// from a service.
				dialog.getWindow().setType(
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dialog.show();
			}
			// Stops in both branches, whether or not the "no newer version" dialog was shown.
			stopSelf();
		}

	}
	
	/**
	 * 提示用户升级选择
	 */
	public void noticeUpdate(final int versionCode, final String versionName,
							 final int forceUpdate, final String content,
							 final String downUrl) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				getApplicationContext());
		
		builder.setTitle("优蓓通有新版本了");
		builder.setMessage(content); 

		builder.setNegativeButton("升级",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(getApplicationContext(),
								AppUpgradeService.class);
						i.putExtra("downloadUrl", downUrl);
						i.putExtra("versionName", "ybt" + versionName + ".apk");
						startService(i);
						stopSelf();
					}
				});

		// With forceUpdate equal to 1 there is no dismiss button, and touches outside are ignored,
		// so only "升级" closes the dialog.
		if (forceUpdate != 1) {
			builder.setPositiveButton("下次再说",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, int which) {

							dialog.dismiss();
							stopSelf();
						}
					});
		}

		if (showdialog == null || !showdialog.isShowing()) {
			showdialog = builder.create();
			showdialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			showdialog.setCanceledOnTouchOutside(false);
			showdialog.show();
		}
	}
	
	/**
	 * 显示版本升级页面 
	 */
	private void showVersionUpdate(int versionCode, String versionName, int forceUpdate, String content, String downUrl) {
		
		Intent i = new Intent(this, VersionUpdateActivity.class);
		
        i.putExtra("versionCode", versionCode); 
        i.putExtra("forceUpdate", forceUpdate); 
        i.putExtra("versionName", versionName); 
        i.putExtra("content", content); 
        i.putExtra("downUrl", downUrl); 
        
        // A service has no activity task, so NEW_TASK is needed to start an activity from it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        
        startActivity(i); 
		
	}

	public SoftUpdateCheckListener getListener() {
		return listener;
	}

	public void setListener(SoftUpdateCheckListener listener) {
		this.listener = listener;
	}

	/**
	 * Created with the service on its construction thread, which is where the 30-second delayed
	 * runnable runs.
	 */
	Handler handler = new Handler();

}
