/*
 * Holds path strings grouped by feature, one nested interface per feature. Each group defines a
 * BASE prefix and builds every other path as BASE plus a suffix, so Main.HOME is "/main" + "/home"
 * = "/main/home". Interface fields are implicitly public static final, and because each value is a
 * constant expression, callers get the string inlined at compile time and keep an old value until
 * they are recompiled. Changing a group's BASE changes every path in that group. Service declares
 * no paths at all.
 */
package cn.seldevex.commonlib.constans;

/**
 * 路由page
 *
 */

public class RouterPage {

    /**
     * 服务相关
     */
    public interface Service {
    }

    /**
     * 启动器
     */
    public interface Main {
        //基础
        String BASE = "/main";
        //启动页面
        String LAUNCHER = BASE + "/launcher";
        //首页
        String HOME = BASE + "/home";
        //我的
        String TAB_ME = BASE + "/tabMe";
        //亲子
        String TAB_QINZI = BASE + "/tabQinzi";
        //我的地址列表
        String ADDRESS_LIST = BASE + "/myAddressList";
        //我的地址管理
        String ADDRESS_MANAGER = BASE + "/myAddressManager";
        //选择地区
        String ADDRESS_AREA_SELECT = BASE + "/addressAreaSelect";
        //web界面
        String NORMAL_WEB = BASE + "/normalWeb";
        //mp账号web
        String MP_WEB = BASE + "/mpWeb";
        //视频播放
        String VIDEO_PLAY = BASE + "/videoPlay";
        //图片/视频/音频预览
        String MEDIA_BROWSE = BASE + "/mediaBrowse";
        //图片编辑
        String IMAGE_EDIT_BROWSE = BASE + "/imageEditBrowse";
    }


    /**
     * 登录模块
     */
    public interface Login {
        //基础
        String BASE = "/login";
        /**
         * "/login" + "/main" gives "/login/main"; the same "/main" suffix also appears under
         * Share, BdLBS, Attendance, ClassAlbum, VideoLive and Setting, so only the BASE prefix
         * tells these paths apart.
         */
        String LOGIN = BASE + "/main";
    }

    /**
     * 分享模块
     */
    public interface Share {
        //基础
        String BASE = "/share";
        //分享到各各地方
        String SHARE = BASE + "/main";
    }

    /**
     * 班级圈模块
     */
    public interface Classzone {
        //基础
        String BASE = "/classzone";
        //表单分享到班级圈
        String FORM_SHARE_CLASSZONE = BASE + "/FormShareClasszoneActivity";
    }

    /**
     * bdLBS模块
     */
    public interface BdLBS {
        //基础
        String BASE = "/bdLBS";
        //地图定位
        String BDLBS = BASE + "/main";
    }


    /**
     * 即时通讯模块
     */
    public interface Chat {
        //基础
        String BASE = "/chat";
        //消息界面
        String TAB_MESSAGE = BASE + "/tabMessage";
        //MP号首页
        String CHAT_MP_HOME = BASE + "/chatMpHome";
        //MP号消息列表
        String CHAT_MP_HOME_LIST = BASE + "/chatMpHistMsg";
        //群首页
        String CHAT_GROUP = BASE + "/chatGroup";
        //用户聊天界面
        String CHAT_USER = BASE + "/chatUser";
        //chatMpHistMsg
        String CHAT_MP_HIST_MSG = BASE + "/chatMpHistMsg";
        //ChatUserGroupHistMsgActivity
        String CHAT_USER_GROUP_HIST_MSG = BASE + "/chatGroupUserHistMsg";

        //消息转发
        String CHAT_MSG_TRANS = BASE + "/chatMsgTrans";
        //chatPreviewVideo
        String CHAT_PREVIEW_VIDEO = BASE + "/chatPreviewVideo";
        //ChatUserSettingActivity
        String CHAT_USER_SETTING = BASE + "/chatUserSetting";
        //ChatMpUserSetting
        String CHAT_MP_USER_SETTING = BASE + "/chatMpUserSetting";
        //ChatGroupUserSetting
        String CHAT_GROUP_USER_SETTING = BASE + "/chatGroupUserSetting";
        //ChatUserHistMsgActivity
        String CHAT_USER_HIST_MSG = BASE + "/chatUserHistMsg";
        //ChatComplainActivity
        String CHAT_MSG_COMPLAIN = BASE + "/ChatComplainActivity";
    }

