/*
 * Wraps the inherited typed put and get calls with one save method and one read method per
 * setting, so callers never handle raw key strings. Keys come from SpKEY. The class zone id and
 * message and all score entries append the current user id from UserMethod, so each account reads
 * only its own values; the other keys are shared by every account. Each read supplies its own
 * default (false, 0, 0L or an empty string) for a key never written. Some readers pass a Context
 * through to the base get, and others take one and ignore it.
 */
package cn.seldevex.commonlib.util.sp;

import android.content.Context;

import cn.seldevex.commonlib.util.user.UserMethod;
import cn.priraren.framework.util.SharePrefBaseUtil;

public class SharePrefUtil extends SharePrefBaseUtil {

	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static SharePrefUtil instance;

	private SharePrefUtil() {

	}

	public static SharePrefUtil getInstance() {
		if (instance == null) {
			instance = new SharePrefUtil();
		}
		return instance;
	}

    public void saveUserPrivacy(boolean b) {
        put(SpKEY.CONFIG_KEY.APP_LAUNCH_PRIVACY_ID, b);
    }

	public boolean getUserPrivacy() {
		return get(SpKEY.CONFIG_KEY.APP_LAUNCH_PRIVACY_ID, false);
	}


	public void saveClasszoneQid(int qid) {
		// The user id is read on every call, so after the id changes the same method looks up a
		// different key; an id of 42 gives the key qid_42.
		put(SpKEY.USER_CONFIG_KEY.CLASSZONE_QID + UserMethod.getInstance().getUserId(), qid);
	}

	public int getClaszoneQid() {
		return get(SpKEY.USER_CONFIG_KEY.CLASSZONE_QID + UserMethod.getInstance().getUserId(), 0);
	}

	public void saveClasszoneMsg(String msg) {
		put(SpKEY.USER_CONFIG_KEY.CLASSZONE_MSG + UserMethod.getInstance().getUserId(), msg);
	}

	public String getClasszoneMsgs() {
		return get(SpKEY.USER_CONFIG_KEY.CLASSZONE_MSG + UserMethod.getInstance().getUserId(), "");
	}

	public void saveClasszoneUnitUpdateTime(long l) {
		// Unlike the class zone id and message, this timestamp key has no user suffix, so all
		// users share one value.
		put(SpKEY.USER_CONFIG_KEY.CLASSZONE_UNIT_UPDATE_TIME, l);
	}

	public long isClasszoneUnitUpdateTime() {
		return get(SpKEY.USER_CONFIG_KEY.CLASSZONE_UNIT_UPDATE_TIME, 0L);
	}

	public void saveLearnStoryHome(String json) {
		put(SpKEY.STORY_CONFIG_KEY.STORY_STORY_HOME, json);
	}

	public String getLearnStoryHome() {
		return get(SpKEY.STORY_CONFIG_KEY.STORY_STORY_HOME, "");
	}


	// 是否允许在2g3g网络模式下播放
	public boolean getStorePlaySwitch(Context context) {
		return get(context, SpKEY.STORY_CONFIG_KEY.GLL_STORY_NETWORK_PLAY, false);
	}

    /**
     * The context argument is unused. Type and duration go to two separate keys, which
     * getGllPlayTimingType and getGllPlayTimingTime read back one at a time.
     */
    public void saveGllPlayTimingType(Context context, int type, long time) {
        put(SpKEY.STORY_CONFIG_KEY.GLL_STORY_TIMING_TYPE, type);
        put(SpKEY.STORY_CONFIG_KEY.GLL_STORY_TIMING_TIME, time);
    }

	public void saveStorePlaySwitch(boolean b) {
		put(SpKEY.STORY_CONFIG_KEY.GLL_STORY_NETWORK_PLAY, b);
	}

	public void saveStoreLatelyTiningMark(boolean b) {
		put(SpKEY.STORY_CONFIG_KEY.GLL_STORY_LATELY_TINING, b);
	}


	// 是否允许在2g3g网络模式下 下载

	public boolean getStoreDownloadSwitch(Context context) {
		return get(context, SpKEY.STORY_CONFIG_KEY.GLL_STORY_NETWORK_DOWNLOAD, false);
	}

	/**
	 * 读取计时模式（循环方式）
	 *
	 * @param context
	 * @return
	 */
	public int getGllPlayTimingType(Context context) {
		// The context argument is not passed on; the plain get is used, and it returns 0 when no
		// type was saved.
		return get(SpKEY.STORY_CONFIG_KEY.GLL_STORY_TIMING_TYPE, 0);
	}

	public void saveStoreDownloadSwitch(boolean b) {
		put(SpKEY.STORY_CONFIG_KEY.GLL_STORY_NETWORK_DOWNLOAD, b);
	}

	/**
	 * 读取计时模式（计时时长）
	 *
	 * @param context
	 * @return
	 */
	public long getGllPlayTimingTime(Context context) {
		return get(SpKEY.STORY_CONFIG_KEY.GLL_STORY_TIMING_TIME, 0L);
	}

    /**
     * 是否计时
     *
     * @return
     */
    public boolean getStoreLatelyTiningMark() {
        return get(SpKEY.STORY_CONFIG_KEY.GLL_STORY_LATELY_TINING, false);
    }

	// live

	public void saveLivePlaySwitch(boolean b) {
		put(SpKEY.SETTING_CONFIG_KEY.LIVE_PLAY_SWITCH, b);
	}

