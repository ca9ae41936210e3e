/*
 * Table of server endpoint URLs, grouped into nested interfaces by feature area. Every group
 * copies BASE_URL into its own base field and appends a fixed path to it. Fields of an interface
 * are implicitly public static final, and since each value is built only from string literals it
 * is a compile-time constant: code that uses these fields gets the text copied in when it is
 * compiled and must be rebuilt after BASE_URL changes. Callers add request parameters themselves,
 * except where a path already ends in a slash or an open query parameter and the value is appended
 * directly.
 */
package cn.seldevex.commonlib.constans;

public class HttpCommon {
    /**
     * Has no trailing slash; every appended path begins with one, giving for example BASE_URL +
     * "/ajax/file.do".
     */
    public static final String BASE_URL = "https://api.example";

    /**
     * 主页面相关链接
     */
    public interface Main {
        String URL = BASE_URL;
        /**
         * Ends in a slash so the id is appended straight after it: id 7 gives BASE_URL +
         * "/ajax/avatar/7".
         */
        String APP_HEADER_PIC_BY_USERID = URL + "/ajax/avatar/";
        /**
         * Carries no path of its own, so it equals BASE_URL exactly; APP_SPLASH_LIST below is the
         * same string.
         */
        String APP_UPLOAD_LOG_ERROR = URL; //上传日志
        String APP_VERSION_UPDATE = URL + "/ajax/getNewVersionInfo.do"; //版本更新
        String APP_BINDING_CLIENT_ID = URL + "/im/clientbinding.do"; //绑定userId和个推id
        String APP_SPLASH_LIST = URL; //获取欢迎图片
        String FILE_UPLOAD = URL + "/ajax/fileUpload.do"; //文件上传接口
        String FILE_GET = URL + "/ajax/file.do"; //文件下载
        /**
         * Ends with an open fileId parameter, so the id is concatenated onto it: id 42 gives
         * BASE_URL + "/ajax/file.do?fileId=42". FILE_GET is the same path without the parameter.
         */
        String CLASSZONE_FILE_GET = URL + "/ajax/file.do?fileId="; //文件下载
    }
    /**
     * 网页相关链接
     */
    public interface Web {
        String URL = BASE_URL;
        /**
         * The helpId value is fixed inside the string, so every use requests the same help entry.
         */
        String URL_SEND_SCORE_HELP = URL + "/help/detail.do?helpId=31";//发布成绩帮助文档
    }

    //聊天页面相关
    public interface Chat {
        String URL = BASE_URL;
        /**
         * The list endpoints sit under /ajax/, while the send and complain actions below sit under
         * /im/.
         */
        String CHAT_GROUP_LIST = URL + "/ajax/getUserGroup.do";//获取群组列表
        String CHAT_GROUP_USER_LIST = URL + "/ajax/getUserGroupMember.do";//获取群组成员列表

        String SNED_CHAT_GROUP_MSG = URL + "/im/pushgroup.do";//发送群聊消息
        String SNED_CHAT_MSG = URL + "/im/pushperson.do";//发送单聊消息
        String SNED_CHAT_MP_MSG = URL + "/im/sendMsg2Mp.do";//发送消息给微信公众号

        String CHAT_MSG_COMPLAIN = URL + "/im/complainmsg.do";//聊天消息举报

    }

    //教师列表相关
    public interface Contact {
        String URL = BASE_URL;
        String API_GETUNITLIST_NEW = URL + "/ajax/getUnitList1.do"; //获取单位数据
        String API_GETCLASSLIST_NEW = URL + "/ajax/classcontacts1.do"; //获取具体班级的老师或家长
    }

    //描述:话题相关
    public interface Topic {
        String URL = BASE_URL;
        /**
         * Shares the /topic/ prefix with the Square group further down.
         */
        String TOPIC_LIST = URL + "/topic/topiclist.do";//主题列表

    }

    //描述:班级相册接口
    public interface Album {
        String URL = BASE_URL;
        /**
         * Sits under /ajax/q/, the same prefix the Classzone group uses.
         */
        String CLASSZONE_ALBUM_LIST_GET = URL + "/ajax/q/quanalubmlistget.do";//获取相册列表
    }

    //描述:学生切换
    public interface Stu {
        String URL = BASE_URL;
        /**
         * Same string as Classzone.CLASSZONE_UNITLIST_GET, so either constant reaches the same
         * endpoint.
         */
        String UNIT_LIST = URL + "/ajax/q/unitlistget.do"; //获取班级列表
        String STU_LIST = URL + "/ajax/mystulist.do"; //获取班级学生列表
    }

