/*
 * Parses a search reply with Gson into datas. Unlike the list results in this package, its data
 * key is a single object holding two AllStory lists: seriesList and storyList.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class YBT_GetStorySearchListResult extends HttpResultBase {

    public YBT_StorySearchListDatas datas;

    public class YBT_StorySearchListDatas extends BaseEntity {
        /**
         * This field has no initializer, so in the fallback holder built on a parse failure,
         * getData() returns null.
         */
        private StorySearchListData data;

        public StorySearchListData getData() {
            return data;
        }

    }

    public class StorySearchListData implements Serializable {
        private ArrayList<AllStory> seriesList = new ArrayList<AllStory>();
        private ArrayList<AllStory> storyList = new ArrayList<AllStory>();

        /**
         * Returns the seriesList field despite the Serial spelling of the getter name.
         */
        public ArrayList<AllStory> getSerialList() {
            return seriesList;
        }

        public ArrayList<AllStory> getStoryList() {
            return storyList;
        }
    }

    public YBT_GetStorySearchListResult(int requestCode, Object tag, int statusCode, String body) {
        super(requestCode, tag, statusCode, body);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(body, YBT_StorySearchListDatas.class);
        } catch (Exception e) {
            datas = new YBT_StorySearchListDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

}
