/*
 * Parses an every-recommend reply with Gson into datas, a BaseEntity whose data field holds the
 * Story list.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.Story;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryEveryRecommendResult extends HttpResultBase {

    public YBT_EveryRecommendDatas datas;
    public class YBT_EveryRecommendDatas extends BaseEntity {
        private List<Story> data = new ArrayList<Story>();
        public List<Story> getData() {
            return data;
        }
    }
    public YBT_GetStoryEveryRecommendResult(int requestCode, Object tag,
                                            int statusCode, String body) {
        super(requestCode, tag, statusCode, body);
        try{
            Gson gson = new Gson();
            datas = gson.fromJson(body, YBT_EveryRecommendDatas.class);
        }catch (Exception e){
            datas = new YBT_EveryRecommendDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

}
