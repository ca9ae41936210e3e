/*
 * Static helpers for local files on Android: size formatting, extension-based image and MIME
 * checks, turning content and file Uris into filesystem paths, opening a file in another app, and
 * creating, writing, copying and deleting files and folders. Extension handling goes through
 * getExt, which uses getFileName, so isPic and the MIME lookups both judge only the text after the
 * last dot of the last path segment. writeFile and copyFile call createDirFile first so the
 * target's parent folder exists before a stream is opened. Most failures come back as false, null
 * or 0 with a printed stack trace rather than as an exception.
 */
package cn.evrovik.framework.util;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件操作工具
 */
public class FileUtils {

    /**
     * Unit selectors for FormatFileSize; any other value leaves the size in bytes.
     */
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * Lowercase extensions without the dot that isPic accepts; they are compared with getExt
     * output, which is also lowercased.
     */
    private static final String[] PIC_EXTS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /** 外部存储是否可用 */
    public static boolean isSdcardExist() {
        // Only the mounted read-write state counts; a read-only mount reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 路径中的文件名（最后一个 / 之后） */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // Only forward slashes split the path, e.g. "a/b/c.jpg" gives "c.jpg" and "a/b/" gives an
        // empty string.
        int index = path.lastIndexOf('/');
        return index == -1 ? path : path.substring(index + 1);
    }

    /** 文件大小的可读形式，如 1.25MB */
    public static String formatFileSize(long size) {
        // The pattern always prints two decimals and DecimalFormat rounds half-even, e.g. 1536
        // bytes becomes 1.5 and prints "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero and negative sizes both print as 0B.
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        // Everything from 1 GB up stays in GB, e.g. 2 TB prints as "2048.00GB".
        return df.format((double) size / (1024L * 1024 * 1024)) + "GB";
    }

