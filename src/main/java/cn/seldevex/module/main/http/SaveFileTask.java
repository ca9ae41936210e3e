/*
 * Copies an already cached image into the system album under a timestamped name, asks the media
 * scanner to index it and reports the outcome in a toast. downfile turns a file id into a URL and
 * tries up to three cache lookups before copying. downfilePath looks up one given URL. Both share
 * the copy, broadcast and toast steps, and both rely on the Context held by the single shared
 * instance from getInstance.
 */
package cn.seldevex.module.main.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.seldevex.commonlib.util.FileUtil;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.evrovik.framework.util.ToastUtils;

import java.io.File;

/**
 * 下载文件的工具类
 */
public class SaveFileTask {

    private String fileId;

    private Context mContext;

    private static SaveFileTask instance;

    private SaveFileTask() {
    }

    private SaveFileTask(Context context) {
        this.mContext = context;
    }

    /**
     * The first caller's Context is kept; later calls return the same instance and ignore the
     * Context they pass.
     */
    public static SaveFileTask getInstance(Context context) {
        if (instance == null) {
            instance = new SaveFileTask(context);
        }
        return instance;
    }

    public void downfile(String fileId) {
        String path = ImageUtil.fileIdToPath(fileId);


        String smallMpath = path + "&imgsize=m";
        String bigLPath = path + "&imgsize=l";

        // The large variant is looked up first, then the medium one, then the bare path. A bare
        // path containing the file/get.do?fileId= marker is never looked up, so such an image is
        // found only if one of the two sized variants is cached.
        String orifinalPath = ImageUtil.frescoImageCachePath(bigLPath);
        if (TextUtils.isEmpty(orifinalPath)) {
            orifinalPath = ImageUtil.frescoImageCachePath(smallMpath);
            if (TextUtils.isEmpty(orifinalPath)) {
                if (!path.contains("file/get.do?fileId=")) {
                    orifinalPath = ImageUtil.frescoImageCachePath(path);
                }
            }
        }


        // A null or empty cache path means nothing is on disk yet, so the user is told the image
        // has not finished loading.
        if (orifinalPath != null && orifinalPath.length() > 0) {
            String FinalPath = FileUtil.getSystemAlbumPath() + "/" + getFileName();
            File finalFile = new File(FinalPath);
            File orifinalFile = new File(orifinalPath);
            // The boolean result of the copy picks the toast. The scan broadcast is sent only on
            // success, so that only a copied file is announced to the gallery.
            boolean isExsit = FileUtil.copyFile(orifinalFile, finalFile);
            if (isExsit) {
                showToast("图片保存至手机:" + FinalPath);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File((FinalPath)));
                intent.setData(uri);
                mContext.sendBroadcast(intent);
            } else {
                showToast("保存失败,请稍候重试");
            }
        } else {
            showToast("图片未加载完成");
        }


    }


    public void downfilePath(String path) {

        String orifinalPath = ImageUtil.frescoImageCachePath(path);
        if (TextUtils.isEmpty(orifinalPath)) {
            orifinalPath = ImageUtil.frescoImageCachePath(path);
        }


        if (orifinalPath != null && orifinalPath.length() > 0) {
            String FinalPath = FileUtil.getSystemAlbumPath() + "/" + getFileName();
            File finalFile = new File(FinalPath);
            File orifinalFile = new File(orifinalPath);
            boolean isExsit = FileUtil.copyFile(orifinalFile, finalFile);
            if (isExsit) {
                showToast("图片保存至手机:" + FinalPath);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File((FinalPath)));
                intent.setData(uri);
                mContext.sendBroadcast(intent);
            } else {
                showToast("保存失败,请稍候重试");
            }
        } else {
            showToast("图片未加载完成");
        }


    }

    public String getFileName() {
        // Spaces and colons in the time text become underscores, so a time text such as "a b:c"
        // yields IMG_YBT_a_b_c.jpg.
        return "IMG_YBT_" + TimeUtil.Now().replace(' ', '_').replace(':', '_') + ".jpg";
    }

    private void showToast(String result) {
        ToastUtils.show(result);
    }
}