    /**
     * 说说列表接口地址
     */
    public interface Classzone {
        /**
         * This group names its base field Url rather than URL, as Form and Score also do, while
         * Square uses url; code inside each group must match that group's spelling.
         */
        String Url = BASE_URL;
        String CLASSZONE_ME_RELATED = Url + "/ajax/q/quanmsgmyrelated.do";// 查看与我相关的动态消息提示
        String CLASSZONE_UNITLIST_GET = Url + "/ajax/q/unitlistget.do";//班级列表查询
        String CLASSZONE_MSGLIST_GET = Url + "/ajax/q/quanmsglistget.do";//班级说说列表查询
        String CLASSZONE_MSG_ADD = Url + "/ajax/q/quanmsgadd.do";//班级说说发布
        String CLASSZONE_MSG_DETAIL = Url + "/ajax/q/quanmsgget.do";//班级说说消息查询
        String CLASSZONE_MSG_DEL = Url + "/ajax/q/quanmsgdel.do";//班级说说消息删除
        String CLASSZONE_MSG_COMPLAIN = Url + "/ajax/q/quanmsgcomplain.do";//班级说说消息举报
        String CLASSZONE_MSG_ZAN_ADD = Url + "/ajax/q/quanmsgzanadd.do";//班级说说点赞
        String CLASSZONE_MSG_ZAN_DEL = Url + "/ajax/q/quanmsgzandel.do";//班级说说点赞删除
        String CLASSZONE_MSG_REPLY_ADD = Url + "/ajax/q/quanmsgreplyadd.do";//班级说说消息回复
        String CLASSZONE_MSG_REPLY_DEL = Url + "/ajax/q/quanmsgreplydel.do";//班级说说消息回复删除
        String CLASSZONE_MSG_REPLY_GET = Url + "/ajax/q/quanmsgreplyget.do";//班级说说消息回复列表
        String FORM_SHARE_CLASSZONE = Url + "/ajax/q/quansharelink.do"; //班级圈分享
        /**
         * 查询历史单位列表接口
         */
        String HISTORY_CLASSZONE_UNIT_LIST = Url + "/ajax/q/hisquanlist.do";
        /**
         * 查询历史单位列表中选中单位的德育说说列表接口
         */
        String HISTORY_CLASSZONE_CONTENT_LIST = Url + "/ajax/q/hisquanmsglist.do";
    }

    /**
     * 打卡相关接口
     */
    public interface Clock {
        String URL = BASE_URL;

        /**
         * Every Clock path sits under /app/, split into clockuser, clock and clockmsg sections.
         */
        String PUNCHIN_USER_HOME = URL + "/app/clockuser/home.do";// 获取用户个人信息
        String PUNCHIN_USER_RANKING = URL + "/app/clockuser/rank.do";//获取用户个人排行榜单
        String PUNCHIN_TASK_LIST = URL + "/app/clock/list.do";//获取打卡任务列表
        String PUNCHIN_TASK_DETAIL = URL + "/app/clock/detail.do";//获取打卡任务详情
        String PUNCHIN_MSG_LIST = URL + "/app/clockmsg/list.do";//获取打卡分享列表
        String PUNCHIN_MSG_DETAIL = URL + "/app/clockmsg/detail.do";//获取打卡分享详情
        String PUNCHIN_MSG_ZAN = URL + "/app/clockmsg/zanadd.do";//打卡消息点赞
        String PUNCHIN_MSG_ZAN_DEL = URL + "/app/clockmsg/zandel.do";//打卡消息点赞删除
        String PUNCHIN_CREATE_MSG = URL + "/app/clockmsg/create.do";//发布打卡内容
        String PUNCHIN_MSG_DEL = URL + "/app/clockmsg/del.do";//删除打卡内容
        String PUNCHIN_MSG_COMPLAIN = URL + "/app/clockmsg/complain.do";//举报打卡内容
    }

    /**
     * 登入设置相关界面
     */
    public interface Setting {
        String URL = BASE_URL;
        /**
         * Identical string to Main.APP_VERSION_UPDATE, so both constants reach the same endpoint.
         */
        String SETTING_GET_VERSION = URL + "/ajax/getNewVersionInfo.do"; //获取版本信息
        String LOGIN_OUT = URL + "/login/logout.do"; //退出登录
        String FORGET_PWD_GET_CODE = URL + "/ajax/forgetpwdgetcodev2.do"; //获取验证码
        String FORGET_PWD_BY_CODE = URL + "/ajax/forgetpwdbycode.do"; //根据验证码重置密码
    }


