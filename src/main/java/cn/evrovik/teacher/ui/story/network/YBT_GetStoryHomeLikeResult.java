/*
 * Parses a like-list reply twice with Gson. datas reads the data key as StoryHome items together
 * with the BaseEntity result fields, and dataStory reads the same key as AllStory items.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.StoryHome;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryHomeLikeResult extends HttpResultBase {

    public YBT_StoryHomeLikeDatas datas;
    public YBT_StoryHomeLikeDataStory dataStory;
    /**
     * Only this holder extends BaseEntity, so resultCode and resultMsg are read from datas and
     * never from dataStory.
     */
    public class YBT_StoryHomeLikeDatas extends BaseEntity {
        private List<StoryHome> data = new ArrayList<>();

        public List<StoryHome> getData() {
            return data;
        }
    }
    public class YBT_StoryHomeLikeDataStory{
        private List<AllStory> data = new ArrayList<>();

        public List<AllStory> getData() {
            return data;
        }
    }

    public YBT_GetStoryHomeLikeResult(int requestCode, Object tag,
                                             int statusCode, String body) {
        super(requestCode, tag, statusCode, body);
        // One try block covers both parses. If the second parse throws after the first succeeded,
        // datas is still replaced by a fallback with resultCode -1 and a fixed failure message,
        // and dataStory by an empty holder.
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(body, YBT_StoryHomeLikeDatas.class);
            dataStory = gson.fromJson(body, YBT_StoryHomeLikeDataStory.class);
        }catch (Exception e){
            datas = new YBT_StoryHomeLikeDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
            dataStory = new YBT_StoryHomeLikeDataStory();
        }
    }
}
