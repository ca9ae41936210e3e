/*
 * Parses a story-type reply with Gson into datas, whose data key holds StoryHomeType items plus
 * the BaseEntity result fields.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeType;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryHomeTypeResult extends HttpResultBase {

    public YBT_StoryHomeTypeDatas datas;

    public class YBT_StoryHomeTypeDatas extends BaseEntity {
        private List<StoryHomeType> data = new ArrayList<>();

        public List<StoryHomeType> getData() {
            return data;
        }
    }
    public YBT_GetStoryHomeTypeResult(int requestCode, Object tag,
                                       int statusCode, String body) {
        super(requestCode, tag, statusCode, body);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(body, YBT_StoryHomeTypeDatas.class);
        }catch (Exception e){
            datas = new YBT_StoryHomeTypeDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