    /**
     * 按单位换算文件大小，保留两位小数
     *
     * @param sizeType SIZETYPE_B / KB / MB / GB
     */
    public static double FormatFileSize(long size, int sizeType) {
        double value;
        // Each unit step divides by another 1024, e.g. 1572864 bytes with SIZETYPE_MB gives 1.5;
        // an unknown sizeType keeps the byte count.
        switch (sizeType) {
            case SIZETYPE_KB:
                value = (double) size / 1024;
                break;
            case SIZETYPE_MB:
                value = (double) size / (1024 * 1024);
                break;
            case SIZETYPE_GB:
                value = (double) size / (1024L * 1024 * 1024);
                break;
            default:
                value = size;
                break;
        }
        // Rounds half-up to two places, e.g. 1536000 bytes in MB is 1.46484375 and comes back as
        // 1.46.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 是否本地文件路径（不是 http/https 地址） */
    public static boolean isLoaclFile(String path) {
        // Null or blank input counts as not local.
        if (path == null || path.trim().length() == 0) {
            return false;
        }
        String lower = path.trim().toLowerCase(Locale.US);
        return !lower.startsWith("http://") && !lower.startsWith("https://");
    }

    /**
     * Returns the lowercase extension of the last segment without its dot, or "" if there is none;
     * e.g. "dir.v2/Photo.JPG" gives "jpg", but "dir.v2/readme" gives "" because a dot in a folder
     * name is ignored.
     */
    private static String getExt(String name) {
        if (name == null) {
            return "";
        }
        String n = getFileName(name);
        int dot = n.lastIndexOf('.');
        return dot == -1 ? "" : n.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** 按扩展名判断是否图片 */
    public static boolean isPic(String path) {
        String ext = getExt(path);
        for (String e : PIC_EXTS) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** 按扩展名取 MIME 类型，未知时为任意类型 */
    public static String getMIMETypeByName(String fileName) {
        String ext = getExt(fileName);
        String type = null;
        if (ext.length() > 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (type == null) {
                type = fallbackMime(ext);
            }
        }
        return type == null ? "*/*" : type;
    }

    /**
     * Both overloads reduce to the name-based lookup; the File variant needs a non-null file.
     */
    public static String getMIMEType(String path) {
        return getMIMETypeByName(path);
    }

    public static String getMIMEType(File file) {
        return getMIMETypeByName(file.getName());
    }

    private static String fallbackMime(String ext) {
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mp3":
                return "audio/mpeg";
            case "amr":
                return "audio/amr";
            case "wav":
                return "audio/x-wav";
            case "txt":
                return "text/plain";
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "zip":
                return "application/zip";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return null;
        }
    }

    /** 用系统中能处理该类型的应用打开文件（7.0 起经 FileProvider，authority 为 包名.fileprovider） */
    public static void openFile(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // A missing file is ignored without telling the user.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Gives the receiving app temporary read access to the content Uri; without it the
            // viewer cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMIMETypeByName(file.getName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the no-handler case is caught and reported to the user through ToastUtils.
            ToastUtils.show("没有可以打开此文件的应用");
        }
    }

    /** 由 content:// 或 file:// Uri 取本地路径，取不到时为 null */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Storage access framework document Uris are decoded per provider authority; an authority
        // not matched below, or a branch that cannot map its id, returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like "primary:DCIM/a.jpg"; only the primary volume maps, to the
                // external storage root plus "/DCIM/a.jpg", and any other volume returns null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" prefix carries the absolute path right after its four characters.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Other download ids must be numeric and are appended to the public downloads
                    // Uri; a non-numeric id gives null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Ids look like "image:42"; the prefix picks the MediaStore collection and the
                // number is matched as _id, while unknown prefixes return null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            return null;
        }
        // A plain content Uri is queried directly for its _data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already holds the path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * Asks only for the _data column and returns it from the first row; no row, no such column or
     * any exception from the provider gives null. The finally block closes the cursor on every
     * path, including the early return.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                return index == -1 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** 文件大小（字节），不存在时为 0 */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        // Folders and missing paths both give 0 because isFile is false for them.
        return file.isFile() ? file.length() : 0;
    }

    /** 建文件所在目录；path 以 / 结尾时建该目录本身 */
    public static File createDirFile(String path) {
        // A trailing slash means the path itself is the folder; otherwise its parent is made, e.g.
        // "/a/b/c.txt" creates /a/b. A bare name has no parent, so null comes back and nothing is
        // made. The mkdirs result is not checked, so the returned folder may not exist.
        File dir = path.endsWith("/") ? new File(path) : new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** 建目录（含父目录） */
    public static boolean makeDirs(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // An existing folder counts as success; a regular file already at that path makes mkdirs
        // fail and returns false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** 新建空文件（含父目录），已存在时直接返回；失败返回 null */
    public static File createNewFile(String path) {
        File file = new File(path);
        // Any existing entry, even a folder, is returned as it is.
        if (file.exists()) {
            return file;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // If something is created at the path between the check above and this call,
            // createNewFile returns false and this method returns null.
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 写文本到文件，append 为 true 时追加 */
    public static boolean writeFile(String path, String content, boolean append) {
        if (path == null || content == null) {
            return false;
        }
        // FileWriter does not create missing folders, so the parent is made first.
        createDirFile(path);
        FileWriter writer = null;
        try {
            // FileWriter uses the default charset, which is UTF-8 on Android; append false
            // truncates an existing file.
            writer = new FileWriter(path, append);
            writer.write(content);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally frees the file handle even when write throws.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 复制文件，目标已存在时覆盖 */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        // Folders and missing sources return false before anything is made at the target.
        if (!src.isFile()) {
            return false;
        }
        createDirFile(destPath);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // FileOutputStream truncates an existing target, which gives the overwrite.
            out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            int len;
            // The last read can fill only part of the 8 KB buffer, so only len bytes are written
            // each time.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** 删除文件 */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted; a folder returns false and needs delFolder.
        return file.isFile() && file.delete();
    }

    /** 删除目录及其中全部内容 */
    public static void delFolder(String folderPath) {
        if (folderPath == null) {
            return;
        }
        // A path to a plain file is simply deleted as well.
        delAll(new File(folderPath));
    }

    /**
     * Works depth-first so children go before their folder, since File.delete fails on a non-empty
     * folder. A null from listFiles is skipped, and no delete failure is reported.
     */
    private static void delAll(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delAll(child);
                }
            }
        }
        file.delete();
    }
}
