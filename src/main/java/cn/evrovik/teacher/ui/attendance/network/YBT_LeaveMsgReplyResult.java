/*
 * Parses the leave-reply response with Gson into a YBT_LeaveMsgReply, filling its public
 * resultCode, resultMsg and _rc from JSON keys of the same names. If parsing throws, datas becomes
 * a new reply with resultCode -1 and a parse-failure message, and its _rc stays null.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 *老师回复请假
 */

public class YBT_LeaveMsgReplyResult extends HttpResultBase{

    public YBT_LeaveMsgReply datas;

    public YBT_LeaveMsgReplyResult(int tagCode, Object tagObj, int token, String result)
    {
        super(tagCode,tagObj,token,result);
        Gson gson=new Gson();
        try {
            datas=gson.fromJson(result,YBT_LeaveMsgReply.class);
        }catch (Exception e){
            datas=new YBT_LeaveMsgReply();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }

    /**
     * 老师回复请假结果
     */
    public class YBT_LeaveMsgReply implements Serializable {
        public int resultCode;
        public String resultMsg;
        public String _rc;
    }


}
