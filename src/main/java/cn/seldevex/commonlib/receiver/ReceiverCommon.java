/*
 * Holds the broadcast action strings shared by senders and receivers, plus one service id
 * constant. Most actions append a suffix straight onto the app's package name with no separator,
 * so each app using this library gets its own action strings. A sender and a receiver must use the
 * same constant for an IntentFilter to match.
 */
package cn.seldevex.commonlib.receiver;

import cn.priraren.framework.util.AppUtils;

public class ReceiverCommon {

    /**
     * Read once when the class is initialised; with a package name of a.b, PUSH_MSG_HANDLER below
     * becomes a.bpush_msg_handler.
     */
    public static final String PACKNAME = AppUtils.getPackageName();
    /**
     * 推送处理广播
     */
    public static final String PUSH_MSG_HANDLER = PACKNAME+"push_msg_handler";

    /**
     * 绑定个推clientID
     */
    public static final String PUSH_BIND_CLIENT_ID = PACKNAME+"push_bind_client_id";

    /**
     * Declares no members; the chat actions below are fields of the outer class, not of this
     * interface.
     */
    public interface Chat {

    }

    /**
     * 发送聊天信息进度
     */
    public static final String CHAT_SEND_PROGRESS = PACKNAME+"chat_send_progress";

    /**
     * 发送聊天信息状态
     */
    public static final String CHAT_SEND_STATE = PACKNAME+"chat_send_state";

    /**
     * 群组成员退出群组
     */
    public static final String CHAT_RECEIVER_LOGOUT_GROUP = PACKNAME+"chat_receiver_logout_group";

    //================================================新教师圈===================================================================

    /**
     * 刷新动态列表
     */
    public static final String CLASSZONE_REFRESH_LIST = PACKNAME+"_CLASSZONE_REFRESH_LIST";

    /**
     * 刷新离线动态列表
     */
    public static final String CLASSZONE_REFRESH_OFFLINE_LIST = PACKNAME+"_CLASSZONE_REFRESH_OFFLINE_LIST";

    /**
     * 发送离线动态成功
     */
    public static final String CLASSZONE_UPLOAD_STATE = PACKNAME+"_CLASSZONE_UPLOAD_STATE";

    /**
     * 发送离线动态图片成功
     */
    public static final String CLASSZONE_UPLOAD_PROGRESS_UPDATE = PACKNAME+"_CLASSZONE_UPLOAD_PROGRESS_UPDATE";

    /**
     * 切换园级/班级单位
     */
    public static final String CLASSZONE_SWITCH_UNIT = PACKNAME+"CLASSZONE_SWITCH_UNIT";

    /**
     * 动态消息提示删除
     */
    public static final String CLASSZONE_DELETE_MSG = "CLASSZONE_DELETE_MSG";

    /**
     * 动态消息变化
     */
    public static final String CLASSZONE_DETAIL_MSG_CHANGE = "CLASSZONE_DETAIL_MSG_CHANGE";

    /**
     * 微信支付回调
     */
    public static final String QW_WECHAT_PAY_CALLBACK = "qw_wechat_pay_callback";

    //================================================G来啦===================================================================
    public static final String UPDATE_ACTION = PACKNAME+"GLL.UPDATE_ACTION";
    /**
     * The player actions share the prefix of package name plus GLL., so for package a.b this one
     * is a.bGLL.CTR_ACTION.
     */
    public static final String CTR_ACTION = PACKNAME+"GLL.CTR_ACTION";
    public static final String MUSIC_CURRENT = PACKNAME+"GLL.MUSIC_CURRENT";
    public static final String MUSIC_DURATION = PACKNAME+"GLL.MUSIC_DURATION";
    public static final String UPDATE_NOW_PLAY_ACTION = PACKNAME+"GLL.UPDATE_NOW_PLAY_ACTION";
    public static final String UPDATE_STORY_TOPIC_REFRESH = PACKNAME+"GLL.UPDATE_STORY_TOPIC_REFRESH";
    public static final String DOWN_OVER_ACTION = PACKNAME+"GLL.DOWN_OVER";
    public static final String TIMING_SETTING_ACTION = PACKNAME+"GLL.TIMING_SETTING";//定时关闭设置
    public static final String GLL_NETWORK_PLAY_ACTION = PACKNAME+"GLL.NETWORK_PLAY";
    public static final String GLL_NETWORK_DOWNLOAD_ACTION = PACKNAME+"GLL.NETWORK_DOWNLOAD";
    /**
     * Action for clicks on this group's notification buttons; the WEKE group has its own
     * counterpart below.
     */
    public static final String GLL_NOTIFICATION_ACTION_BUTTON = PACKNAME+"GLL.notifications.intent.action.ButtonClick";
    public static final String GLL_SERVICE_STOP = PACKNAME+"GLL.SERVICE_STOP";
    public static final String GLL_SERVICE_DESTROY = PACKNAME+"GLL.SERVICE_DESTROY";
    public static final String GLL_DOWN_SERVICE_STOP = PACKNAME+"GLL.SERVICE_DOWN_STOP";
    /**
     * Unlike its neighbours this value has no GLL. segment, only the package name and the suffix.
     */
    public static final String GLL_STORY_CALL_SLEEP_CHANGE = PACKNAME+"STORY_CALL_SLEEP_CHANGE";//手机通话变化时，播放故事

