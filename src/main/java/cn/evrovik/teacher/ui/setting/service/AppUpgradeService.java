/*
 * Downloads an app upgrade package and installs it once the file parses as a package archive and
 * its MD5 matches the expected code. onStartCommand reads the URL, MD5 and version name from the
 * intent and installs a cached file in the temp directory if it passes both checks. Otherwise it
 * shows a 0% progress notification and starts AppUpgradeThread, which downloads through
 * DownloadUtils with downloadListener attached. The listener updates the notification, verifies
 * the finished file and posts DOWNLOAD_SUCCESS or DOWNLOAD_FAIL to mHandler, which shows a toast,
 * then installs or deletes the file. The fields written in onStartCommand are shared with the
 * thread and the listener.
 */
package cn.evrovik.teacher.ui.setting.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.evrovik.framework.net.DownloadUtils;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.notification.NotificationUtils;
import cn.evrovik.teacher.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

public class AppUpgradeService extends Service {
	
	/**
	 * One notification ID serves the whole download, so each progress update replaces the previous
	 * notification instead of stacking new ones.
	 */
	public static final int mNotificationId = 100;   //通知ID
	
	public static final int APP_VERSION_LATEST = 0;	//当前安装的版本是最新版本。
	public static final int APP_VERSION_OLDER = 1;		//本地安装版本不是最新版本
	
	/**
	 * These fields are written in onStartCommand and read later on the download thread and in the
	 * listener callbacks.
	 */
	private String mDownloadUrl = null;
	private String mVersionName = null;
	private String md5Code = null;
	private String notifyName = null;
	private PendingIntent mPendingIntent = null;
	private int logo = 0;
	private File destDir = null;
	
	/**
	 * Assigned only by AppUpgradeThread, so the listener and mHandler can use it only after that
	 * thread has begun a download.
	 */
	private File destFile = null;
	
	private static final int DOWNLOAD_SUCCESS = 0;
	private static final int DOWNLOAD_FAIL = -1;
	
