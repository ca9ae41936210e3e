/*
 * Parses the session-keep response body with Gson into the public datas field. If parsing throws,
 * datas gets a fallback struct with resultCode -1 and a fixed message, so callers can check
 * resultCode instead of catching.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_SessionKeepResult extends HttpResult {

    public YBT_SessionKeepResult(int callid, Object tag, int statusCode,
        String content) {
        super(callid, tag, statusCode, content);
        
        try {
            Gson g = new Gson();
            // The body is mapped by field name onto _rc, resultCode and resultMsg.
            datas = g.fromJson(content,YBT_SessionKeep_struct.class); 
            
        } catch (Exception e) {
            // The fallback is built by hand so the failure shows up as resultCode -1.
            datas = new YBT_SessionKeep_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON\u89e3\u6790\u5931\u8d25";
        }
    }

    public static class YBT_SessionKeep_struct  implements Serializable{

        public String _rc;
        public int resultCode;
        public String resultMsg;
        
    }
    
    public YBT_SessionKeep_struct datas;
}
