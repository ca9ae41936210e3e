package cn.evrovik.teacher.util;

import android.os.Build;

/**
 * Phone-maker specific hints.
 */
public class RomUtil {

	/** Where this phone's system settings let the user allow the microphone for the app. */
	public static String SystemRomVerisonAudio() {
		String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
		if (maker.contains("xiaomi")) {
			return "请在 设置 > 应用设置 > 应用管理 > 本应用 > 权限管理 中开启录音权限";
		} else if (maker.contains("huawei") || maker.contains("honor")) {
			return "请在 设置 > 应用 > 权限管理 > 本应用 中开启麦克风权限";
		} else if (maker.contains("oppo") || maker.contains("vivo")) {
			return "请在 设置 > 权限管理 > 本应用 中开启录音权限";
		}
		return "请在 设置 > 应用 > 本应用 > 权限 中开启麦克风（录音）权限";
	}
}
