/*
 * Parses a comment-list reply with Gson into a BaseEntity holding a list of Comment. Both the
 * series reply request and the topic reply request use it. A parse exception falls back to a fresh
 * instance with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.Comment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryTopicCommentResult extends HttpResultBase {

    public YBT_StoryRelpyDatas datas;

    public YBT_GetStoryTopicCommentResult(int requestid, Object callBackData, int httpCode, String content) {
        super(requestid, callBackData, httpCode,content);
        try{
            datas = new Gson().fromJson(content, YBT_StoryRelpyDatas.class);
        }catch (Exception e){
            datas = new YBT_StoryRelpyDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public class YBT_StoryRelpyDatas extends BaseEntity {
        /**
         * The fallback instance is built through its constructor, so its list is empty, not null.
         */
        private List<Comment> data = new ArrayList<Comment>();

        public List<Comment> getData() {
            return data;
        }

        /**
         * Stores the given reference as is, so passing null makes getData return null.
         */
        public void setData(List<Comment> data) {
            this.data = data;
        }
    }
}
