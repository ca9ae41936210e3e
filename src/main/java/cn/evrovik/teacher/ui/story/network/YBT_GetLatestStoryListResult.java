/*
 * Parses a list of AllStory entries with Gson into YBT_StoryTopicListDatas, whose list is reached
 * through getData and setData.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetLatestStoryListResult extends HttpResultBase {

    public YBT_StoryTopicListDatas datas;

    public YBT_GetLatestStoryListResult(int requestId, Object tag, int resultCode, String resultString) {
        super(requestId, tag, resultCode, resultString);
        try {
            // A null or empty body gives null datas from Gson.
            datas = new Gson().fromJson(resultString, YBT_StoryTopicListDatas.class);
        } catch (Exception e) {
            // data has no initializer, so this fallback leaves getData() null, alongside
            // resultCode -1 and a fixed failure message.
            datas = new YBT_StoryTopicListDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_StoryTopicListDatas extends BaseEntity {
        private List<AllStory> data;

        public List<AllStory> getData() {
            return data;
        }

        public void setData(List<AllStory> data) {
            this.data = data;
        }
    }

}