    /**
     * 通讯录模块
     */
    public interface Contacts {
        //基础
        String BASE = "/contacts";
        //通讯录的选择
        String CONTACTS_CHOOSE = BASE + "/ContactsChooseActivity";
    }

    /**
     * 故事模块
     */
    public interface Story {
        //基础
        String BASE = "/story";
        //听故事首页
        String TAB_LISTEN = BASE + "/tabListen";
        //StoryTopicDetailActivity
        String TOPIC_DETAIL = BASE + "/StoryTopicDetailActivity";
        //StorySeriesInfoActivity
        String SERIES_INFO = BASE + "/StorySeriesInfoActivity";
    }


    /**
     * 考勤模块
     */
    public interface Attendance {
        //基础
        String BASE = "/attendance";
        //日常考勤
        String ATTENDANCE = BASE + "/main";
        //日常考勤异常提交
        String ATTENDANCE_ERROR_SUBMIT = BASE + "/errorSubmit";
        //时间卡管理
        String TIME_CARD = BASE + "/timeCard";
        //TimeCardAddActivity
        String TIME_CARD_ADD = BASE + "/timeCardAdd";
        //TimeCardBindChildActivity
        String TIME_CARD_BIND_CHILD = BASE + "/timeCardBindChild";
        //TimeCardEditActivity
        String TIME_CARD_EDIT = BASE + "/timeCardEdit";
        //TimeCardChooseChildActivity
        String TIME_CARD_CHOOSE_CHILD = BASE + "/timeCardChooseChild";
        //请假
        String ATTENDANCE_LEAVE = BASE + "/leave";
        //请假人员
        String ATTENDANCE_LEAVE_PERSON = BASE + "/leavePerson";
    }

    /**
     * 打卡模块
     */
    public interface Clock {
        //基础
        String BASE = "/clock";
        //任务
        String TASK = BASE + "/PunchinTaskActivity";
        //任务详情
        String TASK_DETAIL = BASE + "/PunchinTaskDetailActivity";
        //PunchinDetailActivity
        String MSG_DETAIL = BASE + "/PunchinDetailActivity";
        //PunchinReleaseActivity
        String SEND_MSG = BASE + "/PunchinReleaseActivity";
        //所有动态
        String MSG_ALL = BASE + "/PunchinAllActivity";
        //PunchinUserHomeActivity
        String USER_HOME = BASE + "/PunchinUserHomeActivity";
        //PunchinComplainActivity
        String COMPLAIN = BASE + "/PunchinComplainActivity";
        //PunchinRankingActiviy排行榜
        String RANKING = BASE + "/PunchinRankingActiviy";
    }

    /**
     * 班级相册
     */
    public interface ClassAlbum {
        //基础
        String BASE = "/classAlbum";
        //main
        String CLASS_ALBUM = BASE + "/main";
        //班级相册图片
        String CLASS_ALBUM_PICTURE = BASE + "/classAlbumPicture";
        //我的相册图片
        String MY_ALBUM_PICTURE = BASE + "/myClassAlbumPicture";
    }

    /**
     * 微课
     */
    public interface Weke {
        //基础
        String BASE = "/weke";
        //main
        String TAB_HOME = BASE + "/tab_home";
        /**
         * Resolves to "/weke/WekePayDoneActivity"; unlike TAB_HOME's lowercase "/tab_home" suffix,
         * this and the next two suffixes keep a capitalised class-style segment, and string
         * comparison is case-sensitive, so the exact spelling matters.
         */
        String PAY_DONE = BASE + "/WekePayDoneActivity";
        /**
         * Resolves to "/weke/WekePlayActivity", built from the same Weke BASE, so it moves with
         * any change to that prefix.
         */
        String PLAY = BASE + "/WekePlayActivity";
        /**
         * Resolves to "/weke/WekeCourseDetailActivity"; like every path in this group it starts
         * with "/weke".
         */
        String COURSE_DETAIL = BASE + "/WekeCourseDetailActivity";
    }

