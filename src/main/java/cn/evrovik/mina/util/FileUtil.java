/*
 * Builds file system paths for uploads under roots from RealPathUtil, creating directories where
 * needed. It also derives upload tokens and extensions from file names. Temporary paths are keyed
 * by teacher and an optional school, or by a session's uuid attribute. Final paths are chosen by a
 * numeric category.
 */
package cn.evrovik.mina.util;

import cn.xxt.util.RandomUtils;
import cn.xxt.util.RealPathUtil;

import java.io.File;

import org.apache.mina.core.session.IoSession;

public class FileUtil {
	/**
	 * Yields the root followed by temp/[school/]teacher/ and the name, so school 3, teacher 9 and
	 * a.xls give temp/3/9/a.xls. A null teacher appends the text null.
	 */
	public static String getTemplateFilePath(Integer SchoolId, Integer teachId, String fleName) {
		StringBuilder fleFullName = new StringBuilder();
		if (SchoolId != null) {
			fleFullName.append(RealPathUtil.getFileUploadRoot()).append("temp").append(File.separator).append(SchoolId).append(File.separator).append(teachId).append(File.separator);
		} else {
			fleFullName.append(RealPathUtil.getFileUploadRoot()).append("temp")
					.append(File.separator).append(teachId).append(File.separator);
		}
		// Only the directory part is created, before the file name is appended.
		File dirs = new File(fleFullName.toString());
		if (!dirs.exists() || !dirs.isDirectory()) {
			dirs.mkdirs();
		}
		fleFullName.append(fleName);
		return fleFullName.toString();
	}
	
	/**
	 * 生成临时文件路径
	 */
	public static String generateTmpFilePath(String filePath, IoSession session){
		StringBuilder fileTmpFullName = new StringBuilder();
		// Appends _ and the session's uuid attribute; if the attribute is absent, the suffix is
		// _null.
		fileTmpFullName.append(filePath).append("_").append(session.getAttribute("uuid"));
		return fileTmpFullName.toString();
	}
	
	/**
	 * 获取新的文件路径
	 */
	public static String getNewFileName(Integer id, Integer category,  String fileName) {
		
		StringBuilder newFleFullName = new StringBuilder();
		
		// category is unboxed here, so a null category throws NullPointerException.
		if (category == 0) {
			// Avatars are sharded by id: id 123456 gives user_img/12/1234/123456 plus the
			// extension of fileName.
			newFleFullName.append(RealPathUtil.getFileUploadRoot()).append("user_img").append(File.separator).append(id / 10000).append(File.separator).append(id / 100).append(File.separator);
			File dirs = new File(newFleFullName.toString());
			if (!dirs.exists() || !dirs.isDirectory()) {
				dirs.mkdirs();
			}
			newFleFullName.append(id).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 1) {
			// The remaining categories name files by current millis plus generateLowerString(3)
			// and the original extension. Names made in the same millisecond depend on that random
			// part to differ.
			newFleFullName.append(RealPathUtil.getFileRealPath(
					"xxt_msg",
					"upload", 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 2 || category == 3) {
			// Categories 2 and 3 share the im directory.
			newFleFullName.append(RealPathUtil.getFileRealPath("im",
					"upload", 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 4) {
			newFleFullName.append(RealPathUtil.getFileRealPath("dyfm",
					String.valueOf(id), 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 6) {
			// From here on, paths come from getFileUploadRealPath rather than getFileRealPath.
			newFleFullName.append(RealPathUtil.getFileUploadRealPath(
					"ghlt",
					String.valueOf(id), 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 7) {
			newFleFullName.append(RealPathUtil.getFileUploadRealPath(
					"person_mblog",
					String.valueOf(id), 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 8) {
			newFleFullName.append(RealPathUtil.getFileUploadRealPath(
					"baby_show",
					String.valueOf(id), 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 9) {
			newFleFullName.append(RealPathUtil.getFileUploadRealPath(
					"read_blog",
					String.valueOf(id), 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 10) {
			newFleFullName.append(RealPathUtil.getFileUploadRealPath(
					"grow_blog",
					String.valueOf(id), 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 11) {
			newFleFullName.append(RealPathUtil.getFileUploadRealPath(
					"quan2", String.valueOf(id),1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		} else if (category == 20) {
			newFleFullName.append(RealPathUtil.getFileUploadRealPath(
					"applog", "report", 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		}else {
			// Any unlisted category, such as 5, 12 or a negative value, falls through to other
			// under the id.
			newFleFullName.append(RealPathUtil.getFileUploadRealPath(
					"other", String.valueOf(id), 1));
			newFleFullName.append(System.currentTimeMillis()).append(RandomUtils.generateLowerString(3)).append(".").append(RealPathUtil.getFileExtName(fileName));
		}
		
		return newFleFullName.toString();
	}
	
	/**
	 * Plain concatenation: uid 7, a.txt and time 1000 give 7_a.txt_1000, and null arguments appear
	 * as null.
	 */
	public static String generateFileToken(Integer uid, String fileName, Long time){
		return uid + "_" + fileName + "_" + time;
	}
	
	/**
	 * 获取文件扩展名
	 */
	public static String getExt(String fileName){
		String ext = "";
		// Takes the text after the last dot, so a.tar.gz gives gz. Names ending in a dot, names
		// with no dot and blank names give an empty string.
		if(StringUtil.isNotBlank(fileName) && fileName.lastIndexOf(".") != -1 && (fileName.lastIndexOf(".") + 1) < fileName.length()){
			ext = fileName.substring(fileName.lastIndexOf(".")+1);
		}
		return ext;
	}
	
}