	/**
	 * Created in a field initializer, so the Handler binds to the main looper, where services are
	 * constructed; the worker thread posts results here so that toasts and installs run on the
	 * main thread.
	 */
	private Handler mHandler=new Handler(){  

        @Override  
        public void handleMessage(Message msg) {   
            switch(msg.what){
            	case DOWNLOAD_SUCCESS:
            		Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_LONG).show();
            		install(destFile);
            		// Resetting currentDownUrl to empty undoes the value set in onStartCommand and
            		// marks that no download is running.
            		YBTApplication.currentDownUrl = "";
            		break;
            	case DOWNLOAD_FAIL:
            		Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
            		NotificationUtils.getInstance(getApplicationContext()).cancelNotification(mNotificationId);
             		// Removing the bad or partial file ensures that the next start downloads again
             		// rather than reusing it.
             		FileUtils.deleteFile(destFile.getAbsolutePath());
             		YBTApplication.currentDownUrl = "";
            		break;
            	default:
            		break;
            }
        }  
    };

	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	

    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) {  
       // A null intent arrives when the system restarts the service, and it carries no download to
       // perform.
       if(intent == null) 
    	   return super.onStartCommand(intent, flags, startId);
       mDownloadUrl = intent.getStringExtra("downloadUrl");
       md5Code = intent.getStringExtra("md5Code");
       	// The URL is published application-wide before the URL and version-name checks below, and
       	// only mHandler clears it later.
       	YBTApplication.currentDownUrl = mDownloadUrl;
       	mVersionName = intent.getStringExtra("versionName");

	   	// Both the URL and the version name are required, because the local file name is built
	   	// from the version name.
	   	if(mDownloadUrl == null || mDownloadUrl.length() <= 0)
	   		return super.onStartCommand(intent, flags, startId);
	   	
	   	if(mVersionName == null || mVersionName.length() <= 0)
	   		return super.onStartCommand(intent, flags, startId);
	
	   	notifyName = intent.getStringExtra("notifyName");
       	logo = intent.getIntExtra("logo", 0);
  		
        //外部存储可用时才下载
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ){
        	try{
        		destDir = new File(CommonUtil.getTempPath());
        	}catch(IOException e){
        		e.printStackTrace();
        	}

        	//判断下载下来的文件是否存在
        	if(destDir.exists()){
        		// The cached file is named after the URL-encoded version name, so it stays one
        		// path segment: "2.1 beta" becomes "2.1+beta".
        		File destFile1 = new File(destDir.getPath() + "/" + URLEncoder.encode(mVersionName));
        		// A cached file is reused only if it is a regular file, parses as a package
        		// archive and matches the MD5; it is then installed with no network use and the
        		// service stops.
        		if(destFile1.exists() && destFile1.isFile() && checkApkFile(destFile1.getPath())){
        			boolean md5File = Md5.checkFileMD5(destFile1, md5Code);
        			if(md5File){
        				install(destFile1);
        				stopSelf();
        				return super.onStartCommand(intent, flags, startId);
        			}else{
        				// A file whose MD5 differs is deleted so the download below starts from
        				// scratch.
        				FileUtils.deleteFile(destFile1.getAbsolutePath());
        			}
        		}else{
        			FileUtils.deleteFile(destFile1.getAbsolutePath());
        		}
        	}
        	
        	RemoteViews contentView = new RemoteViews(getApplication().getPackageName(),
					R.layout.app_upgrade_notification);
			//通知点击时使用的PendingIntent
			Intent appIntent = new Intent();
			appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			appIntent.setAction(Intent.ACTION_MAIN);
			appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			appIntent.setPackage(getApplication().getPackageName());
			// Tapping the notification brings up the app's launcher activity. FLAG_UPDATE_CURRENT
			// reuses any matching PendingIntent and updates it, and FLAG_IMMUTABLE is required by
			// newer Android versions.
			mPendingIntent = PendingIntent.getActivity(getApplicationContext(), R.string.app_name, appIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);				
			contentView.setTextViewText(R.id.app_upgrade_progresstext, "0%");
			contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
			
			// Cancelling before sending makes the notification reappear fresh at 0% even if an
			// earlier download left one showing.
			NotificationUtils.getInstance(getApplicationContext()).cancelNotification(mNotificationId);		
			NotificationUtils.getInstance(getApplicationContext()).sendCustomNotification(mNotificationId, mPendingIntent, contentView);
        	// Network I/O must stay off the main thread, so the download runs on its own thread.
        	new AppUpgradeThread().start();
         }
        
        return super.onStartCommand(intent, flags, startId); 
    }  
    
    /**
     * Returns true only when PackageManager can parse the file as a package archive; any exception
     * during parsing counts as false.
     */
    public boolean checkApkFile(String fileName){
    	boolean result = false;
		try {
			result = getPackageManager().getPackageArchiveInfo(fileName, PackageManager.GET_ACTIVITIES) != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    
    public void install(File apkFilePath){
    	SysUtils.installApk(this, apkFilePath);
    }
    
    /**
     * Resolves the temp directory again if onStartCommand could not, and creates it if missing. It
     * then installs a valid cached file or downloads it; any exception from the download becomes a
     * DOWNLOAD_FAIL message. stopSelf() is called when run() ends, whichever branch was taken.
     */
    class AppUpgradeThread extends Thread{
		@Override
		public void run() {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ){
				if(destDir == null){
					try{
		        		destDir = new File(CommonUtil.getTempPath());
		        	}catch(IOException e){
		        		e.printStackTrace();
		        	}
				}
				// If the directory neither exists nor can be created, nothing is downloaded and
				// the thread just stops the service.
				if(destDir.exists() || destDir.mkdirs()){
		        	destFile = new File(destDir.getPath() + "/" + URLEncoder.encode(mVersionName));
		        
		        	// Repeats the cache check from onStartCommand, because the file may have
		        	// appeared since that check ran.
		        	if(destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())){
		        		boolean md5File = Md5.checkFileMD5(destFile, md5Code);
		        		if(md5File)
		        			install(destFile);
		        		else{
		        			try {
								DownloadUtils.download(mDownloadUrl, destFile, false, downloadListener);
							} catch (Exception e) {
								Message msg=mHandler.obtainMessage();   
								msg.what=DOWNLOAD_FAIL;
								mHandler.sendMessage(msg);
								
								e.printStackTrace();
							}
		        		}
		        	}else{
		        		try {
							DownloadUtils.download(mDownloadUrl, destFile, false, downloadListener);
						}catch (Exception e) {
							Message msg=mHandler.obtainMessage();   
							msg.what=DOWNLOAD_FAIL;
							mHandler.sendMessage(msg);
							
							e.printStackTrace();
						}
		        	}
				}
			}
			
			stopSelf();
		}
	}
	
	/**
	 * Holds the last percentage shown, so repeated reports of the same value do not post the
	 * notification again.
	 */
	private int lastProgress = 0;
	
	private DownloadUtils.DownloadListener downloadListener = new DownloadUtils.DownloadListener() {
		@Override
		public void downloading(int progress) {
			if(lastProgress != progress){
				lastProgress = progress;
				RemoteViews contentView = new RemoteViews(getApplication().getPackageName(),
						R.layout.app_upgrade_notification);
				contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, progress, false);
				contentView.setTextViewText(R.id.app_upgrade_progresstext, progress + "%");
				NotificationUtils.getInstance(getApplicationContext()).sendCustomNotification(mNotificationId, mPendingIntent, contentView);
			}
		}
		
		@Override
		public void downloaded() {
			
			RemoteViews contentView = new RemoteViews(getApplication().getPackageName(),
					R.layout.app_upgrade_notification);
			
			contentView.setViewVisibility(R.id.app_upgrade_progressblock, android.view.View.GONE);
			contentView.setTextViewText(R.id.app_upgrade_progresstext, "下载完成。");
			NotificationUtils.getInstance(getApplicationContext()).sendCustomNotification(mNotificationId, mPendingIntent, contentView);
			Message msg;
			if(destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())){
				boolean md5File = Md5.checkFileMD5(destFile, md5Code);
				if(md5File){
					msg=mHandler.obtainMessage();   
					msg.what=DOWNLOAD_SUCCESS;
					mHandler.sendMessage(msg);
				}else{
					FileUtils.deleteFile(destFile.getAbsolutePath());
					msg=mHandler.obtainMessage();   
					msg.what=DOWNLOAD_FAIL;
					mHandler.sendMessage(msg);
				}
				
			}else{
				FileUtils.deleteFile(destFile.getAbsolutePath());
				msg=mHandler.obtainMessage();   
				msg.what=DOWNLOAD_FAIL;
				mHandler.sendMessage(msg);
			}
			// The completion notice is cancelled right after the result is posted, so the toast
			// from mHandler is the lasting feedback.
			NotificationUtils.getInstance(getApplicationContext()).cancelNotification(mNotificationId);
			
		}

		@Override
		public void downloadError() {
			Message msg;
			msg=mHandler.obtainMessage();   
			msg.what=DOWNLOAD_FAIL;
			mHandler.sendMessage(msg);
		}
	};
	
}