	public boolean getLivePlaySwitch(Context context) {
		return get(context, SpKEY.SETTING_CONFIG_KEY.LIVE_PLAY_SWITCH, false);
	}
    public void saveVideoLiveToken(String token) {
        put(SpKEY.VIDEO_LIVE_CONFIG_KEY.LIVE_ACCESS_TOKEN, token);
    }

    public String getVideoLiveToken(Context context) {
        // Falls back to an empty string when no token was stored.
        String accessToken = get(context, SpKEY.VIDEO_LIVE_CONFIG_KEY.LIVE_ACCESS_TOKEN, "");
        return accessToken;
    }

    // square

    public void saveSquareBannerList(String json) {
        put(SpKEY.SQUARE_CONFIG_KEY.BANNER_LIST, json);
    }

    public String getSquareBannerList() {
        return get(SpKEY.SQUARE_CONFIG_KEY.BANNER_LIST, "");
    }

    // quwan
    public void saveQuwanCityUpdateDate(long time) {
        put(SpKEY.QUWAN_CONFIG_KEY.CITY_UPDATE_DATE, time);
    }

    public long getQuwanCityUpdateDate() {
        return get(SpKEY.QUWAN_CONFIG_KEY.CITY_UPDATE_DATE, 0L);
    }

    // weke

    public void saveWekePlayProgress(String wekeId, int progress) {
        // Progress is stored per item under WEKE_ plus the id, so id 7 maps to WEKE_7; a null id
        // becomes WEKE_null through string concatenation.
        put("WEKE_" + wekeId, progress);
    }

    public int getWekePlayProgress(String wekeId) {
        return get("WEKE_" + wekeId, 0);
    }

    public boolean getIsOpenBisWeke(Context context) {
        return false;
    }

    public void saveWekeNewMsgNotice(boolean mark) {
        put(SpKEY.WEKE_DATA_KEY.WEKE_NEW_MSG_MARK, mark);
    }

    public boolean getWekeNewMsgNotice() {
        return get(SpKEY.WEKE_DATA_KEY.WEKE_NEW_MSG_MARK, false);
    }
    public void saveWekeMainData(String json) {
        put(SpKEY.WEKE_DATA_KEY.WEKE_MAIN_HOME_DATA, json);
    }

    public String getWekeMainData() {
        return get(SpKEY.WEKE_DATA_KEY.WEKE_MAIN_HOME_DATA, "");
    }

    //survey
    public void saveSurveyNewMsgNum(int num) {
        // Zero resets the stored count. Any other value is added to it, so saving 3 and then 2
        // leaves 5, and a negative value lowers it.
        if (num == 0){
            put(SpKEY.SURVEY_CONFIG_KEY.NEW_MSG_MARK, num);
        }else {
            int orginal = getSurveyNewMsgNum();
            put(SpKEY.SURVEY_CONFIG_KEY.NEW_MSG_MARK, num + orginal);
        }

    }
    public int getSurveyNewMsgNum() {
        return get(SpKEY.SURVEY_CONFIG_KEY.NEW_MSG_MARK, 0);
    }

    public void saveScoreTitle(String json) {
        // Every score key here gets the current user id as a suffix, so each account keeps its own
        // title, unit, rank flag, grade, exam type and added students.
        put(SpKEY.SOCRE_CONFIG_KEY.SCORE_TITLE + UserMethod.getInstance().getUserId(), json);
    }

    public String getScoreTitle() {
        return get(SpKEY.SOCRE_CONFIG_KEY.SCORE_TITLE + UserMethod.getInstance().getUserId(), "");
    }

    public void saveScoreUnit(String json) {
        put(SpKEY.SOCRE_CONFIG_KEY.SCORE_UNIT + UserMethod.getInstance().getUserId(), json);
    }

    public String getScoreUnit() {
        return get(SpKEY.SOCRE_CONFIG_KEY.SCORE_UNIT + UserMethod.getInstance().getUserId(), "");
    }

    public void saveScoreIsRank(boolean is) {
        put(SpKEY.SOCRE_CONFIG_KEY.SCORE_IS_RANK + UserMethod.getInstance().getUserId(), is);
    }

    public boolean getScoreIsRank() {
        return get(SpKEY.SOCRE_CONFIG_KEY.SCORE_IS_RANK + UserMethod.getInstance().getUserId(), false);
    }

    public void saveGradeInfo(String id) {
        put(SpKEY.SOCRE_CONFIG_KEY.GRADE_INFO + UserMethod.getInstance().getUserId(), id);
    }

    public String getGradeInfo() {
        return get(SpKEY.SOCRE_CONFIG_KEY.GRADE_INFO + UserMethod.getInstance().getUserId(), "");
    }

    public void saveExamTypeId(String examTypeId) {
        put(SpKEY.SOCRE_CONFIG_KEY.SCORE_EXAM_TYPE_ID + UserMethod.getInstance().getUserId(), examTypeId);
    }

    public String getExamTypeId() {
        return get(SpKEY.SOCRE_CONFIG_KEY.SCORE_EXAM_TYPE_ID + UserMethod.getInstance().getUserId(), "");
    }
    public void saveScoreAddedStu(String stu) {
        put(SpKEY.SOCRE_CONFIG_KEY.SCORE_ADDED_STU + UserMethod.getInstance().getUserId(), stu);
    }

    public String getScoreAddedStu() {
        return get(SpKEY.SOCRE_CONFIG_KEY.SCORE_ADDED_STU + UserMethod.getInstance().getUserId(), "");
    }
}
