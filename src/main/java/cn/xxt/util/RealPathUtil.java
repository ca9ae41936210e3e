/*
 * Builds server-side directory paths under an upload root taken from the file.upload.root system
 * property, or from java.io.tmpdir when that is unset. getFileRealPath and getFileUploadRealPath
 * join the root, module and sub, then buildDir adds optional date folders for the current time,
 * creates the directory and returns the path with a trailing separator.
 */
package cn.xxt.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务端文件存放路径：根目录取系统属性 file.upload.root，未设时为 java.io.tmpdir 下的 ybt_upload。
 * 返回的目录路径都以分隔符结尾，并且目录已建好。
 */
public class RealPathUtil {

	public static final String KEY_UPLOAD_ROOT = "file.upload.root";

	/** 上传文件根目录 */
	public static String getFileUploadRoot() {
		String root = System.getProperty(KEY_UPLOAD_ROOT);
		// A property that is blank or only whitespace counts as unset.
		if (root == null || root.trim().length() == 0) {
			root = System.getProperty("java.io.tmpdir") + File.separator + "ybt_upload";
		}
		if (!root.endsWith(File.separator)) {
			root = root + File.separator;
		}
		return root;
	}

	/** 文件扩展名（不含点），无扩展名时为空串 */
	public static String getFileExtName(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		// A dot before the last slash or backslash belongs to a folder name, so "a.b/c" gives an
		// empty string; "x.tar.gz" gives "gz", and a trailing dot gives an empty string.
		int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		if (dot == -1 || dot < sep || dot == fileName.length() - 1) {
			return "";
		}
		return fileName.substring(dot + 1);
	}

	/**
	 * 业务文件目录：根目录/module/sub/[日期目录]/
	 *
	 * @param dateLevel 0 不分日期目录；1 按 yyyyMM/dd；2 按 yyyyMM
	 */
	public static String getFileRealPath(String module, String sub, int dateLevel) {
		return buildDir(getFileUploadRoot() + module + File.separator + sub + File.separator, dateLevel);
	}

	/**
	 * 用户上传文件目录：根目录/upload/module/sub/[日期目录]/
	 */
	public static String getFileUploadRealPath(String module, String sub, int dateLevel) {
		return buildDir(getFileUploadRoot() + "upload" + File.separator + module + File.separator + sub
				+ File.separator, dateLevel);
	}

	private static String buildDir(String base, int dateLevel) {
		StringBuilder sb = new StringBuilder(base);
		Date now = new Date();
		// dateLevel 1 adds yyyyMM and then dd as two nested folders, 2 adds only yyyyMM, and any
		// other value adds none.
		if (dateLevel == 1) {
			sb.append(new SimpleDateFormat("yyyyMM", Locale.US).format(now)).append(File.separator)
					.append(new SimpleDateFormat("dd", Locale.US).format(now)).append(File.separator);
		} else if (dateLevel == 2) {
			sb.append(new SimpleDateFormat("yyyyMM", Locale.US).format(now)).append(File.separator);
		}
		File dir = new File(sb.toString());
		// The directory is created on each call when missing, so callers can write into the
		// returned path directly.
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		return sb.toString();
	}
}
