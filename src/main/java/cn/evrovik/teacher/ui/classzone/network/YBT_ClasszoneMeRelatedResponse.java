/*
 * Parses the related-to-me reply into a list of CzMeRelated entries with Gson, and keeps the
 * result code and message from BaseEntity. If parsing throws, the trace is printed and datas holds
 * resultCode -1, a parse-failure message and a null list.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.bean.CzMeRelated;

import com.google.gson.Gson;

import java.util.List;

public class YBT_ClasszoneMeRelatedResponse extends HttpResult {

    public YBT_ClasszoneRelatedListData datas;

    public YBT_ClasszoneMeRelatedResponse(int id, Object tag, int responseCode, String json) {
        super(id, tag, responseCode, json);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json, YBT_ClasszoneRelatedListData.class);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new YBT_ClasszoneRelatedListData();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneRelatedListData extends
            BaseEntity {
        /**
         * Entries are kept in the order the reply lists them; the list is null when the reply has
         * no data key.
         */
        public List<CzMeRelated> data;
    }
}
