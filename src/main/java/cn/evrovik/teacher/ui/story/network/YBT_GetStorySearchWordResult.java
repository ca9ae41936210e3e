/*
 * Parses a search-word reply body with Gson into a BaseEntity subclass whose data field holds one
 * string. If parsing throws, a fresh instance with resultCode -1 and a parse-failure message
 * replaces it.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_GetStorySearchWordResult extends HttpResultBase {
    public YBT_StorySearchWordDatas datas;
    public YBT_GetStorySearchWordResult(int requestid, Object callBackData, int httpCode, String content) {
        super(requestid, callBackData, httpCode, content);
        try{
            datas = new Gson().fromJson(content, YBT_StorySearchWordDatas.class);
        }catch (Exception e){
            // This fallback keeps datas non-null after a parse exception, so callers can test for
            // resultCode -1.
            datas = new YBT_StorySearchWordDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * data is private and has only a getter, so only Gson reflection fills it. It stays null in
     * the fallback instance.
     */
    public class YBT_StorySearchWordDatas extends BaseEntity {
        private String data;
        public String getData() {
            return data;
        }
    }
}
