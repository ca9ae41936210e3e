/*
 * Builds a send request for a quick group message. The constructor fills a body with the group id,
 * source type, file ids and the message text encrypted by AesEncryptUtils.encryptMsg. addParams
 * turns that body into JSON, URL-encodes it into the json parameter and adds msgDirection. tempId
 * is never sent; it is passed to YBT_QuickNoticeSendResult so the parsed reply carries it.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.AesEncryptUtils;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.Headers;

public class YBT_QuickNoticeSendRequest extends HttpRequest implements
        ResultFactory {

    public YBT_SendQuickNoticeBody datas;
    /**
     * Static and not final, so one assignment changes the value for every instance of this class.
     */
    public static String msgDirection = "4";

    public long tempId;

    public YBT_QuickNoticeSendRequest(int taskId, String groupId,
                                      int msgSrcType, String msgContent, List<String> fileIds, long tempId) {
        super(taskId, null,"utf-8");
        datas = new YBT_SendQuickNoticeBody();
        datas.msgSrcType = msgSrcType;
        // Encryption happens only here; a value written to datas.msgContent afterwards is sent as
        // given.
        datas.msgContent = AesEncryptUtils.encryptMsg(msgContent);
        datas.fileIds = fileIds;
        datas.groupId = groupId;
        this.tempId = tempId;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_QUICK_NOTICE_GROUP_SEND);
    }

    @Override
    public void addParams() {

        Gson gson = new Gson();
        String json = gson.toJson(datas);
        // The JSON is URL-encoded before it is added, so characters such as braces and quotes
        // travel escaped.
        params.add("json", URLEncoder.encode(json));
        params.add("msgDirection", msgDirection);
    }

    @Override
    public HttpResultBase createSuccessResult(int taskId, Object tag,
                                              int resultCode, Headers headers, String responseStr) {

        return new YBT_QuickNoticeSendResult(taskId, tag, resultCode, responseStr, tempId);
    }

    @Override
    public HttpResultBase createFailResult(int taskId, Object tag,
                                           int resultCode, Headers headers, Throwable exception, String responseStr) {
        HttpFailResult response = new HttpFailResult(taskId, tag, resultCode,
                responseStr);
        response.headers = headers;
        response.error = exception;
        return response;
    }

    public class YBT_SendQuickNoticeBody {
        public int msgSrcType;// '消息类型',
        public String msgContent;// '信息内容',
        public List<String> fileIds;
        public String groupId;
    }

    public class YBT_SendNoticePerson {
        public String personId;// '人员id',
        public String destAccountId;// '目标用户帐号id',
        public int personType;// '人员类型',
    }

}
