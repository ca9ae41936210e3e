/*
 * Parses the add-student reply into a BaseEntity subclass that adds studentId and connectorId. On
 * any exception those two stay null, resultCode is -1 and the message reports a parse failure.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_addStudentResponse extends HttpResult {

    public YBT_addStudentResponse_struct datas ;

    public YBT_addStudentResponse(int tag, Object object, int status, String content){
        super(tag, object, status, content);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_addStudentResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_addStudentResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public static class YBT_addStudentResponse_struct extends BaseEntity{
        public String studentId;
        public String connectorId;

    }
}
