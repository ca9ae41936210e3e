package cn.evrovik.teacher.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Semaphore;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.login.AllLoginListener;
import cn.evrovik.teacher.login.YBT_AppLoginResponse;
import cn.evrovik.teacher.login.YBT_LoginResult;

/**
 * Downloads files over HTTP to local paths. Voice files are kept as folder + name derived from
 * the URL + ".amr".
 */
public class NetFileUtil {

    private static final String VOICE_SUFFIX = ".amr";

    /** The upload answer of the file server: resultCode 1 is success, data holds the new file. */
    public class FileUploadResultBean {
        public int resultCode;
        public String resultMsg;
        public FileData data;

        public FileData getData() {
            return data;
        }
    }

    public static class FileData {
        public String fileId;
        public String fileUrl;

        public String getFileId() {
            return fileId;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }

    /** Waits on semp for a relogin; ret tells whether the login succeeded. */
    public static class UpLoadReloginListener implements AllLoginListener {
        public Semaphore semp;
        public boolean ret;
        /** The account id of the login that succeeded. */
        public String accountId;

        @Override
        public void onStartLogin() {
        }

        @Override
        public void onSuccessLogin(YBT_LoginResult result) {
            accountId = result.msgbody.accountId;
            ret = true;
            semp.release();
        }

        @Override
        public void onErrorLogin(HttpFailResult result) {
            ret = false;
            semp.release();
        }

        @Override
        public void onAppSuccessLogin(YBT_AppLoginResponse result) {
            ret = true;
            semp.release();
        }
    }

    /** A file name for the URL: its characters that are not letters or digits become '_'. */
    public static String changeUrlToName(String url) {
        if (url == null) {
            return "";
        }
        return url.replaceAll("[^0-9a-zA-Z]", "_");
    }

    /** Makes the folder if it is missing; true when it exists afterwards. */
    public static boolean isCacheFileIsExit(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /** Whether the voice file of url has already been downloaded into dir. */
    public static boolean isLocalHasFile(String dir, String url) {
        return new File(dir + changeUrlToName(url) + VOICE_SUFFIX).exists();
    }

    /**
     * Downloads the voice file at url into dir, unless it is already there.
     * @return the local path, or null when the download failed
     */
    public String downloadFile(String dir, String url) {
        isCacheFileIsExit(dir);
        String path = dir + changeUrlToName(url) + VOICE_SUFFIX;
        if (new File(path).exists()) {
            return path;
        }
        return downFileRequest(url, path);
    }

    /**
     * Downloads url to filepath.
     * @return filepath, or null when the request or the write failed
     */
    public String downFileRequest(String url, String filepath) {
        HttpURLConnection conn = null;
        File file = new File(filepath);
        File tmp = new File(filepath + ".tmp");
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (file.exists()) {
                file.delete();
            }
            return tmp.renameTo(file) ? filepath : null;
        } catch (Exception e) {
            e.printStackTrace();
            tmp.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
