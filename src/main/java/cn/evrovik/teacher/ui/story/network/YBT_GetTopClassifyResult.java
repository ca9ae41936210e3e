/*
 * Parses a classification reply with Gson into a BaseEntity holding a list of FirstStory items,
 * each a plain record of string fields. A parse exception falls back to a fresh instance with
 * resultCode -1 and a parse-failure message, whose list is empty, not null.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetTopClassifyResult extends HttpResultBase {

    public YBT_TopClassifyDatas datas;

    public YBT_GetTopClassifyResult(int requestid, Object callBackData, int httpCode, String content){
        super(requestid, callBackData, httpCode, content);
        try{
            datas = new Gson().fromJson(content, YBT_TopClassifyDatas.class);
        }catch (Exception e){
            datas = new YBT_TopClassifyDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_TopClassifyDatas extends BaseEntity {

        /**
         * Built through the constructor in the fallback path, so the list starts empty there.
         */
        private List<FirstStory> data = new ArrayList<FirstStory>();

        public List<FirstStory> getData() {
            return data;
        }

        public void setData(List<FirstStory> data) {
            this.data = data;
        }
    }

    /**
     * Every field is a String, including level, pid, randnum and the creation date, so any numeric
     * or date use needs parsing by the caller.
     */
    public class FirstStory implements Serializable{
        public String id;
        public String name;
        public String banner;
        public String imgurl;//图片路径
        public String createdate;//创建时间
        public String level;//等级
        public String pid;
        public String randnum;
    }
}
