/*
 * Once per calendar day, when the service is created, asks the server for a patch for the
 * installed version code. A successful reply starts a background thread that downloads the patch
 * file and compares its MD5 with the value the server sent. If they match, the thread loads the
 * patch through AndFix's PatchManager. The patch version applied last is kept in shared
 * preferences, keyed by app version code, and a reply is acted on only if its patch version is
 * newer than that stored value.
 */
package cn.evrovik.teacher.update;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.NetFileUtil;
import cn.evrovik.teacher.util.TimeUtil;

import com.alipay.euler.andfix.patch.PatchManager;

import java.io.File;
import java.io.IOException;

/**
 *
 * 补丁相关操作  
 */

public class HotPatchService extends Service implements ResultInterface {
	
	/**
	 * Call id given to the request and checked in onSuccessResult to recognise the patch reply.
	 */
	private static int CALLID_GETPATCH = 1; 
	
	/**
	 * Assigned only on the download thread, after the checksum matches.
	 */
	private PatchManager mPatchManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 当前版本号
		int appVersionCode = SysUtils.getVersion(getApplicationContext());
		
		String day = TimeUtil.getYYYY_MM_DD();
		
		String lastDay = SharePrefUtil.getString(this, "HotPatchService", "2015-11-21");
		
		if (!day.equals(lastDay)) {

			// Today's date is stored before the request goes out, so a failed reply (onFailResult
			// does nothing) is not retried until the next day.
			SharePrefUtil.saveString(this, "HotPatchService", day);
			
			// 发请求下载补丁
			YBT_GetHotPatchRequest request = new YBT_GetHotPatchRequest(
					CALLID_GETPATCH, String.valueOf(appVersionCode));
			
			request.setIcallback(this);
			request.sendRequest("post", false);
			
		}
		
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {

		if (result.getCallid() == CALLID_GETPATCH) {
			
			YBT_GetHotPatchResponse response = (YBT_GetHotPatchResponse) result;
			
			// A body that cannot be parsed arrives with resultCode -1, so it never reaches
			// dealGetPatch.
			if (response.datas.resultCode == 1) {
				// 升级补丁
				dealGetPatch(response);
			}
			
		}
		
	}

	@Override
	public void onFailResult(HttpResultBase result) {
	}

	/**
	 * 异步下载并加载热更新补丁
	 * @param response
	 */
	private void dealGetPatch(final YBT_GetHotPatchResponse response) {
		
		/*********************** start check permisssion on android M ****************************/
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] PERMISSIONS = {
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE};
			PermissionsChecker mPermissionsChecker = new PermissionsChecker(YBTApplication.getInstance()); // 权限检测器
			// On API 23 and above, the method returns without downloading if either storage
			// permission is missing.
			boolean mPermissionsLack = mPermissionsChecker.lacksPermissions(PERMISSIONS);
			if (mPermissionsLack) {
				return;
			}
		}
		/*********************** end check permisssion on android M ****************************/

		// 当前版本号
		int appVersionCode = SysUtils.getVersion(getApplicationContext());

		// The key is built per app version code, so for code 42 it is "appVersionCode42". It
		// defaults to 0, so any patch version of 1 or more counts as new.
		int oldPatchVersion = SharePrefUtil.getInt(getApplicationContext(), "appVersionCode" + appVersionCode, 0); 
		
		// Example: stored 3 and server 3 returns here; server 4 goes on to download.
		if (response.datas.patchVersionCode <= oldPatchVersion) {
			return;
		}
		
		new Thread() {
			
			@Override
			public void run() {

				// File name joins the app and patch versions, for example tch_42_4.apatch in the
				// patch directory.
				String patchFileString = CommonUtil.getPatchFilePath()
					+ "tch_" + appVersionCode 
					+ "_" + response.datas.patchVersionCode + ".apatch";
				
				//请求下载补丁至sdcard
				File fileDir = new File(CommonUtil.getPatchFilePath());
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				
				//下载补丁
				NetFileUtil netFileUtil = new NetFileUtil();
				
				String path = netFileUtil.downFileRequest(response.datas.patchUrl, patchFileString);
				
				// A null path means the download failed; nothing is recorded, so the next day's
				// check offers the same patch again.
				if (path != null) {
					
					//通过MD5验证校验和，证明补丁文件下载没有被篡改
					File file = new File(path);
					String localMD5 = Md5.getMd5ByFile(file);
					
					if (response.datas.md5.equals(localMD5)) {
						
						mPatchManager = new PatchManager(getApplicationContext());
						mPatchManager.init(SysUtils.getVersionName(getApplicationContext()));//current version
						
						try {
							
							mPatchManager.addPatch(patchFileString);
							
							mPatchManager.loadPatch();
							
							Log.d("hotpatch", "apatch:" + patchFileString + " added.");
							
							// Recorded only after addPatch and loadPatch return without
							// IOException, so a failed load leaves the old value and allows
							// another attempt.
							SharePrefUtil.saveInt(getApplicationContext(), "appVersionCode" + appVersionCode, response.datas.patchVersionCode);
							
						} catch (IOException e) {
							
							Log.e("hotpatch", "", e);
							
						}

					}
					
				}
				
			}
		}.start();
		
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		
	}
	
}