    //================================================微课===================================================================
    public static final String WEKE_NOTIFICATION_ACTION_BUTTON = PACKNAME+"WEKE.notifications.intent.action.ButtonClick";
    public static final String WEKE_PLAY_AUDIO_STATE_ACTION = PACKNAME+"WEKE.notifications.AUDIO_PLAY_STATE";//微课播放音频状态 true：播放，false：暂停
    public static final String WEKE_PLAY_AUDIO_NEXT_ACTION = PACKNAME+"WEKE.notifications.AUDIO_NEXT_STATE";
    public static final String WEKE_DETAIL_REFRESH_ACTION = PACKNAME+"WEKE.notifications.WEKE_DETAIL_REFRESH_ACTION";
    /**
     * The WEKE stop, destroy and download-stop actions parallel the GLL ones but use a WEKE.
     * segment, so filters for one group never match the other.
     */
    public static final String WEKE_PLAY_SERVICE_STOP = PACKNAME+"WEKE.SERVICE_STOP";
    public static final String WEKE_PLAY_SERVICE_DESTROY = PACKNAME+"WEKE.SERVICE_DESTROY";
    public static final String WEKE_DOWN_SERVICE_STOP = PACKNAME+"WEKE.SERVICE_DOWN_STOP";

    //================================================广播网络变化===================================================================
    public static final String CHANGE_NETWORK = "CHANGE_NETWORK";

    //================================================表单===================================================================

    /**
     * 修改表单成功
     */
    public static final String FORM_LIST_REFRESH = "form_list_refresh";
    /**
     * Like the other form and square actions, this value has no package prefix, so it is the same
     * literal string in every app that uses the library.
     */
    public static final String FORM_COMMITTED = "form_committed";

    /**
     * 离线缓存数据提交成功后，刷新列表时候，使用onrefresh的方法，而不是onrefresh_end
     */
    public static final String FORM_LIST_REFRESH_END = "form_list_refresh_end";

    //================================================广场===================================================================

    public static final String TOPIC_DETAIL_LIST_REFRESH = "topic_detail_list_refresh";

    public static final String QZ_ACTIVITY_DETAIL_REFRESH = "qz_activity_detail_refresh";

    /**
     * The value is the constant's name in lower case, the pattern most unprefixed actions here
     * follow.
     */
    public static final String TOPIC_DETAIL_DELETE_REFRESH = "topic_detail_delete_refresh";


    //================================================发布动态===================================================================
    //广场
    public static final String SQUARE_MAIN_ONREFRESH           = "square_main_onrefresh";
    /**
     * Receivers must match these values exactly as written, including the recviver spelling.
     */
    public static final String SQUARE_OFFLINE_SEND_RECVIVER    = "square_offline_send_recviver";
    public static final String SQUARE_REFRESH_OFFLINE          = "square_refresh_offline";
    public static final String SQUARE_SEND_SUCCESS_RECVIVER    = "square_send_success_recviver";
    public static final String SQUARE_UPLOAD_STATE_ERROR       = "square_upload_state_error";
    /**
     * The value is form_send_success, which differs from the constant's name; IntentFilters
     * compare only the value.
     */
    public static final String SCORE_SEND_SUCCESS       = "form_send_success";
    //================================================发布动态===================================================================


    public static final int SERVICE_DEFALUT_ID = 0x10;//默认ID

}
