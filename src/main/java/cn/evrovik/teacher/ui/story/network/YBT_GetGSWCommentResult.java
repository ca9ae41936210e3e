/*
 * Parses a reply response with Gson into YBT_GSWComment, a plain holder for resultCode, _rc,
 * resultMsg and replyId that does not extend BaseEntity.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

public class YBT_GetGSWCommentResult extends HttpResultBase {

    public YBT_GSWComment datas;

    public YBT_GetGSWCommentResult(int requestId, Object tag, int resultCode, String resultString) {
        super(requestId, tag, resultCode, resultString);
        try {
            datas = new Gson().fromJson(resultString, YBT_GSWComment.class);
        } catch (Exception e) {
            // On a parse exception only resultCode and resultMsg are set; _rc and replyId stay
            // null.
            datas = new YBT_GSWComment();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_GSWComment
    {
        public int resultCode;
        public String _rc;
        public String resultMsg;
        public String replyId;
    }

}
