/*
 * Parses a like-setting reply with Gson into datas, whose data key holds StoryLikeWord items,
 * together with the BaseEntity result code and message.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.StoryLikeWord;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryHomeLikeSetResult extends HttpResultBase {

    public YBT_StoryLikeSettingDatas datas;
    public class YBT_StoryLikeSettingDatas extends BaseEntity {
        private List<StoryLikeWord> data = new ArrayList<>();

        public List<StoryLikeWord> getData() {
            return data;
        }
    }

    public YBT_GetStoryHomeLikeSetResult(int requestCode, Object tag,
                                          int statusCode, String body) {
        super(requestCode, tag, statusCode, body);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(body, YBT_StoryLikeSettingDatas.class);
        }catch (Exception e){
            datas = new YBT_StoryLikeSettingDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
