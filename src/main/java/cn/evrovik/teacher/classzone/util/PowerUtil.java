/*
 * Answers class zone permission questions from int and boolean values cached in shared preferences
 * under classzone_ keys. Message and reply power values of 1 or 3 grant creation, and 2 or 3 grant
 * deletion. isPowerOff, which is false here, makes every check return true except two: canReply's
 * comment switch and the response-based canMsgCreate.
 */
package cn.evrovik.teacher.classzone.util;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexResponse;

/** 权限判断，能否创建、删除、评论，true or false*/
public class PowerUtil {
    private static boolean isPowerOff = false;//关掉权限检查以后都是true
    //是否为老师身份
    public static boolean isTeacher() {
        return isPowerOff||SharePrefUtil.getShareIntData("classzone_jxlxUserType")==0;
    }

    //能否创建相册
    public static boolean canAlbumCreate() {
        // Any positive albumPower allows creating an album, but only the value 3 allows managing
        // one.
        return isPowerOff||SharePrefUtil.getShareIntData("classzone_albumPower")>0;
    }

    //能否管理相册
    public static boolean canAlbumManage() {
        return isPowerOff||SharePrefUtil.getShareIntData("classzone_albumPower")==3;
    }

    //能否发布消息
    public static boolean canMsgCreate(YBT_ClasszoneIndexResponse response){
        // Reads msgPower directly from the index response instead of the preferences, and
        // isPowerOff does not apply here.
        return response.datas.quanAuthority.msgPower==1||response.datas.quanAuthority.msgPower==3;
    }
    //能否发布消息
    public static boolean canMsgCreate(){
        return isPowerOff||SharePrefUtil.getShareIntData("classzone_msgPower")==1||SharePrefUtil.getShareIntData("classzone_msgPower")==3;
    }

    //可以删除 创建者 或者 有权限
    public static boolean canMsgDel(ClasszoneMsgMessage message) {
        // Deleting is allowed with msgPower 2 or 3, or when the message's creatorId equals the
        // stored account id.
        return isPowerOff || SharePrefUtil.getShareIntData("classzone_msgPower") == 2
                || SharePrefUtil.getShareIntData("classzone_msgPower") == 3
                || message.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId");
    }

    public static  boolean canReply() {
        // A commentFlag of 0 refuses replies before isPowerOff is even checked.
        if(SharePrefUtil.getShareIntData("classzone_commentFlag") == 0)//关闭了评论
            return false;
        if(isPowerOff||SharePrefUtil.getShareIntData("classzone_replyPower") == 1
                ||SharePrefUtil.getShareIntData("classzone_replyPower") == 3){
            return true;
        }
        return false;
    }
    public static  boolean canReplyDel(ClasszoneMsgCommentary commentary) {
        // Unlike canReply, isPowerOff here skips the commentFlag check. Otherwise the flag must be
        // nonzero and either replyPower is 2 or 3 or the comment belongs to the stored account.
        if(isPowerOff||(SharePrefUtil.getShareIntData("classzone_commentFlag") != 0&&(SharePrefUtil.getShareIntData("classzone_replyPower") == 2
                ||SharePrefUtil.getShareIntData("classzone_replyPower") == 3||
                commentary.creatorId==SharePrefUtil.getShareIntData("classzone_ybtAccountId")))){
            return true;
        }
        return false;
    }


    //班级圈设置权限
    public static boolean haveSettingPower() {
        return isPowerOff||SharePrefUtil.getShareBooleanData("classzone_haveSettingPower");
    }
}
