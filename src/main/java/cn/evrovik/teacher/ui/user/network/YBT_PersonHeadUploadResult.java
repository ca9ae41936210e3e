/*
 * Parses the upload response with Gson into the FileUploadResultBean type declared in NetFileUtil.
 * Because that bean is an inner class, the fallback first creates a NetFileUtil instance to build
 * an empty bean, then marks it with resultCode -1 and a fixed message.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.util.NetFileUtil;

import com.google.gson.Gson;

public class YBT_PersonHeadUploadResult extends HttpResult {

    public YBT_PersonHeadUploadResult(int callId, Object object, int httpRetCode, String rev) {
        super(callId, object, httpRetCode, rev);
        try {
            bean = new Gson().fromJson(rev, NetFileUtil.FileUploadResultBean.class);
        } catch (Exception e) {
            bean = (new NetFileUtil()).new FileUploadResultBean();
            bean.resultCode = -1;
            bean.resultMsg = "JSON\u89e3\u6790\u5931\u8d25";
        }
    }
    public NetFileUtil.FileUploadResultBean bean;
}
