/*
 * Parses a list of AllStory entries with Gson into YBT_StoryCollectDatas, which exposes the list
 * through getData only; there is no setter.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryCollectListResult extends HttpResultBase {

    public YBT_StoryCollectDatas datas;

    public YBT_GetStoryCollectListResult(int requestId, Object tag, int resultCode, String resultString) {
        super(requestId, tag, resultCode, resultString);
        try {
            // A null or empty body yields null datas. A parse exception yields resultCode -1, a
            // fixed failure message and an empty list from the initializer.
            datas = new Gson().fromJson(resultString, YBT_StoryCollectDatas.class);
        } catch (Exception e) {
            datas = new YBT_StoryCollectDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";

        }
    }


    public class YBT_StoryCollectDatas extends BaseEntity {
        private List<AllStory> data = new ArrayList<>();

        public List<AllStory> getData() {
            return data;
        }

    }

}
