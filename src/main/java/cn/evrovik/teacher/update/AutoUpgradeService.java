/*
 * Takes an update offer from its start intent, makes sure an APK for that version signed like this
 * app sits in a temp folder, then opens VersionUpdateActivity with the offer details.
 * onStartCommand reads the extras and records the download URL in YBTApplication.currentDownUrl;
 * if a matching file already passes checkApkFile, the update screen is shown at once, otherwise
 * AppUpgradeThread downloads the file. When the download finishes, the listener checks the file
 * again and posts DOWNLOAD_SUCCESS or DOWNLOAD_FAIL to mHandler, which shows the screen on success
 * and empties currentDownUrl in both cases.
 */
package cn.evrovik.teacher.update;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;

import cn.evrovik.framework.net.DownloadUtils;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.VersionUpdateActivity;
import cn.evrovik.teacher.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;

public class AutoUpgradeService extends Service {
	public final static int APP_VERSION_LATEST = 0;
	public final static int APP_VERSION_OLDER = 1;
	/**
	 * Message codes handled by mHandler.
	 */
	private final static int DOWNLOAD_SUCCESS = 0;
	private final static int DOWNLOAD_FAIL = -1;
	public final static int mNotificationId = 100;
	private String mDownloadUrl = null;
	private String mVersionName = null;
	/**
	 * Built by the no-argument Handler constructor on the thread that creates the service, so
	 * handleMessage runs there even when messages come from the download thread.
	 */
	private Handler mHandler;

	private int logo = 0;
	private int versionCode;
	private int forceUpdate;
	private String content;
	private File destDir = null;
	private File destFile = null;

