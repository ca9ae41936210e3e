/*
 * Turns a banner-list body into YBT_BannerListDatas with Gson. Each entry is a BannerStory holding
 * an id, picture fields, a name, a type, a link, and a start and end time, all kept as raw
 * strings. A parse exception is replaced by an entity with resultCode -1, a fixed failure message
 * and an empty list.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetGSWBannerListResult extends HttpResultBase{

    public YBT_BannerListDatas datas;

    public YBT_GetGSWBannerListResult(int requestId, Object tag, int resultCode, String resultString)
    {
        super(requestId, tag, resultCode, resultString);
        try
        {
            // A null or empty body makes Gson return null rather than throw, so datas may be null
            // here.
            datas = new Gson().fromJson(resultString, YBT_BannerListDatas.class);
        }
        catch(Exception e)
        {
            datas = new YBT_BannerListDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_BannerListDatas extends BaseEntity
    {
        private List<BannerStory> data = new ArrayList<>();

        public List<BannerStory> getData() {
            return data;
        }

        public void setData(List<BannerStory> data) {
            this.data = data;
        }
    }

    public class BannerStory implements Serializable
    {
        public String id;
        public String baner_pic;
        public String logo_pic;
        public String name;
        public String t_type;
        public String t_link;
        public String startTime;
        public String endTime;
    }

}
