/*
 * Parses the received award list with Gson. Its data is a list of the EncourageList entries
 * declared in YBT_GetMyPointsTaskResponse, each with name, point_add, createdate and content. A
 * parse exception yields an empty struct with resultCode -1 and a fixed message, leaving data
 * null.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.util.List;

public class YBT_MyReceiveAwardResponse extends HttpResultBase {
    public YBT_MyReceiveAwardResponse_struct datas;
    public YBT_MyReceiveAwardResponse(int i, Object o, int i1, String s) {
        super(i, o, i1, s);
        try {
            datas = new Gson().fromJson(s, YBT_MyReceiveAwardResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_MyReceiveAwardResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON\u89e3\u6790\u5931\u8d25";
        }
    }

    public class YBT_MyReceiveAwardResponse_struct extends BaseEntity {
        public List<YBT_GetMyPointsTaskResponse.EncourageList> data;
    }
}
