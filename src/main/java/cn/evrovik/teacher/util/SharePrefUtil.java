/*
 * Stores the teacher app's own settings through the inherited typed get and save calls, using
 * either the context a caller passes or the application context found by appContext(). Privacy,
 * live-video and timing values are forwarded to the common library's shared instance instead of
 * being read here. Keys built from a prefix plus a caller's text give one entry per guide or per
 * version.
 */
package cn.evrovik.teacher.util;

import android.content.Context;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.priraren.framework.base.FApplication;

/**
 * The teacher app's settings. The typed get/save methods are those of
 * {@link cn.evrovik.framework.util.SharePrefUtil} (inherited, same file), and the story/live
 * switches are read and written through {@link cn.seldevex.commonlib.util.sp.SharePrefUtil}, so
 * every module sees the same values.
 */
public class SharePrefUtil extends cn.evrovik.framework.util.SharePrefUtil {

	private static final String KEY_REFRESH_CONTACTS_DATE = "refresh_contacts_date";
	private static final String KEY_REFRESH_CONTACTS_UNIT_DATE = "refresh_contacts_unit_date";
	private static final String KEY_SCHOOL_MANAGER_AUTH = "school_manager_auth";
	private static final String KEY_SCHOOL_MANAGER_DATA = "school_manager_data";
	private static final String KEY_BASIC_PHOTO_PRIVACY = "basic_photo_privacy";
	private static final String KEY_FIRST_LOGIN_BY_PASSWORD = "first_login_by_password";
	private static final String KEY_LATEST_STORE_NOTICE = "latest_store_notice";
	/**
	 * Prefix only: the version name is appended, so each version keeps its own offer count.
	 */
	private static final String KEY_NEW_VERSION_UPDATE = "new_version_update_";
	/**
	 * Prefix only: the guide name is appended, so "home" is stored under "new_guide_home".
	 */
	private static final String KEY_NEW_GUIDE = "new_guide_";

	/**
	 * Prefers the FApplication instance and falls back to FrameBaseApplication when it is null;
	 * the methods without a context parameter depend on one of them being set.
	 */
	private static Context appContext() {
		Context context = FApplication.getInstance();
		if (context == null) {
			context = FrameBaseApplication.getInstance();
		}
		return context;
	}

	private static cn.seldevex.commonlib.util.sp.SharePrefUtil common() {
		return cn.seldevex.commonlib.util.sp.SharePrefUtil.getInstance();
	}

	/** Empties the settings file. */
	public static void clearShareData() {
		// Clears the whole SP_NAME file, so every key the inherited methods wrote there is lost;
		// apply() changes memory at once and writes to disk in the background.
		appContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
	}

	/**
	 * The key comes from the caller, so each class zone can keep its own id; reading a missing key
	 * gives 0.
	 */
	public static void saveClasszone_qun_id(Context context, String key, int qunId) {
		saveInt(context, key, qunId);
	}

	public static int getClasszone_qun_id(Context context, String key) {
		return getInt(context, key, 0);
	}

	/** Whether the guide bubble of the given name was shown already. */
	public static boolean isNewGuideShowed(Context context, String guide) {
		return getBoolean(context, KEY_NEW_GUIDE + guide, false);
	}

	public static void setNewGuideShowed(Context context, String guide) {
		saveBoolean(context, KEY_NEW_GUIDE + guide, true);
	}

	/** Times the update of this version was offered. */
	public static int getNewVersionUpdate(Context context, String versionName) {
		return getInt(context, KEY_NEW_VERSION_UPDATE + versionName, 0);
	}

	/** Counts one more offer of the update of this version. */
	public static void saveNewVersionUpdate(Context context, String versionName) {
		// Reads the stored count and writes it back plus one: a version offered once reads 1, and
		// after this call reads 2.
		saveInt(context, KEY_NEW_VERSION_UPDATE + versionName, getNewVersionUpdate(context, versionName) + 1);
	}

	/** Time (ms) the contacts were last refreshed, 0 if never. */
	public static long refreshContactsDate() {
		// 0 is the default for a missing key, which callers take as never refreshed.
		return getLong(appContext(), KEY_REFRESH_CONTACTS_DATE, 0L);
	}