    /**
     * 视频直播
     */
    public interface VideoLive {
        //基础
        String BASE = "/videoLive";
        //main
        String VIDEO_LIVE = BASE + "/main";
        //播放
        String VIDEO_LIVE_PLAY = BASE + "/videoLivePlay";
    }



    /**
     * 订单
     */
    public interface Order {
        //基础
        String BASE = "/order";
        //home
        String ORDER_HOME = BASE + "/OrderMainActivity";
        //我的订单
        String ORDER_ME = BASE + "/MyOrderActivity";
        //我的Ecode列表
        String ORDER_MY_ECODE = BASE + "/MyEcodeListActivity";
        //趣玩支付
        String ORDER_PAY_QUWAN = BASE + "/QuwanOrderPayActivity";
        //微课支付
        String ORDER_PAY_WEKE = BASE + "/WekeOrderPayActivity";
    }

    /**
     * 表单
     */
    public interface Form {
        //基础
        String BASE = "/form";
        //我发布和我收到首页
        String FORM_HOME = BASE + "/FormActivity";
        //我发布列表
        String FORM_CREATED = BASE + "/FormCreatedFragment";
        //FormReceivedFragment我收到列表
        String FORM_RECEIVED = BASE + "/FormReceivedFragment";
        //FormCreatedScheduleActivity表单进度列表
        String FORM_CREATED_SCHEDULE = BASE + "/FormCreatedScheduleActivity";
        //FormReceivedScheduleActivity表单我收到.进度列表
        String FORM_RECEIVED_SCHEDULE = BASE + "/FormReceivedScheduleActivity";

        //ExportFormDataActivity导出表单数据
        String EXPORT_FORM_DATA = BASE + "/ExportFormDataActivity";
        //FormDetailCommittedActivity表单已提交详情
        String FORM_DETAIL_COMMITTED = BASE + "/FormDetailCommittedActivity";

        //FormRemindActivity表单提醒
        String FORM_REMIND = BASE + "/FormRemindActivity";
        //表单跳过逻辑
        String FORM_SKIP = BASE + "/FormSkipActivity";
        //表单创建
        String FORM_CREATE = BASE + "/FormCreateActivity";
        //表单创建的发布设置
        String FORM_PUB_SETTING = BASE + "/FormPubSettingActivity";
        //表单创建的编辑
        String FORM_EDIT = BASE + "/FormEditActivity";
        //FormCreatedScheduleDetailActivity表单发布进度详情
        String FORM_CREATED_SCHEDULE_DETAIL = BASE + "/FormCreatedScheduleDetailActivity";
        //表单数据收集信息
        String FORM_INFO = BASE + "/FormInfoActivity";
        //表单数据收集分析
        String FORM_ANALYSIS = BASE + "/FormAnalysisActivity";
        //表单数据收集每天统计信息
        String FORM_EVERY_DAY_ANALYSIS = BASE + "/FormEveryDayAnalysisActivity";
        //表单填写
        String FORM_FILLED = BASE + "/FormFilledActivity";
        //表单数据收集预览
        String FORM_PREVIEW = BASE + "/FormPreviewActivity";
        //表单发布成功
        String FORM_PUB_SUCCESS = BASE + "/FormPubSuccessActivity";
    }

    //设置模块
    public interface Setting {
        //基础
        String BASE = "/setting";
        //设置页
        String SETTING = BASE + "/main";
        //币种设置
        String SET_CURRENCY = BASE + "/setCurrency";
        //版本更新
        String VERSION_UPDATE = BASE + "/versionUpdate";
        //修改密码
        String MODIFY_PASSWORD = BASE + "/modifyPassword";
    }

}
