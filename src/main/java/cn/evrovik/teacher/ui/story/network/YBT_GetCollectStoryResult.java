/*
 * Parses a response body with Gson into a list of Story entries. Any parse exception is replaced
 * by an entity whose resultCode is -1 and whose message is a fixed parse-failure text.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.Story;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetCollectStoryResult extends HttpResultBase{

    public YBT_CollectStoryDatas datas;

    public YBT_GetCollectStoryResult(int requestId, Object tag, int resultCode, String resultString)
    {
        super(requestId, tag, resultCode, resultString);
        try
        {
            // Gson returns null for a null or empty body, so datas can be null without the catch
            // ever running.
            datas = new Gson().fromJson(resultString, YBT_CollectStoryDatas.class);
        }
        catch(Exception e)
        {
            // Built here, data keeps its empty-list initializer, so getData() returns an empty
            // list rather than null.
            datas = new YBT_CollectStoryDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }


    public class YBT_CollectStoryDatas extends BaseEntity
    {
        private List<Story> data = new ArrayList<>();

        public List<Story> getData() {
            return data;
        }

        public void setData(List<Story> data) {
            this.data = data;
        }
    }

}
