/*
 * Parses a class roster reply. The outer struct inherits its result code and message from
 * BaseEntity and nests the unit's id and name, its organisation, the member count and the student
 * list.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classmanager.bean.ClassManagerStuList;

import com.google.gson.Gson;

import java.util.List;

public class YBT_getClassMemberResponse extends HttpResult
{
    public YBT_getClassMemberResponse_struct    datas;

    public YBT_getClassMemberResponse(int success, Object userTag, int requestId, String data)
    {
        super(success, userTag, requestId, data);
        try
        {
            Gson gson = new Gson();
            datas = gson.fromJson(data, YBT_getClassMemberResponse_struct.class);
        }
        catch (Exception e)
        {
            // The fallback struct has no data, so readers must check resultCode before touching
            // datas.data.
            datas = new YBT_getClassMemberResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg  = "JSON解析失败";
        }
    }

    static public class YBT_getClassMemberResponse_data
    {
        public String     orgId;
        public String     orgName;
        public int         unitId;
        public String     unitName; // 班级名
        /**
         * The member count arrives as a string while unitId is an int, so parse the count before
         * comparing or summing it.
         */
        public String     xxtvalidstunum;   // 班级人数
        public List<ClassManagerStuList>   stulist;
    }

    static public class YBT_getClassMemberResponse_struct extends BaseEntity
    {
        public YBT_getClassMemberResponse_data   data;
    }
}
