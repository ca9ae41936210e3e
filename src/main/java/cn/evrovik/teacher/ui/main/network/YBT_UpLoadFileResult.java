/*
 * Parses an upload reply into FileUploadResultBean, which extends BaseEntity and adds a data
 * object holding fileId and fileUrl. Each of the three constructors passes its arguments to the
 * matching HttpResult constructor, then parses one string with Gson. On any parse exception, each
 * falls back to an empty bean with resultCode -1 and a fixed message, in which data stays null.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_UpLoadFileResult extends HttpResult {

    public FileUploadResultBean datas;

    /**
     * Parses callString, not url. The url argument goes only to the superclass.
     */
    public YBT_UpLoadFileResult(int type, Object method, int index, String url, String callString) {
        super(type, method, index, url, callString);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(callString, FileUploadResultBean.class);
        } catch (Exception e) {
            datas = new FileUploadResultBean();
            datas.resultCode = -1;
            datas.resultMsg = "JSON格式错误";
        }

    }

    /**
     * This is the constructor YBT_UpLoadFileRequest calls. It parses the whole body str.
     */
    public YBT_UpLoadFileResult(int type, Object method, int index, String str) {
        super(type, method, index, str);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(str, FileUploadResultBean.class);
        } catch (Exception e) {
            datas = new FileUploadResultBean();
            datas.resultCode = -1;
            datas.resultMsg = "JSON格式错误";
        }
    }

    /**
     * As in the five-argument form, only callString is parsed; url and extra are only passed up.
     */
    public YBT_UpLoadFileResult(int type, Object method, int index, String url, String extra, String callString) {
        super(type, method, index, url, extra, callString);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(callString, FileUploadResultBean.class);
        } catch (Exception e) {
            datas = new FileUploadResultBean();
            datas.resultCode = -1;
            datas.resultMsg = "JSON格式错误";
        }
    }

    /**
     * Inherits resultCode and resultMsg from BaseEntity, which the fallback branches set.
     */
    public class FileUploadResultBean extends BaseEntity {
        public FileUploadResultData data;
    }

    /**
     * fileId and fileUrl are null when the reply's data object lacks them.
     */
    public class FileUploadResultData implements Serializable {

        public String fileId;
        public String fileUrl;
    }
}
