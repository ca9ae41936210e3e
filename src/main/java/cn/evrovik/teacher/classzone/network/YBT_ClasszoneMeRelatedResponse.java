/*
 * Parses a related-list reply in the constructor into YBT_ClasszoneRelatedListData. Gson fills
 * myRelatedList from the JSON array of CzMeRelated items.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.bean.CzMeRelated;

import com.google.gson.Gson;

import java.util.List;

public class YBT_ClasszoneMeRelatedResponse extends HttpResult {

    public YBT_ClasszoneRelatedListData datas;
    public YBT_ClasszoneMeRelatedResponse(int actionId, Object tag, int statusCode, String content) {
        super(actionId, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_ClasszoneRelatedListData.class);

        } catch (Exception e) {
            // On any parse exception the trace is printed and datas becomes a fallback with
            // resultCode -1 and a null myRelatedList, so check resultCode before reading the list.
            e.printStackTrace();
            datas = new YBT_ClasszoneRelatedListData();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";

        }
    }

    public static class YBT_ClasszoneRelatedListData{
        public int resultCode;
        public String resultMsg;
        public String _rc;
        public List<CzMeRelated> myRelatedList;

    }
}
