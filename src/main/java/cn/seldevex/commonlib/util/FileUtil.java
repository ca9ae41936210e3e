package cn.seldevex.commonlib.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.MD5Util;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.util.user.UserMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

/**
 * The app's folders (all under its external files directory, or internal files when there is no
 * external storage) and small file operations. Each path getter creates its folder.
 */
public class FileUtil {

    public static String getAppFilePath() {
        Context context = BaseApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getAppTempPath() {
        return dir(getAppFilePath() + File.separator + "temp");
    }

    /**
     * Where downloads are written before they are copied to their target.
     */
    public static String getAppDownloadTempPath() {
        return dir(getAppFilePath() + File.separator + "downloadTemp");
    }

    public static String getXlogFilePath() {
        return dir(getAppFilePath() + File.separator + "xlog");
    }

    /**
     * Download folder of the logged-in user.
     */
    public static String getUserDownloadPath() {
        String userId = UserMethod.getInstance().getUserId();
        return dir(getAppFilePath() + File.separator + "download"
                + (TextUtils.isEmpty(userId) ? "" : File.separator + userId));
    }

    public static String fileDownloadPath(String fileName) {
        return getUserDownloadPath() + File.separator + fileName;
    }

    /**
     * The system camera album, where saved pictures and videos show up in the gallery.
     */
    public static String getSystemAlbumPath() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return dir(dcim.getAbsolutePath() + File.separator + "Camera");
    }

    public static boolean createFileDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the file (and its folder) when it does not exist yet.
     */
    public static File createFile(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            createFileDirs(file.getParentFile().getAbsolutePath());
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static boolean copyFile(File src, File dest) {
        return FileUtils.copyFile(src.getAbsolutePath(), dest.getAbsolutePath());
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    public static void openFile(Context context, String path) {
        FileUtils.openFile(context, path);
    }

    /**
     * True when the bean's file is already downloaded: it exists at fileDownloadPath(fileName) and,
     * when the bean carries an MD5, its content matches. A copy that does not match is deleted.
     */
    public static boolean nativeFileCheckAndDel(FileBean fileBean) {
        if (fileBean == null || TextUtils.isEmpty(fileBean.getFileName())) {
            return false;
        }
        File file = new File(fileDownloadPath(fileBean.getFileName()));
        if (!file.isFile()) {
            return false;
        }
        if (TextUtils.isEmpty(fileBean.getFileMd5())) {
            return true;
        }
        String md5 = null;
        try (InputStream in = new FileInputStream(file)) {
            md5 = MD5Util.getMD5Util(in);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (fileBean.getFileMd5().equalsIgnoreCase(md5)) {
            return true;
        }
        file.delete();
        return false;
    }

    private static String dir(String path) {
        createFileDirs(path);
        return path;
    }
}