	public AutoUpgradeService() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWNLOAD_SUCCESS:
					showVersionUpdate(versionCode, mVersionName, forceUpdate, content, mDownloadUrl);
					YBTApplication.currentDownUrl = "";
					break;
				case DOWNLOAD_FAIL:
					YBTApplication.currentDownUrl = "";
					break;
				}
			}
		};
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no offer, so nothing is started.
		if (null == intent) {
			return super.onStartCommand(intent, flags, startId);
		}
		mDownloadUrl = intent.getStringExtra("downloadUrl");
		forceUpdate = intent.getIntExtra("forceUpdate", 0);
		versionCode = intent.getIntExtra("versionCode", 0);
		content = intent.getStringExtra("content");
		YBTApplication.currentDownUrl = mDownloadUrl;
		mVersionName = intent.getStringExtra("versionName");

		// Both the URL and the version name are required; the version name forms the local file
		// name.
		if (mDownloadUrl == null || mDownloadUrl.length() <= 0
				|| mVersionName == null || mVersionName.length() <= 0) {
			return super.onStartCommand(intent, flags, startId);
		}

		logo = intent.getIntExtra("logo", 0);

		// If sdcard is not mounted, just exit service.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				destDir = new File(CommonUtil.getTempPath());
			} catch (IOException e) {
				e.printStackTrace();
				YBTApplication.currentDownUrl = "";
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
			}
			if (destDir.exists()) {
				// The name is URL-encoded so any characters in the version name stay inside one
				// path segment; version "2.1" gives "ybt2.1.apk".
				File destFile = new File(destDir.getPath() + "/" + URLEncoder.encode("ybt" + mVersionName+".apk"));
				// An existing file is reused only if it is a regular file that passes
				// checkApkFile; any other file falls through to a new download.
				if(destFile.exists()&&destFile.isFile()&&checkApkFile(destFile.getPath())){
					showVersionUpdate(versionCode, mVersionName, forceUpdate, content, mDownloadUrl);
					YBTApplication.currentDownUrl = "";
					stopSelf();
					return super.onStartCommand(intent, flags, startId);
				}
			}
			// The thread calls stopSelf itself once it is done.
			new AppUpgradeThread().start();

		} else {
			return super.onStartCommand(intent, flags, startId);
		}
		// Returns the base class's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound.
		return null;
	}

	/**
	 * An archive that cannot be parsed yields null info and thus false; any exception, including a
	 * missing package lookup, also gives false.
	 */
	public boolean checkApkFile(String apkFilePath) {
		boolean result = false;
		try {
			PackageManager pManager = getPackageManager();
			PackageInfo pInfo = pManager.getPackageArchiveInfo(apkFilePath,
					PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
			if (pInfo == null) {
				result = false;
			} else {
				result = isSignedAsThisApp(pManager, pInfo);
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Compares the signer sets, so order and duplicates do not matter: archive [A] against self
	 * [A] is true, [A, B] against [A] is false. A null or empty set on either side is always
	 * false.
	 */
	private boolean isSignedAsThisApp(PackageManager pManager, PackageInfo archiveInfo)
			throws PackageManager.NameNotFoundException {
		if (!getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		PackageInfo selfInfo = pManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		Signature[] archiveSigs = archiveInfo.signatures;
		Signature[] selfSigs = selfInfo.signatures;
		if (archiveSigs == null || archiveSigs.length == 0 || selfSigs == null || selfSigs.length == 0) {
			return false;
		}
		return new HashSet<Signature>(Arrays.asList(archiveSigs))
				.equals(new HashSet<Signature>(Arrays.asList(selfSigs)));
	}

	public void install(File apkFile) {
		Uri uri = Uri.fromFile(apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A service has no task of its own, so the activity needs FLAG_ACTIVITY_NEW_TASK to start.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	class AppUpgradeThread extends Thread {
		@Override
		public void run() {
			// If sdcard is not mounted, just exit service.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				// Create directories in sdcard.
				if (destDir == null) {
					// Reached only when onStartCommand did not assign destDir.
					try {
						destDir = new File(CommonUtil.getTempPath());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// mkdirs creates any missing parent folders; if the folder neither exists nor can
				// be made, nothing is downloaded.
				if (destDir.exists() || destDir.mkdirs()) {

					// File name.
					destFile = new File(destDir.getPath() + "/" + URLEncoder.encode("ybt" + mVersionName+".apk"));

					// Checked again because a valid file may have appeared since onStartCommand
					// ran.
					if(destFile.exists()&&destFile.isFile()&&checkApkFile(destFile.getPath())){
						showVersionUpdate(versionCode, mVersionName, forceUpdate, content, mDownloadUrl);
					}else{
						// Download.
						try {
							DownloadUtils.download(mDownloadUrl, destFile, false, downloadListener);
						} catch (Exception e) {
							// An exception from starting the download is reported as a failure,
							// which empties currentDownUrl on the handler's thread.
							Message msg = mHandler.obtainMessage();
							msg.what = DOWNLOAD_FAIL;
							mHandler.sendMessage(msg);
							e.printStackTrace();
						}
					}
				}
			}

			// Reached on every path through run, including unmounted storage and folder failure.
			stopSelf();
		}
	}

	private int lastProgress = 0;
	private DownloadUtils.DownloadListener downloadListener = new DownloadUtils.DownloadListener() {
		@Override
		public void downloading(int progress) {
		}

		@Override
		public void downloaded() {
			// With no file on disk nothing is posted, so mHandler does not run for this download.
			if(!destFile.exists() || !destFile.isFile()){
				return;
			}
			// A file failing the signature check is reported as a failure, so the update screen is
			// not shown.
			mHandler.sendEmptyMessage(checkApkFile(destFile.getPath()) ? DOWNLOAD_SUCCESS : DOWNLOAD_FAIL);
		}
	};

	/**
	 * Passes the offer on under the activity's keys; the URL goes out as "downUrl", not the
	 * incoming "downloadUrl".
	 */
	private void showVersionUpdate(int versionCode, String versionName, int forceUpdate, String content, String downUrl) {
		Intent intent = new Intent(this, VersionUpdateActivity.class);
		intent.putExtra("versionCode",versionCode);
		intent.putExtra("forceUpdate",forceUpdate);
		intent.putExtra("versionName",versionName);
		intent.putExtra("content",content);
		intent.putExtra("downUrl",downUrl);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