    /**
     * 视频直播自定义接口
     */
    public interface VideoLive {
        String URL = BASE_URL;
        /**
         * Every VideoLive path sits under /video/.
         */
        String VIDEO_LIVE_ACCESS_TOKEN = URL + "/video/getAccessToken.do";//获取视频AccessToken
        String VIDEO_LIVE_DEVICE_LIST = URL + "/video/getCameraList.do";//获取视频设备列表
        String VIDEO_LIVE_LAST_TIME = URL + "/video/getVideoLastTime.do";//获取视频最后直播时间
        String VIDEO_LIVE_SHOW_HELP = URL + "/video/getNotes.do";//获取视频帮助说明
    }

    //描述:故事家园
    public interface Story {
        String URL = BASE_URL;
        /**
         * Every Story path sits under /gsw2/.
         */
        String HOME_PAGE = URL + "/gsw2/homepage.do";//类型列表
        String HOME_PAGE_HOT = URL + "/gsw2/hotstorylist.do";//热点故事列表
        String LEARN_LATEST_STORY = URL + "/gsw2/lateststorylist.do";//最新故事列表
        String LEARN_SERIES_COLLECT_LIST = URL + "/gsw2/collectlist.do";//收藏绘本列表
        String LEARN_SERIES_COLLECT = URL + "/gsw2/collect.do";//收藏
        String LEARN_SEARCH_LIST = URL + "/gsw2/searchlist.do";//搜索列表
        String LEARN_SEARCH_WORD = URL + "/gsw2/searchwords.do";//不能搜索的字段列表
        String LEARN_SEARCH_RECOMMEND = URL + "/gsw2/recommendstory.do";//搜索推荐列表
        String LEARN_TOPIC_DETAIL = URL + "/gsw2/topicinfo.do";//专题详情
        String LEARN_TOPIC_LIST = URL + "/gsw2/topiclist.do";//故事专题列表
        String LEARN_STORY_DOWN_LOG = URL + "/gsw2/downlog.do";//下载记录

        String LEARN_HOME_SERIES = URL + "/gsw2/serieslist.do";//绘本列表
        String LEARN_HOME_SERIES_INFO = URL + "/gsw2/seriesinfo.do";//绘本专辑列表
        String LEARN_HOME_SERIES_REPLY = URL + "/gsw2/seriesreplylist.do";//绘本专辑评论列表
        String LEARN_HOME_LIKE = URL + "/gsw2/storymylike.do";//喜欢列表
        String LEARN_HOME_LIKE_SET = URL + "/gsw2/myword.do";//收藏获取标签列表
        String LEARN_HOME_LIKE_SAVE = URL + "/gsw2/mywordsub.do";//保存喜欢的标签

        String LEARN_DETAIL = URL + "/gsw2/storyinfo.do";//故事详情
        String LEARN_REPLY_LIST = URL + "/gsw2/storyreplylist.do";//故事评论列表
        String LEARN_REPLY_STORY = URL + "/gsw2/replyadd.do";//故事评论添加
        String LEARN_REPLY_STORY_COMPLAIN = URL + "/gsw2/replycomplain.do";//故事评论举报
        String LEARN_REPLY_STORY_DEL = URL + "/gsw2/replydel.do";//故事评论删除
        String LEARN_TOPIC_SHARE = URL + "/gsw2/storytopic.do";//专题推荐故事
        String STORY_SHARE = URL + "/gsw2/story.do";//分享故事
        String STORY_SERIES_SHARE = URL + "/gsw2/storyseries.do";//绘本专辑分享
        String STORY_HOME_TYPE = URL + "/gsw2/category.do";//故事分类
        String STORY_CALL_SLEEP = URL + "/gsw2/journal.do";//催睡故事
        String STORY_SERIES_DIGEST_WEB = URL + "/gsw2/seriescontent.do";//绘本概述h5
    }

