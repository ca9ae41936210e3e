/*
 * Saves an image that is already cached into the system photo album on a background thread and
 * reports progress through uiHandler. run uses url itself if a file exists there. Otherwise it
 * asks ImageUtil for the cached file of the url with "&imgsize=l", then with "&imgsize=m". It
 * copies that file under a timestamped, unused name and broadcasts a media-scan request for the
 * new file. uiHandler gets what 0 with a status text at the start, what 1 when saving ends, and
 * what 2 with text for a toast.
 */
package cn.evrovik.teacher.ui.image.loadimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.seldevex.commonlib.util.FileUtil;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;

import java.io.File;

public class SaveImageThread extends Thread{
	private Context ctx;
	private String url;
	private Handler uiHandler;
	public SaveImageThread(Context ctx,String url,Handler uiHandler){
		this.ctx= ctx;
		this.url = url;
		this.uiHandler = uiHandler;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		beginSaveImg();
		String cachePath = url;
		if(!FileUtils.isFileExist(cachePath)){
			// 优先使用大图缓存，没有时使用中图缓存
			String cachePathM = url+"&imgsize=m";
			cachePath = ImageUtil.frescoImageCachePath(url+"&imgsize=l");
			if(TextUtils.isEmpty(cachePath)){
				cachePath = ImageUtil.frescoImageCachePath(cachePathM);
			}
		}
		// An empty or null path means no cached copy was found, so the user is told the image has
		// not finished loading.
		if(cachePath!= null&& cachePath.length() > 0){
			//保存图片
			String albumPath = FileUtil.getSystemAlbumPath();
			if(albumPath == null)
			{
				endSaveImg();
				showToast("没有SD卡不能保存");
				return;
			}
			// Spaces and colons in the timestamp are replaced so the name is a valid file name.
			// A numeric suffix is added when a file with that name already exists.
			String fileName = getFileName();
			String filePath =albumPath + "/" + fileName;
			// If IMG_YBT_<time>.jpg exists, IMG_YBT_<time>_1.jpg is tried, then _2, and so on
			// until a free name is found.
			for (int i = 1; new File(filePath).exists(); i++) {
				filePath = albumPath + "/" + fileName.replace(".jpg", "_" + i + ".jpg");
			}
			boolean success = FileUtils.copyFile(cachePath, filePath);
			if(success)
			{
				endSaveImg();
				showToast("图片保存至手机:" + filePath);
				
				// The media-scanner broadcast asks the system to index the copied file so it shows
				// up in the album.
				Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				localIntent.setData(Uri.fromFile(new File(filePath)));
				ctx.sendBroadcast(localIntent);
			}
			else
			{
				endSaveImg();
				showToast("保存失败,请稍候重试");
			}
			Looper.myLooper().quit();
			Looper.loop();
		}else{
			showToast("图片未加载完成");
			endSaveImg();
			Looper.myLooper().quit();
			Looper.loop();
		}
		
	}
	
	/**
	 * Builds IMG_YBT_ followed by the current TimeUtil.Now text and the .jpg extension.
	 */
	public String getFileName(){
		
		StringBuilder builder = new StringBuilder();
		builder.append("IMG_YBT_");
		builder.append(TimeUtil.Now().replace(' ', '_').replace(':', '_'));
		
		builder.append(".jpg");
		return builder.toString();
	}
	
	public void beginSaveImg () {
		Message msg = this.uiHandler.obtainMessage(0);
		msg.obj = "图片保存中";
		uiHandler.sendMessage(msg);
	}

	public void endSaveImg() {
		this.uiHandler.sendEmptyMessage(1);
	}

	public void showToast(String message) {
		Message msg = this.uiHandler.obtainMessage(2);
		msg.obj = message;
		uiHandler.sendMessage(msg);
	}
}
