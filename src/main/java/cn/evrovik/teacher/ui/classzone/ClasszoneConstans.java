/*
 * Gathers the class-zone constants in one place. It holds call ids for requests, string keys for
 * parameters, and request codes tagged under the from key for activity results. It also holds page
 * sizes, the cover aspect weights, a default image name, offline cache keys, and the label and id
 * of one share target. Each group is read where the matching request, parameter or cache entry is
 * used.
 */
package cn.evrovik.teacher.ui.classzone;

/**
 * 班级圈字段,方法等定义
 */

public class ClasszoneConstans
{
    /***************方法*****************/
    public static final int CALLID_UNITLIST_GET = 11001;
    /**
     * 11022 sits outside the 11001 to 11003 run of the other call ids, so keep any new id distinct
     * from all of them.
     */
    public static final int CALLID_CLASSZONE_ALBUM_GET = 11022;     // 获取班级圈相册
    public static final int CALLID_CLASSZONE_INDEX_GET = 11002;
    public static final int CALLID_CLASSZONE_INDEX_GET_ONLY = 11003;
    /****************参数key****************/
    public static final String CLASSZONE_ALBUMPOWER = "classzone_albumPower";
    /**
     * Most keys here carry a classzone prefix, but CLASSZONE_ALBUMS_QID, CLASSZONE_ID,
     * CLASSZONE_NAME, CLASSZONE_UNITID and CLASSZONE_UNITNAME use camelCase or bare names, so
     * match the exact string when reading a value back.
     */
    public static final String CLASSZONE_MSGPOWER = "classzone_msgPower";
    public static final String CLASSZONE_ALBUMS_QID = "classzoneAlbumQid";
    public static final String CLASSZONE_ID = "classzoneId";
    public static final String CLASSZONE_NAME = "classzoneName";
    public static final String CLASSZONE_UNITID = "classzoneUnitId";
    public static final String CLASSZONE_HAVESETTINGPOWER = "classzone_haveSettingPower";// 是否含有设置权限
    public static final String CLASSZONE_COMMENTFLAG = "classzone_commentFlag"; // 班级圈动态(评论&点赞)提醒个数
    public static final String CLASSZONE_COVER_PICID = "classzone_coverPicId";//封面个性设置
    public static final String CLASSZONE_YBTACCOUNTID = "classzone_ybtAccountId";
    public static final String CLASSZONE_REPLYPOWER = "classzone_replyPower";//评论回复权限
    public static final String CLASSZONE_PERSONNAME = "classzone_personName";// 个人名称
    public static final String CLASSZONE_UNITNAME = "unitName";// 单位名称
    public static final String CLASSZONE_MINWIN_BOTTOM = "classzone_min_botton";// 底部栏显示
    public static final String CLASSZONE_JXLXUSERID = "classzone_jxlxUserId";// jxlx的userId
    public static final String CLASSZONE_JXLXUSERTYPE = "classzone_jxlxUserType";// jxlx的userType
    /****************ActivityResult****************/
    public static final String ACTION_FROM = "from";
    /**
     * These values reuse 11001 to 11003 from the call ids above, so a number alone cannot tell
     * which set it belongs to. Read it together with the from key.
     */
    public static final int ACTION_FROM_ID_CLASSZONE_COVER_CHANGE = 11001;
    public static final int ACTION_FROM_ID_MESSAGENEW_ALBUM_SELECT = 11002;
    public static final int ACTION_FROM_ID_PICS_MOVE_TO = 11003;
    public static final int ACTION_FROM_ID_ALBUM_OPEN = 11004;
    public static final int ACTION_FROM_ID_PIC_SHARE = 11005;
    public static final int ACTION_FROM_ID_ALBUM_SELECT = 11006;

    /****************分页相关****************/
    // 班级圈主页相册列表分页数量
    public static final int CLASSZONE_ALBUM_LIST_PAGESIZE = 10;
    // 班级圈相册里图片列表分页数量
    public static final int CLASSZONE_PICS_LIST_PAGESIZE = 10;
    // 班级圈留言列表分页数量
    public static final int CLASSZONE_MESSAGE_LIST_PAGESIZE = 10;

    /***************班级圈主页****************/
    public static final int CLASSZONE_COVER_WIDTH_WEIGHT = 5;
    /**
     * Together with the width weight this gives a 5:3 cover. At a width of 1080 that means a
     * height of 1080 * 3 / 5 = 648.
     */
    public static final int CLASSZONE_COVER_HEIGHT_WEIGHT = 3;
    // 接收从相册页返回
    public static final int CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED = 20;

    /**************默认图片******************/
    // 封面默认背景图片标识
    public static final String COVER_IMG_DEFAULT = "classzone_cover_default.png";


    /**********离线**********/
    // 缓存上次评论文本框的Hint
    public final static String OFFLINE_CLASSZONE_COMMENT = "offline_classzone_comment";

    // 缓存班级圈中离线草稿状态的item
    public final static String OFFLINE_CLASSZONE_SEND = "offline_classzone_send";
    // 缓存用户是否对指定id的留言点过赞
    public final static String OFFLINE_CLASSZONE_LIKE = "offline_classzone_like";



    // 传参 [重复点赞取消点赞]
    public static final String PARAM_MSGID_2APPROVE_CANCEL = "messageId2ApproveCancel";
    // 传参 [点赞]
    public static final String PARAM_MSGID_2APPROVE = "messageId2Approve";
    // 传参 [评论]
    public static final String PARAM_MSGID_2COMMENT = "messageId2Comment";
    // 传参 [删除评论]
    public static final String PARAM_MSGID_2COMMENTARY_DEL = "messageId2CommentaryDelete";
    // 传参 [删除提示评论]
    public static final String PARAM_COMMENTARYID_2DEL = "commentaryId2Delete";
    // 传参 [删除班级圈]
    public static final String PARAM_MSGID_2DEL = "messageId2Delete";
    // 传参 [回复评论]
    public static final String PARAM_COMMENTARYID_2REPLY = "commentaryId2Reply";

    /*****************分享************************/
    // 发送到班级圈
    public static final String STRING_VALUE_SHARE_2CLASSZONE = "发送到班级圈";
    /**
     * Numeric id paired with the label above for the same share target.
     */
    public static final int INT_VALUE_SHARE_2CLASSZONE = 3;
}
