/*
 * Downloads and checks an update APK in the background, then opens VersionUpdateActivity once a
 * good copy is on disk. onStartCommand copies the update details from the intent into fields that
 * the worker thread, the download listener and the main-thread handler all read later. An APK
 * already in the temp folder is reused only if it parses as a package and its MD5 matches;
 * otherwise AppUpgradeThread downloads it again. The listener checks the result and posts success
 * or failure to mHandler. YBTApplication.currentDownUrl holds the URL while a check or download is
 * under way and is reset to empty when one finishes.
 */
package cn.evrovik.teacher.ui.main.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.evrovik.framework.net.DownloadUtils;
import cn.evrovik.framework.net.DownloadUtils.DownloadListener;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.setting.activity.VersionUpdateActivity;
import cn.evrovik.teacher.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * 自动升级的service,下载apk,校验成功后打开版本更新界面
 */
public class AutoUpgradeService extends Service {
	public static final int mNotificationId = 100;
    private String mDownloadUrl = null;
    private String mVersionName = null;
    
	private String content;
	public static final int APP_VERSION_LATEST = 0;
	public static final int APP_VERSION_OLDER = 1;
	
    private int logo = 0;
	private File destDir = null;
	private File destFile = null;
	
	private int forceUpdate;//是否强制更新
	private int versionCode;
	private String md5Code;
	
	private final static int DOWNLOAD_FAIL = -1;// 下载失败
	private final static int DOWNLOAD_SUCCESS = 0;// 下载完成
	
	/**
	 * Built when the service is created on the main thread, so the handler's messages run there,
	 * whichever thread posts them.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_FAIL:
				// destFile is set by AppUpgradeThread before any download starts, so a failure
				// message always has a file to delete.
				FileUtils.deleteFile(destFile.getAbsolutePath());//删除未下载完成的文件
				YBTApplication.currentDownUrl = "";
				break;
			case DOWNLOAD_SUCCESS:
				showVersionUpdate(versionCode, mVersionName, forceUpdate, content, mDownloadUrl, md5Code);
				YBTApplication.currentDownUrl = "";
				break;
			}
		};
	};
	
    @SuppressWarnings("deprecation")
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// The system can pass a null intent when it restarts the service; with no update details
    	// there is nothing to do.
    	if(intent == null){
    		return super.onStartCommand(intent, flags, startId);
    	}
        mDownloadUrl =  intent.getStringExtra("downloadUrl");
        forceUpdate = intent.getIntExtra("forceUpdate", 0);
        versionCode = intent.getIntExtra("versionCode", 0);
        content = intent.getStringExtra("content");
        md5Code = intent.getStringExtra("md5Code");
        YBTApplication.currentDownUrl = mDownloadUrl;
        mVersionName= intent.getStringExtra("versionName");
        if(mDownloadUrl == null || mDownloadUrl.length() <=0 ||
        		mVersionName == null || mVersionName.length() <= 0){
        	return super.onStartCommand(intent, flags, startId);
        }
        logo = intent.getIntExtra("logo", 0);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				destDir = new File(CommonUtil.getTempPath());
			} catch (IOException e) {
				e.printStackTrace();
				YBTApplication.currentDownUrl = "";
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
			}
			if (!destDir.exists()) {
				new AppUpgradeThread().start();
			} else {
				//判断是否有下载好的文件，如果有做md5检查
				File file = new File(destDir.getPath() + "/" + URLEncoder.encode("ybt" + mVersionName + ".apk"));
				// A stale, partial or tampered file fails one of these checks, is deleted, and the
				// APK is fetched again.
				if(!file.exists() || !file.isFile() || !checkApkFile(file.getPath()) || !Md5.checkFileMD5(file, md5Code)){
					FileUtils.deleteFile(file.getAbsolutePath());
					new AppUpgradeThread().start();
				}else{
					showVersionUpdate(versionCode, mVersionName, forceUpdate, content, mDownloadUrl, md5Code);
					YBTApplication.currentDownUrl = "";
					// Nothing is left to do on this path, so the service stops at once; the
					// download path stops from inside the thread instead.
					stopSelf();
				}
				return super.onStartCommand(intent, flags, startId);
			}
		}
		return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * Returns true only when PackageManager can read the archive as a package; a parse failure or
     * any exception counts as an invalid file.
     */
    public boolean checkApkFile(String apkFilePath) {  
        boolean result = false;  
        try {  
            PackageManager pManager = getPackageManager();  
            PackageInfo pInfo = pManager.getPackageArchiveInfo(apkFilePath,  
                    PackageManager.GET_ACTIVITIES);  
            if (pInfo != null) {  
                result = true;  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;  
    } 
    
    /**
     * Runs off the main thread so the file checks and the download call do not block the UI; it
     * resolves and creates the temp folder again because onStartCommand starts it when the folder
     * is missing.
     */
    class AppUpgradeThread extends Thread {
		public AppUpgradeThread() {
			
		}

		@Override
		public void run() {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if(destDir == null){
					try {
						destDir = new File(CommonUtil.getTempPath());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// If the folder can neither be found nor made, nothing is downloaded and the
				// thread only stops the service.
				if(destDir.exists() || destDir.mkdirs()){
				    destFile = new File(destDir.getPath() + "/" + URLEncoder.encode("ybt" + mVersionName + ".apk"));
				    // Checks once more, as onStartCommand may have skipped this check when the
				    // folder did not exist.
				    if(destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath()) && Md5.checkFileMD5(destFile, md5Code)){
				    	showVersionUpdate(versionCode, mVersionName, forceUpdate, content, mDownloadUrl, md5Code);
				    }else{
				    	try {
				    		DownloadUtils.download(mDownloadUrl, destFile, false, downloadListener);
						} catch (Exception e) {
							// A thrown exception is handled like a listener error, so the handler
							// deletes the partial file and clears the shared URL.
							Message msg = mHandler.obtainMessage();
							msg.what = DOWNLOAD_FAIL;
							mHandler.sendMessage(msg);
							
							e.printStackTrace();
						}
				    }
				}
			}
			
			stopSelf();
		}
	}
    
    private int lastProgress = 0;
    private DownloadListener downloadListener = new DownloadListener() {
		
		@Override
		public void downloading(final int progress) {
		}
		
		@Override
		public void downloadError() {
			Message msg = mHandler.obtainMessage();
			msg.what = DOWNLOAD_FAIL;
			mHandler.sendMessage(msg);
		}
		
		@Override
		public void downloaded() {
			// Checks the file first and the MD5 second; both failure branches delete the file
			// before posting, so a bad APK is never reused.
			if(!destFile.exists() || !destFile.isFile() || !checkApkFile(destFile.getPath())){
				FileUtils.deleteFile(destFile.getAbsolutePath());
				Message msg = mHandler.obtainMessage();
				msg.what = DOWNLOAD_FAIL;
				mHandler.sendMessage(msg);
			}else if(Md5.checkFileMD5(destFile, md5Code)){
				Message msg = mHandler.obtainMessage();
				msg.what = DOWNLOAD_SUCCESS;
				mHandler.sendMessage(msg);
			}else{
				FileUtils.deleteFile(destFile.getAbsolutePath());
				Message msg = mHandler.obtainMessage();
				msg.what = DOWNLOAD_FAIL;
				mHandler.sendMessage(msg);
			}
		}
	};

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no activity task to start the
     * screen in.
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
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    
}
