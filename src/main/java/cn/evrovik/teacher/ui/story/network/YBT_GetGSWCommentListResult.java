/*
 * Parses a comment-list body with Gson into YBT_CommentListDatas, whose public data list holds
 * Comment entries.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.Comment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetGSWCommentListResult extends HttpResultBase {

    public YBT_CommentListDatas datas;

    public YBT_GetGSWCommentListResult(int requestId, Object tag, int resultCode, String resultString) {
        super(requestId, tag, resultCode, resultString);
        try {
            // A null or empty body gives null datas from Gson. A parse exception instead gives
            // resultCode -1, a fixed failure message and an empty data list.
            datas = new Gson().fromJson(resultString, YBT_CommentListDatas.class);
        } catch (Exception e) {
            datas = new YBT_CommentListDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_CommentListDatas extends BaseEntity {
        public List<Comment> data = new ArrayList<>();
    }

}
