/*
 * Parses a story-list reply with Gson into a BaseEntity whose data is a list of AllStory. A parse
 * exception yields a fresh instance with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.story.entity.AllStory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_GetStoryStoreListResult extends HttpResultBase {

    public YBT_StoreListDatas datas;

    public YBT_GetStoryStoreListResult(int requestid, Object callBackData,int httpCode, String content) {
        super(requestid, callBackData, httpCode,content);
        try{
            datas = new Gson().fromJson(content, YBT_StoreListDatas.class);
        }catch (Exception e){
            datas = new YBT_StoreListDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public class YBT_StoreListDatas extends BaseEntity {
        /**
         * The fallback instance is built through its constructor, so there getData returns an
         * empty list, not null.
         */
        private List<AllStory> data = new ArrayList<AllStory>();

        public List<AllStory> getData() {
            return data;
        }
    }
}
