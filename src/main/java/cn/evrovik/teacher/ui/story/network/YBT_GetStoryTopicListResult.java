/*
 * Parses a topic-list reply with Gson into a BaseEntity holding a list of StoryTopic. If parsing
 * throws, a fresh instance with resultCode -1 and a parse-failure message replaces it.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetStoryTopicListResult extends HttpResultBase {

    public YBT_StoryTopicListDatas datas;

    public YBT_GetStoryTopicListResult(int requestid, Object callBackData, int httpCode, String content) {
        super(requestid, callBackData, httpCode,content);
        try{
            datas = new Gson().fromJson(content, YBT_StoryTopicListDatas.class);
        }catch (Exception e){
            datas = new YBT_StoryTopicListDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public class YBT_StoryTopicListDatas extends BaseEntity {

        /**
         * Has no initial value, so getData returns null in the fallback instance and whenever the
         * reply has no data key. Test for null before iterating.
         */
        private List<StoryTopic> data;

        public List<StoryTopic> getData() {
            return data;
        }

        public void setData(List<StoryTopic> data) {
            this.data = data;
        }
    }
}
