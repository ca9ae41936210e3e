package cn.evrovik.teacher.util;

import java.io.File;

/**
 * Teacher-package name of {@link cn.evrovik.framework.util.FileUtils} (static methods inherited).
 */
public class FileUtils extends cn.evrovik.framework.util.FileUtils {

	/** Whether the path names a file on the device rather than a web address. */
	public static boolean isNativePath(String path) {
		return isLoaclFile(path);
	}

	/** Deletes everything inside the folder; the folder itself stays. */
	public static void delAllFile(String folderPath) {
		if (folderPath == null) {
			return;
		}
		File[] children = new File(folderPath).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				delFolder(child.getAbsolutePath());
			} else {
				child.delete();
			}
		}
	}
}
