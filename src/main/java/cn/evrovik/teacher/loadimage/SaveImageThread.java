/*
 * Copies an image into the app's picture folder on a background thread and reports progress to a
 * UI Handler. run uses the url directly when it names an existing local file; otherwise it looks
 * the image up in the Fresco cache, large size first and then medium. The file is copied under a
 * timestamped name, and the media scanner is asked to index it. Every status change goes out as a
 * Handler message: what 0 with a text when saving starts, 1 when it ends, and 2 carrying a toast
 * text, so the receiving Handler must handle all three codes.
 */
package cn.evrovik.teacher.loadimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;

import java.io.File;

public class SaveImageThread extends Thread {
    private Context ctx;
    private String url;
    private Handler uiHandler;


    public SaveImageThread(Context ctx, String url, Handler uiHandler) {
        this.ctx = ctx;
        this.url = url;
        this.uiHandler = uiHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        beginSaveImg();
        String path = url;


        // 不是本地文件时，从Fresco缓存中取大图，取不到再取中图
        if (!FileUtils.isFileExist(path)) {
            // The size suffix starts with &, so url is expected to carry a query string already;
            // when neither size is cached the path is empty and the not-loaded toast is shown.
            String path_m = path + "&imgsize=m";
            String path_l = path + "&imgsize=l";

            path = ImageUtil.frescoImageCachePath(path_l);
            if(TextUtils.isEmpty(path) ){
                path=ImageUtil.frescoImageCachePath(path_m);
            }


        }

        if (path != null && path.length() > 0) {
            String imgPath = SysUtils.getYBTImageFoderPath();
            if (imgPath == null) {
                endSaveImg();
                showToast("没有SD卡不能保存");
            } else {
                String fileName = getFileName();
                String destfile = imgPath + "/" + fileName;
                // Avoids overwriting: if IMG_YBT_t.jpg exists it tries IMG_YBT_t_1.jpg, then _2
                // and so on, always deriving from the base name so suffixes never pile up.
                for (int i = 1; new File(destfile).exists(); i++) {
                    destfile = imgPath + "/" + fileName.replace(".jpg", "_" + i + ".jpg");
                }
                if (FileUtils.copyFile(path, destfile)) {
                    endSaveImg();
                    showToast("图片保存至手机:" + destfile);
                    // The media scan broadcast lets gallery apps see the copied file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(destfile));
                    intent.setData(uri);
                    ctx.sendBroadcast(intent);
                } else {
                    endSaveImg();
                    showToast("保存失败,请稍候重试");
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        } else {
            showToast("图片未加载完成");
            endSaveImg();
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    public String getFileName() {
        String fileName;
        // Spaces and colons in the time text become underscores so the result is usable as a file
        // name.
        String time = TimeUtil.Now();
        time = time.replace(' ', '_');
        time = time.replace(':', '_');
        fileName = "IMG_YBT_" + time + ".jpg";
        return fileName;
    }

    public void beginSaveImg() {
        Message msgBeginSave = uiHandler.obtainMessage(0);
        msgBeginSave.obj = "图片保存中";
        uiHandler.sendMessage(msgBeginSave);
    }

    public void endSaveImg() {
        Message msgBeginSave = uiHandler.obtainMessage(1);
        uiHandler.sendMessage(msgBeginSave);
    }

    public void showToast(String content) {
        Message msg = uiHandler.obtainMessage(2);
        msg.obj = content;
        uiHandler.sendMessage(msg);
    }


}
