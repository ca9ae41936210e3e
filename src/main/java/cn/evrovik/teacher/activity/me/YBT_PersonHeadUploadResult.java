/*
 * Parses the upload reply with Gson into a FileUploadResultBean from NetFileUtil, whose resultCode
 * is numeric rather than a string.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.util.NetFileUtil;

import com.google.gson.Gson;

public class YBT_PersonHeadUploadResult extends HttpResult {
    public NetFileUtil.FileUploadResultBean bean;

    public YBT_PersonHeadUploadResult(int callId, Object tag, int statusCode, String content) {
        super(callId, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(content, NetFileUtil.FileUploadResultBean.class);
        } catch (Exception e) {
            // FileUploadResultBean is an inner class, so building one by hand needs an enclosing
            // NetFileUtil instance.
            bean = new NetFileUtil().new FileUploadResultBean();
            // resultCode -1 marks a reply that could not be parsed.
            bean.resultCode = -1;
            bean.resultMsg = "JSON解析失败";
        }

    }
}
