/*
 * Parses the story-detail reply into StoryInfo, a BaseEntity that adds one AllStory under data.
 * Parse exceptions give an empty StoryInfo with code -1.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;

import com.google.gson.Gson;

public class YBT_StoryInfoResult extends HttpResultBase {
    public StoryInfo datas;
    public YBT_StoryInfoResult(int methodId, Object tag,
                               int statusCode, String a_resultStr) {
        super(methodId, tag, statusCode, a_resultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(a_resultStr,
                    StoryInfo.class);
        } catch (Exception e) {
            // In the fallback, data stays null, so callers must check resultCode before reading
            // the story.
            datas = new StoryInfo();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

   /**
    * Gson maps the JSON data object onto AllStory, while the inherited fields hold the result code
    * and message.
    */
   public class StoryInfo extends BaseEntity{
        public AllStory data;
    }

}
