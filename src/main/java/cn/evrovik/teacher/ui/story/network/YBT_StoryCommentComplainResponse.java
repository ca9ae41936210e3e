/*
 * Parses the reply to the comment complaint into the small static holder
 * YBT_ClasszoneComplainData. If parsing throws, the holder gets result code -1 and a JSON-failure
 * message.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

public class YBT_StoryCommentComplainResponse extends HttpResultBase {

    /**
     * data details
     */
    public YBT_ClasszoneComplainData datas;

    public YBT_StoryCommentComplainResponse(int a_method, Object a_tag, int a_statusCode,
            String a_resultStr) {
        super(a_method, a_tag, a_statusCode, a_resultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(a_resultStr, YBT_ClasszoneComplainData.class);
        } catch (Exception e) {
            // The stack trace is printed before the fallback is built, so parse errors still show
            // up in the log.
            e.printStackTrace();
            datas = new YBT_ClasszoneComplainData();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Besides resultCode and resultMsg, this holder also takes an _rc field from the JSON when
     * present.
     */
    public static class YBT_ClasszoneComplainData {
        public int resultCode;
        public String resultMsg;
        public String _rc;
    }
}
