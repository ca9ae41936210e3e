/*
 * Builds the storage paths the app uses. Most live under one root folder on external storage, and
 * most of those sit in a subfolder named after the username UserMethod returns when the method is
 * called. Each per-user getter builds its path from that root, creates the folder through
 * FileUtils when it is missing, and returns the path with a trailing separator so a file name can
 * be appended directly. Separate helpers map a URL to a file in the app cache folder by its MD5,
 * and read the screen width.
 */
package cn.evrovik.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.ui.image.loadimage.ImageMD5;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

import java.io.File;
import java.io.IOException;

public class CommonUtil {

    /**
     * Type codes for notice attachment downloads: image is 0, voice 1 and file 2.
     */
    public static final int NOTICE_FILE_DOWN_TYPE = 2;
    public static final int NOTICE_IMAGE_DOWN_TYPE = 0;
    public static final int NOTICE_VOICE_DOWN_TYPE = 1;
    public static final int chat_text_length = 5000; // 单次发送聊天消息文本限制
    public static final int person_name_text_length = 10; //个人信息姓名规定长度
    public static final int group_name_text_length = 10; //群聊天名字最大输入长度
    public static final int classzone_cpmment_text_length = 200; //班级圈评论最大输入长度
    public static final int classzone_send_text_length = 2000; //班级圈内容最大输入长度

    /**
     * Evaluated once when the class is first loaded, so the external storage root is read a single
     * time. It ends in a separator, which lets callers add folder names directly, for example root
     * + "temp" + separator.
     */
    public static final String COMMON_PATH = Environment.getExternalStorageDirectory().toString() + File.separator + "YBTTCH" + File.separator;

    /**
     * Creates the temp folder through SysUtils.createPath and returns the absolute path of the
     * File it gives back. getAbsolutePath carries no trailing separator, and unlike
     * getSendImagePath none is added here, so callers must add one before a file name.
     */
    public static String getTempPath() throws IOException {
        String imagePath = COMMON_PATH + "temp" + File.separator;
        File file = SysUtils.createPath(imagePath);
        return file.getAbsolutePath();
    }

    public static String getUserDir(String username) {
        return "";
    }

    /**
     * 发送语音文件路径
     * @return
     */
    public static String getSendVoicePath() {
        // The folder depends on the username at call time, so the result changes once another user
        // is logged in. FileUtils.createDirFile runs only while the folder is missing.
        String sendVoicePath = COMMON_PATH + UserMethod.getUsername() + File.separator + "Sendvoice" + File.separator;
        File file = new File(sendVoicePath);
        if (!file.exists()) {
            FileUtils.createDirFile(sendVoicePath);
        }
        return sendVoicePath;
    }

    /**
     * 发送通知的语音附件路径
     *
     * @return
     */
    public static String getSendNoticeVoicePath() {
        // Same pattern as getSendVoicePath, but the SendNoticeVoice folder keeps notice voice
        // attachments apart from the files in Sendvoice.
        String sendVoicePath = COMMON_PATH + UserMethod.getUsername() + File.separator + "SendNoticeVoice" + File.separator;
        File file = new File(sendVoicePath);
        if (!file.exists()) {
            FileUtils.createDirFile(sendVoicePath);
        }
        return sendVoicePath;

    }

    /**
     * 接受到的语音文件路径
     *
     * @return
     */
    public static String getReceiveNoticeVoicePath() {
        // Received notice voice files get their own per-user folder, so they stay apart from voice
        // files this user sent.
        String receiveVoicePath = COMMON_PATH + UserMethod.getUsername() + File.separator + "ReceiveNoticeVoice" + File.separator;
        File file = new File(receiveVoicePath);
        if (!file.exists()) {
            FileUtils.createDirFile(receiveVoicePath);
        }
        return receiveVoicePath;

    }

    /**
     * 发送图片专用文件夹
     *
     * @return
     */
    public static String getSendImagePath() {
        // This folder is shared by all users: it sits directly under the root, with no username
        // level. The separator is appended because getAbsolutePath drops it.
        String imagePath = COMMON_PATH + "SendImage";
        File file = SysUtils.createPath(imagePath);
        return file.getAbsolutePath() + File.separator;

    }

    /**
     * 发送通知的图片文件夹
     *
     * @return
     */
    public static String getSendNoticeImagePath() {
        String sendImagePath = COMMON_PATH + UserMethod.getUsername() + File.separator + "SendNoticeImage" + File.separator;
        File file = new File(sendImagePath);
        if (!file.exists()) {
            FileUtils.createDirFile(sendImagePath);
        }
        return sendImagePath;

    }

