/*
 * Parses a topic-story reply with Gson. The BaseEntity's data holds a TopicInfo with an id, a name
 * and two picture fields, plus a list of Story. A parse exception swaps in a fresh instance with
 * resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.Story;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetTopicStoryResult extends HttpResultBase {

    public YBT_GetTopicStoryDatas datas;

    public YBT_GetTopicStoryResult(int requestid, Object callBackData, int httpCode, String content) {
        super(requestid, callBackData, httpCode, content);
        try {
            datas = new Gson().fromJson(content, YBT_GetTopicStoryDatas.class);
        } catch (Exception e) {
            datas = new YBT_GetTopicStoryDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_GetTopicStoryDatas extends BaseEntity {

        /**
         * Null in the fallback instance, so test it before calling getTopicInfo or getResultList.
         */
        private TopicStoryData data;

        public TopicStoryData getData() {
            return data;
        }

        public void setData(TopicStoryData data) {
            this.data = data;
        }
    }

    /**
     * Gson fills these fields by matching their names to the JSON keys, so baner_pic must keep
     * that exact spelling to be filled.
     */
    public class TopicInfo {
        public String id;
        public String name;
        public String baner_pic;
        public String logo_pic;
    }

    public class TopicStoryData {

        private TopicInfo topicInfo;
        /**
         * Has no initial value, so it is null when the reply has no resultList key.
         */
        private List<Story> resultList;


        public TopicInfo getTopicInfo() {
            return topicInfo;
        }

        public void setTopicInfo(TopicInfo topicInfo) {
            this.topicInfo = topicInfo;
        }

        public List<Story> getResultList() {
            return resultList;
        }

        public void setResultList(List<Story> resultList) {
            this.resultList = resultList;
        }
    }
}
