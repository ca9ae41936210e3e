/*
 * Parses a hot-stories reply twice with Gson. The first pass fills datas, reading the data key as
 * StoryHome items along with the BaseEntity result fields. The second pass fills dataStory,
 * reading that same data key as AllStory items.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.StoryHome;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryHomeHotResult extends HttpResultBase {

    public YBT_StoryHomeHotDatas datas;
    public YBT_StoryHomeHotDataStory dataStory;
    public class YBT_StoryHomeHotDatas extends BaseEntity {
        private List<StoryHome> data = new ArrayList<>();

        public List<StoryHome> getData() {
            return data;
        }
    }
    public class YBT_StoryHomeHotDataStory{
        private List<AllStory> data = new ArrayList<>();

        public List<AllStory> getData() {
            return data;
        }
    }

    public YBT_GetStoryHomeHotResult(int requestCode, Object tag,
                                     int statusCode, String body) {
        super(requestCode, tag, statusCode, body);
        // Both parses share one try block, so an exception from either replaces both fields. Even
        // when the first parse succeeded, datas becomes a new holder with resultCode -1 and a
        // fixed failure message, and dataStory becomes an empty holder.
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(body, YBT_StoryHomeHotDatas.class);
            dataStory = gson.fromJson(body, YBT_StoryHomeHotDataStory.class);
        }catch (Exception e){
            datas = new YBT_StoryHomeHotDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
            dataStory = new YBT_StoryHomeHotDataStory();
        }
    }
}
