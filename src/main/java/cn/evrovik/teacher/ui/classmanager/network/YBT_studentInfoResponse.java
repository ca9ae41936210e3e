/*
 * Parses a student-detail reply into a BaseEntity-based struct whose data holds the student's id,
 * name, basic photo info and a list of ClassManagerConnector entries. A Gson exception yields a
 * struct with code -1, a parse-failure message and no data.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classmanager.bean.ClassManagerConnector;
import cn.evrovik.teacher.ui.classmanager.bean.StuBasicPhoto;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_studentInfoResponse extends HttpResult
{
    public YBT_studentInfoResponse_struct    datas;

    public YBT_studentInfoResponse(int success, Object userTag, int requestId, String data)
    {
        super(success, userTag, requestId, data);
        try
        {
            Gson gson = new Gson();
            datas = gson.fromJson(data, YBT_studentInfoResponse_struct.class);
        }
        catch (Exception e)
        {
            datas = new YBT_studentInfoResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Unlike the struct, this is a non-static inner class, so every instance belongs to an
     * enclosing YBT_studentInfoResponse.
     */
    public class YBT_studentInfoResponse_data implements Serializable
    {
        public String         studentId;
        public String         studentName;
        public StuBasicPhoto  basicPicInfo;
        public List<ClassManagerConnector>  connectors;
    }

    static public class YBT_studentInfoResponse_struct extends BaseEntity
    {
        public YBT_studentInfoResponse_data data;
    }
}