    /**
     * 接收到的通知文件文件夹
     *
     * @return
     */
    public static String getReceiveNoticeFilePath() {
        String receiveFilePath = COMMON_PATH + UserMethod.getUsername() + File.separator + "ReceiveNoticeFile" + File.separator;
        File file = new File(receiveFilePath);
        if (!file.exists()) {
            FileUtils.createDirFile(receiveFilePath);
        }
        return receiveFilePath;
    }

    /**
     * 补丁文件存储路径
     *
     * @return
     */
    public static String getPatchFilePath() {
        // Patch files are also kept per user, under the username read at call time.
        String receiveFilePath = COMMON_PATH + UserMethod.getUsername() + File.separator + "Patch" + File.separator;
        File file = new File(receiveFilePath);
        if (!file.exists()) {
            FileUtils.createDirFile(receiveFilePath);
        }
        return receiveFilePath;
    }

    /**
     * Log文件保存路径
     *
     * @return
     */
    public static String getLogFilePath() {
        String receiveFilePath = COMMON_PATH + UserMethod.getUsername() + File.separator + "Log" + File.separator;
        File file = new File(receiveFilePath);
        if (!file.exists()) {
            FileUtils.createDirFile(receiveFilePath);
        }
        return receiveFilePath;
    }

    /**
     * 视频文件地址
     *
     * @return
     */
    public static String getVideoFilePath() {
        String receiveFilePath = COMMON_PATH + UserMethod.getUsername() + File.separator + "VideoFile" + File.separator;
        File file = new File(receiveFilePath);
        if (!file.exists()) {
            FileUtils.createDirFile(receiveFilePath);
        }
        return receiveFilePath;
    }

    /**
     * 获取保存下来的视频保存位置
     *
     * @return
     */
    public static String getVideoOutDir() {
        // Points at the public DCIM folder rather than the app root, and unlike the per-user
        // getters it does not create the folder.
        return Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator;
    }

    /**
     * 相机录制视频地址
     *
     * @return
     */
    public static String getRecordVideoPath() {
        // The leading dot makes .RecordVideo, and likewise .SaveVideo, a hidden name on Unix-style
        // listings, unlike the sibling folders.
        String receiveFilePath = COMMON_PATH + UserMethod.getUsername() + File.separator + ".RecordVideo" + File.separator;
        File file = new File(receiveFilePath);
        if (!file.exists()) {
            FileUtils.createDirFile(receiveFilePath);
        }
        return receiveFilePath;
    }


    /**
     * 获取保存视频的地址
     *
     * @return 保存路径
     */
    public static String getSaveVideoViewPath() {
        String receiveFilePath = COMMON_PATH + UserMethod.getUsername() + File.separator + ".SaveVideo" + File.separator;
        File file = new File(receiveFilePath);
        if (!file.exists()) {
            FileUtils.createDirFile(receiveFilePath);
        }
        return receiveFilePath;
    }

    public static String getUserConfigFilePath(String username) {
        return "";
    }

    public static String getUserFaceImagePath(String username) {

        return "";
    }

    public static String getSystemAlbumPath() {
        // Returns the camera album folder with no trailing separator, and does not create it.
        return Environment.getExternalStorageDirectory().toString() + File.separator + "DCIM/Camera";
    }

    /**
     * 根据url生成缓存目录下的保存路径
     * @param context
     * @param url
     * @return
     */
    public static String urlToPath(Context context, String url) {

        StringBuilder sb = new StringBuilder();
        sb.append(context.getCacheDir().toString());
        sb.append('/');
        String md5 = ImageMD5.Md5(url);
        sb.append(md5);
        sb.append('/');
        sb.append(md5);
        int index = url.lastIndexOf('.');
        // With no dot at all, index is -1, which is never greater than lastIndexOf('/') (at least
        // -1), so nothing is appended. The check also skips dots that appear only in earlier path
        // segments.
        if (index > url.lastIndexOf('/')) {
            sb.append(url.substring(index));
        }
        return sb.toString();
    }

    public static String urlToPath(Context context, String url, String saveName) {
        // Uses the same MD5 folder as the other overload but takes the file name from the caller,
        // so files saved under different names for one URL share that folder.
        String path = context.getCacheDir().toString() + "/" + ImageMD5.Md5(url) + "/" + saveName;
        return path;
    }

    /**
     * 获取屏幕宽度
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity){
        // Filled from the activity's default display; widthPixels is the width in pixels for the
        // current rotation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Xlog文件保存路径
     *
     * @return
     */
    public static String getXlogPath() {
        // Same per-user create-if-missing pattern as getLogFilePath, but in a separate Xlog
        // folder.
        String xlogPath = COMMON_PATH + UserMethod.getUsername() + File.separator + "Xlog" + File.separator;
        File file = new File(xlogPath);
        if (!file.exists()) {
            FileUtils.createDirFile(xlogPath);
        }
        return xlogPath;
    }
}
