/*
 * Parses the home-page reply twice with Gson. datas reads the data key as StoryHomeData items
 * along with the result code and message. dataStory reads the same key as HomeDataStory groups,
 * each holding a type number and its own AllStory list. The outer result and HomeDataStory are
 * marked Serializable.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.StoryHomeData;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class YBT_GetStoryHomeResult extends HttpResultBase implements Serializable {

    public YBT_StoryHomeDatas datas;
    public YBT_StoryHomeDataStory dataStory;

    public class YBT_StoryHomeDatas extends BaseEntity {
        private ArrayList<StoryHomeData> data = new ArrayList<StoryHomeData>();

        public ArrayList<StoryHomeData> getData() {
            return data;
        }
    }

    /**
     * This holder extends BaseEntity too, so after the second parse it carries its own copy of the
     * result fields.
     */
    public class YBT_StoryHomeDataStory extends BaseEntity{
        private ArrayList<HomeDataStory> data = new ArrayList<>();

        public ArrayList<HomeDataStory> getData() {
            return data;
        }
    }

    /**
     * A group of stories tagged by an int type; the code here does not interpret the type value.
     */
    public class HomeDataStory implements Serializable{
        private int type;
        private ArrayList<AllStory> data = new ArrayList<AllStory>();

        public int getType() {
            return type;
        }

        public ArrayList<AllStory> getData() {
            return data;
        }
    }

    public YBT_GetStoryHomeResult(int requestCode, Object tag,
                                  int statusCode, String body) {
        super(requestCode, tag, statusCode, body);
        // Either parse throwing replaces both fields. datas gets resultCode -1 and a fixed failure
        // message, and dataStory gets an empty holder whose group list is empty.
        try{
            Gson gson = new Gson();
            datas = gson.fromJson(body, YBT_StoryHomeDatas.class);
            dataStory = gson.fromJson(body, YBT_StoryHomeDataStory.class);
        }catch (Exception e){
            datas = new YBT_StoryHomeDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
            dataStory = new YBT_StoryHomeDataStory();
        }
    }

}
