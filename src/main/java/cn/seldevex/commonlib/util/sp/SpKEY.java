/*
 * Gathers the string keys for stored settings, grouped by feature into nested interfaces whose
 * fields are implicitly public static final constants. The nesting only organizes names in Java.
 * The stored key is the string value itself, so two groups holding an equal string would address
 * the same entry. Changing a value leaves data saved under the old string unreachable.
 */
package cn.seldevex.commonlib.util.sp;

public class SpKEY {

    public interface CONFIG_KEY {
        /**
         * SharePrefUtil stores a boolean under this key through saveUserPrivacy and reads false
         * when it is unset.
         */
        String APP_LAUNCH_PRIVACY_ID = "appPrivacyId";

        //version
        String APP_VERSION_UPDATE_TIME = "appVersionUpdateTime";

        //cmcc phone
        String APP_LOGIN_ID = "appLoginId";

        String APP_CLIENT_ID = "appClientId";

        String APP_LOGIN_ISCMCC = "appLoginIsCmcc";

        String APP_FIRST_LAUNCH = "appFirstLaunch";

        String APP_LAUNCH_AD_ID = "appLaunchAdId";

        String APP_LAUNCH_AD_JSON = "appLaunchAdJson";

        String APP_LOGIN_PROVINCE = "appLoginProvince";

        String APP_VERSION_CODE = "appVersionCode";

        String USER_BEAN = "userBean";

        String NICK_NAME = "nickName";

        String USER_MOBILE = "userMobile";

        String USER_ID = "userId";

        String USER_TOKEN = "token";

    }

    public interface USER_CONFIG_KEY {
        String HOME_BANNER_DATA = "home_banner_data";

        String MESSAGE_NEW_NEWS = "message_new_news";
        String MESSAGE_NEW_DISTURB = "message_new_disturb";
        String MESSAGE_NEW_REMINDER = "message_new_reminder";
        String MESSAGE_NEW_VIBRATION = "message_new_vibration";
        String MESSAGE_NEW_VOICE = "message_new_voice";
        String MESSAGE_NEW_NOTIFY = "message_new_notify";
        String MESSAGE_NEW_ATTEND = "message_new_attend";

        String CLASSZONE_QUAN_INFO = "quan_";
        String CLASSZONE_NEW_MSG = "classzone_new_msg_";

        /**
         * These are prefixes, not full keys: SharePrefUtil appends the current user id, so qid_
         * becomes qid_42 for user 42.
         */
        String CLASSZONE_QID = "qid_";
        String CLASSZONE_MSG = "classzone_msg_";
        /**
         * Used as a complete key with no suffix, so it holds one value for all users.
         */
        String CLASSZONE_UNIT_UPDATE_TIME = "classzone_unit_update_time";
    }

    public interface STORY_CONFIG_KEY {


        String GLL_STORY_TIMING = "ybt_gll_story_timing";
        String GLL_SEARCH_COMMON = "story_search_common";

        String GLL_STORY_NETWORK_PLAY = "story_network_play";

        /**
         * Timing type and timing time are written together by saveGllPlayTimingType and read back
         * separately.
         */
        String GLL_STORY_TIMING_TYPE = "timing_type";

        String GLL_STORY_TIMING_TIME = "timing_time";

        String GLL_STORY_NETWORK_DOWNLOAD = "story_download_play";

        String GLL_STORY_LATELY_TINING = "story_lately_tining";

        String GLL_STORY_LATEST_MARK = "story_latest_mark";

        String STORY_STORY_HOME = "learn_story_home";

        String STORY_SEARCH_COMMON = "learn_search_common";

        String IS_GLLPLAY_TOP = "IS_GLLPLAY_TOP";

    }

    public interface SETTING_CONFIG_KEY {
        String LIVE_PLAY_SWITCH = "live_play_switch";

    }

    public interface VIDEO_LIVE_CONFIG_KEY {
        String LIVE_ACCESS_TOKEN = "live_access_token";

    }
    public interface QUWAN_CONFIG_KEY {
        String CITY_UPDATE_DATE = "city_update_date";
    }

    public interface SQUARE_CONFIG_KEY {
        String BANNER_LIST = "banner_list";

    }

    public interface PUSH_CONFIG_KEY {
        String PUSH_PUNCHIN_TASK_MARK = "pust_punchin_task_attend";

    }

    public interface SURVEY_CONFIG_KEY {
       String NEW_MSG_MARK = "push_survey_task_mark";
    }
    public interface WEKE_DATA_KEY {
        String WEKE_NEW_MSG_MARK = "public static final String";
        String WEKE_MAIN_HOME_DATA = "weike_main_home_data";
    }

    public interface SOCRE_CONFIG_KEY {
        String SCORE_EDIT_DRAFT = "score_edit_draft";
        /**
         * In SharePrefUtil, SCORE_TITLE through SCORE_ADDED_STU each get the current user id as a
         * suffix, so on their own these values are not complete keys.
         */
        String SCORE_TITLE = "score_title";
        String SCORE_UNIT = "score_unit";
        String SCORE_IS_RANK = "score_is_rank";
        String GRADE_INFO = "gradeInfo";
        String SCORE_EXAM_TYPE_ID = "score_exam_type_id";
        String SCORE_ADDED_STU = "score_added_stu";
    }

}
