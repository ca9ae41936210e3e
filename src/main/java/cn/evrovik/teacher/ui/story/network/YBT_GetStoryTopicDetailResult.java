/*
 * Parses a topic-detail reply with Gson into a BaseEntity whose data pairs a StoryTopic with a
 * list of AllStory. If parsing throws, a fresh instance with resultCode -1 and a parse-failure
 * message is used. Its data is left null, so readers must test for null before calling
 * getTopicInfo or getDataList.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryTopicDetailResult extends HttpResultBase {
    public YBT_StoryTopicDetailDatas datas;

    public YBT_GetStoryTopicDetailResult(int requestid, Object callBackData, int httpCode, String content) {
        super(requestid, callBackData, httpCode, content);
        try {
            datas = new Gson().fromJson(content, YBT_StoryTopicDetailDatas.class);
        } catch (Exception e) {
            datas = new YBT_StoryTopicDetailDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_StoryTopicDetailDatas extends BaseEntity {
        /**
         * Has no initial value, so it is null both in the fallback instance and when the reply has
         * no data key.
         */
        private TopicDetailData data;

        public TopicDetailData getData() {
            return data;
        }

        public void setData(TopicDetailData data) {
            this.data = data;
        }
    }

    /**
     * Has only getters, so Gson fills its fields by name from the topicInfo and dataList keys of
     * the data object.
     */
    public class TopicDetailData {
        private StoryTopic topicInfo;
        private List<AllStory> dataList = new ArrayList<AllStory>();

        public StoryTopic getTopicInfo() {
            return topicInfo;
        }

        public List<AllStory> getDataList() {
            return dataList;
        }
    }
}
