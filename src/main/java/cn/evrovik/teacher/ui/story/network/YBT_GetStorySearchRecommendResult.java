/*
 * Parses a search-recommend reply with Gson into datas, whose data key holds AllStory items plus
 * the BaseEntity result fields.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStorySearchRecommendResult extends HttpResultBase {

    public YBT_StorySearchRecommendDatas datas;

    public class YBT_StorySearchRecommendDatas extends BaseEntity {
        private List<AllStory> data = new ArrayList<AllStory>();

        public List<AllStory> getData() {
            return data;
        }
    }

    public YBT_GetStorySearchRecommendResult(int requestCode, Object tag, int statusCode, String body) {
        super(requestCode, tag, statusCode, body);
        try{
            Gson gson = new Gson();
            datas = gson.fromJson(body, YBT_StorySearchRecommendDatas.class);
        }catch (Exception e){
            datas = new YBT_StorySearchRecommendDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

}
