/*
 * Wraps the reply to the collect-delete request in a BaseEntity parsed by Gson. Only the shared
 * result code and message fields are read.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_StoryCollectDeleteResult extends HttpResultBase {
    public BaseEntity datas;

    public YBT_StoryCollectDeleteResult(int methodId, Object tag,
                                        int statusCode, String a_resultStr) {
        super(methodId, tag, statusCode, a_resultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(a_resultStr,
                    BaseEntity.class);
        } catch (Exception e) {
            // On any parse exception the result is a BaseEntity with resultCode -1 and a message
            // saying JSON parsing failed, instead of leaving datas unset.
            datas = new BaseEntity();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

}
