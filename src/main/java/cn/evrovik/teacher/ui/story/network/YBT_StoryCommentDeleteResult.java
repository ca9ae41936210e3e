/*
 * Parses the reply to the comment-delete request into a BaseEntity, falling back to resultCode -1
 * when Gson throws.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_StoryCommentDeleteResult extends HttpResultBase {

    public BaseEntity datas;

    public YBT_StoryCommentDeleteResult(int a_method, Object a_tag, int statusCode, String a_resultStr) {
        super(a_method, a_tag, statusCode, a_resultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(a_resultStr,
                    BaseEntity.class);
        } catch (Exception e) {
            // The fallback carries a fixed message saying JSON parsing failed, so callers can
            // handle it like any server error.
            datas = new BaseEntity();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }


}