	public static void saveRefreshContactsDate(long time) {
		saveLong(appContext(), KEY_REFRESH_CONTACTS_DATE, time);
	}

	/** Time (ms) the unit contacts were last refreshed, 0 if never. */
	public static long refreshContactsUnitDate() {
		return getLong(appContext(), KEY_REFRESH_CONTACTS_UNIT_DATE, 0L);
	}

	public static void saveRefreshContactsUnitDate(long time) {
		saveLong(appContext(), KEY_REFRESH_CONTACTS_UNIT_DATE, time);
	}

	/** The school manager right the server reported (0 = none). */
	public static int getSchoolManagerAuth() {
		return getInt(appContext(), KEY_SCHOOL_MANAGER_AUTH, 0);
	}

	public static void setSchoolManagerAuth(int auth) {
		saveInt(appContext(), KEY_SCHOOL_MANAGER_AUTH, auth);
	}

	public static String getSchoolManagerData() {
		return getString(appContext(), KEY_SCHOOL_MANAGER_DATA, "");
	}

	public static void setSchoolManagerData(String data) {
		saveString(appContext(), KEY_SCHOOL_MANAGER_DATA, data);
	}

	public static boolean getBasicPhotoPrivacy() {
		return getBoolean(appContext(), KEY_BASIC_PHOTO_PRIVACY, false);
	}

	public static void saveBasicPhotoPrivacy(boolean b) {
		saveBoolean(appContext(), KEY_BASIC_PHOTO_PRIVACY, b);
	}

	/** True until {@link #setFirstLoginByPassword()} is called. */
	public static boolean isFirstLoginByPassword() {
		// Defaults to true, so a fresh install or a cleared file reads as a first password login.
		return getBoolean(appContext(), KEY_FIRST_LOGIN_BY_PASSWORD, true);
	}

	public static void setFirstLoginByPassword() {
		saveBoolean(appContext(), KEY_FIRST_LOGIN_BY_PASSWORD, false);
	}

	public static boolean getStoreLatestStoreNotice() {
		// Defaults to true while nothing has been saved.
		return getBoolean(appContext(), KEY_LATEST_STORE_NOTICE, true);
	}

	public static void saveLatestStoreNotice(boolean b) {
		saveBoolean(appContext(), KEY_LATEST_STORE_NOTICE, b);
	}

	public static void saveUserPrivacy(boolean b) {
		common().saveUserPrivacy(b);
	}

	public static boolean getUserPrivacy() {
		return common().getUserPrivacy();
	}

	public static void saveLiveVideoAccessToken(String token) {
		common().saveVideoLiveToken(token);
	}

	public static String getLiveVideoAccessToken() {
		// The common store reads the token with the application context; saving needs no context.
		return common().getVideoLiveToken(appContext());
	}

	public static boolean getLivePlaySwitch(Context context) {
		return common().getLivePlaySwitch(context);
	}

	public static void saveLivePlaySwitch(Context context, boolean b) {
		// The context argument is not passed on; only the value goes to the common store, as in
		// the other switch setters below.
		common().saveLivePlaySwitch(b);
	}

	public static boolean getStorePlaySwitch(Context context) {
		return common().getStorePlaySwitch(context);
	}

	public static void saveStorePlaySwitch(Context context, boolean b) {
		common().saveStorePlaySwitch(b);
	}

	public static boolean getStoreDownloadSwitch(Context context) {
		return common().getStoreDownloadSwitch(context);
	}

	public static void saveStoreDownloadSwitch(Context context, boolean b) {
		common().saveStoreDownloadSwitch(b);
	}

	public static boolean getStoreLatelyTiningMark() {
		return common().getStoreLatelyTiningMark();
	}

	public static void saveStoreLatelyTiningMark(boolean b) {
		common().saveStoreLatelyTiningMark(b);
	}

	public static int getGllPlayTimingType(Context context) {
		return common().getGllPlayTimingType(context);
	}

	public static long getGllPlayTimingTime(Context context) {
		return common().getGllPlayTimingTime(context);
	}

	/**
	 * Type and time are handed over in one call, so the two getters above read a matching pair.
	 */
	public static void saveGllPlayTimingType(Context context, int type, long time) {
		common().saveGllPlayTimingType(context, type, time);
	}
}