    //描述:表单接口
    public interface Form {
        String Url = BASE_URL;
        /**
         * Every Form path sits under /survey/ and is built from this group's Url field.
         */
        String FORM_PUB = Url + "/survey/pubSurvey.do"; //提交或保存表单
        String FORM_INFO = Url + "/survey/surveyInfo.do"; //表单详情
        String FORM_TEMPLATE_LIST = Url + "/survey/temlateList.do"; //获取表单模板列表
        String FORM_SHARE = Url + "/survey/shareSurvey.do"; //转发表单
        String FORM_REMIND = Url + "/survey/remind.do"; //提醒填写表单
        String FORM_COPY = Url + "/survey/copySurvey.do"; //复制表单
        String FORM_STOP = Url + "/survey/stopCollect.do"; //收集截止
        String FORM_CREATED_LIST = Url + "/survey/myList.do"; //我创建的表单
        String FORM_FILLED_USER_COUNT_LIST = Url + "/survey/filledUserCountList.do"; //填写表单的人统计
        String FORM_FILLED_ANSWER_INFO = Url + "/survey/filledAnswerInfo.do"; //填写表单的人答案
        String FORM_RECEIVED_LIST = Url + "/survey/receiveList.do"; //我收到的表单
        String FORM_TEMPLATE_INFO = Url + "/survey/templateInfo.do"; //表单模板详情
        String FORM_UN_FILL = Url + "/survey/unfillList.do"; //待填表单
        String FORM_FILLED = Url + "/survey/filledUserList.do"; //已经填写的表单
        String FORM_COMMIT = Url + "/survey/saveSurveyAnswer.do"; //提交表单
        String FORM_USER_CALENDAR = Url + "/survey/userSurveyCalendar.do"; //表单填写日历
        String FORM_COUNT_CALENDAR = Url + "/survey/filledCountCalendar.do"; //我收到的表单填写日历
        String FORM_DOWNLOAD = Url + "/survey/download.do"; //下载
        String FORM_DEL = Url + "/survey/delSurvey.do"; //删除表单

    }

    //描述:广场话题接口
    public interface Square {
        String url = BASE_URL;
        /**
         * Built from the lower-case url field declared just above; every Square path sits under
         * /topic/.
         */
        String SQUARE_TOPIC_BANNER_GET = url + "/topic/topicbanner.do"; //话题轮播图
        String SQUARE_TOPIC_DETAIL = url + "/topic/topicinfo.do"; //话题详情
        String SQUARE_TOPIC_MSG_LIST_GET = url + "/topic/topicmsglistv2.do"; //话题消息列表
        String SQUARE_TOPIC_MSG_INFO = url + "/topic/topicmsginfo.do"; //话题消息详情
        String SQUARE_TOPIC_MSG_SAVE = url + "/topic/topicmsgsave.do"; //发布话题消息
        String SQUARE_TOPIC_DELETE = url + "/topic/topicmsgdel.do"; //删除话题消息
        String SQUARE_TOPIC_COMPLAIN = url + "/topic/topicmsgcomplain.do"; //举报话题消息
        String SQUARE_TOPIC_MSG_ZAN_ADD = url + "/topic/topicmsgzan.do"; //话题消息点赞
        String SQUARE_TOPIC_MSG_ZAN_CANCEL = url + "/topic/topicmsgzandel.do"; //话题消息取消点赞
        String SQUARE_TOPIC_MSG_REPLY = url + "/topic/topicmsgreply.do"; //话题消息回复
        String SQUARE_TOPIC_MSG_REPLY_DEL = url + "/topic/topicmsgreplydel.do"; //话题消息回复删除
        String SQUARE_TOPIC_MSG_REMIND_LIST_GET = url + "/topic/myrelated.do"; //与我相关的话题消息
    }

    //描述:成绩接口
    public interface Score {
        String Url = BASE_URL;
        /**
         * Every Score path sits under /app/scm/.
         */
        String SCORE_SCHOOL_LIST = Url + "/app/scm/orglist.do"; //发布成绩学校列表
        String SCORE_LIST = Url + "/app/scm/schlist.do"; //成绩列表
        String SCORE_SEND_PUB = Url + "/app/scm/pub.do"; //成绩保存发布
        String SCORE_SEND_PUBPRE = Url + "/app/scm/pubpre.do"; //发布成绩跳转页
        String SCORE_DETAIL = Url + "/app/scm/schdetail.do"; //成绩单次考试详情列表
        String SCORE_DETAIL_STU = Url + "/app/scm/detailstulist.do"; //成绩单次考试学生详情列表
        String SCORE_ENTRY_PRE = Url + "/app/scm/inputPre.do"; //成绩录入页面
        String SCORE_STU_INFO = Url + "/app/scm/stuInfo.do"; //成绩学生信息
        String SCORE_INPUT_PUB = Url + "/app/scm/inputSub.do"; //成绩录入发布
    }

    //描述:班级管理接口
    public interface ClassManager {
        String Url = BASE_URL;
        /**
         * The only endpoint in ClassManager, under /ajax/.
         */
        String MANAGER_STU_LIST = Url + "/ajax/classmember.do";//班级成员列表
    }
}
