/*
 * File helpers for the download code: a temp folder path on external storage, creation of
 * directories and empty files that report success as a boolean, and a copy handed to FileUtils.
 */
package com.tallarel.filelibrary.util;

import android.os.Environment;

import cn.evrovik.framework.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 下载用的文件操作
 */
public class FileHelper {

    /** 下载中的临时文件目录 */
    public static final String DOWNLOAD_TEMP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "filelibrary" + File.separator + "downloadTemp";

    /** 建目录（含父目录） */
    public static boolean createFileDirs(String dirPath) {
        File dir = new File(dirPath);
        // True when the directory already exists or mkdirs creates it; a path taken by a plain
        // file gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** 文件不存在时建空文件（含父目录） */
    public static boolean createFile(String filePath) {
        File file = new File(filePath);
        // Any existing path counts as success, even a directory.
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        // A parent that could not be made makes createNewFile throw, which is caught below and
        // returned as false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 复制文件，目标已存在时覆盖 */
    public static boolean copyFile(File src, File dest) {
        // Null arguments return false before FileUtils is reached.
        if (src == null || dest == null) {
            return false;
        }
        return FileUtils.copyFile(src.getPath(), dest.getPath());
    }
}
