/*
 * Sends one chat message to API_FIRST_SENDCHATMESSAGE. The constructor keeps sender and receiver
 * ids, content, type, voice length and file URL, and addParams posts them under the same names.
 * YBT_SendMessageResultFactory builds the results, and the encoding is gb2312.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.teacher.activity.chat.YBT_SendMessageResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class First_SendMsgRequest extends HttpRequest {
    private String sendAccountId;
    private String destAccountId;
    private String msgContent;
    private String msgType;
    private String voiceTimeLong;
    private String fileUrl;

    /**
     * All six values are strings passed through unchanged, so voice length and any numbers must be
     * converted by the caller before building.
     */
    public First_SendMsgRequest(int callid, String sendAccountId,
                                String destAccountId, String msgContent, String msgType,
                                String voiceTimeLong, String fileUrl) {
        super(callid, "getFirstIndexList", "gb2312");
        this.sendAccountId = sendAccountId;
        this.destAccountId = destAccountId;
        this.msgContent = msgContent;
        this.msgType = msgType;
        this.voiceTimeLong = voiceTimeLong;
        this.fileUrl = fileUrl;
        resultMacker = new YBT_SendMessageResultFactory();
    }

    @Override
    public void addParams() {
        params.add("sendAccountId", sendAccountId);
        params.add("destAccountId", destAccountId);
        params.add("msgContent", msgContent);
        params.add("msgType", msgType);
        params.add("voiceTimeLong", voiceTimeLong);
        params.add("fileUrl", fileUrl);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_FIRST_SENDCHATMESSAGE);
    }
}
