/*
 * Result for both the student and the teacher photo upload requests. It parses the body into
 * YBT_BasicPicUploadDatas with Gson.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_BasicPicUploadResult extends HttpResult
{

    public YBT_BasicPicUploadDatas datas = null;

    public YBT_BasicPicUploadResult(int tag, Object object, int status,
                                    String content)
    {
        super(tag, object, status, content);

        try
        {
            Gson gson = new Gson();

            datas = gson.fromJson(content,
                    YBT_BasicPicUploadDatas.class);
        }
        catch (Exception e)
        {

            // Any exception during parsing, including bad JSON, leaves a body with resultCode -1
            // and the message "JSON parsing failed".
            datas = new YBT_BasicPicUploadDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_BasicPicUploadDatas implements Serializable
    {

        public int resultCode;
        public String resultMsg;
        public String rc;
    }
}
